/*
 * Plays the videos returned by VideoLoader in a vertical pager, full screen, with a banner below.
 * A single VideoView moves into whichever page is selected, and currentIndex records it. Pressing
 * the wallpaper or download button stores the button id and calls showAdThenHandle. The overridden
 * handlePendingAction then requests MANAGE_EXTERNAL_STORAGE. Once that is granted, it copies the
 * bundled asset or downloads the file into videoDir, then sets it as wallpaper or shows a tip.
 * start launches the screen with the page to open in the "index" extra.
 */
package com.pelsarix.newwallpager.toktik;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dingmouren.videowallpaper.VideoWallpaper;
import com.djkqor.pager.R;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.entity.TiktokBean;
import com.rxjava.rxlife.h_2;

import g.e.a.d_2;
import g.e.a.e_2;
import g.e.a.k_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import l.f.i.r;

import org.litepal.LitePal;

public class TikTok2Activity extends BaseVideoActivity<VideoView> {

    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.layoutRight)
    View layoutRight;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private VerticalViewPager viewPager;
    private TiktokPagerAdapter adapter;
    /**
     * Index of the page whose video is playing; set only in playPosition and bounds-checked before
     * every action that reads videos with it.
     */
    private int currentIndex;
    private TikTokController controller;
    private VideoCacheProxy proxy;
    private List<TiktokBean> videos = new ArrayList<>();
    /**
     * Stays 0 until the first wallpaper or download press; handlePendingAction does nothing for an
     * id matching neither button.
     */
    private int clickedId;
    private VideoWallpaper videoWallpaper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok2;
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_name;
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        videoWallpaper = new VideoWallpaper();
        setupTransparentStatusBar();
        initViewPager();
        initVideoView();
        proxy = VideoCacheProxy.getInstance(this);
        addData(null);
        // Reads the "index" extra written by start, or 0 if absent.
        int startPlayIndex = getIntent().getIntExtra("index", 0);
        viewPager.setCurrentItem(startPlayIndex);
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playPosition(startPlayIndex);
            }
        });
        // Loads the banner into bannerView after the pager and player are set up.
        loadBanner(bannerView);
    }

    private void initVideoView() {
        videoView = new VideoView(this);
        videoView.setLooping(true);
        videoView.setRenderViewFactory(RenderFactoryProvider.create());
        controller = new TikTokController(this);
        videoView.setVideoController(controller);
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.vvp);
        viewPager.setOffscreenPageLimit(4);
        adapter = new TiktokPagerAdapter(videos);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            int dragStartIndex;
            boolean scrollingBackward;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // onPageScrolled reports the leftmost visible page. From page 3 a backward drag
                // reports 2, setting true. Forward reports 3 until page 4 takes over, so the flag
                // changes only when the position differs.
                if (position == dragStartIndex) return;
                scrollingBackward = position < dragStartIndex;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == currentIndex) return;
                playPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragStartIndex = viewPager.getCurrentItem();
                }
                // Preloading resumes around currentIndex only when the pager is idle and is paused
                // while dragging or settling.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    proxy.resumePreload(currentIndex, scrollingBackward);
                } else {
                    proxy.pausePreload(currentIndex, scrollingBackward);
                }
            }
        });
    }

    public void addData(View view) {
        // Unlike the collect screen, an empty result shows no no-data view; the actions below
        // guard with a size check instead.
        List<TiktokBean> videoBeans = VideoLoader.loadVideos(context);
        videos.addAll(videoBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Finds the live page view whose holder has this position and moves the single player into it
     * before starting playback. currentIndex and the collect icon update only after a match, and
     * without a matching child nothing happens.
     */
    private void playPosition(int position) {
        //play current index video
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewPager.getChildAt(i);
            TiktokPagerAdapter.TiktokItemHolder holder = (TiktokPagerAdapter.TiktokItemHolder) view.getTag();
            if (holder.position != position) continue;
            //reset view
            videoView.release();
            PlayerUtils.removeFromParent(videoView);
            TiktokBean tiktokBean = videos.get(position);
            String url = proxy.getPlayUrl(tiktokBean.videoPlayUrl);
            L.i("startPlay: position: " + position + "  url: " + url);
            // Paths starting with "assets" or "wall" are opened from the APK with openFd; other
            // paths play through the proxied URL.
            if (tiktokBean.videoPlayUrl.startsWith("assets") || tiktokBean.videoPlayUrl.startsWith("wall")){
                try {
                    videoView.setAssetFileDescriptor(getAssets().openFd(tiktokBean.videoPlayUrl));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                videoView.setUrl(url);
            }
            controller.addControlComponent(holder.tiktokView, true);
            //add videoView to current item
            holder.container.addView(videoView, 0);
            videoView.start();

            currentIndex = position;
            // Syncs the in-memory isCollect flag and the icon with the database row looked up by
            // imgId.
            updateCollectIcon(tiktokBean);
            break;
        }
    }


    private void removeCollect(TiktokBean tiktokBean) {
        List<TiktokBean> tiktokBeanList = LitePal.where("imgId = ?", tiktokBean.imgId).find(TiktokBean.class);
        if (tiktokBeanList != null && tiktokBeanList.size() > 0) {
            tiktokBeanList.get(0).delete();
            ivCollect.setBackgroundResource(R.mipmap.collect_icon);
            tiktokBean.isCollect = false;
        }
    }

    private void updateCollectIcon(TiktokBean tiktokBean) {
        List<TiktokBean> tiktokBeanList = LitePal.where("imgId = ?", tiktokBean.imgId).find(TiktokBean.class);
        boolean isCollected = tiktokBeanList != null && tiktokBeanList.size() > 0;
        tiktokBean.isCollect = isCollected;
        ivCollect.setBackgroundResource(isCollected ? R.mipmap.collected_icon : R.mipmap.collect_icon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        proxy.release();
        ProxyCacheHolder.isCached(this);
    }

    @OnClick({R.id.ivCollect, R.id.back, R.id.ivSetting, R.id.ivDownload})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                 finish();
                break;
            case R.id.ivCollect:
                // With an empty list, currentIndex 0 fails the check 0 < 0, so the click returns
                // instead of indexing.
                TiktokBean tiktokBean = currentIndex < videos.size() ? videos.get(currentIndex) : null;
                if (tiktokBean == null) {
                    return;
                }
                if (tiktokBean.isCollect) {
                    removeCollect(tiktokBean);
                } else {
                    tiktokBean.save();
                    tiktokBean.isCollect = true;
                    ivCollect.setBackgroundResource(R.mipmap.collected_icon);
                }
                break;
            case R.id.ivSetting:
            // Both buttons fall through to the same ad-first path; the id alone decides the later
            // action.
            case R.id.ivDownload:
                // remember which button was pressed; the action runs in handlePendingAction()
                clickedId = view.getId();
                // clickedId must be set before this call, because handlePendingAction branches on
                // it.
                showAdThenHandle();
                break;
        }
    }

    /**
     * Calls the base implementation first, then runs the action for the button stored in
     * clickedId.
     */
    @Override
    protected void handlePendingAction() {
        super.handlePendingAction();
        switch (clickedId) {
            case R.id.ivSetting:
                requestSetWallpaperPermission();
                break;
            case R.id.ivDownload:
                requestDownloadPermission();
                break;
        }
    }

    private void requestSetWallpaperPermission() {
        // Asks for MANAGE_EXTERNAL_STORAGE. Callback a proceeds only when allGranted is true and
        // otherwise shows an error tip.
        k_2 permissions = k_2.h(context);
        permissions.e("android.permission.MANAGE_EXTERNAL_STORAGE");
        permissions.f(new e_2() {
                    @Override
                    public void a(List<String> list, boolean allGranted) {
                        if (allGranted) {
                            // Re-reads the current entry inside the callback with the same bound
                            // check used by the collect button.
                            TiktokBean tiktokBean = currentIndex < videos.size() ? videos.get(currentIndex) : null;
                            if (tiktokBean == null) {
                                return;
                            }
                            if(tiktokBean.videoDownloadUrl.startsWith("assets") || tiktokBean.videoDownloadUrl.startsWith("wall")){
                                copyAssetToStorage(tiktokBean.videoDownloadUrl, true);
                            } else {
                                // The file name is the last URL segment, so "a/b/abc.mp4" becomes
                                // videoDir + "abc.mp4". An existing file is applied without
                                // downloading.
                                String path = App.getInstance().getVideoDir() + tiktokBean.videoDownloadUrl.substring(tiktokBean.videoDownloadUrl.lastIndexOf(
                                        "/") + 1);
                                File file = new File(path);
                                if (file.exists()) {
                                    videoWallpaper.b(context, path);
                                    return;
                                }
                                showLoading("");
                                // TikTok2Activity.this is needed because plain this here is the
                                // permission callback object.
                                r.m(tiktokBean.videoDownloadUrl).c(path).as(h_2.c(TikTok2Activity.this)).a(
                                        s -> onWallpaperDownloaded(path, s),
                                        e -> onWallpaperDownloadFailed(e));
                            }
                        } else {
                            showErrorTip(layoutRight, "访问相册失败");
                        }
                    }

                    @Override
                    public void b(List list, boolean permanently) {
                        d_2.a(this, list, permanently);
                    }

                    private void onWallpaperDownloaded(String path, String result) {
                        videoWallpaper.b(context, path);
                        hideLoading();
                    }

                    private void onWallpaperDownloadFailed(Throwable e) {
                        hideLoading();
                        showErrorTip(layoutRight, "下载失败");
                    }
                });
    }

    /**
     * Same permission flow as the wallpaper request, but on success the file is only stored and a
     * success tip is shown.
     */
    private void requestDownloadPermission() {
        k_2 permissions = k_2.h(context);
        permissions.e("android.permission.MANAGE_EXTERNAL_STORAGE");
        permissions.f(new e_2() {
                    @Override
                    public void a(List<String> list, boolean allGranted) {
                        if (allGranted) {
                            // Bound check again, so an empty list returns before indexing.
                            TiktokBean tiktokBean = currentIndex < videos.size() ? videos.get(currentIndex) : null;
                            if (tiktokBean == null) {
                                return;
                            }
                            if(tiktokBean.videoDownloadUrl.startsWith("assets") || tiktokBean.videoDownloadUrl.startsWith("wall")){
                                copyAssetToStorage(tiktokBean.videoDownloadUrl, false);
                            } else {
                                String path = App.getInstance().getVideoDir() + tiktokBean.videoDownloadUrl.substring(tiktokBean.videoDownloadUrl.lastIndexOf(
                                        "/") + 1);
                                File file = new File(path);
                                if (file.exists()) {
                                    showSuccessTip(viewPager, "下载成功");
                                    return;
                                }
                                // The loading indicator is hidden in both onDownloadDone and
                                // onDownloadFailed.
                                showLoading("");
                                r.m(tiktokBean.videoDownloadUrl).c(path).as(h_2.c(TikTok2Activity.this)).a(
                                        done -> onDownloadDone(done),
                                        e -> onDownloadFailed(e));
                            }
                        } else {
                            showErrorTip(layoutRight, "访问相册失败");
                        }
                    }

                    @Override
                    public void b(List list, boolean permanently) {
                        d_2.a(this, list, permanently);
                    }

                    private void onDownloadDone(String done) {
                        showSuccessTip(viewPager, "下载成功");
                        hideLoading();
                    }

                    private void onDownloadFailed(Throwable e) {
                        hideLoading();
                        showErrorTip(layoutRight, "下载失败");
                    }
                });
    }

    /**
     * Copies an asset to videoDir under its asset path; an existing copy is reused. On IOException
     * the partial copy is deleted and an error tip shows instead of the wallpaper or the tip.
     */
    private void copyAssetToStorage(String fileName, boolean isWallpaper) {
        AssetManager assetManager = getAssets();
        String path = App.getInstance().getVideoDir() + fileName;
        File outFile = new File(path);
        if (outFile.exists()) {
            if (isWallpaper) {
                videoWallpaper.b(context, path);
            } else {
                showSuccessTip(ivCollect, "下载成功");
            }
            return;
        }
        // Creates the folders of the relative asset path under videoDir before writing.
        outFile.getParentFile().mkdirs();
        try (InputStream in = assetManager.open(fileName);
             FileOutputStream out = new FileOutputStream(outFile)) {
            // Copies in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int length;
            while((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
            if (isWallpaper) {
                videoWallpaper.b(context, path);
            } else {
                showSuccessTip(ivCollect, "下载成功");
            }
        } catch(IOException e) {
            e.printStackTrace();
            outFile.delete();
            showErrorTip(ivCollect, "下载失败");
        }
    }

    /**
     * Puts clickIndex under "index", the key onSetupComplete reads to choose the first page to
     * show and play.
     */
    public static void start(Context context, int clickIndex) {
        Intent starter = new Intent(context, TikTok2Activity.class);
        starter.putExtra("index", clickIndex);
        context.startActivity(starter);
    }
}
