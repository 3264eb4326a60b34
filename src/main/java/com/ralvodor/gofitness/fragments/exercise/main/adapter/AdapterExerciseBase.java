/*
 * Shows a list of exercises as `RecyclerView` rows, each with a name, an exercise image and a
 * muscle image. The list holds plain objects that are cast to `ExerciseTools` when a row is bound
 * or clicked. Glide loads both images, shows a thumbnail first, then center-crops the full image
 * and rounds its corners. Each bound position is stored in a view tag, so a tap can look up its
 * item and pass it to the fragment's `responseItemClick`.
 */
package com.ralvodor.gofitness.fragments.exercise.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.callbacks.ResponseItemClickedExercise;
import com.ralvodor.gofitness.fragments.exercise.main.FragmentExerciseBase;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AdapterExerciseBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every element must be an `ExerciseTools`. The constructor keeps the caller's list itself,
     * while `swap` replaces it with a copy.
     */
    private ArrayList<Object> exercicesList;
    private Context context;
    private ResponseItemClickedExercise responseItemClickedExercise;
    private static final int EXERCISE_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions options;
    private RequestOptions requestOptions;

    public AdapterExerciseBase(Context context, ArrayList<Object> exercices, FragmentExerciseBase fragment) {
        this.context = context;
        this.exercicesList = exercices;
        // The fragment is stored as its `ResponseItemClickedExercise` interface, which receives
        // row clicks.
        this.responseItemClickedExercise = fragment;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_image_blue_chinese_96dp)
                .showImageOnFail(R.drawable.ic_image_blue_chinese_96dp)
                .displayer(new RoundedBitmapDisplayer(20))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        requestOptions = new RequestOptions();
        // Crops first and then rounds, so the corners fall on the cropped image. The 20 dp radius
        // is converted to pixels for this context.
        requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners((int) Convertor.pxFromDp(context, 20)));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `viewType` is ignored, so every row uses the same exercise layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_text_exercise, parent, false);
        return new ViewHolderStandart(v);
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return EXERCISE_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
        // These fields are overwritten on every bind and hold only the row most recently bound.
        itemObject = exercicesList.get(position);
        item = (ExerciseTools)itemObject;
        ViewHolderStandart mHolder = (ViewHolderStandart) holder;
        // Tags are reset on every bind, so a recycled holder always reports the position it
        // currently shows.
        mHolder.title.setTag(position);
        mHolder.imageExercise.setTag(position);

        // The thumbnail request loads in parallel and stays on screen until the full image is
        // ready.
        Glide.with(context).load(item.getUrlImage()).apply(requestOptions).thumbnail(Glide.with(context).load(item.getImageThumb())).into(mHolder.imageExercise);
        Glide.with(context).load(item.getMuscleManichen()).apply(requestOptions).thumbnail(Glide.with(context).load(item.getImageThumbManichen())).into(mHolder.imageManichen);
        mHolder.title.setText(item.getNameExercise());
    }

    @Override
    public int getItemCount() {
        return exercicesList.size();
    }

    public void swap(ArrayList<Object> exercicesList) {
        // Copies the given list, so later changes to the caller's list are not seen. Then it
        // rebinds all rows.
        this.exercicesList = new ArrayList<>(exercicesList);
        notifyDataSetChanged();
    }

    private class ViewHolderStandart extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView imageExercise;
        private View itemClick;
        private ImageView imageManichen;

        private ViewHolderStandart(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.exercise);
            imageExercise = itemView.findViewById(R.id.imageExercise);
            itemClick = itemView.findViewById(R.id.item_container);
            imageManichen = itemView.findViewById(R.id.manichenImageExercise);

            // the title's tag holds the bound position
            itemClick.setOnClickListener(v -> {
                // Reads the position stored at the last bind, so the click resolves against the
                // current list.
                int position = (Integer) title.getTag();
                ExerciseTools item = (ExerciseTools) exercicesList.get(position);
                responseItemClickedExercise.responseItemClick(item, position, false);
            });
            itemClick.setVisibility(View.VISIBLE);
        }
    }

    private Object itemObject;
    private ExerciseTools item;

    // fades an image in only the first time its uri is shown
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so the set of shown URIs is shared by all adapter instances. The synchronized
         * wrapper makes each `contains` and `add` call atomic.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // A duration of 0 passed here means the image appears without a visible fade.
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
