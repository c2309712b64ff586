/*
 * Adapter for the image strip inside each RvAdapter section. It loads each ImgBean's url with
 * Glide into R.id.iv, using RoundedCornersTransform at radius argument 5. RvAdapter passes its
 * holder's own list here, and later refills that list before calling notifyDataSetChanged().
 */
package com.pelsarix.newwallpager.adapter;

import android.content.Context;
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
 *
 * 适配器
 */
public class Tab2ImgAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {

    public Tab2ImgAdapter(Context context, List<ImgBean> data, int position) {
        super(R.layout.tab2_img_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgBean item) {
        RequestOptions fOptions = new RequestOptions().transform(new RoundedCornersTransform(getContext(), 5));
        Glide.with(getContext()).load(item.url).apply(fOptions).into((ImageView) helper.findView(R.id.iv));
    }
}
