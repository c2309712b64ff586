package com.pelsarix.newwallpager.toktik;

import android.graphics.Bitmap;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;

/**
 * Delegates to the wrapped renderer but chooses the scale type itself from the video's shape.
 */
public class ScaleRendererWrapper implements IRenderView {
    private IRenderView renderer;

    ScaleRendererWrapper(IRenderView renderer) {
        this.renderer = renderer;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Unknown sizes (zero or negative) are ignored, and the renderer is left untouched.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // A square video, e.g. 720x720, is not taller than it is wide, so it gets the default.
        renderer.setVideoSize(videoWidth, videoHeight);
        // portrait videos are cropped to fill, landscape ones keep the default scale
        renderer.setScaleType(videoHeight > videoWidth ? VideoView.SCREEN_SCALE_CENTER_CROP : VideoView.SCREEN_SCALE_DEFAULT);
    }

    /**
     * Left empty so callers cannot override the shape-based choice made in setVideoSize().
     */
    @Override
    public void setScaleType(int screenScaleType) {
    }

    @Override
    public void setVideoRotation(int degree) {
        renderer.setVideoRotation(degree);
    }

    @Override
    public View getView() {
        return renderer.getView();
    }

    @Override
    public void release() {
        renderer.release();
    }

    @Override
    public void attachToPlayer(AbstractPlayer mediaPlayer) {
        this.renderer.attachToPlayer(mediaPlayer);
    }

    @Override
    public Bitmap doScreenShot() {
        return renderer.doScreenShot();
    }
}
