// Stand-in for the VideoWallpaper library's live wallpaper service (not served by any registry):
// loops the stored video on the wallpaper surface with MediaPlayer.
package com.dingmouren.videowallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Plays the video path stored by VideoWallpaper on the wallpaper surface with a looping
 * MediaPlayer, one player per engine. A player starts when the surface is created, or on becoming
 * visible if none exists or the stored path has changed; it pauses while hidden and is released
 * with the surface or the engine. Volume follows the stored sound flag at start and each sound
 * broadcast afterwards.
 */
public class VideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    private class VideoEngine extends Engine {

        private MediaPlayer player;
        private String playingPath;
        private boolean prepared;

        private final BroadcastReceiver soundReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (player != null) {
                    float volume = intent.getBooleanExtra(VideoWallpaper.KEY_SOUND, false) ? 1f : 0f;
                    player.setVolume(volume, volume);
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            IntentFilter filter = new IntentFilter(VideoWallpaper.ACTION_SOUND);
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(soundReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(soundReceiver, filter);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            startPlayer(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (!visible) {
                if (prepared && player.isPlaying()) {
                    player.pause();
                }
                return;
            }
            String path = VideoWallpaper.prefs(VideoWallpaperService.this).getString(VideoWallpaper.KEY_PATH, null);
            // A new video chosen while this engine runs replaces the playing one.
            if (player == null || (path != null && !path.equals(playingPath))) {
                startPlayer(getSurfaceHolder());
            } else if (prepared) {
                player.start();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            releasePlayer();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(soundReceiver);
            releasePlayer();
            super.onDestroy();
        }

        private void startPlayer(SurfaceHolder holder) {
            releasePlayer();
            SharedPreferences prefs = VideoWallpaper.prefs(VideoWallpaperService.this);
            String path = prefs.getString(VideoWallpaper.KEY_PATH, null);
            if (path == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
                return;
            }
            float volume = prefs.getBoolean(VideoWallpaper.KEY_SOUND, false) ? 1f : 0f;
            player = new MediaPlayer();
            player.setSurface(holder.getSurface());
            player.setLooping(true);
            player.setVolume(volume, volume);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (isVisible()) {
                    mp.start();
                }
            });
            try {
                player.setDataSource(path);
                player.prepareAsync();
                playingPath = path;
            } catch (IOException e) {
                Log.e("VideoWallpaperService", "cannot play " + path, e);
                releasePlayer();
            }
        }

        private void releasePlayer() {
            if (player != null) {
                player.release();
                player = null;
                playingPath = null;
                prepared = false;
            }
        }
    }
}
