package com.pelsarix.newwallpager.toktik;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Render views for the video pager: texture views that pick their scale type from the video's
 * shape.
 */
public class RenderFactoryProvider {

    public static RenderViewFactory create() {
        return new RenderViewFactory() {
            @Override
            public IRenderView createRenderView(Context context) {
                return new ScaleRendererWrapper(new TextureRenderView(context));
            }
        };
    }
}
