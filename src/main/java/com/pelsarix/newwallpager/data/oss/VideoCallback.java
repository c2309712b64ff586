package com.pelsarix.newwallpager.data.oss;

public interface VideoCallback {
    /**
     * A List of SectionItem, or null when the listing failed. May arrive on any thread.
     */
    void onResult(Object result);
}
