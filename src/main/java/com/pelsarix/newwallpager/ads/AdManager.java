/*
 * Sets up the ad SDK once per process and keeps the personalised-ads choice in shared preferences.
 * init builds the config from AppConfig and the stored choice, getAdManager refuses to run before
 * init, and setAdOpen stores a new choice and pushes it to the SDK.
 */
package com.pelsarix.newwallpager.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.common.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {

    /**
     * Set right after TTAdSdk.init is called, before its callback reports success or failure;
     * getAdManager checks only this flag.
     */
    private static boolean initialized;

    private static TTAdConfig buildConfig() {
        TTAdConfig.Builder config;
        // adMode 0 adds directDownloadNetworkType; every other value gets the same settings
        // without it.
        if (AppConfig.adMode == 0) {
            config = new TTAdConfig.Builder()
                    .appId(AppConfig.getAppId())
                    .directDownloadNetworkType()
                    .data(buildPersonalAdsData(isAdOpen()))
                    .useTextureView(true)
                    .allowShowNotify(true)
                    .debug(false);
        } else {
            config = new TTAdConfig.Builder()
                    .appId(AppConfig.getAppId())
                    .data(buildPersonalAdsData(isAdOpen()))
                    .useTextureView(true)
                    .debug(false)
                    .allowShowNotify(true);
        }

        // Both branches end with multi-process support turned off.
        return config.supportMultiProcess(false).build();
    }

    private static void initSdk(TTAdSdk.InitCallback innerCallback) {
        if (!initialized) {
            TTAdSdk.init(App.getContext(), buildConfig(), innerCallback);
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            // Fails at once when called before init, instead of returning a manager from an SDK
            // that was never set up.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    private static String buildPersonalAdsData(boolean open) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // For open true the result is [{"name":"personal_ads_type","value":"1"}], and "0" for
            // false.
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", open ? "1" : "0");
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isAdOpen() {
        SharedPreferences spref = App.getContext().getSharedPreferences(
                "ADNotice", Context.MODE_PRIVATE);
        // With no stored value, personalised ads count as on.
        return spref.getBoolean("isOpen", true);
    }

    public static void init(TTAdSdk.InitCallback innerCallback) {
        initSdk(innerCallback);
    }

    public static void setAdOpen(boolean open) {
        SharedPreferences spref = App.getContext().getSharedPreferences(
                "ADNotice", Context.MODE_PRIVATE);
        spref.edit().putBoolean("isOpen", open).apply();
        // The stored value is written first, so a later buildConfig picks up the same choice that
        // is sent here.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalAdsData(open)).build());
    }
}
