/*
 * Wires SettingFragment to its layout. It assigns the top bar and notice icon fields, then
 * attaches click listeners to seven rows that all forward to viewClick, which tells them apart by
 * view id. Every lookup is required, so a layout missing any of these ids fails during binding
 * rather than later on a click.
 */
package com.pelsarix.newwallpager.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.djkqor.pager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.qib_user_notice = Utils.findRequiredViewAsType(source, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    // One local is reused for each row; every listener captures target and gets the clicked view
    // as p0, so reassigning this variable does not affect earlier listeners.
    View view;
    view = Utils.findRequiredView(source, R.id.layoutVideoWall, "method 'viewClick'");
    // Debouncing listeners filter rapid repeat clicks, so a quick double tap reaches viewClick
    // once instead of opening a screen twice or flipping the notice switch back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutImgWall, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutFeedback, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPolicy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAbout, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The notice row goes through the same viewClick, which toggles the switch in place instead of
    // starting a screen.
    view = Utils.findRequiredView(source, R.id.layoutNotice, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  /**
   * Does nothing; the listeners stay on the views and the fields keep their references.
   */
  @Override
  public void unbind() {
  }
}
