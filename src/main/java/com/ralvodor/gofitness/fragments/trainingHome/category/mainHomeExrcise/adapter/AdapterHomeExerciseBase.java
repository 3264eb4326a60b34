/*
 * Feeds a RecyclerView with exercise cells. Each row takes an Exercise from the list, loads its
 * image through Universal Image Loader from a base URL plus the exercise's cell image name, shows
 * a localized title and reports taps to the listener along with the title and image views. Every
 * position reports the exercise view type, so only that branch of onCreateViewHolder and
 * onBindViewHolder runs. The list is replaced wholesale by swap, which triggers a full rebind, and
 * a static listener shared by all instances remembers which image URIs have been shown.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.FragmentHomeExerciseBase;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks.ResponseItemClickedHomeExercise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AdapterHomeExerciseBase extends RecyclerView.Adapter {
    private final static int EXERCISE_VIEW_TYPE = 0;
    private final static int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    /**
     * Scratch fields overwritten on each bind; they hold only the last bound row, so the click
     * handler re-reads the list instead of using them.
     */
    private Object itemObject;
    private Exercise item;
    private DisplayImageOptions options;
    /**
     * Held by reference from the constructor, so the caller's later changes to that list show up
     * here until swap replaces it with a copy.
     */
    private ArrayList<Object> exercicesList;
    private ImageLoadingListener animateFirstListener;
    private ResponseItemClickedHomeExercise responseItemClickedExercise;
    private Context context;
    private static final String EXERCISE = "exercise_";
    private static final String JPG = ".jpg";

    /**
     * The listener parameter is stored as a ResponseItemClickedHomeExercise, so
     * FragmentHomeExerciseBase has to implement that callback for this to compile.
     */
    public AdapterHomeExerciseBase(Context context, ArrayList<Object> list,FragmentHomeExerciseBase listener) {
        this.animateFirstListener = new AnimateFirstDisplayListener();
        this.context = context;
        this.exercicesList = list;
        this.responseItemClickedExercise = listener ;
         // Built once and reused for every image request: a placeholder while loading, a fallback
         // for an empty URI or a failure, corners rounded with radius 20, and caching in memory
         // and on disk.
         options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.scel_back)
                .showImageForEmptyUri(R.drawable.empty)
                .showImageOnFail(R.drawable.empty)
                .displayer(new RoundedBitmapDisplayer(20))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getItemCount() {
        return exercicesList.size();
    }

    @Override
    public long getItemId(int position) {
        // No stable ids are set up here, so this returns the RecyclerView default of NO_ID.
        return super.getItemId(position);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        // Each entry must be an Exercise, because the exercise branch casts it without a check.
        itemObject = this.exercicesList.get(position);


        switch (viewType) {
            case EXERCISE_VIEW_TYPE:
                item = (Exercise) itemObject;
                ViewHolderStandart standard = (ViewHolderStandart) holder;
                standard.title.setTag(position);
                standard.imageExercise.setTag(position);
                // The URL is the base address, then the cell image name, then ".jpg"; a cell image
                // of "squat" gives the base followed by "squat.jpg". The same string becomes the
                // image's transition name below.
                ImageLoader.getInstance().displayImage(Constant.getBaseUrlRalvodorImage() + this.item.getCellImage() + JPG,
                        standard.imageExercise, options, animateFirstListener);
                // The title comes from the localization key "exercise_" plus the id, so id 12
                // looks up "exercise_12".
                standard.title.setText(Localizable.getLocale(context, EXERCISE + this.item.getExerciseId()));
                // The title's transition name is the exercise name and the image's is its URL;
                // both views are handed to the click callback so the receiver can use them.
                ViewCompat.setTransitionName(standard.title, item.getExerciseName());
                ViewCompat.setTransitionName(standard.imageExercise, Constant.getBaseUrlRalvodorImage() + this.item.getCellImage() + JPG);

                // On click the exercise is read again from the current list at the bound position,
                // not from the item field, which by then holds whichever row was bound last.
                standard.itemClick.setOnClickListener(v -> {
                    Exercise itemSelected = (Exercise) exercicesList.get(position);
                    responseItemClickedExercise.responseItemClick(itemSelected,
                            Localizable.getLocale(context, EXERCISE + itemSelected.getExerciseId()),
                            standard.title,standard.imageExercise);
                });

                break;
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                // Nothing is bound for this type, and getItemViewType never returns it.
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@SuppressLint("RecyclerView") ViewGroup viewGroup, int viewType) {
        View view;
        switch (viewType) {
            case EXERCISE_VIEW_TYPE:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.cell_exercise, viewGroup, false);
                return new ViewHolderStandart(view);
        }
        // Any view type that is not matched falls back to the same exercise cell layout.
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_exercise, viewGroup, false);
        return new ViewHolderStandart(view);
    }

    public void swap(ArrayList<Object> dataSet) {

        // Copies the given list so that later changes by the caller don't reach the adapter;
        // notifyDataSetChanged then rebinds every visible row.
        this.exercicesList = new ArrayList<>(dataSet);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        return EXERCISE_VIEW_TYPE;
    }

    private class ViewHolderStandart extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView imageExercise;
        private ImageView imageManichen;
        private View itemClick;

        private ViewHolderStandart(View item) {
            super(item);
            title = item.findViewById(R.id.titleExercise);
            imageExercise = item.findViewById(R.id.idEx);
            itemClick = item.findViewById(R.id.clickItem);
            imageManichen = item.findViewById(R.id.scel_imageManichen);
            // The click area is forced visible in every cell, whatever the layout's default is.
            itemClick.setVisibility(View.VISIBLE);
        }
    }

    // Remembers loaded image URIs so the fade animation runs only once per image.
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so the set of shown URIs is shared by all adapters and lasts as long as the
         * class; it is never cleared and is wrapped as a synchronized list.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            // A null bitmap is skipped, so a URI is marked as shown only once a bitmap has arrived
            // for it.
            if (loadedBitmap != null) {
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
