/*
 * Parses assets/videos.json with Gson as a JSON array of TiktokBean into a mutable list. A missing
 * or unreadable file, or one that fails to parse, gives an empty list.
 */
package com.pelsarix.newwallpager.toktik;

import android.content.Context;

import com.google.gson.Gson;
import com.pelsarix.newwallpager.entity.TiktokBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the bundled video list, assets/videos.json.
 */
public class VideoLoader {

    public static List<TiktokBean> loadVideos(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("videos.json"), StandardCharsets.UTF_8)) {
            // Copied into an ArrayList so callers can add or remove items; the list from
            // Arrays.asList alone is fixed-size.
            return new ArrayList<>(Arrays.asList(new Gson().fromJson(reader, TiktokBean[].class)));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
