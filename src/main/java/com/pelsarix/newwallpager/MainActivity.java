/*
 * Builds the five main tabs as ViewPager pages under a TabLayout strip, and opens on the video
 * feed at index 2. The pager keeps every page alive because its offscreen limit equals the page
 * count, while the adapter's resume-only-current behaviour leaves just the shown page resumed.
 * Each page change posts a FragmentChangeEvent to the default EventBus, telling listeners whether
 * the video page is now shown.
 */
package com.pelsarix.newwallpager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.djkqor.pager.R;
import com.google.android.material.tabs.TabLayout;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.pelsarix.newwallpager.entity.FragmentChangeEvent;
import com.pelsarix.newwallpager.fragment.SettingFragment;
import com.pelsarix.newwallpager.fragment.Tab2Fragment;
import com.pelsarix.newwallpager.fragment.Tab2SingleFragment;
import com.pelsarix.newwallpager.fragment.TikTokListFragment;
import com.pelsarix.newwallpager.fragment.VideoPagerFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The tabs, opened on the video feed. Only the shown page is resumed, so the feed plays only while
 * shown; it is also told through FragmentChangeEvent when its page is shown or left.
 */
public class MainActivity extends BaseActivity {

    private static final String[] TITLES = {"壁纸", "4K", "视频", "动态", "我的"};
    /**
     * Indexes both TITLES and the pages array, so moving the feed tab means keeping both in step
     * with this value.
     */
    private static final int VIDEO_PAGE = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        Tab2SingleFragment single = new Tab2SingleFragment();
        Bundle args = new Bundle();
        // The second tab is configured only through this argument bundle, which is set before the
        // pager attaches the fragment.
        args.putString("jsonName", "36");
        single.setArguments(args);
        Fragment[] pages = {new Tab2Fragment(), single, new VideoPagerFragment(), new TikTokListFragment(), new SettingFragment()};

        ViewPager viewPager = findViewById(R.id.view_pager);
        // With the limit at 5 and five pages, no page is destroyed when the user swipes away, so
        // each fragment keeps its state.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Called before the listener is added, so this first selection posts no
        // FragmentChangeEvent.
        viewPager.setCurrentItem(VIDEO_PAGE);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new FragmentChangeEvent(position == VIDEO_PAGE));
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
