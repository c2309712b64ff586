/*
 * Shows a two-column grid of videos listed from the remote folder "video/3d演示" through
 * VideoRepository. initData builds the list, the adapter and a loading dialog, then loadVideos
 * shows the dialog and starts the fetch. The callback hides the dialog and, if it got a list,
 * sorts it by the number at the start of each name and appends it to the adapter. Tapping an item
 * looks up that item's playable URL by its key and opens SimplePlayer with the item's name and
 * URL.
 */
package com.pelsarix.newwallpager.activty;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.adapter.SectionAdapter;
import com.pelsarix.newwallpager.ads.BaseBannerActivity;
import com.pelsarix.newwallpager.data.oss.SectionItem;
import com.pelsarix.newwallpager.data.oss.VideoCallback;
import com.pelsarix.newwallpager.data.oss.VideoRepository;
import com.pelsarix.newwallpager.decoration.GridSpacingDecoration;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OssVideosActivity extends BaseBannerActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    private SectionAdapter videoAdapter;
    private QMUITipDialog loadingDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_adapter_test_ui;
    }

    @Override
    protected void initData() {
        initTopBar();
        // Passes both banner views to loadBanner, inherited from BaseBannerActivity.
        loadBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.addItemDecoration(new GridSpacingDecoration(2, 10, 10));
        videoAdapter = new SectionAdapter();
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SectionItem videoItem = videoAdapter.getItem(position);
                // The URL is looked up at tap time from the item's key rather than stored in the
                // list.
                String videoUrl = VideoRepository.getInstance().getVideoUrl(videoItem.getKey());
                SimplePlayer.launch(OssVideosActivity.this, videoItem.getName(), videoUrl);
            }
        });
        list.setAdapter(videoAdapter);

        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        // 加载中图标
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord("正在加载");
        // The dialog must exist before loadVideos runs, because loadVideos shows it straight away.
        loadingDialog = builder.create();
        loadVideos();
    }

    private void loadVideos() {
        loadingDialog.show();
        VideoRepository.getInstance().fetchVideos("video/3d演示", new VideoCallback() {
            @Override
            public void onResult(final Object result) {
                // UI work goes through runOnUiThread, so it runs on the main thread whatever
                // thread calls onResult.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // A null result only hides the dialog and leaves the grid empty.
                        if (result != null) {
                            // The result must be a List<SectionItem>; addData appends it to
                            // whatever the adapter already holds.
                            List<SectionItem> videos = (List<SectionItem>) result;
                            sortVideos(videos);
                            videoAdapter.addData(videos);
                        }
                    }
                });
            }
        });
    }

    private void initTopBar() {
        topBar.setTitle("Oss视频");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sorts the list in place by the integer before the first dot in each name. For example,
     * "2.demo" (2) comes before "10.intro" (10), unlike plain string order. A name without a
     * leading number makes Integer.valueOf throw NumberFormatException.
     */
    private void sortVideos(List<SectionItem> videos) {
        Collections.sort(videos, new Comparator<SectionItem>() {
            @Override
            public int compare(SectionItem o1, SectionItem o2) {
                String name1 = o1.getName();
                String name2 = o2.getName();
                String[] nameSplits1 = name1.split("\\.");
                String[] nameSplits2 = name2.split("\\.");
                int sort1 = Integer.valueOf(nameSplits1[0]);
                int sort2 = Integer.valueOf(nameSplits2[0]);
                if (sort1 > sort2) {
                    return 1;
                } else if (sort1 < sort2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

}
