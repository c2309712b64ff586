/*
 * Binds ImgBean images into staggered-grid cells whose height depends on position, loading each
 * url with Glide at that size with rounded corners. convert() issues a plain load. The
 * onBindViewHolder override then sizes the image and the cell and issues a second, rounded load
 * into the same ImageView.
 */
package com.pelsarix.newwallpager.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.djkqor.pager.R;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.pelsarix.newwallpager.util.DensityUtil;
import com.pelsarix.newwallpager.util.RoundedCornersTransform;

public class StaggeredImgAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super runs convert() first. The later Glide load into the same iv replaces that request,
        // since Glide keeps one request per target.
        super.onBindViewHolder(holder, position);
        ImageView iv = holder.findView(R.id.iv);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // The cast needs the RecyclerView to use StaggeredGridLayoutManager, because another
        // layout manager gives params of another class.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // 按位置交替使用不同高度，形成瀑布流效果
        float height;
        // Even positions get 320. Odd ones get 360 when position % 3 == 1 and 290 otherwise: for
        // example 1→360, 3→290, 5→290, 7→360, so the pattern repeats every six items.
        if (position % 2 == 0) {
            height = 320.0F;
        } else if (position % 3 == 1) {
            height = 360.0F;
        } else {
            height = 290.0F;
        }
        layoutParams.height = DensityUtil.dp2px(getContext(), height);
        params.height = DensityUtil.dp2px(getContext(), height);
        iv.setLayoutParams(layoutParams);
        holder.itemView.setLayoutParams(params);
        RequestOptions fOptions = new RequestOptions().transform(new RoundedCornersTransform(getContext(), 10));
        Glide.with(getContext()).load(getItem(position).url)
                .override(layoutParams.width, layoutParams.height).apply(fOptions).into(iv);
    }

    public StaggeredImgAdapter() {
        super(R.layout.tab2_img_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        Glide.with(getContext()).load(item.url)
                .into((ImageView) helper.findView(R.id.iv));
    }

}
