package com.pelsarix.newwallpager.data.oss;

/**
 * One video file of the object store, e.g. key "video/3d演示/1.旋转.mp4": name "1.旋转.mp4",
 * title "1.旋转".
 */
public class SectionItem {
    private final String key;

    public SectionItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return key.substring(key.lastIndexOf('/') + 1);
    }

    public String getTitle() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
