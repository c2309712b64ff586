/*
 * Binds the rv_tiktok RecyclerView from the fragment's view into mRecyclerView. The lookup fails
 * with an exception if the layout lacks that id, and unbind does nothing.
 */
package com.pelsarix.newwallpager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.djkqor.pager.R;

public class RecyclerViewFragment_ViewBinding implements Unbinder {
  public RecyclerViewFragment_ViewBinding(RecyclerViewFragment target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tiktok, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
