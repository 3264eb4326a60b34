package com.ralvodor.gofitness.fragments.workouts.util.explib;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide memory cache of card background bitmaps, keyed by an integer, sized to a fifth of
 * the heap the app may use.
 */
public class BackgroundBitmapCache {

    private static BackgroundBitmapCache instance;

    private final LruCache<Integer, Bitmap> backgroundsCache;

    private BackgroundBitmapCache() {
        // LruCache counts in the unit sizeOf returns, here kilobytes.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 5;
        backgroundsCache = new LruCache<Integer, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(Integer key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized BackgroundBitmapCache getInstance() {
        if (instance == null) {
            instance = new BackgroundBitmapCache();
        }
        return instance;
    }

    /**
     * Keeps the bitmap already cached under key, if there is one.
     */
    public void addBitmapToBgMemoryCache(Integer key, Bitmap bitmap) {
        if (getBitmapFromBgMemCache(key) == null) {
            backgroundsCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromBgMemCache(Integer key) {
        return backgroundsCache.get(key);
    }
}
