/*
 * RecyclerView adapter that shows TiktokBean items as thumbnail-and-title rows and reports taps by
 * adapter position. Each holder installs one click listener when it is created. Binding only
 * updates the views and the stored position field, which the listener reads at click time. The
 * item listener is also looked up on each click, so it can be set after holders exist.
 */
package com.pelsarix.newwallpager.toktik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.djkqor.pager.R;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.entity.TiktokBean;

import java.util.List;

public class TiktokAdapter extends RecyclerView.Adapter<TiktokAdapter.TiktokViewHolder> {

    public List<TiktokBean> tiktokList;
    private OnItemClickListener itemClickListener;

    public TiktokAdapter(List<TiktokBean> tiktokList) {
        this.tiktokList = tiktokList;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return tiktokList == null ? 0 : tiktokList.size();
    }

    @Override
    public void onBindViewHolder(TiktokViewHolder holder, int position) {
        TiktokBean tiktokBean = tiktokList.get(position);

        holder.title.setText(tiktokBean.title);

        // The cover string picks the image source. The exact name assets1.png uses the bundled
        // R.mipmap.assets1. Any other value not starting with wall goes to Glide as-is. Values
        // starting with wall are looked up as mipmap names, so wall3 loads the mipmap resource
        // named wall3.
        if(tiktokBean.coverImgUrl.equals("assets1.png")){
            Glide.with(holder.thumb.getContext())
                    .load (R.mipmap.assets1)
                    .placeholder (android.R.color.white).into(holder.thumb);
        }else if (!tiktokBean.coverImgUrl.startsWith("wall")){
            Glide.with(holder.thumb.getContext())
                    .load (tiktokBean.coverImgUrl).into(holder.thumb);
        }else {
            // getIdentifier returns 0 when no mipmap has that name.
            int res = App.getContext().getResources ().getIdentifier(tiktokBean.coverImgUrl, "mipmap", App.getContext().getPackageName());
            Glide.with(holder.thumb.getContext())
                    .load (res)
                    .placeholder (android.R.color.white).into(holder.thumb);
        }

        // Updated on every bind because recycled holders are reused for other rows.
        holder.position = position;
    }

    @Override
    public TiktokViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tiktok_list, parent, false);
        return new TiktokViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class TiktokViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView title;
        public int position;

        public TiktokViewHolder(View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.iv_thumb);
            title = itemView.findViewById(R.id.tv_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }

    }
}
