package com.pelsarix.newwallpager.util;

import com.pelsarix.newwallpager.entity.ImgBean;

/**
 * Taps in RvAdapter's category rows: the title or "more" of a row, or one of its images.
 */
public interface ImageListener {
    void onMoreClick(int position);

    void onImageClick(ImgBean imgBean);
}
