package com.pelsarix.newwallpager.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelsarix.newwallpager.App;

/**
 * Ad and launch settings. The server's values that setAppName and the channel setters receive are
 * stored, so the next launch reads them back.
 */
public class AppConfig {

    public static boolean adDisabled;
    public static int adMode;
    public static int launchCount;
    public static int resumeCount;
    public static int vacationType;
    public static int meizuAdType;
    public static int baiduAdType;
    public static String appKey = "5fc4a2b7d2a26d6a2e1c9e31";

    public static final String BANNER_CODE_ID = "946123401";
    public static final String FULL_VIDEO_CODE_ID = "946123402";

    public static String getAppId() {
        return "5123456";
    }

    public static String getSplashCodeId() {
        return "887412345";
    }

    /**
     * The key of this app's own config record, named by the default record's appName. "1" until a
     * launch has stored one.
     */
    public static String getConfigKey() {
        return prefs().getString("appName", "1");
    }

    public static void setAppName(String appName) {
        save("appName", appName);
    }

    public static void setHuawei(String value) {
        save("huawei", value);
    }

    public static void setVivo(String value) {
        save("vivo", value);
    }

    public static void setXiaomi(String value) {
        save("xiaomi", value);
    }

    public static void setOppo(String value) {
        save("oppo", value);
    }

    public static void setThree(String value) {
        save("three", value);
    }

    private static void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }
}
