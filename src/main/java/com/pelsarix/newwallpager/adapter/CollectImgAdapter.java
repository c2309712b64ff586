/*
 * Binds ImgBean rows in the item_img_collect layout by loading each item.url with Glide into
 * R.id.iv, clipped by RoundedCornersTransform with a radius argument of 5. No data is passed to
 * the constructor, so the list is supplied later through BaseQuickAdapter.
 */
package com.pelsarix.newwallpager.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.djkqor.pager.R;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.pelsarix.newwallpager.util.RoundedCornersTransform;

public class CollectImgAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {
    public CollectImgAdapter() {
        super(R.layout.item_img_collect);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        Glide.with(getContext()).load(item.url).apply(new RequestOptions().transform(new RoundedCornersTransform(getContext(), 5)))
                .into((ImageView) helper.findView(R.id.iv));
    }
}
