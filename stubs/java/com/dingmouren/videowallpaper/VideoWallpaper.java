// Stand-in for the VideoWallpaper library (not served by any registry): sets a video file as the
// live wallpaper through the system picker and switches its sound on or off.
package com.dingmouren.videowallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class VideoWallpaper {

    static final String PREFS = "video_wallpaper";
    static final String KEY_PATH = "path";
    static final String KEY_SOUND = "sound";
    static final String ACTION_SOUND = "com.dingmouren.videowallpaper.ACTION_SOUND";

    public VideoWallpaper() {
    }

    // b = setToWallpaper
    public void b(Context context, String videoPath) {
        prefs(context).edit().putString(KEY_PATH, videoPath).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, VideoWallpaperService.class));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // c = sound on
    public static void c(Context context) {
        setSound(context, true);
    }

    // d = sound off
    public static void d(Context context) {
        setSound(context, false);
    }

    private static void setSound(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_SOUND, on).apply();
        Intent intent = new Intent(ACTION_SOUND);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_SOUND, on);
        context.sendBroadcast(intent);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
