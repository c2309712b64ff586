/*
 * Exercises the image side of the app: the categories and staggered tabs of MainActivity, the
 * category grid, the detail screen's collect, set-wallpaper and download actions, and the
 * collected-images list. The helpers build on one another: categories waits for the tab's list and
 * lays it out, bundledDetail clicks a thumbnail in one category row and builds the detail activity
 * from the Intent that click started, and openedBean reads the ImgBean a click handed on. Ads are
 * turned off before each test through the static AppConfig.adDisabled, and one test turns them
 * back on itself. Tests that stop the shared server start it again at their end.
 */
package com.pelsarix.newwallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.djkqor.pager.R;
import com.pelsarix.newwallpager.activty.CollectImgActivity;
import com.pelsarix.newwallpager.activty.ImgDetailActivity;
import com.pelsarix.newwallpager.activty.ImgListActivity;
import com.pelsarix.newwallpager.ads.AdManager;
import com.pelsarix.newwallpager.common.AppConfig;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.pelsarix.newwallpager.entity.Tab2Bean;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallpaper image screens, on the bundled categories the stand-in server hosts. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest extends AppTest {

    @Before
    public void adsOff() {
        // AppConfig.adDisabled is static and keeps its value between tests, so it is set again
        // before every test here.
        AppConfig.adDisabled = true;
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Measures and lays out at a fixed 1080 by 1920 pixels, so RecyclerView binds the rows
        // that fit and getChildAt returns views that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the next started activity, which must be ImgDetailActivity, and returns the ImgBean it
     * carries as a Serializable extra under "bean".
     */
    static ImgBean openedBean() {
        Intent intent = nextStarted();
        assertEquals(ImgDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (ImgBean) intent.getSerializableExtra("bean");
    }

    /** The categories tab's list once its bundled files are read, laid out. */
    static RecyclerView categories(MainActivity main) throws InterruptedException {
        // The page comes from the pager's adapter, and its list is looked up in the fragment's
        // view.
        RecyclerView list = page(main, 0).getView().findViewById(R.id.list);
        // The adapter may still be unset when the fragment's view exists, hence the null check;
        // the wait ends only at exactly 18 rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 18);
        return laidOut(list);
    }

    /** The detail screen of a bundled image, opened from its category row on the categories tab. */
    static ImgDetailActivity bundledDetail(MainActivity main, int row, int image) throws InterruptedException {
        // The row's inner list gets its own layout pass, since laying out the outer list alone
        // leaves the inner one without child views; the click only starts an Intent.
        laidOut(categories(main).getChildAt(row).findViewById(R.id.list)).getChildAt(image).performClick();
        idle();
        // Building the activity from that Intent gives the detail screen the same bean extra the
        // click put in.
        return startedActivity(ImgDetailActivity.class);
    }

    static ImgDetailActivity bundledDetail() throws InterruptedException {
        // Uses a fresh MainActivity and the first image of the first row; tests that open several
        // details share one MainActivity through the overload instead.
        return bundledDetail(Robolectric.buildActivity(MainActivity.class).setup().get(), 0, 0);
    }

    @Test
    public void categoriesTabShowsBundledThumbnailsAndOpensThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = categories(main).getChildAt(1);
        RecyclerView images = laidOut(row.findViewById(R.id.list));
        ImageView thumb = images.getChildAt(0).findViewById(R.id.iv);
        // Thumbnails load from the server off the main thread, so the drawable appears only after
        // waitFor has idled past the load.
        waitFor(() -> thumb.getDrawable() != null);
        row.findViewById(R.id.more).performClick();
        Intent intent = nextStarted();
        assertEquals(ImgListActivity.class.getName(), intent.getComponent().getClassName());
        Tab2Bean tab = (Tab2Bean) intent.getSerializableExtra("bean");
        assertEquals("风景大片", tab.title);
        // imgList keeps the row's images in order: index 1 is id 902 served as files/wall_5.png,
        // while the first image, tapped below, is wall_4.png.
        assertEquals("902", tab.imgList.get(1).imgId);
        assertEquals(url("files/wall_5.png"), tab.imgList.get(1).url);

        images.getChildAt(0).performClick();
        // idle lets the click's queued work run before the started Intent is read.
        idle();
        ImgDetailActivity detail = startedActivity(ImgDetailActivity.class);
        assertEquals(url("files/wall_4.png"), ((ImgBean) detail.getIntent().getSerializableExtra("bean")).url);
        ImageView picture = detail.findViewById(R.id.iv);
        waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void categoryGridOpensDetailAfterTheFullScreenAd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        categories(main).getChildAt(1).findViewById(R.id.more).performClick();
        // Ads are switched on after the grid screen was requested but before startedActivity
        // builds it, so the grid is created with ads enabled.
        AppConfig.adDisabled = false;
        AdManager.init(null);
        // AdManager.init is called with null, and the test waits until the ad SDK reports that its
        // init succeeded.
        waitFor(TTAdSdk::isInitSuccess);
        ImgListActivity activity = startedActivity(ImgListActivity.class);
        RecyclerView list = laidOut(activity.findViewById(R.id.list));
        list.getChildAt(1).performClick();
        idle();
        // Tapping an item first shows a dialog with the close label, and no detail screen is
        // started yet.
        assertTrue(dialogText().contains("关闭"));
        assertEquals(null, nextStarted());
        // After four seconds of looper time the detail screen for the tapped second item, id 902,
        // has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("902", openedBean().imgId);
    }

    @Test
    public void staggeredTabShowsItsCategoryFile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The staggered tab's page view is itself the RecyclerView, and it holds the three entries
        // of its category file.
        RecyclerView staggered = (RecyclerView) page(main, 1).getView();
        waitFor(() -> staggered.getAdapter().getItemCount() == 3);
        laidOut(staggered).getChildAt(2).performClick();
        assertEquals("3603", openedBean().imgId);
    }

    @Test
    public void collectTogglesTheSavedRowAndIcon() throws Exception {
        ImgDetailActivity activity = bundledDetail();
        ImageView collect = activity.findViewById(R.id.ivCollect);
        // The first bundled image, id 601, starts uncollected, which the background resource of
        // the collect icon shows.
        assertEquals(R.mipmap.collect_icon, iconOf(collect));
        collect.performClick();
        // Clicking collect saves exactly one row for id 601 through LitePal and swaps the icon
        // resource.
        assertEquals(1, LitePal.where("imgId = ?", "601").find(ImgBean.class).size());
        assertEquals(R.mipmap.collected_icon, iconOf(collect));
        // A second detail screen built from the same Intent reads the saved row back, so its icon
        // shows collected from the start.
        ImgDetailActivity again = Robolectric.buildActivity(ImgDetailActivity.class, activity.getIntent()).setup().get();
        assertEquals(R.mipmap.collected_icon, iconOf(again.findViewById(R.id.ivCollect)));
        // idle before each further click lets the queued re-enabling of the view run, otherwise
        // performClick would not reach the handler.
        idle();
        collect.performClick();
        // The saved count goes 1, then 0, then 1: unsaving deletes the row and the third click
        // saves it again.
        assertEquals(0, LitePal.findAll(ImgBean.class).size());
        assertEquals(R.mipmap.collect_icon, iconOf(collect));
        idle();
        collect.performClick();
        assertEquals(1, LitePal.findAll(ImgBean.class).size());
    }

    @Test
    public void setWallpaperDownloadsOnceAndHandsTheFileToTheSystem() throws Exception {
        // With the permission granted up front, the set-wallpaper click goes straight to the
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ImgDetailActivity activity = bundledDetail();
        activity.findViewById(R.id.ivSetting).performClick();
        File saved = new File(App.getInstance().getDownloadDir(), "wall_1.png");
        // The image is downloaded into the app's download directory under its server file name,
        // and the chooser is started only afterwards, so both are awaited in turn.
        waitFor(saved::exists);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = nextStarted();
        // The started Intent is a chooser wrapping an ATTACH_DATA intent whose data is a
        // FileProvider content Uri for the downloaded file.
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content://com.djkqor.pager.fileprovider/files/download/wall_1.png", attach.getData().toString());

        // The server is stopped, so a second click can only succeed by reusing the file already on
        // disk.
        server.stop();
        idle();
        activity.findViewById(R.id.ivSetting).performClick();
        // The wrapped intent carries the same Uri as the first time.
        assertEquals(attach.getData(), ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        // Restarts the shared server so later tests find it on its port.
        startServer();
    }

    @Test
    public void withoutStoragePermissionTheActionsShowAnError() throws Exception {
        ImgDetailActivity activity = bundledDetail();
        // clickRefusingStorage answers the permission request with a denial, and the screen
        // reports the error in a dialog.
        clickRefusingStorage(activity, R.id.ivDownload);
        assertTrue(dialogText().contains("访问相册失败"));
    }

    @Test
    public void downloadSavesToGalleryOrReportsFailure() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImgDetailActivity activity = bundledDetail(main, 0, 0);
        activity.findViewById(R.id.ivDownload).performClick();
        // Success is reported in a dialog, then the file must be non-empty and the first content
        // insert must target the external images MediaStore table.
        waitFor(() -> dialogText().contains("下载成功"));
        assertTrue(new File(App.getInstance().getDownloadDir(), "wall_1.png").length() > 0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());

        server.stop();
        // The second image of the same row, wall_2.png, is opened after the server stopped, so its
        // download cannot fetch anything.
        ImgDetailActivity offline = bundledDetail(main, 0, 1);
        idle();
        offline.findViewById(R.id.ivDownload).performClick();
        waitFor(() -> dialogText().contains("下载失败"));
        // After the failure dialog, no wall_2.png exists in the download directory.
        assertTrue(!new File(App.getInstance().getDownloadDir(), "wall_2.png").exists());
        startServer();
    }

    @Test
    public void collectedImagesListOpensDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both images are collected from details opened on the same MainActivity, with an idle in
        // between so the second click goes through.
        bundledDetail(main, 0, 0).findViewById(R.id.ivCollect).performClick();
        idle();
        bundledDetail(main, 0, 1).findViewById(R.id.ivCollect).performClick();
        CollectImgActivity activity = Robolectric.buildActivity(CollectImgActivity.class).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.recyclerView));
        // Both saved rows are listed, and child 1 is the second one collected, id 602.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        assertEquals("602", openedBean().imgId);
    }
}
