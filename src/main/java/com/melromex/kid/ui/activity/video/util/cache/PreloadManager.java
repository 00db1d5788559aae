package com.melromex.kid.ui.activity.video.util.cache;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Preload tasks of the video pager, keyed by URL with the page position. There is no caching
 * proxy here (nothing to fill ahead of play), so getPlayUrl gives the URL itself and videos play
 * straight from the network.
 */
public class PreloadManager {
    private static PreloadManager sPreloadManager;
    private final Map<String, Integer> mTasks = new LinkedHashMap<>();

    private PreloadManager(Context context) {
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            sPreloadManager = new PreloadManager(context.getApplicationContext());
        }
        return sPreloadManager;
    }

    public synchronized void addPreloadTask(String rawUrl, int position) {
        mTasks.put(rawUrl, position);
    }

    public synchronized void removePreloadTask(String rawUrl) {
        mTasks.remove(rawUrl);
    }

    public synchronized void removeAllPreloadTask() {
        mTasks.clear();
    }

    public void pausePreload(int position, boolean isReverseScroll) {
    }

    public void resumePreload(int position, boolean isReverseScroll) {
    }

    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}
