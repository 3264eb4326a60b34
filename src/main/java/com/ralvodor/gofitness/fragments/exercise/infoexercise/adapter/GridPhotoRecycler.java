/*
 * Adapter for a horizontal strip of exercise photos, with the loader chosen per item by its image
 * name. Names starting with "my_" are local JPEGs in the app's external storage images folder;
 * their cache entries are evicted and they are shown through Universal Image Loader. Other names
 * go to Glide as the load model, with the item's thumbnail URI as the error image. The view type
 * depends only on that prefix, not on isCustom, which setTypePhoto merely stores. setPhotoList
 * swaps the list and redraws every row.
 */
package com.ralvodor.gofitness.fragments.exercise.infoexercise.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

public class GridPhotoRecycler extends RecyclerView.Adapter{

    private Context context;
    private List<PhotoDataCustom> listPhotoName;
    private String namePhoto;
    private Uri thumbNamePhoto;
    /**
     * Values returned by getItemViewType and read back in onBindViewHolder; both types inflate the
     * same layout.
     */
    private final int EXERCISE_SIMPLE = 0, EXERCISE_CUSTOM = 1;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    boolean isCustom;

    public GridPhotoRecycler(Context context, List<PhotoDataCustom> photoList, boolean isCustom) {
        this.context = context;
        this.listPhotoName = photoList;
        this.isCustom = isCustom;

        // Unlike in the editing adapter, a failed load shows the same no_photo drawable as loading
        // does.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_photo)
                .showImageForEmptyUri(R.drawable.destrudtive_triangles)
                .showImageOnFail(R.drawable.no_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * The first successful load of each URI calls FadeInBitmapDisplayer.animate with 500; later loads skip it. The
     * static list is shared by all instances.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * contains is a linear scan, so each check grows with the number of distinct URIs seen.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                              FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageExercise;

        public ViewHolder(View itemView) {
            super(itemView);

            imageExercise = itemView.findViewById(R.id.photo_info_exercise_item);

        }
    }

    @Override
    public int getItemCount() {
        return listPhotoName.size();
    }

    @Override
    public int getItemViewType(int position) {

        if(listPhotoName.get(position).getUrlImage().startsWith("my_")){
            return EXERCISE_CUSTOM;
        }else {
            return EXERCISE_SIMPLE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both fields are overwritten on each bind and only read within it.
        namePhoto = listPhotoName.get(position).getUrlImage();
        thumbNamePhoto = listPhotoName.get(position).getImageThumb();

        ((ViewHolder)holder).imageExercise.setTag(position);

        // The holder's type is the one getItemViewType gave for its position, since
        // onCreateViewHolder builds the same holder for both.
        switch (holder.getItemViewType()){
            case EXERCISE_CUSTOM:
                // Evicting the memory and disk cache entries before display forces a fresh read of
                // the file, so a replaced photo with the same name is not shown stale.
                MemoryCacheUtils.removeFromCache("file:///"+ Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"
                        + context.getPackageName()
                        + "/FemaleFastFitness/images/"+namePhoto+".jpg", ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache("file:///"+ Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"
                        + context.getPackageName()
                        + "/FemaleFastFitness/images/"+namePhoto+".jpg", ImageLoader.getInstance().getDiskCache());
                ImageLoader.getInstance().displayImage("file:///"+ Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"
                        + context.getPackageName()
                        + "/FemaleFastFitness/images/"+namePhoto+".jpg", ((ViewHolder)holder).imageExercise, options, animateFirstListener);
                break;
            case EXERCISE_SIMPLE:
                // Glide resolves the name string itself, such as a URL or path, and shows the
                // thumbnail URI if that load fails.
                Glide.with(context).load(namePhoto)
                        .error(thumbNamePhoto).into(((ViewHolder) holder).imageExercise);
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_photo_exercise,
                        parent, false);
        return new ViewHolder(view);
    }

    public void setPhotoList(ArrayList<PhotoDataCustom> listPhoto){
        // Replaces the reference rather than copying, and redraws every row because positions and
        // view types may all change.
        this.listPhotoName = listPhoto;
        this.notifyDataSetChanged();
    }

    public void setTypePhoto(boolean isCustom){
        // Only stores the flag; binding and view types do not read it.
        this.isCustom = isCustom;
    }


}
