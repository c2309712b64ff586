/*
 * Player control component that overlays the page's cover and title on a video and hides the cover
 * according to play state. Only onPlayStateChanged does any work. getView returns the layout
 * itself so the controller can add it.
 */
package com.pelsarix.newwallpager.toktik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.djkqor.pager.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The page's cover (iv_thumb) and title (tv_title). The cover hides while the video plays.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The cover shows while idle, preparing or in error, so a video that has failed or not yet
        // started keeps its thumbnail. Any other state, such as playing or paused, hides it.
        boolean showCover = playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING
                || playState == VideoView.STATE_ERROR;
        findViewById(R.id.iv_thumb).setVisibility(showCover ? VISIBLE : GONE);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
