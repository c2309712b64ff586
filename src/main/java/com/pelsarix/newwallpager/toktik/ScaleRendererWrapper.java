package com.pelsarix.newwallpager.toktik;

import android.view.View;

import com.dueeeke.videoplayer.render.a;

/**
 * Delegates to the wrapped renderer but chooses the scale type itself from the video's shape.
 */
public class ScaleRendererWrapper implements a {
    private a renderer;

    ScaleRendererWrapper(a renderer) {
        this.renderer = renderer;
    }

    @Override
    public void a(int videoWidth, int videoHeight) {
        // Unknown sizes (zero or negative) are ignored, and the renderer is left untouched.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // A square video, e.g. 720x720, is not taller than it is wide, so it gets type 0.
        renderer.a(videoWidth, videoHeight);
        // portrait videos use scale type 5, landscape ones type 0
        renderer.setScaleType(videoHeight > videoWidth ? 5 : 0);
    }

    /**
     * Left empty so callers cannot override the shape-based choice made in a().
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
    public void b(com.dueeeke.videoplayer.player.a mediaPlayer) {
        this.renderer.b(mediaPlayer);
    }
}
