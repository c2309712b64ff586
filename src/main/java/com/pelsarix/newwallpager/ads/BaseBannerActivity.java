package com.pelsarix.newwallpager.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.pelsarix.newwallpager.common.AppConfig;

import java.util.List;

/**
 * Screens with banner ads, and with a full-screen ad before an action (showAdThenHandle, which
 * ends in handlePendingAction). With ads off, or while the ad SDK is not set up (as on a screen
 * started before LauncherActivity ran), no banner loads and the action runs at once.
 */
public class BaseBannerActivity extends BaseActivity {

    protected void loadBanner(ViewGroup... containers) {
        if (AppConfig.adDisabled || !TTAdSdk.isInitSuccess()) {
            return;
        }
        TTAdNative adNative = AdManager.getAdManager().createAdNative(this);
        for (ViewGroup container : containers) {
            adNative.loadBannerExpressAd(new AdSlot.Builder().setCodeId(AppConfig.BANNER_CODE_ID).build(),
                    new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            container.removeAllViews();
                            container.addView(ads.get(0).getExpressAdView());
                        }
                    });
        }
    }

    protected void showAdThenHandle() {
        showFullScreenAd(this, this::handlePendingAction);
    }

    protected void handlePendingAction() {
    }

    /**
     * Runs then once the full-screen ad closes or fails to load, or at once with ads off or the
     * ad SDK not set up.
     */
    public static void showFullScreenAd(Activity activity, Runnable then) {
        if (AppConfig.adDisabled || !TTAdSdk.isInitSuccess()) {
            then.run();
            return;
        }
        AdManager.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
                new AdSlot.Builder().setCodeId(AppConfig.FULL_VIDEO_CODE_ID).build(),
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        then.run();
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        ad.setFullScreenVideoAdInteractionListener(then::run);
                        ad.showFullScreenVideoAd(activity);
                    }
                });
    }
}
