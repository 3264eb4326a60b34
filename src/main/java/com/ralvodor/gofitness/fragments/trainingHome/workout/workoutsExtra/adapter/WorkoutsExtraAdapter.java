/*
 * Shows each extra workout as a card in a RecyclerView, with its title, an image read from the app
 * assets, an open button and an optional fixed card size. Binding starts loading the full image
 * through Universal Image Loader. As soon as that load starts, a low-resolution thumbnail is
 * loaded into the same view to show while it waits. Taps go to the ItemWorkoutAccessed callback
 * together with the title view, whose transition name is unique per workout.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra.adapter;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.model.ExtraWorkout;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra.callback.ItemWorkoutAccessed;
import com.ralvodor.gofitness.util.ImageUtils;
import com.ralvodor.gofitness.util.VibrateHepatic;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class WorkoutsExtraAdapter extends RecyclerView.Adapter {

    private static final String JPG = ".jpg";
    private static final String ASSETS_PHOTOS_IMAGE = "assets://imageWorkoutExtra/";
    private static final String ASSETS_PHOTOS_THUMB = "assets://imageWorkoutExtraLow/";
    /**
     * Zero means no fixed size was set, so cards keep their layout size; setHeightCell sets both
     * values at once.
     */
    private int heightCell = 0;
    private int widthCell = 0;
    private Context context;
    private ArrayList<ExtraWorkout> listWorkouts;
    private ItemWorkoutAccessed itemWorkoutAccessed;


    public WorkoutsExtraAdapter(Context context, ArrayList<ExtraWorkout> listWorkout, ItemWorkoutAccessed itemWorkoutAccessed) {
        this.context = context;
        // Works on its own copy, so later changes to the caller's list are not seen until
        // setListWorkouts is called.
        this.listWorkouts = new ArrayList<>(listWorkout);
        this.itemWorkoutAccessed = itemWorkoutAccessed;
    }

    /**
     * Title-cases each space-separated word and writes any form of "abs" as ABS, so "core abs
     * BLAST" gives "Core ABS Blast". Empty input is returned as it is.
     */
    public String capitalize(String str) {
        if (str.length() == 0) return str;
        final String ABS = "ABS";
        String[] arr = str.split(" ");
        StringBuilder sb = new StringBuilder();

        for (String anArr : arr) {
            if (anArr.equalsIgnoreCase(ABS)) {
                sb.append(anArr.toUpperCase()).append(" ");
            } else {
                sb.append(Character.toUpperCase(anArr.charAt(0))).append(anArr.substring(1).toLowerCase()).append(" ");
            }
        }
        // The trim removes the space appended after the last word.
        return sb.toString().trim();
    }

    @Override
    public int getItemCount() {
        return listWorkouts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder is the only place this adapter makes holders.
        onBindViewHolder((WorkoutViewHolder) viewHolder, position);
    }

    @Override
    public WorkoutViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_workout_extra, viewGroup, false);
        return new WorkoutViewHolder(view);
    }


    /**
     * The new size is used from the next bind on; cards already on screen are not resized until
     * they are bound again.
     */
    public void setHeightCell(int height, int width) {
        this.heightCell = height;
        this.widthCell = width;
    }

    public void setListWorkouts(ArrayList<ExtraWorkout> list) {
        this.listWorkouts = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void onBindViewHolder(final WorkoutViewHolder holder, final int position) {
        final ExtraWorkout workout = listWorkouts.get(position);

        String imageUrl;
        imageUrl = ASSETS_PHOTOS_IMAGE + workout.getExtraImage();


        // Cards are resized only after setHeightCell has set a non-zero height, and the width is
        // applied along with it.
        if (heightCell != 0) {
            holder.cardView.getLayoutParams().height = heightCell;
            holder.cardView.getLayoutParams().width = widthCell;
            holder.cardView.requestLayout();
        }

        ImageLoader.getInstance().displayImage(imageUrl, holder.imageWorkout, ImageUtils.getDefaultDisplayImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUrl, View view) {
                // show the low-resolution thumbnail while the full image loads
                final String HIGH = "extra_workout_";
                String imageUrlMedium = ASSETS_PHOTOS_THUMB + HIGH + position + JPG;
                ImageLoader.getInstance().loadImage(imageUrlMedium,
                        ImageUtils.getDefaultDisplayImageOptions(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String thumbUri, View thumbView, Bitmap thumbBitmap) {
                                // Holders are recycled, so the thumbnail is shown only while the
                                // view is still waiting on this bind's full image. The tracked key
                                // is matched by prefix, which also accepts a key that extends the
                                // URI.
                                String pending = ImageLoader.getInstance().getLoadingUriForView(holder.imageWorkout);
                                if (pending != null && pending.startsWith(imageUrl)) {
                                    holder.imageWorkout.setImageBitmap(thumbBitmap);
                                }
                            }
                        });

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }


        });

        // The title is the localized string keyed extra_workout_ plus the workout id, then
        // title-cased.
        final String nameWorkout = capitalize(Localizable.getLocale(context, "extra_workout_" + workout.getExtraWorkoutId()));
        holder.nameWorkout.setText(nameWorkout);

        // The name is unique per workout id so that a shared-element transition can find this
        // title view.
        ViewCompat.setTransitionName(holder.nameWorkout, "transitionSupereset" + workout.getExtraWorkoutId());


        holder.itemView.setOnClickListener(view -> {
            VibrateHepatic.setHaptic(view);
            // Passes the title view and its text so the receiver can animate from this card.
            itemWorkoutAccessed.workoutOpen(workout, holder.nameWorkout, nameWorkout);
        });

        holder.continueButton.setText(TranslatorService.getValue("open_workout"));
    }


    public class WorkoutViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.imageWorkout)
        ImageView imageWorkout;

        @BindView(R.id.nameWorkout)
        TextView nameWorkout;

        @BindView(R.id.containerContinue)
        RelativeLayout containerContinue;

        @BindView(R.id.button_continue)
        Button continueButton;

        @BindView(R.id.cardView)
        CardView cardView;

        public WorkoutViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
