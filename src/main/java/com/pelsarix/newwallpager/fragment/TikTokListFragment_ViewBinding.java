/*
 * Binds the required rv_tiktok RecyclerView into mRecyclerView. A layout without that id fails at
 * bind time, and unbind does nothing.
 */
package com.pelsarix.newwallpager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.djkqor.pager.R;

public class TikTokListFragment_ViewBinding implements Unbinder {
  public TikTokListFragment_ViewBinding(TikTokListFragment target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tiktok, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
