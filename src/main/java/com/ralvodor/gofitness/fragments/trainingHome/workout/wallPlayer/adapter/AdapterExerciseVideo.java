/*
 * Shows the workout's exercises as rows with a rounded thumbnail and a name, and marks one row as
 * selected by its text color. A row tap first reports the position through ItemClicked and then
 * moves the selection. Moving the selection redraws only the old and the new row. The host can
 * also move the selection directly with setPositionSelected.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.callback.ItemClicked;
import com.ralvodor.gofitness.util.AnimateFirstDisplayListener;
import com.ralvodor.gofitness.util.ImageUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdapterExerciseVideo extends RecyclerView.Adapter<AdapterExerciseVideo.ViewHolder> {
    private ArrayList<Exercise> list;
    private Context context;
    private ViewHolder holder;
    /**
     * Index of the highlighted row, starting at the first exercise.
     */
    private int positionSelected = 0;
    /**
     * The previous selection, kept only so that its row can be redrawn without the highlight.
     */
    private int currentPosition = 0;
    private ItemClicked itemClicked;
    private static final String JPG = ".jpg";

    public AdapterExerciseVideo(ArrayList<Exercise> list, Context context, ItemClicked itemClicked) {
        this.list = list;
        this.context = context;
        this.itemClicked = itemClicked;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name_exercise)
        TextView tvNameExercise;
        @BindView(R.id.iv_image_exercise)
        ImageView ivImageExercise;
        @BindView(R.id.ll_item_exercise)
        LinearLayout llItemExercise;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public void setPositionSelected(int positionSelected) {
        // The old selection is saved before it is overwritten so both rows get refreshed. For
        // example, moving from 2 to 5 redraws row 5 in the highlight color and row 2 in the normal
        // color. Selecting the same row notifies it twice.
        currentPosition = this.positionSelected;
        this.positionSelected = positionSelected;

        notifyItemChanged(positionSelected);
        notifyItemChanged(currentPosition);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //Set Image
        Exercise exercise = list.get(position);
        String cellImage = exercise.getCellImage();
        // A value without ".jpg" is treated as a bare name: "plank" becomes the base image URL
        // followed by "plank.jpg". Values already containing ".jpg" are used as they are.
        if (!cellImage.contains(JPG)) {
            cellImage = Constant.getBaseUrlRalvodorImage() + exercise.getCellImage() + JPG;
        }
        ImageLoader.getInstance().displayImage(cellImage, holder.ivImageExercise,
                ImageUtils.getRoundDisplayImageOptions(), AnimateFirstDisplayListener.getDefaultInstance());
        if (list.get(position).getExerciseName() != null) {
            holder.tvNameExercise.setText(list.get(position).getExerciseName());
        } else {
            holder.tvNameExercise.setText(list.get(position).getExerciseName());
        }

        // The listener captures the position at bind time, and the callback runs before the
        // selection changes.
        holder.llItemExercise.setOnClickListener(v -> {
            itemClicked.itemClicked(position);
            setPositionSelected(position);
        });

        // The color is set on every bind, because a recycled row still carries the color of the
        // row it last showed.
        if (positionSelected == position) {
            holder.tvNameExercise.setTextColor(context.getResources().getColor(R.color.blue_button));
        } else {
            holder.tvNameExercise.setTextColor(context.getResources().getColor(R.color.tv_color_workouts_main));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_video, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }
}
