// Stand-in for the ad SDK's full-screen video ad (not served by any registry): a full-screen dialog that closes after 3 seconds.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTFullScreenVideoAd {
    private static final int SECONDS = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClose();
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
        listener = l;
    }

    /**
     * The SDK plays a video ad here; this stub shows a coloured full-screen dialog that dismisses
     * itself after three seconds and reports only onAdClose.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = Placeholder.create(activity, 0xFF2E7D32, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView close = Placeholder.button(activity, "关闭 " + SECONDS);
        int margin = Placeholder.dp(activity, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.setMargins(margin, margin * 2, margin, margin);
        root.addView(close, lp);
        dialog.setContentView(root);
        dialog.setCancelable(true);

        int[] left = {SECONDS};
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                left[0]--;
                close.setText("关闭 " + left[0]);
                if (left[0] > 0) {
                    main.postDelayed(this, 1000);
                } else {
                    dialog.dismiss();
                }
            }
        };
        boolean[] closed = {false};
        dialog.setOnDismissListener(d -> {
            main.removeCallbacks(tick);
            if (!closed[0]) {
                closed[0] = true;
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        main.postDelayed(tick, 1000);
    }
}
