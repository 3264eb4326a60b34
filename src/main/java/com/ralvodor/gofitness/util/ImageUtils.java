package com.ralvodor.gofitness.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader options shared by the workout and exercise lists.
 */
public class ImageUtils {

    public static DisplayImageOptions getDefaultDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(2131231536)
                .showImageForEmptyUri(2131231232)
                .showImageOnFail(2131231233)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * The same, with rounded corners.
     */
    public static DisplayImageOptions getRoundDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .cloneFrom(getDefaultDisplayImageOptions())
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }
}
