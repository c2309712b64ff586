// Stand-in for NiceVideoPlayer's manager (not served by any registry): remembers the player that
// is playing so it can be released.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer current;

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    void setCurrent(NiceVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    // b = releaseNiceVideoPlayer
    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
