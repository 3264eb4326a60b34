/*
 * A RecyclerView adapter that loads exercise photos by name through Universal Image Loader. The
 * current photo type picks the source: PNGs under assets images, JPGs under assets extraExercises,
 * or JPGs in the app's folder on external storage. The load options show placeholder drawables
 * while loading, for an empty URI and on failure, and cache images in memory and on disk. Each URI
 * fades in only the first time it appears, tracked in a list shared by every adapter instance.
 */
package com.ralvodor.gofitness.info_exercise.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GridPhotoRecycler extends RecyclerView.Adapter {

    Context context;
    String namePhoto;
    DisplayImageOptions options;
    int PHOTO_STANDART = 0;
    int PHOTO_EXTRA = 1;
    int PHOTO_CUSTOM = 2;
    int typePhoto = PHOTO_STANDART;
    private List<String> listPhotoName;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public GridPhotoRecycler(Context context, List<String> listPhotoName) {

        this.context = context;
        this.listPhotoName = listPhotoName;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.no_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Replaces the list and asks for a full rebind. The photo type is left unchanged and must be
     * set separately.
     */
    public void setPhotoList(ArrayList<String> listPhotoName) {
        this.listPhotoName = listPhotoName;
        notifyDataSetChanged();
    }

    /**
     * Sends no change notification, so the new type only affects rows bound afterwards.
     */
    public void setTypePhoto(int typePhoto) {
        this.typePhoto = typePhoto;
    }

    @Override
    public int getItemCount() {
        return listPhotoName.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { // inflate layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { // bind the data with views

        // namePhoto is overwritten on every bind and holds the last bound name.
        namePhoto = listPhotoName.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // Tags the image with its adapter position.
        viewHolder.imageExercise.setTag(position);


        if (typePhoto == PHOTO_STANDART) {
            ImageLoader.getInstance().displayImage("assets://images/" + listPhotoName.get(position) + ".png", viewHolder.imageExercise, options, animateFirstListener);
        } else if (typePhoto == PHOTO_EXTRA) {
            ImageLoader.getInstance().displayImage("assets://extraExercises/" + listPhotoName.get(position) + ".jpg", viewHolder.imageExercise, options, animateFirstListener);
        } else if (typePhoto == PHOTO_CUSTOM) {
            ImageLoader.getInstance().displayImage("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/images/" + listPhotoName.get(position) + ".jpg", viewHolder.imageExercise, options, animateFirstListener);
        }
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * A static list, so it is shared by all adapters and lasts as long as the process. It
         * grows by one entry for each distinct URI displayed.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The 500 ms fade runs only when a bitmap arrived and its URI has not been displayed
            // before; later loads of the same URI appear without animation.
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


    public class ViewHolder extends RecyclerView.ViewHolder { // init the item view's

        private ImageView imageExercise;

        public ViewHolder(View itemView) {
            super(itemView);
            // get the reference of item view's
            imageExercise = (ImageView) itemView.findViewById(R.id.imageExercise);


        }


    }

}
