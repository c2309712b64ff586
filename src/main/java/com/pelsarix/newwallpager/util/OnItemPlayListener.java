/*
 * Callback asking for the item at the given position to be played.
 */
package com.pelsarix.newwallpager.util;

public interface OnItemPlayListener {
    void onItemPlay(int position);
}
