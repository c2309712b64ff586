/*
 * Singleton that preloads video URLs into the cache on one background thread, keeping a task for
 * each URL together with its pager position. startCaching records a task and queues it unless
 * preloading is paused. pausePreload stops queued tasks from starting, and resumePreload requeues
 * only the tasks one or two pages ahead in the scroll direction. getPlayUrl maps a URL to the
 * cache's proxy address for playback.
 */
package com.pelsarix.newwallpager.toktik;

import android.content.Context;
import android.util.Log;

import g.b.a.f_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Preloads the videos around the current pager page into the shared proxy cache, one download at
 * a time on a background thread. Downloads are held back while the pager scrolls.
 */
public class VideoCacheProxy {

    private static final String TAG = "VideoCacheProxy";
    // How many pages ahead of the current one are preloaded when scrolling stops.
    private static final int PRELOAD_DEPTH = 2;

    private static VideoCacheProxy instance;

    private final f_2 cache;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Task> tasks = new HashMap<>();
    /**
     * Guarded by this object's lock; set by pausePreload and cleared by resumePreload.
     */
    private boolean paused;

    private VideoCacheProxy(Context context) {
        cache = ProxyCacheHolder.getProxy(context.getApplicationContext());
    }

    public static synchronized VideoCacheProxy getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheProxy(context);
        }
        return instance;
    }

    public static VideoCacheProxy with(Context context) {
        return getInstance(context);
    }

    public synchronized void startCaching(String url, int position) {
        // Null URLs, non-HTTP(S) URLs and URLs already cached are ignored. A second call for the
        // same URL replaces the earlier task, so the older task is skipped when it runs.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://")) || cache.isCached(url)) {
            return;
        }
        Task task = new Task(url, position);
        tasks.put(url, task);
        if (!paused) {
            submit(task);
        }
    }

    public synchronized void stopCaching(String url) {
        tasks.remove(url);
    }

    public synchronized void pausePreload(int position, boolean reverse) {
        paused = true;
    }

    public synchronized void resumePreload(int position, boolean reverse) {
        paused = false;
        for (Task task : tasks.values()) {
            // Measures distance ahead in the scroll direction. For example, at position 5 going
            // forward, tasks at 6 and 7 are queued but not 5 or 8; with reverse, tasks at 4 and 3
            // are queued.
            int ahead = reverse ? position - task.position : task.position - position;
            if (ahead > 0 && ahead <= PRELOAD_DEPTH) {
                submit(task);
            }
        }
    }

    public String getPlayUrl(String url) {
        return cache.getProxyUrl(url);
    }

    public synchronized void release() {
        tasks.clear();
    }

    private void submit(Task task) {
        // The queued flag keeps a task from waiting in the executor twice when both startCaching
        // and resumePreload submit it.
        if (task.queued) {
            return;
        }
        task.queued = true;
        executor.execute(() -> run(task));
    }

    private void run(Task task) {
        synchronized (this) {
            task.queued = false;
            // Skipped when paused (resumePreload queues it again) or when it was stopped/replaced.
            if (paused || tasks.get(task.url) != task) {
                return;
            }
        }
        // The download runs outside the lock so other calls are not blocked. On success the task
        // is removed only if it is still the current task for its URL. A failed download leaves
        // its task in the map.
        try {
            cache.cache(task.url);
            synchronized (this) {
                tasks.remove(task.url, task);
            }
        } catch (IOException e) {
            Log.w(TAG, "preload failed: " + task.url, e);
        }
    }

    private static class Task {
        final String url;
        final int position;
        boolean queued;

        Task(String url, int position) {
            this.url = url;
            this.position = position;
        }
    }
}
