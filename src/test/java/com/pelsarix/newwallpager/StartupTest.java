/*
 * Covers the path from StartActivity through LauncherActivity to MainActivity, and the main
 * screen's tabs. StartActivity asks for the two START_PERMISSIONS and opens the launcher only when
 * both are granted. The launcher fetches its launch config from the server, which sets static
 * AppConfig fields such as adDisabled and the ad types, and then either shows a splash in
 * splash_container and moves on after a delay, or finishes at once. Those static fields carry
 * across launches within a test, and the server failure test swaps the shared server for one on
 * the same port that answers every request with 500.
 */
package com.pelsarix.newwallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.activty.AboutActivity;
import com.pelsarix.newwallpager.activty.CollectImgActivity;
import com.pelsarix.newwallpager.activty.FeedbackActivity;
import com.pelsarix.newwallpager.activty.LauncherActivity;
import com.pelsarix.newwallpager.activty.PrivacyActivity;
import com.pelsarix.newwallpager.activty.StartActivity;
import com.pelsarix.newwallpager.ads.AdManager;
import com.pelsarix.newwallpager.common.AppConfig;
import com.pelsarix.newwallpager.fragment.SettingFragment;
import com.pelsarix.newwallpager.fragment.Tab2Fragment;
import com.pelsarix.newwallpager.fragment.Tab2SingleFragment;
import com.pelsarix.newwallpager.fragment.TikTokListFragment;
import com.pelsarix.newwallpager.fragment.VideoPagerFragment;
import com.pelsarix.newwallpager.toktik.CollectVideoActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start-up, launch config with splash, the main screen and its "我的" tab. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppTest {
    /**
     * Also granted by StartApp before it starts the app.
     */
    static final String[] START_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Advances the main looper's clock by the given time, so delayed work such as the splash
     * timeout runs, unlike idle, which only runs what is already due.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startOpensLauncherWhenGrantedAndClosesWhenDenied() {
        StartActivity asking = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With both permissions still to ask for, the screen starts nothing and waits for the
        // result.
        assertNull(nextStarted());
        int code = shadowOf(asking).getLastRequestedPermission().requestCode;
        // One denial among the two results closes the screen without opening the launcher.
        asking.onRequestPermissionsResult(code, START_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(asking.isFinishing());
        assertNull(nextStarted());

        StartActivity granted = Robolectric.buildActivity(StartActivity.class).setup().get();
        granted.onRequestPermissionsResult(shadowOf(granted).getLastRequestedPermission().requestCode, START_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(LauncherActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once both permissions are already granted, nothing is asked: the screen opens the
        // launcher and finishes during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(START_PERMISSIONS);
        StartActivity nothingToAsk = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(nothingToAsk.isFinishing());
        assertEquals(LauncherActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Opens the launcher and waits until it has opened MainActivity. */
    static LauncherActivity launch() throws InterruptedException {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Each round advances the clock 100 ms and ends once the launcher has either finished or
        // put a splash view in its container, the two ways the config request can end.
        waitFor(() -> {
            idleFor(100);
            return launcher.isFinishing() || ((FrameLayout) launcher.findViewById(R.id.splash_container)).getChildCount() > 0;
        });
        return launcher;
    }

    @Test
    public void launchAppliesTheDefaultRecordWithSplashThenTheAppRecordWithoutAds() throws Exception {
        LauncherActivity first = launch();
        // The first launch gets the default record: ads stay on with ad types 4 and 3, so the
        // splash shows and the launcher stays open.
        assertFalse(AppConfig.adDisabled);
        assertEquals(4, AppConfig.meizuAdType);
        assertEquals(3, AppConfig.baiduAdType);
        assertFalse(first.isFinishing());
        // After 3.5 s of looper time the launcher starts MainActivity, and the config key has
        // become wallpager.
        idleFor(3500);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("wallpager", AppConfig.getConfigKey());

        // The second launch in the same test gets the app record, which disables ads and sets
        // types 5 and 8, so the launcher finishes and opens MainActivity without a splash.
        LauncherActivity second = launch();
        assertTrue(second.isFinishing());
        assertTrue(AppConfig.adDisabled);
        assertEquals(0, AppConfig.vacationType);
        assertEquals(5, AppConfig.meizuAdType);
        assertEquals(8, AppConfig.baiduAdType);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void launchTriesThreeTimesWhenTheServerFailsThenGoesOnWithAds() throws Exception {
        // The shared server is stopped first so the failing server can bind the same port 18089
        // that url() and the app use.
        server.stop();
        AtomicInteger tries = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 18089), 0);
        failing.createContext("/", exchange -> {
            tries.incrementAndGet();
            // Each request is counted and answered with status 500 and no body, the -1 length.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            AppConfig.adDisabled = false;
            LauncherActivity launcher = launch();
            // Exactly three requests are made before the launcher goes on with ads, so it shows
            // the splash and stays open.
            assertEquals(3, tries.get());
            assertFalse(launcher.isFinishing());
            idleFor(3500);
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            // finally stops the failing server and restarts the shared one even when an assertion
            // fails, so later tests find it.
            failing.stop(0);
            startServer();
        }
    }

    @Test
    public void mainShowsEveryTab() {
        // No launcher runs here, so ads are turned off directly before MainActivity is built.
        AppConfig.adDisabled = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The five pages in order; each fragment getItem returns must also be attached in the
        // fragment manager, so the adapter hands out the attached instances.
        Class<?>[] tabs = {Tab2Fragment.class, Tab2SingleFragment.class, VideoPagerFragment.class, TikTokListFragment.class, SettingFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], page(main, i).getClass());
            assertTrue(main.getSupportFragmentManager().getFragments().contains(page(main, i)));
        }
        assertEquals("我的", pager.getAdapter().getPageTitle(4));
    }

    @Test
    public void mineTabRowsOpenScreensAndNoticeRowFlipsPersonalisedAds() {
        AppConfig.adDisabled = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(4);
        // Each row id with the screen it must start; the policy row opens PrivacyActivity with
        // type 1, where the privacy row does not.
        Object[][] rows = {{R.id.layoutVideoWall, CollectVideoActivity.class}, {R.id.layoutImgWall, CollectImgActivity.class},
                {R.id.layoutFeedback, FeedbackActivity.class}, {R.id.layoutPrivacy, PrivacyActivity.class},
                {R.id.layoutPolicy, PrivacyActivity.class}, {R.id.layoutAbout, AboutActivity.class}};
        for (Object[] row : rows) {
            // idle before each click, so the previous click's queued work has run and the next
            // click is handled.
            idle();
            main.findViewById((Integer) row[0]).performClick();
            Intent intent = nextStarted();
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            if (row[0].equals(R.id.layoutPolicy)) {
                assertEquals(1, intent.getIntExtra("type", -1));
            }
        }
        android.widget.ImageView icon = main.findViewById(R.id.qib_user_notice);
        // The notice icon starts in its open state, read from the resource its drawable was made
        // from.
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(icon.getDrawable()).getCreatedFromResId());
        idle();
        main.findViewById(R.id.layoutNotice).performClick();
        assertFalse(AdManager.isAdOpen());
        // The click turns personalised ads off in AdManager and stores false under isOpen in the
        // ADNotice preferences; the default of true makes a missing write fail.
        assertFalse(main.getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true));
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The icon then shows the closed state, and a toast confirms the change.
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
    }
}
