/*
 * Robolectric tests that drive the app's video screens through real activity lifecycles, clicks
 * and scrolls. They check the intents each screen starts, which container holds the VideoView and
 * its play state, the LitePal rows the collect button writes, and the dialog text. Each test first
 * turns ads off through AppConfig.adDisabled. The main looper runs only when told to, so after
 * every click or scroll the tests call idle, idleFor or waitFor to let posted work run. The player
 * helper finds the VideoView that the feed moves between item containers, so tests can follow
 * which item holds it.
 */
package com.pelsarix.newwallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.common.AppConfig;
import com.pelsarix.newwallpager.entity.TiktokBean;
import com.pelsarix.newwallpager.toktik.CollectVideoActivity;
import com.pelsarix.newwallpager.toktik.TikTok2Activity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import xyz.doikki.videoplayer.player.VideoView;

/** The video grid, the video feed, the full-screen pager and the collected videos. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest extends AppTest {

    /**
     * Runs before each test; the flag is static, so it stays set for the rest of the process.
     */
    @Before
    public void adsOff() {
        AppConfig.adDisabled = true;
    }

    /**
     * Moves the paused main looper clock forward by millis and runs every task due in that time,
     * which running only the tasks due now would leave queued.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The shared VideoView of a screen, found in the view tree. */
    static VideoView player(View root) {
        // Searches depth first, with children in index order, and returns the first VideoView it
        // meets; null means none is attached under root, as after the feed detaches its player.
        if (root instanceof VideoView) {
            return (VideoView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                VideoView found = player(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void videoGridOpensThePagerAtTheTappedIndex() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) page(main, 3).getView();
        // Items arrive after setup returns, so the test waits for all three before tapping.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // Taps the second cell, so the pager must open at index 1.
        ImagesTest.laidOut(grid).getChildAt(1).performClick();
        idle();
        Intent intent = nextStarted();
        assertEquals(TikTok2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index", -1));
    }

    @Test
    public void videoFeedPlaysOnlyWhileShownAndOpensThePager() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The feed page is selected at start: index 2 is checked before any page change.
        assertEquals(2, pager.getCurrentItem());
        RecyclerView feed = (RecyclerView) page(main, 2).getView();
        waitFor(() -> feed.getAdapter().getItemCount() == 3);
        // Gives the feed 300 ms of virtual time to start its first item before the player is
        // looked up.
        idleFor(300);
        VideoView video = player(feed);
        assertNotNull(video);
        // The one VideoView sits in the container of item 0, the first item shown.
        assertSame(feed.getLayoutManager().findViewByPosition(0).findViewById(R.id.player_container), video.getParent());
        assertEquals(VideoView.STATE_PLAYING, video.getCurrentPlayState());

        // Moving to page 4 must detach the player, leaving it with a null parent.
        pager.setCurrentItem(4);
        idle();
        assertNull(video.getParent());
        // A full background and foreground cycle while the feed is hidden must not restart
        // playback, so the state stays idle.
        controller.pause().stop().restart().start().resume();
        idleFor(300);
        assertEquals(VideoView.STATE_IDLE, video.getCurrentPlayState());
        // Back on the feed playback resumes, and another lifecycle cycle while the feed is shown
        // keeps it playing.
        pager.setCurrentItem(2);
        idle();
        assertEquals(VideoView.STATE_PLAYING, video.getCurrentPlayState());
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(VideoView.STATE_PLAYING, video.getCurrentPlayState());

        // Scrolls by exactly the top offset of the second child so item 1 becomes the top item;
        // 2000 ms lets the smooth scroll and the move of the player finish.
        feed.smoothScrollBy(0, feed.getChildAt(1).getTop());
        idleFor(2000);
        assertSame(feed.getLayoutManager().findViewByPosition(1).findViewById(R.id.player_container), video.getParent());

        // Tapping the playing video opens the pager at the position now playing, 1.
        video.performClick();
        Intent intent = nextStarted();
        assertEquals(TikTok2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index", -1));
    }

    @Test
    public void pagerPlaysTheShownPageCollectsAndSetsLiveWallpaper() throws Exception {
        // Grants all-files access so the download and the wallpaper file can be written; the next
        // test covers the refused case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Starts the pager at index 1, so the holder of the playing page must report position 1.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TikTok2Activity.class).putExtra("index", 1);
        TikTok2Activity activity = Robolectric.buildActivity(TikTok2Activity.class, start).setup().get();
        idleFor(100);
        ViewPager pager = activity.findViewById(R.id.vvp);
        VideoView video = player(pager);
        // The player's parent carries the page's TiktokItemHolder as its tag, which ties the
        // VideoView to the page it plays.
        assertEquals(1, ((com.pelsarix.newwallpager.toktik.TiktokPagerAdapter.TiktokItemHolder)
                ((View) video.getParent()).getTag()).position);
        assertEquals(VideoView.STATE_PLAYING, video.getCurrentPlayState());

        ImageView collect = activity.findViewById(R.id.ivCollect);
        // The first click stores the shown video's row, imgId v2 at index 1, and switches the
        // icon; the next clicks delete the row and then add it back.
        collect.performClick();
        assertEquals("v2", LitePal.findAll(TiktokBean.class).get(0).imgId);
        assertEquals(R.mipmap.collected_icon, iconOf(collect));
        // Each toggle is separated by idle so queued work from the previous click runs first.
        idle();
        collect.performClick();
        assertEquals(0, LitePal.findAll(TiktokBean.class).size());
        idle();
        collect.performClick();
        assertEquals(1, LitePal.findAll(TiktokBean.class).size());

        idle();
        // Setting the wallpaper writes wall1.mp4 into the app's video dir and launches the system
        // live wallpaper picker.
        activity.findViewById(R.id.ivSetting).performClick();
        idle();
        Intent wallpaper = nextStarted();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        assertTrue(new File(App.getInstance().getVideoDir(), "wall1.mp4").length() > 0);
        // A successful download is reported in a dialog holding the expected text.
        activity.findViewById(R.id.ivDownload).performClick();
        idle();
        assertTrue(dialogText().contains("下载成功"));
    }

    @Test
    public void pagerWithoutStoragePermissionShowsAnError() {
        TikTok2Activity activity = Robolectric.buildActivity(TikTok2Activity.class).setup().get();
        idle();
        // Clicking download with storage refused must lead to the error text checked below.
        clickRefusingStorage(activity, R.id.ivDownload);
        assertTrue(dialogText().contains("访问相册失败"));
    }

    @Test
    public void collectedVideosShowNodataOrPlayAndDownloadTheSavedOnes() throws Exception {
        // With no saved rows only the no-data view shows; the pager and the right-hand action
        // column stay hidden.
        CollectVideoActivity empty = Robolectric.buildActivity(CollectVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.vvp).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.layoutRight).getVisibility());

        // One saved row is enough for a second activity to play it instead of showing no data.
        TiktokBean saved = new TiktokBean();
        saved.title = "海边";
        saved.imgId = "r1";
        saved.coverImgUrl = url("files/wall_1.png");
        saved.videoPlayUrl = saved.videoDownloadUrl = url("files/sea.mp4");
        saved.save();
        CollectVideoActivity activity = Robolectric.buildActivity(CollectVideoActivity.class).setup().get();
        idleFor(100);
        assertEquals(View.GONE, activity.findViewById(R.id.nodata).getVisibility());
        assertEquals(VideoView.STATE_PLAYING, player(activity.findViewById(R.id.vvp)).getCurrentPlayState());

        activity.findViewById(R.id.ivDownload).performClick();
        // The success dialog appears later, so the test polls for it, then checks that sea.mp4 was
        // written to the video dir.
        waitFor(() -> dialogText().contains("下载成功"));
        assertTrue(new File(App.getInstance().getVideoDir(), "sea.mp4").length() > 0);
        idle();
        activity.findViewById(R.id.ivSetting).performClick();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, nextStarted().getAction());

        ImageView collect = activity.findViewById(R.id.ivCollect);
        // A saved video opens as collected, so the first click removes its row and the second adds
        // it back.
        assertEquals(R.mipmap.collected_icon, iconOf(collect));
        idle();
        collect.performClick();
        assertEquals(0, LitePal.findAll(TiktokBean.class).size());
        assertEquals(R.mipmap.collect_icon, iconOf(collect));
        idle();
        collect.performClick();
        assertEquals(1, LitePal.findAll(TiktokBean.class).size());
        assertEquals(R.mipmap.collected_icon, iconOf(collect));
    }
}
