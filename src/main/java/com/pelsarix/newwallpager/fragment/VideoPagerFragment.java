/*
 * Shows a list of videos in a RecyclerView and plays one inline, and opens the full-screen pager
 * from a tapped item. About 200 ms after setup it plays item 0. Each time scrolling comes to rest,
 * it plays the first child whose player area is fully on screen. A tap on the player or on the
 * item stores the position and calls showAdThenOpen. When onAdClosed fires, it starts
 * TikTok2Activity at that position. The fragment subscribes to the default EventBus from initView
 * until onDestroy, and FragmentChangeEvent resumes or pauses the player on the main thread.
 */
package com.pelsarix.newwallpager.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsarix.newwallpager.adapter.TiktokAdapter;
import com.pelsarix.newwallpager.entity.FragmentChangeEvent;
import com.pelsarix.newwallpager.toktik.TikTok2Activity;

import xyz.doikki.videoplayer.util.L;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPagerFragment extends RecyclerViewFragment {

    /**
     * Written by both tap listeners and read in onAdClosed; it stays 0 until one of them fires.
     */
    private int selectedIndex;

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister in onDestroy, so events reach this fragment only between
        // initView and destruction.
        EventBus.getDefault().register(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checks only when the list stops, not during drags or flings, so one item is
                // picked per gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkVisibleItem(recyclerView);
                }
            }
        });
        adapter.setPlayListener( this::onPlayerClick);
        adapter.setClickListener(this::onItemClick);
        // Runs item 0 from the view's message queue after a 200 ms delay rather than inside
        // initView.
        mRecyclerView.postDelayed(this::playFirstItem,200);
    }

    private void playFirstItem() {
        playVideo(0);
    }

    // Plays the first child whose player area is fully visible.
    private void checkVisibleItem(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        L.d("ChildCount:" + childCount);
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) {
                continue;
            }
            // The cast assumes the adapter stored a TiktokViewHolder as each child's tag.
            TiktokAdapter.TiktokViewHolder holder = (TiktokAdapter.TiktokViewHolder) child.getTag();
            Rect rect = new Rect();
            holder.playerContainer.getLocalVisibleRect(rect);
            int height = holder.playerContainer.getHeight();
            // Fully visible means the local visible rect spans the whole container: with height
            // 600, rect 0..600 plays; a child clipped to 120..600 or 0..450 is skipped.
            if (rect.top == 0 && rect.bottom == height) {
                playVideo(holder.position);
                break;
            }
        }
    }

    private void onPlayerClick(int position) {
        this.selectedIndex = position;
        showAdThenOpen();
    }

    private void onItemClick(int position) {
        this.selectedIndex = position;
        showAdThenOpen();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // selectedIndex is the index last given by the play or click listener, or 0 if neither has
        // fired.
        TikTok2Activity.start(getActivity(),selectedIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewPagerChange(FragmentChangeEvent fragmentChangeEvent) {
        if (fragmentChangeEvent.isShow) {
            resumePlayer();
        } else {
            pausePlayer();
        }
    }
}
