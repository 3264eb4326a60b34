package com.ralvodor.gofitness.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader options of the exercise photo pagers: ImageUtils' default options, decoded
 * as RGB_565.
 */
public class SettingsImageloader {

    public static DisplayImageOptions getDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .cloneFrom(ImageUtils.getDefaultDisplayImageOptions())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
