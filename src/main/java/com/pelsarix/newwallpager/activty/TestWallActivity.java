package com.pelsarix.newwallpager.activty;

import android.content.res.AssetManager;
import android.os.Environment;
import android.view.View;

import com.dingmouren.videowallpaper.VideoWallpaper;
import com.djkqor.pager.R;
import com.pelsarix.newwallpager.base.BaseActivity;

import g.e.a.e_2;
import g.e.a.k_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Test screen that copies assets/video.mp4 to external storage and uses that file as a video
 * wallpaper.
 */
public class TestWallActivity extends BaseActivity {

    private VideoWallpaper wallpaper;
    private File videoFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_testwall;
    }

    @Override
    protected void initData() {
        wallpaper = new VideoWallpaper();
        k_2 instance = k_2.h(this);
        instance.e("android.permission.MANAGE_EXTERNAL_STORAGE");
        // The copy runs whatever the all flag or the granted permission list says.
        instance.f(new e_2() {
            @Override
            public void a(List<String> permissions, boolean all) {
                copyVideoFromAssets();
            }
        });
    }

    private void copyVideoFromAssets() {
        AssetManager assets = getAssets();
        videoFile = new File(Environment.getExternalStorageDirectory() + "/video.mp4");
        // An existing file is never overwritten, so the asset is copied at most once; a failed copy
        // is deleted, so the next start copies it again.
        if (!videoFile.exists()) {
            try {
                videoFile.createNewFile();
                InputStream in = assets.open("video.mp4");
                copyStream(videoFile, in);
            } catch (IOException e) {
                e.printStackTrace();
                videoFile.delete();
            }
        }
    }

    private void copyStream(File video, InputStream in) {
        try (in; FileOutputStream out = new FileOutputStream(video)) {
            int len = -1;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read() returns -1, writing only len bytes each
            // time. For example, a 2500-byte file goes as 1024 + 1024 + 452.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            video.delete();
        }
    }

    public void cancelSilence(View view) {
        VideoWallpaper.c(this);
    }


    public void setSilence(View view) {
        VideoWallpaper.d(this);
    }

    public void setWallpaper(View view) {
        // videoFile is set only in copyVideoFromAssets(), once the permission callback has run, and
        // exists only after a good copy: before that a tap does nothing.
        if (videoFile == null || !videoFile.exists()) {
            return;
        }
        wallpaper.b(this, videoFile.getAbsolutePath());
    }

    public void toBack(View view) {
        finish();
    }
}
