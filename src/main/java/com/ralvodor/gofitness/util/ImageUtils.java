/*
 * Builds the Universal Image Loader options for list images; the round variant is derived from the
 * default one.
 */
package com.ralvodor.gofitness.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralvodor.gofitness.R;

/**
 * Universal Image Loader options shared by the workout and exercise lists.
 */
public class ImageUtils {

    public static DisplayImageOptions getDefaultDisplayImageOptions() {
        // Caches each image in memory and on disk, and applies its EXIF orientation before
        // display.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * The same, with rounded corners.
     */
    public static DisplayImageOptions getRoundDisplayImageOptions() {
        // Cloning keeps both option sets in step; 20 is the corner radius in pixels.
        return new DisplayImageOptions.Builder()
                .cloneFrom(getDefaultDisplayImageOptions())
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }
}
