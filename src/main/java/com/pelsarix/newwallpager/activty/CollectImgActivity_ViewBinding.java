/*
 * Binds the favourites screen's top bar and grid by id into the activity fields; the field named
 * list is filled from the recyclerView id, and unbind releases nothing.
 */
package com.pelsarix.newwallpager.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.djkqor.pager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CollectImgActivity_ViewBinding implements Unbinder {


    public CollectImgActivity_ViewBinding(CollectImgActivity activity, View view) {
        activity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        activity.list = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
