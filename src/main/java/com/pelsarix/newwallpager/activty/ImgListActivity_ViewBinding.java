package com.pelsarix.newwallpager.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.djkqor.pager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImgListActivity_ViewBinding implements Unbinder {


    public ImgListActivity_ViewBinding(ImgListActivity activity, View view) {
        activity.topbar = c.c(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        // This list binds R.id.list from fragment_tab2, while CollectImgActivity binds
        // R.id.recyclerView.
        activity.list = c.c(view, R.id.list, "field 'list'", RecyclerView.class);
    }


}
