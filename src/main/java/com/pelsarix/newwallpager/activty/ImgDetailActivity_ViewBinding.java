package com.pelsarix.newwallpager.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.djkqor.pager.R;

public class ImgDetailActivity_ViewBinding implements Unbinder {


    /**
     * All four clickable views forward to onViewClick, which switches on the view id. A new button
     * needs both a listener here and a case there.
     */
    public ImgDetailActivity_ViewBinding(final ImgDetailActivity activity, View view) {
        activity.iv = Utils.findRequiredViewAsType(view, R.id.iv, "field 'iv'", ImageView.class);
        // ivCollect is both a field and a click target, so the view found here is used for both.
        View view2 = Utils.findRequiredView(view, R.id.ivCollect, "field 'ivCollect' and method 'onViewClick'");
        activity.ivCollect = Utils.castView(view2, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClick(view);
            }
        });
        activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        View view3 = Utils.findRequiredView(view, R.id.back, "method 'onViewClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClick(view);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.ivSetting, "method 'onViewClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClick(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.ivDownload, "method 'onViewClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
