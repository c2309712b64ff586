/*
 * Singleton that lists video keys from the server's oss endpoint and builds streaming URLs for
 * them. fetchVideos runs a blocking OkHttp call on a new thread, parses the body as a JSON string
 * array into SectionItems, and delivers the result through the callback on that same thread.
 */
package com.pelsarix.newwallpager.data.oss;

import android.net.Uri;

import com.djkqor.pager.R;
import com.google.gson.Gson;
import com.pelsarix.newwallpager.App;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists and addresses the videos of the object store named by R.string.server_url.
 */
public class VideoRepository {

    private static VideoRepository instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized VideoRepository getInstance() {
        if (instance == null) {
            instance = new VideoRepository();
        }
        return instance;
    }

    private String base() {
        // "oss" is appended with no separator, so the ending of server_url decides the path.
        return App.getContext().getString(R.string.server_url) + "oss";
    }

    /**
     * Lists the files in the folder prefix on a background thread.
     */
    public void fetchVideos(String prefix, VideoCallback callback) {
        new Thread(() -> {
            // Stays null on a non-2xx reply or a failed request. After a 2xx reply it is a list,
            // and that list stays empty if parsing throws.
            List<SectionItem> items = null;
            Request request = new Request.Builder().url(base() + "?prefix=" + Uri.encode(prefix)).build();
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    items = new ArrayList<>();
                    for (String key : new Gson().fromJson(response.body().string(), String[].class)) {
                        items.add(new SectionItem(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onResult(items);
        }).start();
    }

    public String getVideoUrl(String key) {
        // '/' is left unescaped so folder separators in the key remain path segments, while other
        // characters are encoded.
        return base() + "/" + Uri.encode(key, "/");
    }
}
