/*
 * Keeps the running Application in a static field so other code can reach a Context, and at
 * start-up sets up LitePal and passes the server_url string to r.setDomain. It also hands out
 * download and video folders under the app's external files directory, creating them when asked.
 */
package com.pelsarix.newwallpager;

import android.app.Application;
import android.content.Context;

import com.djkqor.pager.R;

import java.io.File;

import l.f.i.r;

import org.litepal.LitePal;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        r.setDomain(getString(R.string.server_url));
    }

    /**
     * Folder for downloaded images, ending in '/'.
     */
    public String getDownloadDir() {
        return folder("download");
    }

    /**
     * Folder for downloaded and copied videos, ending in '/'.
     */
    public String getVideoDir() {
        return folder("video");
    }

    private String folder(String name) {
        File dir = new File(getExternalFilesDir(null), name);
        dir.mkdirs();
        // The trailing '/' lets callers append a file name directly, e.g. ".../files/video/" +
        // "a.mp4".
        return dir.getAbsolutePath() + "/";
    }
}
