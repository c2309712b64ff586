/*
 * Fills RvAdapter.ViewHolder's title, more-button and nested-list fields from the row view.
 * ButterKnife.bind() in the holder's constructor runs it, and each lookup fails if its ID is
 * missing or holds another view type. unbind() clears nothing.
 */
package com.pelsarix.newwallpager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.djkqor.pager.R;

public class RvAdapter$ViewHolder_ViewBinding implements Unbinder {

    public RvAdapter$ViewHolder_ViewBinding(RvAdapter.ViewHolder target, View source) {
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv_title'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
        target.rvItemItem = Utils.findRequiredViewAsType(source, R.id.list, "field 'rvItemItem'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

}
