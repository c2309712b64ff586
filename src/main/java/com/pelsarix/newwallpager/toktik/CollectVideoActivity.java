/*
 * Plays the videos saved in the local LitePal TiktokBean table in a vertical pager, full screen.
 * When the table is empty, it shows the no-data view instead. A single VideoView is moved into
 * whichever page is selected, and currentIndex records that page. The collect button, wallpaper
 * and download actions all act on videos.get(currentIndex). Collecting saves or deletes a database
 * row. Wallpaper and download either copy a bundled asset or fetch the download URL into the app's
 * video folder. The page listener pauses and resumes the cache proxy's preloading as scrolling
 * starts and stops.
 */
package com.pelsarix.newwallpager.toktik;

import android.content.res.AssetManager;
import android.view.View;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import l.f.i.r;

import org.litepal.LitePal;

public class CollectVideoActivity extends BaseVideoActivity<VideoView> {

    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.layoutRight)
    View layoutRight;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.title)
    TextView title;

    private VerticalViewPager viewPager;
    private TiktokPagerAdapter adapter;
    /**
     * Index of the page whose video is playing; set only in playPosition and read by the collect,
     * wallpaper and download actions.
     */
    private int currentIndex;
    private TikTokController controller;
    private VideoCacheProxy proxy;
    /**
     * Filled only by addData, which follows with notifyDataSetChanged so the pager sees the rows.
     */
    private List<TiktokBean> videos = new ArrayList<>();
    /**
     * Receives the path of the local video file when the user sets a wallpaper, both after a
     * download and after an asset copy.
     */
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
        // The page listener reads proxy only on scroll state changes, so assigning it after
        // initViewPager still precedes any use.
        proxy = VideoCacheProxy.getInstance(this);
        // The view argument is ignored by addData, so null is passed.
        addData(null);
        // Defaults to 0 when the launching intent has no "index" extra.
        int startPlayIndex = getIntent().getIntExtra("index", 0);
        viewPager.setCurrentItem(startPlayIndex);
        // Playing is posted so it runs after this method returns, once the pager has had a chance
        // to build its page views; playPosition does nothing if no child yet holds that position.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playPosition(startPlayIndex);
            }
        });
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
        // Keeps up to four pages on each side alive, so nearby positions stay among the pager's
        // children that playPosition searches.
        viewPager.setOffscreenPageLimit(4);
        adapter = new TiktokPagerAdapter(videos);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // dragStartIndex is the page when a drag began; scrollingBackward is the direction
            // passed to the proxy's preload calls.
            int dragStartIndex;
            boolean scrollingBackward;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // onPageScrolled reports the leftmost visible page. Dragging back from page 3
                // reports 2, setting the flag to true. Dragging forward reports 3 until page 4
                // takes over, so the flag changes only once the position differs.
                if (position == dragStartIndex) return;
                scrollingBackward = position < dragStartIndex;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips restarting the video when the selected page is already playing.
                if (position == currentIndex) return;
                playPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragStartIndex = viewPager.getCurrentItem();
                }
                // Preloading resumes only when the pager is idle and is paused during dragging and
                // settling, each time around currentIndex in the last known direction.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    proxy.resumePreload(currentIndex, scrollingBackward);
                } else {
                    proxy.pausePreload(currentIndex, scrollingBackward);
                }
            }
        });
    }

    public void addData(View view) {
        List<TiktokBean> videoBeans = LitePal.findAll(TiktokBean.class);
        videos.addAll(videoBeans);
        // An empty table hides the pager and the right-side buttons and shows the no-data text.
        if (videoBeans.size() < 1) {
            viewPager.setVisibility(View.GONE);
            layoutRight.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Searches the live page views for the one whose holder has this position. It detaches and
     * releases the shared VideoView, sets its source and attaches the page's controller view. It
     * then inserts the player, starts it and refreshes the collect icon. If no child matches,
     * nothing changes and currentIndex keeps its old value.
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
            // The proxied URL is computed for every entry but used only in the non-asset branch.
            String url = proxy.getPlayUrl(tiktokBean.videoPlayUrl);
            L.i("startPlay: position: " + position + "  url: " + url);
            // Entries whose path starts with "assets" or "wall" are bundled files opened through
            // AssetManager.openFd instead of streamed.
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

            // currentIndex changes only once a matching page has been found and started.
            currentIndex = position;
            updateCollectIcon(tiktokBean);
            break;
        }
    }

    /**
     * Deletes only the first row with this imgId, and resets the icon and isCollect only if such a
     * row exists.
     */
    private void removeCollect(TiktokBean tiktokBean) {
        List<TiktokBean> tiktokBeanList = LitePal.where("imgId = ?", tiktokBean.imgId).find(TiktokBean.class);
        if (tiktokBeanList != null && tiktokBeanList.size() > 0) {
            tiktokBeanList.get(0).delete();
            ivCollect.setBackgroundResource(R.mipmap.collect_icon);
            tiktokBean.isCollect = false;
        }
    }

    /**
     * Re-reads the table by imgId every time a page plays, so the in-memory isCollect flag and the
     * icon follow the database.
     */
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
                // Toggles on the in-memory flag that updateCollectIcon refreshed when this page
                // started.
                TiktokBean tiktokBean = videos.get(currentIndex);
                if (tiktokBean == null) {
                    return;
                }
                if (tiktokBean.isCollect) {
                    removeCollect(tiktokBean);
                } else {
                    // Saves the bean itself as a new row, so a later lookup by its imgId finds it.
                    tiktokBean.save();
                    tiktokBean.isCollect = true;
                    ivCollect.setBackgroundResource(R.mipmap.collected_icon);
                }
                break;
            case R.id.ivSetting:
                setAsWallpaper();
                break;
            case R.id.ivDownload:
                downloadCurrentVideo();
                break;
        }
    }

    /**
     * Asset entries are copied out of the APK. Other entries are stored as videoDir plus the last
     * path segment of the download URL, so "a/b/abc.mp4" becomes videoDir + "abc.mp4". An existing
     * file is used at once, and otherwise it is downloaded first.
     */
    private void setAsWallpaper() {
        TiktokBean tiktokBean = videos.get(currentIndex);
        if (tiktokBean == null) {
            return;
        }
        if(tiktokBean.videoDownloadUrl.startsWith("assets") || tiktokBean.videoDownloadUrl.startsWith("wall")){
            copyAssetToStorage(tiktokBean.videoDownloadUrl, true);
        } else {
            String path = App.getInstance().getVideoDir() + tiktokBean.videoDownloadUrl.substring(tiktokBean.videoDownloadUrl.lastIndexOf(
                    "/") + 1);
            File file = new File(path);
            if (file.exists()) {
                videoWallpaper.b(context, path);
                return;
            }
            // The loading indicator is hidden in both the success and the failure callback.
            showLoading("");
            r.m(tiktokBean.videoDownloadUrl).c(path).as(h_2.c(this)).a(
                    s -> onWallpaperDownloaded(path, s),
                    e -> onWallpaperDownloadFailed(e));
        }
    }

    private void onWallpaperDownloaded(String path, String result) {
        videoWallpaper.b(context, path);
        hideLoading();
    }

    private void onWallpaperDownloadFailed(Throwable e) {
        hideLoading();
        showErrorTip(layoutRight, "下载失败");
    }

    /**
     * Follows the same asset-or-URL routing and file naming as setAsWallpaper but ends in a
     * success tip instead of setting the wallpaper.
     */
    private void downloadCurrentVideo() {
        TiktokBean tiktokBean = videos.get(currentIndex);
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
            showLoading("");
            r.m(tiktokBean.videoDownloadUrl).c(path).as(h_2.c(this)).a(
                    done -> onDownloadDone(done),
                    e -> onDownloadFailed(e));
        }
    }

    private void onDownloadDone(String done) {
        showSuccessTip(viewPager, "下载成功");
        hideLoading();
    }

    private void onDownloadFailed(Throwable e) {
        hideLoading();
        showErrorTip(layoutRight, "下载失败");
    }

    /**
     * Copies an asset to videoDir under the same relative name, e.g. "wall/x.mp4" gives videoDir +
     * "wall/x.mp4", its folder made first. An existing copy is reused. On IOException the partial
     * copy is deleted and an error tip shows; no wallpaper is set.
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
        // Creates the folders named in the relative asset path, such as the "wall" folder, before
        // the output file is opened.
        outFile.getParentFile().mkdirs();
        try (InputStream in = assetManager.open(fileName);
             FileOutputStream out = new FileOutputStream(outFile)) {
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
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
}
