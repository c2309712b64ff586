/*
 * Video entry stored by LitePal: title, cover, play and download URLs, and an isCollect flag.
 */
package com.pelsarix.newwallpager.entity;

import org.litepal.crud.LitePalSupport;

public class TiktokBean extends LitePalSupport {
    public String title;
    public String imgId;
    public String coverImgUrl;
    public String videoPlayUrl;
    public String videoDownloadUrl;
    public boolean isCollect;
}
