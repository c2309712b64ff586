package com.pelsarix.newwallpager.entity;

/**
 * Posted by MainActivity when the page with the video feed is shown (true) or left (false).
 */
public class FragmentChangeEvent {
    public boolean isShow;

    public FragmentChangeEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
