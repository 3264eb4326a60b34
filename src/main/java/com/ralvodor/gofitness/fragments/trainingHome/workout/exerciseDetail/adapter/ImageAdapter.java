/*
 * Pages through exercise photos in a ViewPager, creating one ImageView per page. The first page
 * carries the given transition name so a shared-element transition can target it. Built-in
 * exercises load the base image URL plus the name and ".jpg" with Picasso, sized to the view.
 * Custom exercises load a ".jpg" from the app's external data folder through Universal Image
 * Loader, after that URI is removed from its memory and disk caches. swapList replaces the list.
 * Because getItemPosition returns POSITION_NONE, the pager rebuilds every page afterwards.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.squareup.picasso.Picasso;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageAdapter extends PagerAdapter {
    Context context;
    /**
     * Held by reference. getCount reads its size, so it must not be null.
     */
    ArrayList< String > mImages;
    int id_exercise;
    DisplayImageOptions options;
    private static final String JPG = ".jpg";
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private String transitionImage;
    private Fragment fragment;
    private boolean isCustomHomeExercise;

    public ImageAdapter(Context context, ArrayList< String > mImages, String transitionImage,
                        Fragment fragment,
                        boolean isCustomExercise) {
        this.context = context;
        this.mImages = mImages;

        // Uses the same placeholders and caching as the grid: ic_stub while loading, ic_empty for
        // an empty URI, no_photo on failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.no_photo)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        this.transitionImage = transitionImage;
        this.fragment = fragment;
        isCustomHomeExercise = isCustomExercise;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check
        // matches a page to its view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because every key created by instantiateItem is an ImageView.
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page stale, so notifyDataSetChanged destroys and recreates all
        // of them. swapList relies on this to show the new images.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.image_pager_padding);

        // Only page 0 gets the transition name, so a shared-element transition can only land on
        // the first photo.
        if (position == 0) {
            imageView.setTransitionName(transitionImage);
        }
        if (!isCustomHomeExercise){
            // fit() scales the image to the ImageView's measured size, and Picasso waits for
            // layout before it loads.
            Picasso.get().load(Constant.getBaseUrlRalvodorImage() + mImages.get(position) + JPG)
                    .fit().into(imageView);

        }else {
            // Cache removal here makes a photo rewritten at the same path load fresh each time its
            // page is created.
            MemoryCacheUtils
                    .removeFromCache("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + "/Android/data/" + context.getPackageName()
                                    + "/FemaleFastFitness/images/" + mImages.get(position) + ".jpg",
                            ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(
                    "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Android/data/" + context.getPackageName()
                            + "/FemaleFastFitness/images/" + mImages.get(position) + ".jpg",
                    ImageLoader.getInstance().getDiskCache());
            // No listener is passed, so these pages show the image without the fade-in step.
            ImageLoader.getInstance().displayImage(
                    "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Android/data/" + context.getPackageName()
                            + "/FemaleFastFitness/images/" + mImages.get(position) + ".jpg",
                    imageView, options,
                    null);
        }
        // The view is added to the container and returned as this page's key, matching
        // isViewFromObject.
        container.addView(imageView, 0);
        return imageView;
    }

    public void setId_exercise(int id_exercise) {
        this.id_exercise = id_exercise;
    }

    public void swapList(ArrayList< String > arrayList) {
        // Like setPhotoList in the grid, the new list is held by reference and all pages are
        // rebuilt through POSITION_NONE.
        mImages = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Records each URI on its first successful load. Unlike the grid's listener, the list belongs
     * to each instance, and a duration of 0 shows the image with no visible fade.
     */
    public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        public final List< String > displayedImages = Collections
                .synchronizedList(new LinkedList< String >());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
