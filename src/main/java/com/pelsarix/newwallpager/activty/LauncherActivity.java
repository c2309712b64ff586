/*
 * Launch screen that loads an ad configuration from a server, stores the resulting flags in static
 * AppConfig fields, and then either shows a full-screen splash ad or goes straight to
 * MainActivity. initData picks fetchAdConfig or fetchDefaultAdConfig. Each fetch retries on error
 * and always ends in scheduleAdInit, which waits 500 ms before calling initAdAndProceed. That
 * method starts analytics and the ad SDK, then calls loadSplashAd. Each path that ends this screen
 * calls openMainActivity, which also finishes this activity. The two fetch methods share
 * retryCount, and later steps read the AppConfig values they wrote.
 */
package com.pelsarix.newwallpager.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.djkqor.pager.R;
import com.pelsarix.newwallpager.MainActivity;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.pelsarix.newwallpager.ads.AdManager;
import com.pelsarix.newwallpager.common.AppConfig;
import com.pelsarix.newwallpager.common.ScreenUtils;
import com.pelsarix.newwallpager.entity.AdConfigModel;
import com.rxjava.rxlife.h_2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.observers.DisposableObserver;

import java.util.Map;

import l.f.i.r;
import l.f.i.t;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    private TTAdNative splashAdNative;
    /**
     * Starts at 1, and onError retries while it is at most 2, so a fetch is tried three times. On
     * the first error it goes 1→2 and retries, on the second 2→3 and retries, and on the third it
     * sees 3 > 2 and moves on to scheduleAdInit.
     */
    private int retryCount = 1;
    /**
     * When true, loadSplashAd asks for an ad four fifths of the screen height instead of the full
     * height.
     */
    private boolean shrinkAdSize = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window calls come before super.onCreate, because Android requires
        // requestWindowFeature before any content view is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // If the launch only brought an existing task to the front, this screen closes at once,
        // with no config request and no ad.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        AppConfig.launchCount = 0;
        AppConfig.resumeCount = 0;
        // A config key of "1" or an empty splash code id uses the request with the fixed default
        // key. Any other key is sent as it is.
        if ("1".equals(AppConfig.getConfigKey()) || TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            fetchDefaultAdConfig();
        } else {
            fetchAdConfig();
        }

    }


    private void openMainActivity() {
        startActivity(new Intent(mContext, MainActivity.class));
        // Finishing after startActivity drops the splash screen from the back stack, so Back in
        // MainActivity does not return here.
        finish();
    }

    /**
     * 从服务器获取广告配置信息
     */
    private void fetchAdConfig() {
        t request = r.q("api/queryConfigByKey");
        request.g("key", AppConfig.getConfigKey());
        // The observer's onNext gets the response as an AdConfigModel. onError handles the retry
        // count.
        request.b(AdConfigModel.class).as(h_2.c(this)).c(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AdConfigModel response) {
                // Only a 200 code with a non-null map sets the channel and ad-type values below.
                // Any other response sets adDisabled from closeAd alone (1 means disabled).
                if (response.getCode() == 200) {
                    //请求成功
                    Map<String, String> stringStringMap = response.getObj();
                    if (stringStringMap != null) {
                        String status = stringStringMap.get("status");
                        // Ads are disabled outright when status is "0" and the map's entry for
                        // this build's channel string equals "1.1", ignoring case.
                        if ("0".equals(status) && "1.1".equalsIgnoreCase(stringStringMap.get(getString(R.string.channel)))) {
                            AppConfig.adDisabled = true;
                        } else {
                            String channel = getString(R.string.channel);
                            // For the "huawei" and "vivo" channels, a closeAd other than -1
                            // decides the flag. For example, vivo with closeAd 0 keeps ads on
                            // whatever the map says, while closeAd -1 falls through to the "1.1"
                            // check.
                            if (response.getCloseAd() != -1 && ("huawei".equals(channel) || "vivo".equals(channel))) {
                                AppConfig.adDisabled = response.getCloseAd() == 1;
                            } else {
                                AppConfig.adDisabled = "1.1".equalsIgnoreCase(stringStringMap.get(getString(R.string.channel)));
                            }
                        }

                        // Precedence runs from lowest to highest: vacation/status defaults first,
                        // then explicit "meizu"/"baidu" entries, then "wandoujia", so each later
                        // block can overwrite the earlier ones.
                        AppConfig.vacationType = response.getVacation();
                        if ("0".equals(status)) {
                            AppConfig.vacationType = 0;
                            AppConfig.meizuAdType = 10;
                            AppConfig.baiduAdType = 8;
                        } else {
                            // A vacationType outside 0–2 matches no case and leaves meizuAdType
                            // and baiduAdType at their previous values.
                            switch (AppConfig.vacationType) {
                                case 1:
                                    AppConfig.meizuAdType = 3;
                                    AppConfig.baiduAdType = 3;
                                    break;
                                case 0:
                                    AppConfig.meizuAdType = 10;
                                    AppConfig.baiduAdType = 8;
                                    break;
                                case 2:
                                    AppConfig.meizuAdType = 1;
                                    AppConfig.baiduAdType = 1;
                                    break;
                            }
                        }
                        String meizuAdType = stringStringMap.get("meizu");
                        if (!TextUtils.isEmpty(meizuAdType)) {
                            // A non-numeric entry is logged and ignored, so the value chosen by
                            // the block above stays in place.
                            try {
                                AppConfig.meizuAdType = Integer.parseInt(meizuAdType);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String baiduAdType = stringStringMap.get("baidu");
                        if (!TextUtils.isEmpty(baiduAdType)) {
                            try {
                                AppConfig.baiduAdType = Integer.parseInt(baiduAdType);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String wandoujia = stringStringMap.get("wandoujia");
                        // "wandoujia" of "1" or "2" overrides both vacationType and the two ad
                        // types, including any explicit "meizu"/"baidu" numbers parsed just above.
                        if ("1".equals(wandoujia)) {
                            AppConfig.vacationType = 1;
                            AppConfig.meizuAdType = 3;
                            AppConfig.baiduAdType = 3;
                        } else if ("2".equals(wandoujia)) {
                            AppConfig.vacationType = 2;
                            AppConfig.meizuAdType = 1;
                            AppConfig.baiduAdType = 1;
                        }
                    } else {
                        AppConfig.adDisabled = response.getCloseAd() == 1;
                    }
                } else {
                    //请求失败
                    AppConfig.adDisabled = response.getCloseAd() == 1;
                }
                // Every onNext outcome moves on to ad setup, whether the request succeeded or
                // failed.
                scheduleAdInit();
            }

            @Override
            public void onError(Throwable e) {
                // After the last allowed attempt, setup goes ahead with whatever AppConfig already
                // holds.
                if (retryCount > 2) {
                    scheduleAdInit();
                } else {
                    retryCount++;
                    fetchAdConfig();
                }
            }
        });
    }

    private void initUmengAnalytics() {
        // Called only from initAdAndProceed after the adDisabled check, so analytics starts only
        // when ads are enabled. The last argument is an empty push secret.
        UMConfigure.init(this, AppConfig.appKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        // 选用AUTO页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Reads adDisabled as it stands after scheduleAdInit. If the ad SDK is already initialized it
     * loads the ad directly; otherwise it initializes the SDK first and loads the ad from the
     * success callback.
     */
    private void initAdAndProceed() {
        if (AppConfig.adDisabled) {
            openMainActivity();
            return;
        }
        //初始化友盟
        initUmengAnalytics();

        Log.i("广告TAG", "开始初始化");
        if (TTAdSdk.isInitSuccess()) {
            Log.i("广告TAG", "初始化成功1");
            loadSplashAd();
        } else {
            AdManager.init(new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    loadSplashAd();
                }

                @Override
                public void fail(int code, String message) {
                    Log.i("广告TAG", "初始化失败");
                    // A failed SDK init disables ads for the rest of the app, not just for this
                    // screen, before moving on.
                    AppConfig.adDisabled = true;
                    openMainActivity();
                }
            });
        }
    }

    /**
     * Sizes the ad request to the screen: the express width is in dp, while the image size is in
     * pixels. With shrinking on, a 2400 px height becomes (int)(9600 / 5f) = 1920 px, and the dp
     * height is scaled the same way.
     */
    private void loadSplashAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        int adWidthPx = ScreenUtils.getScreenWidth(this);
        int adHeightPx = ScreenUtils.getScreenHeight(this);
        float expressViewHeight = ScreenUtils.px2dp(this, adHeightPx);
        if (shrinkAdSize) {
            expressViewHeight = expressViewHeight * 4f / 5f;
            adHeightPx = (int) (adHeightPx * 4 / 5f);
        }
        //创建TTAdNative对象,用于调用广告请求接口
        splashAdNative = AdManager.getAdManager().createAdNative(this);

        // 加载开屏广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(adWidthPx, adHeightPx)
                .build();
        // The final argument, 3000, is the load timeout in milliseconds. An error or a timeout
        // sends the user straight to MainActivity.
        splashAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                openMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d("广告TAG", "开屏广告请求成功");

                if (ttSplashAd == null) {
                    return;
                }
                //获取SplashView
                View view = ttSplashAd.getSplashView();
                // The ad view is attached only if the container is bound and the activity is not
                // already finishing. Otherwise the user goes to MainActivity instead.
                if (view != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // If adDisabled has become true by the time the ad loads, the ad is still
                    // shown but both the container and the ad view stop taking taps.
                    if (AppConfig.adDisabled) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    //无法展示广告，直接进入主页
                    openMainActivity();
                }
                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        // Skip and countdown-end both leave through openMainActivity. Clicks and
                        // impressions are only logged.
                        openMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        openMainActivity();
                    }
                });
                // The download listener is attached only for ads whose interaction type is
                // download.
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                openMainActivity();
            }
        }, 3000);
    }

    /**
     * 获取默认广告配置信息
     */
    private void fetchDefaultAdConfig() {
        // Same flow as fetchAdConfig with a fixed key, but it also stores appName and the
        // per-channel values in AppConfig. Here a status of "0" does not on its own disable ads,
        // and vacationType 1 gives meizuAdType 4 instead of 3.
        t request = r.q("api/queryConfigByKey");
        request.g("key", "com.djkqor.pager");
        request.b(AdConfigModel.class).as(h_2.c(this)).c(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AdConfigModel response) {
                if (response.getCode() == 200) {
                    //请求成功
                    Map<String, String> stringStringMap = response.getObj();
                    if (stringStringMap != null) {
                        AppConfig.setAppName(stringStringMap.get("appName"));
                        AppConfig.setHuawei(stringStringMap.get("huawei"));
                        AppConfig.setVivo(stringStringMap.get("vivo"));
                        AppConfig.setXiaomi(stringStringMap.get("xiaomi"));
                        AppConfig.setOppo(stringStringMap.get("oppo"));
                        AppConfig.setThree(stringStringMap.get("three"));
                        String channel = getString(R.string.channel);
                        // Same rule as fetchAdConfig: for huawei and vivo, a closeAd other than -1
                        // decides; otherwise the channel's map entry must equal "1.1" for ads to
                        // be off.
                        if (response.getCloseAd() != -1 && ("huawei".equals(channel) || "vivo".equals(channel))) {
                            AppConfig.adDisabled = response.getCloseAd() == 1;
                        } else {
                            AppConfig.adDisabled = "1.1".equalsIgnoreCase(stringStringMap.get(getString(R.string.channel)));
                        }
                        AppConfig.vacationType = response.getVacation();
                        String status = stringStringMap.get("status");
                        if ("0".equals(status)) {
                            AppConfig.vacationType = 0;
                            AppConfig.meizuAdType = 10;
                            AppConfig.baiduAdType = 8;
                        } else {
                            switch (AppConfig.vacationType) {
                                case 1:
                                    AppConfig.meizuAdType = 4;
                                    AppConfig.baiduAdType = 3;
                                    break;
                                case 0:
                                    AppConfig.meizuAdType = 10;
                                    AppConfig.baiduAdType = 8;
                                    break;
                                case 2:
                                    AppConfig.meizuAdType = 1;
                                    AppConfig.baiduAdType = 1;
                                    break;
                            }
                        }
                        String meizuAdType = stringStringMap.get("meizu");
                        if (!TextUtils.isEmpty(meizuAdType)) {
                            try {
                                AppConfig.meizuAdType = Integer.parseInt(meizuAdType);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String baiduAdType = stringStringMap.get("baidu");
                        if (!TextUtils.isEmpty(baiduAdType)) {
                            try {
                                AppConfig.baiduAdType = Integer.parseInt(baiduAdType);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // As in fetchAdConfig, "wandoujia" is applied last and overrides the
                        // values set above.
                        String wandoujia = stringStringMap.get("wandoujia");
                        if ("1".equals(wandoujia)) {
                            AppConfig.vacationType = 1;
                            AppConfig.meizuAdType = 3;
                            AppConfig.baiduAdType = 3;
                        } else if ("2".equals(wandoujia)) {
                            AppConfig.vacationType = 2;
                            AppConfig.meizuAdType = 1;
                            AppConfig.baiduAdType = 1;
                        }
                    } else {
                        AppConfig.adDisabled = response.getCloseAd() == 1;
                    }
                } else {
                    //请求失败
                    AppConfig.adDisabled = response.getCloseAd() == 1;
                }
                scheduleAdInit();
            }

            @Override
            public void onError(Throwable e) {
                // Shares retryCount with fetchAdConfig, so the same three-attempt limit applies.
                if (retryCount > 2) {
                    scheduleAdInit();
                } else {
                    retryCount++;
                    fetchDefaultAdConfig();
                }
            }
        });
    }

    private void scheduleAdInit() {
        // Without a splash code id no ad can be requested, so ads are forced off and
        // initAdAndProceed goes straight to MainActivity.
        if (TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            AppConfig.adDisabled = true;
        }
        // Waits 500 ms before continuing to ad setup.
        new Handler().postDelayed(() -> {
            initAdAndProceed();
        }, 500);
    }

    @Override
    protected void onDestroy() {
        if (mSplashContainer != null) {
            // Removes the splash ad view from the container before the activity is torn down.
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after every finish, including the one in openMainActivity, so this screen always
        // closes with no exit animation.
        overridePendingTransition(0, 0);
    }

}
