package com.pelsarix.newwallpager.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.djkqor.pager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CollectImgActivity_ViewBinding implements Unbinder {


    public CollectImgActivity_ViewBinding(CollectImgActivity activity, View view) {
        activity.topbar = c.c(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        // The field list binds to R.id.recyclerView in activity_collect, not to an id named list.
        activity.list = c.c(view, R.id.recyclerView, "field 'list'", RecyclerView.class);
    }
}
