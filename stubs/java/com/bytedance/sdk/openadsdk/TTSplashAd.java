// Stand-in for the ad SDK's splash ad (not served by any registry): a full-screen placeholder with a 3-second skip countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {
    private static final int SECONDS = 3;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private FrameLayout view;
    private TextView skip;
    private AdInteractionListener listener;
    private int secondsLeft = SECONDS;
    private boolean finished;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (view == null) {
            view = Placeholder.create(context, 0xFFD84315, ViewGroup.LayoutParams.MATCH_PARENT);
            skip = Placeholder.button(context, "跳过 " + SECONDS);
            int margin = Placeholder.dp(context, 16);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            lp.setMargins(margin, margin * 2, margin, margin);
            view.addView(skip, lp);
            skip.setOnClickListener(v -> {
                if (finish() && listener != null) {
                    listener.onAdSkip();
                }
            });
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            });
        }
        return view;
    }

    /**
     * Here the listener setter starts the three-second countdown and posts onAdShow, which the SDK
     * sends once the view is shown.
     */
    public void setSplashInteractionListener(AdInteractionListener l) {
        listener = l;
        View shown = getSplashView();
        main.post(() -> {
            if (listener != null) {
                listener.onAdShow(shown, getInteractionType());
            }
        });
        main.removeCallbacks(tick);
        secondsLeft = SECONDS;
        finished = false;
        main.postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            skip.setText("跳过 " + secondsLeft);
            if (secondsLeft > 0) {
                main.postDelayed(this, 1000);
            } else if (finish() && listener != null) {
                listener.onAdTimeOver();
            }
        }
    };

    private boolean finish() {
        main.removeCallbacks(tick);
        if (finished) {
            return false;
        }
        finished = true;
        return true;
    }

    /**
     * Fixed here; the SDK returns the served ad's type.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    /**
     * Empty here, since this stub never downloads; the SDK keeps it for download ads.
     */
    public void setDownloadListener(TTAppDownloadListener l) {
    }
}
