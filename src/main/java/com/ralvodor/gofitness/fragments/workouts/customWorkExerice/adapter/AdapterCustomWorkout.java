/*
 * Expandable RecyclerView adapter for a custom workout. It keeps a reference to the caller's list
 * of IndividualWorkout entries and chooses a child row type by reading each entry's custom value.
 * The six view-type constants pair native exercise, custom exercise and day rows with an edit
 * variant of each, and each has a matching view holder class. itemExercise is shared state: each
 * getChildItemViewType call overwrites it with the entry it just looked up.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkExerice.adapter;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;

import java.util.ArrayList;

public class AdapterCustomWorkout extends AbstractExpandableItemAdapter {

    /**
     * Row type ids: 1 and 2 are native exercise rows, 3 and 4 are custom exercise rows, and 5 and
     * 6 are day rows. Each pair is the plain row and then its edit variant.
     */
    private static final int VIEW_NATIVE_EXER = 1;
    private static final int VIEW_NATIVE_EXER_EDIT = 2;
    private static final int VIEW_CUSTOM_EXER = 3;
    private static final int VIEW_CUSTOM_EXER_EDIT = 4;
    private static final int VIEW_DAY = 5;
    private static final int VIEW_DAY_EDIT = 6;

    private Context context;

    private IndividualWorkout itemExercise;

    private boolean editWorkout = false;

    /**
     * Assigned directly in the constructor, so the adapter reads whatever the caller's list holds
     * at the time of each call.
     */
    private ArrayList<IndividualWorkout> listExerciseCustom;


    public AdapterCustomWorkout(Context context, ArrayList<IndividualWorkout> listExerciseCustom) {
        this.context = context;
        this.listExerciseCustom = listExerciseCustom;
    }


    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Accepts every expand or collapse request, whatever the group position or touch point.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return true;
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {

    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {

        // Looks the entry up by groupPosition alone, so every child in a group gets the same type.
        itemExercise = listExerciseCustom.get(groupPosition);

         // A custom value of 1 maps to VIEW_CUSTOM_EXER (3), and any other value maps to
         // VIEW_NATIVE_EXER (1). For example, an entry whose custom is 0 gives 1.
         int view = Integer.valueOf(itemExercise.custom);
        // depend if is custom or native //

        if (view == 1) {

            // CUSTOM //

            view = VIEW_CUSTOM_EXER;

        } else {

            // NATIVE //

            view = VIEW_NATIVE_EXER;

        }

        return view;
    }


    @Override
    public int getGroupItemViewType(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getChildCount(int section) {
        return 0;
    }

    @Override
    public long getGroupId(int section) {
        return 0;
    }

    @Override
    public long getChildId(int section, int position) {
        return 0;
    }


    public class VhNativeExerice extends AbstractExpandableItemViewHolder {

        public VhNativeExerice(View itemView) {
            super(itemView);

        }
    }

    public class VhNativeExerciseEdit extends AbstractExpandableItemViewHolder {

        public VhNativeExerciseEdit(View itemView) {
            super(itemView);


        }
    }

    public class VhCustomExercise extends AbstractExpandableItemViewHolder {

        public VhCustomExercise(View itemView) {
            super(itemView);

        }
    }

    public class VhCustomExerciseEdit extends AbstractExpandableItemViewHolder {

        public VhCustomExerciseEdit(View itemView) {
            super(itemView);
        }
    }

    public class VhDay extends AbstractExpandableItemViewHolder {

        public VhDay(View itemView) {
            super(itemView);

        }
    }

    public class VhDayEdit extends AbstractExpandableItemViewHolder {

        public VhDayEdit(View itemView) {
            super(itemView);

        }
    }
}
