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
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J4–J10: the wallpaper image screens. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest extends AppTest {

    @Before
    public void adsOff() {
        AppConfig.adDisabled = true;
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static ImgBean openedBean() {
        Intent intent = nextStarted();
        assertEquals(ImgDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (ImgBean) intent.getSerializableExtra("bean");
    }

    static ImgDetailActivity detail(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgDetailActivity.class)
                .putExtra("bean", new ImgBean("901", url, url));
        return Robolectric.buildActivity(ImgDetailActivity.class, intent).setup().get();
    }

    @Test
    public void categoriesTabListsBundledCategoriesAndOpensThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 18);
        laidOut(list);
        View row = list.getChildAt(1);
        row.findViewById(R.id.more).performClick();
        Intent intent = nextStarted();
        assertEquals(ImgListActivity.class.getName(), intent.getComponent().getClassName());
        Tab2Bean tab = (Tab2Bean) intent.getSerializableExtra("bean");
        assertEquals("风景大片", tab.title);
        assertEquals("902", tab.imgList.get(1).imgId);

        laidOut(row.findViewById(R.id.list)).getChildAt(0).performClick();
        idle();
        assertEquals("901", openedBean().imgId);
    }

    @Test
    public void categoryGridOpensDetailAfterTheFullScreenAd() throws Exception {
        AppConfig.adDisabled = false;
        AdManager.init(null);
        waitFor(TTAdSdk::isInitSuccess);
        Tab2Bean tab = new Tab2Bean();
        tab.title = "风景大片";
        tab.imgList = Arrays.asList(new ImgBean("1", "a.jpg", "a"), new ImgBean("2", "b.jpg", "b"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgListActivity.class).putExtra("bean", tab);
        ImgListActivity activity = Robolectric.buildActivity(ImgListActivity.class, intent).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.list));
        list.getChildAt(1).performClick();
        idle();
        assertTrue(dialogText().contains("关闭"));
        assertEquals(null, nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("2", openedBean().imgId);
    }

    @Test
    public void staggeredTabShowsItsCategoryFile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView staggered = (RecyclerView) main.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> staggered.getAdapter().getItemCount() == 3);
        laidOut(staggered).getChildAt(2).performClick();
        assertEquals("3603", openedBean().imgId);
    }

    @Test
    public void collectTogglesTheSavedRowAndIcon() {
        ImgDetailActivity activity = detail("a.jpg");
        ImageView collect = activity.findViewById(R.id.ivCollect);
        assertEquals(R.mipmap.collect_icon, iconOf(collect));
        collect.performClick();
        assertEquals(1, LitePal.where("imgId = ?", "901").find(ImgBean.class).size());
        assertEquals(R.mipmap.collected_icon, iconOf(collect));
        assertEquals(R.mipmap.collected_icon, iconOf(detail("a.jpg").findViewById(R.id.ivCollect)));
        idle();
        collect.performClick();
        assertEquals(0, LitePal.findAll(ImgBean.class).size());
        assertEquals(R.mipmap.collect_icon, iconOf(collect));
        idle();
        collect.performClick();
        assertEquals(1, LitePal.findAll(ImgBean.class).size());
    }

    @Test
    public void setWallpaperDownloadsOnceAndHandsTheFileToTheSystem() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ImgDetailActivity activity = detail(url("files/wall_1.jpg"));
        activity.findViewById(R.id.ivSetting).performClick();
        File saved = new File(App.getInstance().getDownloadDir(), "wall_1.jpg");
        waitFor(saved::exists);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = nextStarted();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content://com.djkqor.pager.fileprovider/files/download/wall_1.jpg", attach.getData().toString());

        server.stop();
        idle();
        activity.findViewById(R.id.ivSetting).performClick();
        assertEquals(attach.getData(), ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        startServer();
    }

    @Test
    public void withoutStoragePermissionTheActionsShowAnError() {
        ImgDetailActivity activity = detail(url("files/wall_1.jpg"));
        clickRefusingStorage(activity, R.id.ivDownload);
        assertTrue(dialogText().contains("访问相册失败"));
    }

    @Test
    public void downloadSavesToGalleryOrReportsFailure() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ImgDetailActivity activity = detail(url("files/wall_1.jpg"));
        activity.findViewById(R.id.ivDownload).performClick();
        waitFor(() -> dialogText().contains("下载成功"));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());

        ImgDetailActivity missing = detail(url("files/none.jpg"));
        idle();
        missing.findViewById(R.id.ivDownload).performClick();
        waitFor(() -> dialogText().contains("下载失败"));
        assertTrue(!new File(App.getInstance().getDownloadDir(), "none.jpg").exists());
    }

    @Test
    public void collectedImagesListOpensDetail() throws Exception {
        new ImgBean("11", "x.jpg", "x").save();
        new ImgBean("12", "y.jpg", "y").save();
        CollectImgActivity activity = Robolectric.buildActivity(CollectImgActivity.class).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.recyclerView));
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        assertEquals("12", openedBean().imgId);
    }
}
