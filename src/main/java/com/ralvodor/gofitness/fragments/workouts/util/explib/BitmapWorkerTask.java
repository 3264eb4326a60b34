package com.ralvodor.gofitness.fragments.workouts.util.explib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Background asynchronously task for bitmap loading.
 */
public class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {

    /** Resources for bitmap loading. */
    private final Resources                mResources;

    /** Resource id of the bitmap to load. */
    private final int                      mProvidedBitmapResId;

    /** Bitmap cache. */
    private final BackgroundBitmapCache cache;

    /**
     * Creates new task for the specified bitmap resource.
     *
     * @param res
     *            resources to load the bitmap from.
     * @param providedBitmapResId
     *            resource id of the loading bitmap.
     */
    public BitmapWorkerTask(Resources res, int providedBitmapResId) {
        mResources = res;
        cache = BackgroundBitmapCache.getInstance();
        mProvidedBitmapResId = providedBitmapResId;
    }

    /**
     * Returns the cached bitmap for the given key, or loads the resource specified
     * in the constructor and caches it under that key.
     */
    @Override
    protected Bitmap doInBackground(Integer... resId) {
        // Only the first execute argument is used, so at least one must be passed. It serves as
        // the cache key and is independent of the constructor's resource id.
        Integer key = resId[0];

        // A hit returns the cached bitmap even if this task's resource id differs, so each key
        // must stand for one resource.
        Bitmap mBitmap = cache.getBitmapFromBgMemCache(key);

        if (null == mBitmap) {
            // Runs off the main thread, and only cache misses pay for decoding.
            mBitmap = BitmapFactory.decodeResource(mResources, mProvidedBitmapResId,
                    new BitmapFactoryOptions());

            cache.addBitmapToBgMemoryCache(key, mBitmap);
        }

        return mBitmap;
    }
}
