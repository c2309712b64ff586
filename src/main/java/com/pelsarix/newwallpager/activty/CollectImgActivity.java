/*
 * Lists the images saved to the local database as favourites in a two-column grid. initView loads
 * the banner ads, builds the adapter, and fills it with every stored ImgBean row; tapping a cell
 * opens the detail screen for that bean.
 */
package com.pelsarix.newwallpager.activty;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.djkqor.pager.R;
import com.pelsarix.newwallpager.adapter.CollectImgAdapter;
import com.pelsarix.newwallpager.ads.BaseBannerActivity;
import com.pelsarix.newwallpager.decoration.GridSpacingDecoration;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

public class CollectImgActivity extends BaseBannerActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.recyclerView)
    RecyclerView list;
    private CollectImgAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {

        topbar.setTitle("静态壁纸收藏");
        loadBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
        topbar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClick);
        adapter = new CollectImgAdapter();
        adapter.setOnItemClickListener(this::onItemClick);

        list.setLayoutManager(new GridLayoutManager(context, 2));
        // Two columns with 16 spacing on each axis; the column count must match the
        // GridLayoutManager span above or the spacing will not line up with the cells.
        list.addItemDecoration(new GridSpacingDecoration(2, 16, 16));
        list.setAdapter(adapter);

        // Nothing in this class reloads the list after this call, so a favourite removed on the
        // detail screen stays listed here until initView runs again.
        adapter.setList(LitePal.findAll(ImgBean.class));
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The position indexes the adapter's own list, so the bean passed on is the row that was
     * tapped.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        ImgBean item = adapter.getItem(position);
        ImgDetailActivity.start(context, item);
    }
}
