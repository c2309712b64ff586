// Stand-in for the ad SDK entry point (not served by any registry): keeps the config, reports init on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static boolean initSuccess;
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    /**
     * This stub lets any non-empty appId succeed without contacting a server, unlike the SDK's
     * init, which sets itself up over the network.
     */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        Handler main = new Handler(Looper.getMainLooper());
        if (adConfig == null || TextUtils.isEmpty(adConfig.getAppId())) {
            main.post(() -> {
                if (callback != null) {
                    callback.fail(4000, "appId is empty");
                }
            });
            return;
        }
        initSuccess = true;
        main.post(() -> {
            if (callback != null) {
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void updateAdConfig(TTAdConfig newConfig) {
        if (config != null && newConfig != null) {
            config.setData(newConfig.getData());
        }
    }
}
