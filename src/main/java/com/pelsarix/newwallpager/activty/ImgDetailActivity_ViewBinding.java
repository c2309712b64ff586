/*
 * Binds the detail screen's image, favourite icon and banner container to the activity's fields.
 * It sends clicks on favourite, back, settings and download to the single onViewClick, which tells
 * them apart by view id.
 */
package com.pelsarix.newwallpager.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.djkqor.pager.R;

public class ImgDetailActivity_ViewBinding implements Unbinder {


    public ImgDetailActivity_ViewBinding(final ImgDetailActivity activity, View view) {
        activity.iv = Utils.findRequiredViewAsType(view, R.id.iv, "field 'iv'", ImageView.class);
        // ivCollect is both a field and a click target, so it is looked up once and then cast, not
        // looked up twice.
        View ivCollectView = Utils.findRequiredView(view, R.id.ivCollect, "field 'ivCollect' and method 'onViewClick'");
        activity.ivCollect = Utils.castView(ivCollectView, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
        // Each listener is a DebouncingOnClickListener, which ignores a tap arriving before the
        // previous one has been handled, so quick double taps reach onViewClick once.
        ivCollectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClick(view);
            }
        });
        // bannerView is passed to loadBanner in initView as the first container; the second
        // container is found there by id rather than bound here.
        activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        View backView = Utils.findRequiredView(view, R.id.back, "method 'onViewClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClick(view);
            }
        });
        View ivSettingView = Utils.findRequiredView(view, R.id.ivSetting, "method 'onViewClick'");
        ivSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClick(view);
            }
        });
        View ivDownloadView = Utils.findRequiredView(view, R.id.ivDownload, "method 'onViewClick'");
        ivDownloadView.setOnClickListener(new DebouncingOnClickListener() {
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
