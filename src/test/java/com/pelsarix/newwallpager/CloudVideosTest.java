/*
 * Drives three video screens through Robolectric against the local server that AppTest starts on
 * port 18089. The object-store list loads its entries in the background and is read back through
 * its SectionAdapter; a tap on a row is checked only as the Intent it starts for SimplePlayer.
 * SimplePlayer is started directly with title and url extras, and the media source it opens is
 * captured through the ShadowMediaPlayer info provider. TestWallActivity is driven by finding its
 * buttons by label, and its permission, copy, wallpaper and mute steps are checked through started
 * intents, a file and broadcasts.
 */
package com.pelsarix.newwallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.activty.OssVideosActivity;
import com.pelsarix.newwallpager.activty.SimplePlayer;
import com.pelsarix.newwallpager.activty.TestWallActivity;
import com.pelsarix.newwallpager.data.oss.SectionItem;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The object-store video list, the simple player and the test video wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class CloudVideosTest extends AppTest {

    @Test
    public void cloudListIsSortedByLeadingNumberAndPlaysTheTappedVideo() throws Exception {
        OssVideosActivity activity = Robolectric.buildActivity(OssVideosActivity.class).setup().get();
        // The dialog is read right after setup, before the background request has returned, so the
        // loading text must already be showing.
        assertTrue(dialogText().contains("正在加载"));
        RecyclerView list = activity.findViewById(R.id.list);
        // The list fills from a background request, so waitFor keeps idling the main looper until
        // the three entries arrive: up to 500 rounds with a 10 ms sleep, about five seconds,
        // before it fails.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // below would return null without this.
        ImagesTest.laidOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Names are read through the adapter rather than from the row views, so the order
            // check does not depend on what is bound on screen.
            names.add(((SectionItem) ((com.pelsarix.newwallpager.adapter.SectionAdapter) list.getAdapter()).getItem(i)).getName());
        }
        // The order is numeric on the leading number: a plain string sort would put "10." before
        // "2." because '1' sorts before '2', but here 10 comes last.
        assertEquals("[1.星球.mp4, 2.旋转.mp4, 10.飞行.mp4]", names.toString());
        // Child 2 is the third laid-out row, which in sorted order is the 10. entry.
        list.getChildAt(2).performClick();
        Intent intent = nextStarted();
        assertEquals(SimplePlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("10.飞行.mp4", intent.getStringExtra("title"));
        // The title extra keeps the plain file name, while the url extra carries the path
        // percent-encoded on the local server's address built by url().
        assertEquals(url("oss/video/3d%E6%BC%94%E7%A4%BA/10.%E9%A3%9E%E8%A1%8C.mp4"), intent.getStringExtra("url"));
    }

    @Test
    public void simplePlayerPlaysTheUrlAndBackLeavesFullScreenFirst() {
        List<DataSource> played = new ArrayList<>();
        // Replaces the provider that AppTest.playableMedia installed, for this test only, so each
        // data source the player opens is recorded while still reporting a one-second video; the
        // @Before hook reinstalls the plain one for the next test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class)
                .putExtra("title", "1.星球.mp4").putExtra("url", url("oss/video/1.mp4"));
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        SimplePlayer activity = controller.get();
        // Runs the work the activity posted during setup before the recorded sources are checked.
        idle();
        // The provider receives DataSource objects, so the expected url is converted with
        // toDataSource before the contains check.
        assertTrue(played.contains(DataSource.toDataSource(url("oss/video/1.mp4"))));
        assertEquals("1.星球.mp4", SettingScreensTest.title(activity));
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        assertTrue(texts(player).contains("1.星球.mp4"));
        // The first back press must turn player.c() from true to false while the activity stays
        // open; only the second back press finishes it.
        assertTrue(player.c());
        activity.onBackPressed();
        assertFalse(player.c());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Takes the activity through pause, stop and destroy, so its lifecycle handlers run before
        // the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void testWallCopiesTheVideoOnceAndDrivesTheWallpaper() {
        TestWallActivity activity = Robolectric.buildActivity(TestWallActivity.class).setup().get();
        button(activity, "设为视频壁纸").performClick();
        // Without the storage permission the first click starts nothing; it only requests the
        // permission, whose result is delivered by hand below.
        assertNull(nextStarted());
        // The grant is recorded on the shadow application before the result callback, so any check
        // the activity makes inside the callback sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        File copy = new File(Environment.getExternalStorageDirectory(), "video.mp4");
        // A non-empty video.mp4 in external storage right after the callback shows the copy
        // happened synchronously within it.
        assertTrue(copy.length() > 0);
        button(activity, "设为视频壁纸").performClick();
        // With the copy in place, the second click opens the system's live wallpaper chooser.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, nextStarted().getAction());
        button(activity, "静音").performClick();
        // Each mute button sends a broadcast with a sound extra; each default is the opposite of
        // the expected value, so a missing extra fails the check.
        assertFalse(lastBroadcast().getBooleanExtra("sound", true));
        button(activity, "取消静音").performClick();
        assertTrue(lastBroadcast().getBooleanExtra("sound", false));
        button(activity, "返回").performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the newest broadcast the application sent; with none sent, get(-1) throws
     * IndexOutOfBoundsException.
     */
    static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    static Button button(TestWallActivity activity, String text) {
        // The buttons are looked for only among the children of the first view under the content
        // frame.
        ViewGroup column = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < column.getChildCount(); i++) {
            View child = column.getChildAt(i);
            // Every child is cast to Button, so a non-Button child throws ClassCastException; the
            // label must match exactly.
            if (((Button) child).getText().toString().equals(text)) {
                return (Button) child;
            }
        }
        // No button had the label, so the test fails with that label as the message.
        throw new AssertionError(text);
    }
}
