/*
 * Shows the images of one category in a two-column grid, with the category passed in the intent by
 * start. A tap stores the tapped bean in pendingBean and runs the ad step. When
 * handlePendingAction runs, it opens the detail screen for that bean and clears pendingBean.
 */
package com.pelsarix.newwallpager.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.djkqor.pager.R;
import com.pelsarix.newwallpager.adapter.ImgListAdapter;
import com.pelsarix.newwallpager.ads.BaseBannerActivity;
import com.pelsarix.newwallpager.decoration.GridSpacingDecoration;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.pelsarix.newwallpager.entity.Tab2Bean;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImgListActivity extends BaseBannerActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private Tab2Bean tab;
    private ImgListAdapter adapter;
    private ImgBean pendingBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {

        // start must have put a Tab2Bean under "bean"; its title heads the bar and its imgList
        // feeds the adapter.
        tab = (Tab2Bean) getIntent().getSerializableExtra("bean");
        topbar.setTitle(tab.title);
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        adapter = new ImgListAdapter(tab.imgList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Kept in a field because the detail screen opens only later, from
                // handlePendingAction after the ad step.
                pendingBean = adapter.getItem(position);
                showAdThenHandle();
            }
        });
        list.setLayoutManager(new GridLayoutManager(context, 2));
        list.addItemDecoration(new GridSpacingDecoration(2, 16, 16));
        list.setAdapter(adapter);

        loadBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
    }

    @Override
    protected void handlePendingAction() {
        super.handlePendingAction();
        // Posting to the top bar runs the launch on the UI thread after the current message,
        // whichever thread called this.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                if (pendingBean != null) {
                    ImgDetailActivity.start(context, pendingBean);
                    // Clearing it means a second handlePendingAction call without a new tap opens
                    // nothing.
                    pendingBean = null;
                }
            }
        });


    }

    public static void start(Context context, Tab2Bean tab) {
        Intent starter = new Intent(context, ImgListActivity.class);
        starter.putExtra("bean", tab);
        context.startActivity(starter);
    }

    private void onBackClick(View view) {
        finish();
    }
}
