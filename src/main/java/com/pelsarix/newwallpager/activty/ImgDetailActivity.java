/*
 * Full-screen view of one wallpaper passed in the intent, with buttons to favourite it, set it as
 * wallpaper or download it. Favouriting writes or deletes the ImgBean row in the local database
 * and swaps the icon. Setting and downloading first go through showAdThenHandle;
 * handlePendingAction then reads clickedViewId to pick the action. Both actions build a file path
 * from the download directory plus the last URL segment, reuse the file if it exists, and
 * otherwise download it behind a loading overlay.
 */
package com.pelsarix.newwallpager.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.djkqor.pager.R;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.ads.BaseBannerActivity;
import com.pelsarix.newwallpager.util.FileSaver;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.rxjava.rxlife.h_2;

import g.e.a.e_2;
import g.e.a.k_2;

import java.io.File;
import java.util.List;

import l.f.i.r;

import org.litepal.LitePal;

public class ImgDetailActivity extends BaseBannerActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private ImgBean currentImg;
    /**
     * Replaced in initView before any button can be tapped, so only the value set there is passed
     * on.
     */
    private String fileProviderAuthority = "com.pelsarix.newwallpager.fileprovider";
    /**
     * Id of the last tapped button; it carries the choice across the ad step to
     * handlePendingAction, and each later tap overwrites it.
     */
    private int clickedViewId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img;
    }

    @Override
    protected void initView() {
        fileProviderAuthority = "com.djkqor.pager.fileprovider";
        // start must have put the bean under this key; without it currentImg is null and the Glide
        // call below throws.
        currentImg = (ImgBean) getIntent().getSerializableExtra("bean");
        Glide.with(this).load(currentImg.url).into(iv);
        //查询是否已收藏
        refreshCollectIcon();
        ViewGroup nativeView = findViewById(R.id.bannerView2);
        loadBanner(bannerView, nativeView);
    }

    @Override
    protected void handlePendingAction() {
        super.handlePendingAction();
        // Only the settings and download ids lead to work here; back and collect never go through
        // the ad step, so any other id falls through.
        switch (clickedViewId) {
            case R.id.ivSetting:  //设置
                setWallpaper();
                break;
            case R.id.ivDownload:  //下载
                downloadImage();
                break;
        }
    }

    @OnClick({R.id.ivCollect, R.id.back, R.id.ivSetting, R.id.ivDownload})
    public void onViewClick(View view) {
        // Stored before the switch so the id is still known when handlePendingAction runs after
        // the ad.
        clickedViewId = view.getId();
        switch (view.getId()) {
            case R.id.back:  //返回
                finish();
                break;
            case R.id.ivSetting:  //设置
            case R.id.ivDownload:  //下载
                showAdThenHandle();
                break;
            case R.id.ivCollect:  //收藏
                // The isCollect flag, set by refreshCollectIcon from a query on imgId, decides
                // whether this tap adds or removes the row.
                if (currentImg.isCollect) {
                    removeCollect(currentImg);
                } else {
                    // save inserts this bean as a row, so a later query on its imgId finds it and
                    // the screen shows it as collected.
                    currentImg.save();
                    currentImg.isCollect = true;
                    ivCollect.setBackgroundResource(R.mipmap.collected_icon);
                }
                break;
        }
    }

    private void refreshCollectIcon() {
        List<ImgBean> list = LitePal.where("imgId = ?", currentImg.imgId).find(ImgBean.class);
        // Any row with the same imgId counts; zero rows gives the empty icon, while one or more
        // gives the collected icon.
        currentImg.isCollect = list != null && list.size() > 0;
        ivCollect.setBackgroundResource(currentImg.isCollect ? R.mipmap.collected_icon
                : R.mipmap.collect_icon);
    }

    private void removeCollect(ImgBean imgBean) {
        List<ImgBean> list = LitePal
                .where("imgId = ?", imgBean.imgId)
                .find(ImgBean.class);
        // Only the first matching row is deleted, so if the same imgId was saved twice, one row
        // remains and refreshCollectIcon shows it as collected on the next open. With no match,
        // the flag and icon stay unchanged.
        if (list != null && list.size() > 0) {
            list.get(0).delete();
            ivCollect.setBackgroundResource(R.mipmap.collect_icon);
            imgBean.isCollect = false;
        }
    }

    private void setWallpaper() {
        // The chain is given the MANAGE_EXTERNAL_STORAGE permission name and a callback; the work
        // below runs only when its isAllGranted argument is true, and otherwise an error tip is
        // shown.
        k_2.h(context)
                .e("android.permission.MANAGE_EXTERNAL_STORAGE")
                .f(new e_2() {
                    @Override
                    public void a(List<String> grantedList, boolean isAllGranted) {
                        if (isAllGranted) {
                            if (currentImg != null) {
                                // The file name is the URL text after the last slash, so a URL
                                // ending in /a/b.jpg saves as b.jpg, and two URLs with the same
                                // last segment share one file. A URL with no slash gives
                                // lastIndexOf -1, so the whole URL becomes the name.
                                String saveFileAbsoluteName = App.getInstance().getDownloadDir() + currentImg.url.substring(
                                        currentImg.url.lastIndexOf("/") + 1);
                                File saveFile = new File(saveFileAbsoluteName);
                                // An existing file is reused without downloading it again.
                                if (saveFile.exists()) {
                                    f.a.a.a.a(context, saveFileAbsoluteName,
                                            fileProviderAuthority);
                                } else {
                                    showLoading("");
                                    r.m(currentImg.url)
                                            .c(saveFileAbsoluteName)
                                            .as(h_2.c(ImgDetailActivity.this))
                                            .a(s -> {
                                                // Both the success and error handlers clear the
                                                // loading overlay shown above.
                                                onDownloadSuccess(saveFileAbsoluteName);
                                            }, this::onDownloadError);
                                }
                            }
                        } else {
                            showErrorTip(iv, "访问相册失败");
                        }
                    }

                    private void onDownloadSuccess(String path) {
                        f.a.a.a.a(context, path, fileProviderAuthority);
                        hideLoading();
                    }

                    private void onDownloadError(Throwable throwable) {
                        hideLoading();
                        showTip(ivCollect, "下载失败");
                    }
                });
    }

    private void downloadImage() {
        // Same permission and path steps as setWallpaper; only what happens to the finished file
        // differs.
        k_2.h(context)
                .e("android.permission.MANAGE_EXTERNAL_STORAGE")
                .f(new e_2() {
                    @Override
                    public void a(List<String> grantedList, boolean isAllGranted) {
                        if (isAllGranted) {
                            if (currentImg != null) {
                                String saveFileAbsoluteName = App.getInstance().getDownloadDir() + currentImg.url.substring(
                                        currentImg.url.lastIndexOf("/") + 1);
                                File saveFile = new File(saveFileAbsoluteName);
                                if (saveFile.exists()) {
                                    // An existing file is reported as downloaded without calling
                                    // FileSaver, which runs only after a fresh download.
                                    showTip(ivCollect, "下载成功");
                                } else {
                                    showLoading("");
                                    r.m(currentImg.url)
                                            .c(saveFileAbsoluteName)
                                            .as(h_2.c(ImgDetailActivity.this))
                                            .a(s -> {
                                                onDownloadSuccess(saveFileAbsoluteName);
                                            }, this::onDownloadError);
                                }
                            }
                        } else {
                            showErrorTip(iv, "访问相册失败");
                        }
                    }

                    private void onDownloadSuccess(String path) {
                        hideLoading();
                        FileSaver.save(context, path);
                        showTip(ivCollect, "下载成功");
                    }

                    private void onDownloadError(Throwable throwable) {
                        hideLoading();
                        showTip(ivCollect, "下载失败");
                    }
                });
    }

    /**
     * Puts the bean under the "bean" key that initView reads back with getSerializableExtra.
     */
    public static void start(Context context, ImgBean imgBean) {
        Intent starter = new Intent(context, ImgDetailActivity.class);
        starter.putExtra("bean", imgBean);
        context.startActivity(starter);
    }


}
