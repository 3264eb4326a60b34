package com.ralvodor.gofitness.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader options of the exercise photo pagers: placeholder while loading, an image
 * for an empty or failed URI, memory and disk cache.
 */
public class SettingsImageloader {

    public static DisplayImageOptions getDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(2131231536)
                .showImageForEmptyUri(2131231232)
                .showImageOnFail(2131231233)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
