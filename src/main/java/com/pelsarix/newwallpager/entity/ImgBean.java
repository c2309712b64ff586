/*
 * Image record stored by LitePal, holding full and thumbnail URLs and the isCollect flag. It is
 * Serializable so it can go into a Bundle or an Intent.
 */
package com.pelsarix.newwallpager.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

public class ImgBean extends LitePalSupport implements Serializable {
    public String imgId;
    public String url;
    public String urlThumb;
    public boolean isCollect;

    public ImgBean() {
    }

    public ImgBean(String imgId, String url, String urlThumb) {
        this.imgId = imgId;
        this.url = url;
        this.urlThumb = urlThumb;
    }
}
