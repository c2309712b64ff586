/*
 * Copies a file into MediaStore's external images collection, naming the entry after the file and
 * labelling it image/jpeg whatever its real format.
 */
package com.pelsarix.newwallpager.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts a downloaded image into the gallery (MediaStore).
 */
public class FileSaver {

    public static void save(Context context, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // No entry could be created, so nothing is copied.
        if (uri == null) {
            return;
        }
        // Read and write errors are logged and swallowed. The inserted entry stays in place even
        // if the copy fails partway.
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
