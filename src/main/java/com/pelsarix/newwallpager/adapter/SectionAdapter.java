/*
 * Binds SectionItem rows in the item_section_content layout, filling R.id.tv from getTitle() and
 * the image from one Glide request per bind.
 */
package com.pelsarix.newwallpager.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.djkqor.pager.R;
import com.pelsarix.newwallpager.data.oss.SectionItem;

public class SectionAdapter extends BaseQuickAdapter<SectionItem, BaseViewHolder> {

    public SectionAdapter() {
        super(R.layout.item_section_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionItem item) {
        // Only the title comes from the item. Every row loads the same fixed remote image, with
        // R.mipmap.animation_img1 as its placeholder.
        helper.setText(R.id.tv, item.getTitle());
        // Glide is tied to the row view, so the request follows that view's lifecycle. The view at
        // R.id.iv must be an ImageView for the cast to hold.
        Glide
                .with(helper.itemView)
                .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1606209495339&di=b5a5870abda0213f754c19ad6601fc05&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fpic%2F1%2F5d%2Fa051316271.jpg")
                .placeholder(R.mipmap.animation_img1)
                .into((ImageView) helper.getView(R.id.iv));
    }
}
