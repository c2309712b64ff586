/*
 * A titled group of ImgBean entries, Serializable like its items.
 */
package com.pelsarix.newwallpager.entity;

import java.io.Serializable;
import java.util.List;

public class Tab2Bean implements Serializable {
    public String title;
    public List<ImgBean> imgList;
}
