/*
 * Binds the required list RecyclerView from the fragment's view into its list field. A layout
 * without that id fails at bind time, and unbind does nothing.
 */
package com.pelsarix.newwallpager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.djkqor.pager.R;

public class Tab2SingleFragment_ViewBinding implements Unbinder {
  public Tab2SingleFragment_ViewBinding(Tab2SingleFragment target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
