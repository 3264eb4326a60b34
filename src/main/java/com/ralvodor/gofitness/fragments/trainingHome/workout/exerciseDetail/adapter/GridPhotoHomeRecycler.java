/*
 * Fills a RecyclerView grid with exercise photos through Universal Image Loader, with one list
 * entry per photo name. Built-in exercises load the base image URL from Constant plus the name and
 * ".jpg". Custom exercises load a ".jpg" under the app's external data folder, after that URI is
 * removed from the memory and disk caches. All loads share one option set, and a listener fades in
 * each URI only the first time it loads. setPhotoList swaps the list and redraws every item.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GridPhotoHomeRecycler extends RecyclerView.Adapter{

    private List< String > listPhotoName;
    /**
     * Extension appended to names for remote URLs. The custom branch writes ".jpg" literally
     * instead.
     */
    private static final String JPG ="" +
            ".jpg";
    private Context context;
    /**
     * Holds the name of the item bound most recently. It is only read within onBindViewHolder.
     */
    private String namePhoto;
    private DisplayImageOptions options;
    /**
     * One listener per adapter, but its list of shown URIs is static and shared across all
     * adapters.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private boolean isCustomExercise;

    /**
     * Keeps the caller's list itself, not a copy. getItemCount reads its size, so it must not be
     * null.
     */
    public GridPhotoHomeRecycler(Context context, ArrayList< String > photoList, boolean isCustom){
        this.context = context;
        this.listPhotoName = photoList;

        // Shows ic_stub while loading, ic_empty for an empty URI and no_photo on failure. Caches
        // in memory and on disk, and honours EXIF orientation.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.no_photo)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        isCustomExercise = isCustom;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_photo_home, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position is always below getItemCount, so get cannot go out of range.
        namePhoto = listPhotoName.get(position);
        ViewHolder viewHolder = (ViewHolder)holder;

        viewHolder.imageExercise.setTag(position);
        // For example, the name "squat" on a built-in exercise loads the base URL followed by
        // "squat.jpg".
        if (!isCustomExercise) {
            ImageLoader.getInstance().displayImage(
                    Constant.getBaseUrlRalvodorImage() + namePhoto + JPG,
                    viewHolder.imageExercise, options,
                    animateFirstListener);
        } else
        {
            // Removing the URI from both caches makes each bind read the file again, so a photo
            // replaced at the same path shows its new content. The cost is a reload whenever the
            // item is rebound.
            MemoryCacheUtils
                    .removeFromCache("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + "/Android/data/" + context.getPackageName()
                                    + "/FemaleFastFitness/images/" + namePhoto + ".jpg",
                            ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(
                    "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Android/data/" + context.getPackageName()
                            + "/FemaleFastFitness/images/" + namePhoto + ".jpg",
                    ImageLoader.getInstance().getDiskCache());
            ImageLoader.getInstance().displayImage(
                    "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Android/data/" + context.getPackageName()
                            + "/FemaleFastFitness/images/" + namePhoto + ".jpg",
                    viewHolder.imageExercise, options,
                    animateFirstListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each item its own view type, so a holder is reused only for
        // the same position.
        return position;
    }

    public void setPhotoList(ArrayList< String > photo) {
        // The new list replaces the old reference, and notifyDataSetChanged rebinds all visible
        // items.
        listPhotoName = photo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listPhotoName.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageExercise;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageExercise = (ImageView) itemView.findViewById(R.id.photo_grid_item);
        }
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so a URI that faded in once never fades again for the rest of the process, even
         * in another adapter. The synchronized wrapper guards the shared list.
         */
        static final List< String > displayedImages = Collections
                .synchronizedList(new LinkedList< String >());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load gives no bitmap, so nothing is animated and the URI is not recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView)view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the image in over 500 ms. Recording the URI stops the fade from
                    // repeating when the item is rebound.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
