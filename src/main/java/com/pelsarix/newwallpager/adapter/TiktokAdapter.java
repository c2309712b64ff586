/*
 * Video feed adapter that turns each TiktokBean into an item_video row, whose PrepareView
 * thumbnail and title are filled on bind. Holders are inner classes, so they read the adapter's
 * two listeners. Each holder stores its latest bound position and tags itself on its item view, so
 * code holding the view can reach it. A tap on playerContainer goes to the play listener, and any
 * other tap on the row goes to the click listener, each with that stored position.
 */
package com.pelsarix.newwallpager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.djkqor.pager.R;
import xyz.doikki.videocontroller.component.PrepareView;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.entity.TiktokBean;
import com.pelsarix.newwallpager.util.OnItemClickListener;
import com.pelsarix.newwallpager.util.OnItemPlayListener;

import java.util.List;

public class TiktokAdapter extends RecyclerView.Adapter<TiktokAdapter.TiktokViewHolder> {

    private List<TiktokBean> beans;
    private OnItemClickListener clickListener;
    private OnItemPlayListener playListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPlayListener(OnItemPlayListener playListener) {
        this.playListener = playListener;
    }

    public TiktokAdapter(List<TiktokBean> beans) {
        this.beans = beans;
    }

    public class TiktokViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public FrameLayout playerContainer;
        public ImageView thumb;
        public TextView titleView;
        public PrepareView prepareView;
        public int position;

        TiktokViewHolder(View itemView) {
            super(itemView);

            playerContainer = itemView.findViewById(R.id.player_container);
            titleView = itemView.findViewById(R.id.tv_title);
            prepareView = itemView.findViewById(R.id.prepare_view);
            thumb = prepareView.findViewById(R.id.thumb);
            // Listeners are attached only if they are already set when the holder is created. So
            // setClickListener() and setPlayListener() must come before the list creates its rows,
            // or those holders never register for taps.
            if (playListener != null) {
                playerContainer.setOnClickListener(this);
            }
            if (clickListener != null) {
                itemView.setOnClickListener(this);
            }
            itemView.setTag(this);
        }

        @Override
        public void onClick(View v) {
            // Only playerContainer carries this ID; taps on the row itself land in the else
            // branch.
            if (v.getId() == R.id.player_container) {
                if (playListener != null) {
                    playListener.onItemPlay(position);
                }
            } else {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        }
    }

    @Override
    public TiktokViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new TiktokViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // beans must be non-null, as there is no null check here unlike RvAdapter.
        return beans.size();
    }

    @Override
    public void onBindViewHolder(TiktokViewHolder holder, int position) {
        TiktokBean tiktok = beans.get(position);
        // coverImgUrl must not be null. The exact name "assets1.png" is checked first and maps to
        // R.mipmap.assets1. Names starting with "wall" are looked up as mipmap resources by name,
        // and anything else is handed to Glide as a string to load.
        if (tiktok.coverImgUrl.equals("assets1.png")) {
            Glide
                    .with(holder.thumb.getContext())
                    .load(R.mipmap.assets1)
                    .placeholder(android.R.color.white)
                    .into(holder.thumb);
        } else {
            if (!tiktok.coverImgUrl.startsWith("wall")) {
                Glide
                        .with(holder.thumb.getContext())
                        .load(tiktok.coverImgUrl)
                        .into(holder.thumb);
            } else {
                // 以"wall"开头的封面取自应用内的 mipmap 资源
                int id = App.getContext().getResources().getIdentifier(tiktok.coverImgUrl, "mipmap", App.getContext().getPackageName());
                Glide
                        .with(holder.thumb.getContext())
                        .load(id)
                        .placeholder(android.R.color.white)
                        .into(holder.thumb);
            }
        }
        holder.titleView.setText(tiktok.title);
        // Stored for onClick(), which reports the position of this holder's latest bind.
        holder.position = position;
    }
}
