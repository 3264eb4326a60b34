/*
 * Shows the user's custom workouts in a RecyclerView, with one edit flag picking the row style for
 * the whole list. onCreateViewHolder inflates the normal or the edit layout by view type.
 * onBindViewHolder fills in the name and day count and wires clicks to the onItemAccess callback.
 * In normal mode a tap on the row reports itemClicked; in edit mode the delete button reports
 * itemRemove and then drops the row locally. The list given to the constructor is held by
 * reference until swap replaces it with a copy.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.callbacks.ActionHomeItemResponse;

import java.util.ArrayList;

public class AdapterHomeCustomWorkouts extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_EDIT = 1;

    private final Typeface typeFaceBold;
    private final Typeface typeFaceMedium;

    /**
     * Applies to every row at once: getItemViewType ignores position, so setEdit switches the
     * whole list between layouts.
     */
    private boolean edit = false;

    private Context context;
    /**
     * Backs getItemCount and all binding. The constructor keeps the caller's own list, so changes
     * the caller makes to it show up here after a notify.
     */
    private ArrayList<IndividualWorkout> customWorkouts;

    private ActionHomeItemResponse.onItemAccess actionItemResponse;

    public AdapterHomeCustomWorkouts(Context context, ActionHomeItemResponse.onItemAccess actionItemResponse, ArrayList<IndividualWorkout> customWorkouts) {
        this.context = context;
        this.actionItemResponse = actionItemResponse;
        this.customWorkouts = customWorkouts;
        // Both typefaces are loaded from assets once, here, and reused in every bind instead of
        // being loaded per row.
        typeFaceBold = Typeface.createFromAsset(context.getAssets(),"fonts/Montserrat-Bold.ttf");
        typeFaceMedium = Typeface.createFromAsset(context.getAssets(),"fonts/Montserrat-Medium.ttf");
    }

    @Override
    public int getItemCount() {
        return customWorkouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!edit)
            return VIEW_TYPE_NORMAL;
        else
            return VIEW_TYPE_EDIT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Built as the stored day count, a space, then the upper-cased days string; for example, 5
        // and "days" give "5 DAYS".
        final String countDays = customWorkouts.get(position).nmb_days + " " + context.getResources().getString(R.string.days).toUpperCase();
        final String nume_workout = customWorkouts.get(position).nume_workout;

        // The holder's own view type decides the cast, and it matches because onCreateViewHolder
        // built the holder for that same type.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_NORMAL:
                ViewHolderNormal viewHolder = (ViewHolderNormal) holder;
                viewHolder.workoutName.setText(nume_workout);
                viewHolder.countDays.setText(countDays);
                viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Hands the workout at this row's bound position to the host; the adapter
                        // does no navigation itself.
                        actionItemResponse.itemClicked(customWorkouts.get(position));
                    }
                });

                viewHolder.workoutName.setTypeface(typeFaceBold);
                viewHolder.countDays.setTypeface(typeFaceMedium);
                break;
            case VIEW_TYPE_EDIT:
                ViewHolderEdit viewHolderEdit = (ViewHolderEdit) holder;
                viewHolderEdit.workoutName.setText(nume_workout);
                viewHolderEdit.countDays.setText(countDays);
                viewHolderEdit.deleteButtonCustom.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The callback gets the workout before remove takes it out of the list,
                        // because afterwards that index would point at the next entry or past the
                        // end.
                        actionItemResponse.itemRemove(customWorkouts.get(position));
                        remove(position);
                    }
                });

                viewHolderEdit.workoutName.setTypeface(typeFaceBold);
                viewHolderEdit.countDays.setTypeface(typeFaceMedium);
                break;

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_EDIT:
                return new ViewHolderEdit(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workout_custom_edit, parent, false));
            case VIEW_TYPE_NORMAL:
                return new ViewHolderNormal(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workout_custom_users, parent, false));
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }


    public void remove(int position) {
        // Removes the item from the backing list, which is the caller's own list unless swap has
        // replaced it.
        customWorkouts.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position onward so their click listeners pick up the shifted
        // indices. For example, removing index 1 of 4 leaves 3 items and rebinds from index 1.
        notifyItemRangeChanged(position, getItemCount());
    }


    public void setEdit(final boolean edit) {
        this.edit = edit;
        // A full refresh is needed because every row's view type changes, so each holder is
        // recreated from the other layout.
        notifyDataSetChanged();
    }

    public void swap(ArrayList<IndividualWorkout> workoutList) {
        // Copies the incoming list, so later changes to workoutList no longer reach the adapter.
        customWorkouts = new ArrayList<>(workoutList);
        notifyDataSetChanged();
    }

    /**
     * Row for browsing, with title and day count, filled by ButterKnife from the
     * item_workout_custom_users layout.
     */
    public class ViewHolderNormal extends RecyclerView.ViewHolder {
        @BindView(R.id.workoutTitle)
        TextView workoutName;

        @BindView(R.id.workoutDays)
        TextView countDays;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for editing, which adds the delete button; ButterKnife.bind fills its fields through the
     * matching binding class.
     */
    public class ViewHolderEdit extends RecyclerView.ViewHolder {
        @BindView(R.id.workoutTitle)
        TextView workoutName;

        @BindView(R.id.workoutDays)
        TextView countDays;

        @BindView(R.id.deleteButtonCustom)
        ImageButton deleteButtonCustom;

        public ViewHolderEdit(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
