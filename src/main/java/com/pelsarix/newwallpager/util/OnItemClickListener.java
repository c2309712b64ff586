/*
 * Callback for a tap on a list item, passing the item's position.
 */
package com.pelsarix.newwallpager.util;

public interface OnItemClickListener {
    void onItemClick(int position);
}
