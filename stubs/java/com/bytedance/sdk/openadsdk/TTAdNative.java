// Stand-in for the ad SDK's ad loader (not served by any registry): answers every request with a placeholder ad on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    /**
     * Unlike the SDK's network loads, this stub fails only when init has not succeeded or the code
     * id is empty.
     */
    private String check(AdSlot slot) {
        if (!TTAdSdk.isInitSuccess()) {
            return "sdk not initialised";
        }
        if (slot == null || TextUtils.isEmpty(slot.getCodeId())) {
            return "empty code id";
        }
        return null;
    }

    /**
     * The stub ignores timeoutMs and never calls onTimeout, which the SDK calls on a slow load.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        String error = check(slot);
        main.post(() -> {
            if (error != null) {
                listener.onError(40000, error);
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        String error = check(slot);
        main.post(() -> {
            if (error != null) {
                listener.onError(40000, error);
            } else {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context)));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        String error = check(slot);
        main.post(() -> {
            if (error != null) {
                listener.onError(40000, error);
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            }
        });
    }
}
