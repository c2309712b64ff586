/*
 * Binds a given list of ImgBean into imglist_img_item rows, loading each item.url into R.id.iv
 * with Glide and RoundedCornersTransform at radius argument 5. It matches CollectImgAdapter except
 * for the row layout and that the data list is passed in at construction.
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

import java.util.List;

/**
 * @describe 图片列表适配
 */
public class ImgListAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {
    public ImgListAdapter(List<ImgBean> data) {
        super(R.layout.imglist_img_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        Glide.with(getContext()).load(item.url).apply(new RequestOptions().transform(new RoundedCornersTransform(getContext(), 5)))
                .into((ImageView) helper.findView(R.id.iv));
    }
}
