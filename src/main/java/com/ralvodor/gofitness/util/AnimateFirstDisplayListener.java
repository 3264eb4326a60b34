/*
 * Image-loading listener that fades in an image only the first time its URI finishes loading,
 * tracking seen URIs in a static shared list.
 */
package com.ralvodor.gofitness.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    private static AnimateFirstDisplayListener instance;
    /**
     * Because the list is static, every listener shares it, and it grows by one entry for each
     * distinct URI.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    /**
     * Creates one shared instance on first use and checks again inside the lock, so threads that
     * race here do not each create one.
     */
    public static AnimateFirstDisplayListener getDefaultInstance() {
        if (instance == null) {
            synchronized (AnimateFirstDisplayListener.class) {
                if (instance == null) {
                    instance = new AnimateFirstDisplayListener();
                }
            }
        }
        return instance;
    }


    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // The view must be an ImageView, or the cast throws.
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 0);
                displayedImages.add(imageUri);
            }
        }
    }
}
