/*
 * Wires the TikTok2Activity layout to its activity. Each required view is looked up, cast where a
 * typed field needs it, and stored on the target. Taps on the collect, back, settings and download
 * views all go to the same target.onViewClick method, which receives the tapped view.
 */
package com.pelsarix.newwallpager.toktik;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.djkqor.pager.R;

public class TikTok2Activity_ViewBinding implements Unbinder {
  public TikTok2Activity_ViewBinding(final TikTok2Activity target, View view) {
    // The description string is used in the exception ButterKnife throws when the id is missing
    // from the inflated layout.
    View collectView = Utils.findRequiredView(view, R.id.ivCollect, "field 'ivCollect' and method 'onViewClick'");
    target.ivCollect = Utils.castView(collectView, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    // A debounced listener ignores a tap that arrives before the previous debounced click has been
    // released on the next frame.
    collectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    target.layoutRight = Utils.findRequiredView(view, R.id.layoutRight, "field 'layoutRight'");
    target.nodata = Utils.findRequiredViewAsType(view, R.id.nodata, "field 'nodata'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    Utils.findRequiredView(view, R.id.back, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    Utils.findRequiredView(view, R.id.ivSetting, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    Utils.findRequiredView(view, R.id.ivDownload, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  /**
   * Empty, so fields and click listeners stay attached to the activity after unbind.
   */
  @Override
  public void unbind() {
  }
}
