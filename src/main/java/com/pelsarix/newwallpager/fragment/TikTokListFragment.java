/*
 * Shows the video list as a two-column grid that a background load fills. A tap records the
 * position and runs the ad step; when the ad closes, the pager screen opens at that position.
 */
package com.pelsarix.newwallpager.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.djkqor.pager.R;
import com.pelsarix.newwallpager.common.BasePageFragment;
import com.pelsarix.newwallpager.entity.TiktokBean;
import com.pelsarix.newwallpager.toktik.TikTok2Activity;
import com.pelsarix.newwallpager.toktik.TiktokAdapter;
import com.pelsarix.newwallpager.toktik.VideoLoader;

import java.util.ArrayList;
import java.util.List;

public class TikTokListFragment extends BasePageFragment {
    @BindView(R.id.rv_tiktok)
    RecyclerView mRecyclerView;

    private TiktokAdapter adapter;
    private List<TiktokBean> videoList = new ArrayList<>();
    /**
     * Position waiting for the ad step; it starts at 0 and each tap overwrites it.
     */
    private int selectedIndex;

    private void selectItem(int index) {
        selectedIndex = index;
        showAdThenOpen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok_list;
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new TiktokAdapter(videoList);
        // A click does not open the video at once; selectItem hands it to the ad flow first.
        adapter.setItemClickListener(this::selectItem);
        mRecyclerView.setAdapter(adapter);

        // Loading runs off the main thread; filling the list and the notify are posted to run on the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<TiktokBean> remoteVideos = VideoLoader.loadVideos(getActivity());
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        videoList.addAll(remoteVideos);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onAdClosed() {
        // Posted so the screen opens from the list's message queue after the ad callback returns;
        // if several taps came first, the last tapped position wins.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                TikTok2Activity.start(getActivity(), selectedIndex);
            }
        });
    }
}
