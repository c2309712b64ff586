/*
 * Binds the collect screen's views and clicks. The constructor looks up each required view from
 * source and assigns ivCollect, layoutRight, nodata and title on the target. It also attaches
 * debouncing listeners to ivCollect, back, ivSetting and ivDownload, each forwarding to
 * onViewClick, which branches on the view id. unbind nulls the four fields and the target; a
 * second call returns at once.
 */
package com.pelsarix.newwallpager.toktik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.djkqor.pager.R;

public class CollectVideoActivity_ViewBinding implements Unbinder {
  private CollectVideoActivity target;

  public CollectVideoActivity_ViewBinding(final CollectVideoActivity target, View source) {
    this.target = target;
    // One lookup of ivCollect serves both the field and its click listener.
    View clickView = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'onViewClick'");
    target.ivCollect = Utils.castView(clickView, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.layoutRight = Utils.findRequiredView(source, R.id.layoutRight, "field 'layoutRight'");
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // clickView is reused for the three click-only views, which get no field on the target.
    clickView = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClick'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.ivDownload, "method 'onViewClick'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CollectVideoActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) {
      return;
    }
    this.target = null;
    target.ivCollect = null;
    target.layoutRight = null;
    target.nodata = null;
    target.title = null;
  }
}
