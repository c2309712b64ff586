/*
 * Outer list of sections, each one a title, a more button and a horizontal strip of images built
 * from one Tab2Bean. Each holder owns its own imgList and, after its first bind, one
 * Tab2ImgAdapter. Later binds refill that list and call notifyDataSetChanged() rather than
 * building a new adapter. Clicks go to a single ImageListener: the title and the more button
 * report the section position through onMoreClick, and an image tap reports the tapped ImgBean
 * through onImageClick. With no listener set, clicks do nothing.
 */
package com.pelsarix.newwallpager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.djkqor.pager.R;
import com.pelsarix.newwallpager.entity.ImgBean;
import com.pelsarix.newwallpager.entity.Tab2Bean;
import com.pelsarix.newwallpager.util.ImageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 每项内嵌横向图片列表的Rv适配器
 */
public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ViewHolder> {
    private Context context;

    private List<Tab2Bean> data;
    private ImageListener listener;

    public RvAdapter(Context context, List<Tab2Bean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tab2_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The listeners below capture position, so after recycling they report the position of
        // this holder's latest bind.
        holder.tv_title.setText(data.get(position).title); // 内容列表标题
        holder.imgList.clear();
        // The Tab2Bean's imgList must not be null, since addAll() would throw on it. The clear()
        // before it drops the images of whatever section this holder showed before.
        holder.imgList.addAll(data.get(position).imgList);
        // Routing the title through performClick() makes a title tap fire the same onMoreClick as
        // the more button.
        holder.tv_title.setOnClickListener(v -> holder.more.performClick());
        holder.more.setOnClickListener(v -> notifyMoreClicked(position, v));
        // The layout manager and adapter are set only once per holder; on a rebind the existing
        // adapter is only told its data changed.
        if (holder.adapter == null) {
            Tab2ImgAdapter imgAdapter = new Tab2ImgAdapter(context, holder.imgList, position);
            holder.adapter = imgAdapter;
            imgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                    // listener is read at click time, so setListener() may be called after rows
                    // are bound.
                    if (listener != null) {
                        listener.onImageClick(holder.adapter.getItem(i));
                    }
                }
            });
            LinearLayoutManager lManager = new LinearLayoutManager(context);
            lManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rvItemItem.setLayoutManager(lManager);
            holder.rvItemItem.setAdapter(imgAdapter);
        } else {
            holder.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, so any holder may be recycled for any section.
        return 100;
    }

    public void setListener(ImageListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv_title;
        @BindView(R.id.more)
        ImageView more;
        @BindView(R.id.list)
        RecyclerView rvItemItem;
        /**
         * Holder-owned list, created in the constructor before bind() and refilled from the
         * section on each bind.
         */
        private List<ImgBean> imgList;
        private Tab2ImgAdapter adapter;

        ViewHolder(View itemView) {
            super(itemView);
            imgList = new ArrayList<>();
            ButterKnife.bind(this, itemView);
        }
    }

    // 更多被点击
    private void notifyMoreClicked(int position, View view) {
        if (listener != null) {
            listener.onMoreClick(position);
        }
    }
}
