/*
 * Plays videos inline in a vertical list, moving one shared VideoView into whichever row asks to
 * play. Rows call back through onItemPlay. playVideo then detaches the player from its old row,
 * sets its source and title, and inserts it at index 0 of the new row's player container.
 * currentIndex marks the row that is playing, or -1 for none; when the player goes idle, its
 * listener saves that index in pendingIndex so onResume can restart the same row after onPause
 * stopped it. The list fills from a background load, and a row leaving the window stops the player
 * unless it is full screen.
 */
package com.pelsarix.newwallpager.fragment;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.djkqor.pager.R;
import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.common.BasePageFragment;
import com.pelsarix.newwallpager.adapter.TiktokAdapter;
import com.pelsarix.newwallpager.util.OnItemPlayListener;
import com.pelsarix.newwallpager.entity.TiktokBean;
import com.pelsarix.newwallpager.toktik.TikTok2Activity;
import com.pelsarix.newwallpager.toktik.VideoLoader;
import com.pelsarix.newwallpager.toktik.PlayerUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecyclerViewFragment extends BasePageFragment implements OnItemPlayListener {
    @BindView(R.id.rv_tiktok)
    RecyclerView mRecyclerView;
    /**
     * Kept as a field so playVideo can find a row's view by its adapter position.
     */
    protected LinearLayoutManager layoutManager;
    /**
     * Given to the adapter in initView and appended to on the UI thread when loading finishes;
     * playVideo reads items from it by adapter position.
     */
    private List<TiktokBean> videoList = new ArrayList<>();
    protected  TiktokAdapter adapter;

    protected VideoView videoView;
    protected StandardVideoController controller;
    protected ErrorView errorView;
    protected CompleteView completeView;
    protected TitleView titleView;

    /**
     * Position whose row holds the playing player, or -1 when none; playVideo compares against it
     * to ignore a repeat request for the same row.
     */
    protected int currentIndex = -1;
    /**
     * Position to replay on resume; the idle-state listener copies it from currentIndex, and it
     * stays -1 until the player first goes idle while a row is current.
     */
    protected int pendingIndex = -1;


    /**
     * Releases the player, leaves full screen and sets portrait back, since setupPlayer lets the
     * controller change orientation. Release comes first while currentIndex is still set, so an
     * idle-state callback seen at that point copies the position into pendingIndex before it is
     * cleared below.
     */
    private void stopPlayback() {
        videoView.release();
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        currentIndex = -1;
    }


    @Override
    public void onItemPlay(int position) {
        playVideo(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok_list;
    }

    @Override
    protected void initView() {
        setupPlayer();

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TiktokAdapter(videoList);
        adapter.setPlayListener(this);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //当View被回收时，如果需要回收的View中存在正在播放的视频，则释放视频
                View itemView = view.findViewById(R.id.player_container);
                // The cast requires each row's player_container to be a FrameLayout; only slot 0
                // is checked because playVideo always inserts the shared player there.
                View child = ((FrameLayout) itemView).getChildAt(0);
                if (child != null && child == videoView) {
                    // While full screen, the player keeps running even though its row has left the
                    // window.
                    if (!videoView.isFullScreen()) {
                        stopPlayback();
                    }
                }
            }
        });

        // Loading runs off the main thread; the list is filled and the adapter notified through post,
        // so both run on the UI thread.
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
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayer();
    }

    /**
     * Builds the single VideoView and its controller once; playVideo later changes only the
     * source, the title and the row the player sits in.
     */
    protected void setupPlayer() {
        videoView = new VideoView(getActivity());
        videoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // Idle: takes the player out of its row and moves the current position to
                // pendingIndex. Example: row 3 is playing, onPause releases the player, this sets
                // pendingIndex to 3, and onResume calls playVideo(3), which proceeds because
                // currentIndex is now -1.
                if (playState == VideoView.STATE_IDLE) {
                    PlayerUtils.removeFromParent(videoView);
                    pendingIndex = currentIndex;
                    currentIndex = -1;
                }
            }
        });

        controller = new StandardVideoController(getActivity());
        errorView = new ErrorView(getActivity());
        controller.addControlComponent(errorView);
        completeView = new CompleteView(getActivity());
        controller.addControlComponent(completeView);
        titleView = new TitleView(getActivity());
        controller.addControlComponent(titleView);
        VodControlView vodControlView = new VodControlView(getActivity());
        controller.addControlComponent(vodControlView);

        GestureView gestureView = new GestureView(getActivity());
        controller.addControlComponent(gestureView);
        // Orientation changes made by the controller are undone by stopPlayback.
        controller.setEnableOrientation(true);


        videoView.setVideoController(controller);

        // Hides the full-screen button when the control layout has one; the null check covers a
        // layout without that id.
        View vodFullscreenView = vodControlView.findViewById(R.id.fullscreen);
        if (vodFullscreenView != null){
            vodFullscreenView.setVisibility(View.GONE);
        }

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pager screen at the playing position, or at -1 if nothing is current
                // when the click lands.
                TikTok2Activity.start(getActivity(), currentIndex);
            }
        });


    }


    protected void pausePlayer() {
        stopPlayback();
    }

    protected void resumePlayer() {
        // Nothing to resume until a row has played and gone idle.
        if (pendingIndex == -1) return;
        playVideo(pendingIndex);
    }

    protected void playVideo(int position) {
        // The same row is already playing, so it is not restarted.
        if (currentIndex == position) return;

        if (currentIndex != -1) {
            stopPlayback();
        }

        TiktokBean tiktokBean = videoList.get(position);
        // A source starting with "assets" or "wall" is opened as a file from the app's assets; any
        // other source goes to the player as a URL. If opening the asset fails, the error is only
        // printed and the player keeps whatever source it had.
        if (tiktokBean.videoPlayUrl.startsWith("assets")  || tiktokBean.videoPlayUrl.startsWith("wall")) {
            try {
                videoView.setAssetFileDescriptor(App.getContext().getAssets().openFd(tiktokBean.videoPlayUrl));

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            videoView.setUrl(tiktokBean.videoPlayUrl);
        }

        titleView.setTitle(tiktokBean.title);
        // A position with no laid-out row ends here: the source and title are set, but the player
        // is not attached or started and currentIndex is left unchanged.
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) return;
        // The view holder comes from the item view's tag; the cast requires it to be a
        // TiktokViewHolder.
        TiktokAdapter.TiktokViewHolder viewHolder = (TiktokAdapter.TiktokViewHolder) itemView.getTag();
        controller.addControlComponent(viewHolder.prepareView, true);

        // Detaching first keeps the view from having two parents; index 0 is the slot the detach
        // listener checks.
        PlayerUtils.removeFromParent(videoView);
        viewHolder.playerContainer.addView(videoView, 0);
        videoView.start();
        currentIndex = position;
    }
}
