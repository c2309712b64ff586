/*
 * ViewPager adapter that builds one page per TiktokBean, showing its cover and title, and keeps a
 * pool of page views for reuse. instantiateItem takes a pooled view when one exists, or inflates a
 * new one and stores its TiktokItemHolder as the tag, then starts video caching for that page.
 * destroyItem detaches the view, stops caching that page's URL and returns the view to the pool.
 * Both methods index tiktokList by position, so the list must still hold those positions while
 * pages are alive.
 */
package com.pelsarix.newwallpager.toktik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.djkqor.pager.R;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.entity.TiktokBean;

import java.util.ArrayList;
import java.util.List;

public class TiktokPagerAdapter extends PagerAdapter {

    private List<TiktokBean> tiktokList;
    private List<View> recycledViews;

    public TiktokPagerAdapter(List<TiktokBean> tiktokList) {
        recycledViews = new ArrayList<>();
        this.tiktokList = tiktokList;
    }

    @SuppressLint ("CheckResult")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        TiktokItemHolder holder;
        View view = null;
        // The oldest pooled view is reused first; only destroyItem adds views to the pool.
        if (recycledViews.size() > 0) {
            view = recycledViews.get(0);
            recycledViews.remove(0);
        }

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            holder = new TiktokItemHolder(view);
        } else {
            // Every pooled view was created in the branch above, where the holder constructor tags
            // it, so this cast finds a holder.
            holder = (TiktokItemHolder) view.getTag();
        }

        TiktokBean tiktokBean = tiktokList.get(position);

        // Caching starts as soon as a page is created, which includes the offscreen neighbours
        // that ViewPager builds ahead of time.
        VideoCacheProxy.with(context).startCaching(tiktokBean.videoPlayUrl , position);
        // Same cover rule as the list adapter: assets1.png first, then any string not starting
        // with wall goes to Glide as-is, then wall-prefixed names are looked up as mipmap
        // resources.
        if(tiktokBean.coverImgUrl.equals("assets1.png")){
            Glide.with (context)
                    .load (R.mipmap.assets1)
                    .placeholder (android.R.color.white)
                    .into(holder.thumbView);
        }else if (!tiktokBean.coverImgUrl.startsWith("wall")){
            Glide.with (context)
                    .load (tiktokBean.coverImgUrl)
                    .placeholder (android.R.color.white)
                    .into(holder.thumbView);
        }else {
            int res = App.getContext().getResources ().getIdentifier(tiktokBean.coverImgUrl, "mipmap", App.getContext().getPackageName());
            Glide.with (context)
                    .load (res)
                    .placeholder (android.R.color.white)
                    .into(holder.thumbView);
        }

        holder.titleView.setText(tiktokBean.title);
        // The empty listener still makes the title clickable, so taps on it are consumed instead
        // of reaching the page.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.position = position;

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        TiktokBean tiktokBean = tiktokList.get(position);
        VideoCacheProxy.with(container.getContext()).stopCaching(tiktokBean.videoPlayUrl);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return tiktokList == null ? 0 : tiktokList.size();
    }

    public static class TiktokItemHolder {
        public ImageView thumbView;
        public TextView titleView;
        public TikTokView tiktokView;
        public FrameLayout container;
        public int position;
        TiktokItemHolder(View itemView) {
            tiktokView = itemView.findViewById(R.id.tiktok_View);
            titleView = tiktokView.findViewById(R.id.tv_title);
            thumbView = tiktokView.findViewById(R.id.iv_thumb);
            container = itemView.findViewById(R.id.container);
            itemView.setTag(this);
        }
    }
}
