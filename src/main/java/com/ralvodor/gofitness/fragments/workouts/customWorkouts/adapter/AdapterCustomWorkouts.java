/*
 * Shows the stored custom workouts as a RecyclerView list whose rows all switch together between a
 * plain layout and an edit layout with a delete button. One edit flag sets the view type of every
 * row, so setEdit rebuilds the whole list. Each row shows the workout name and a translated
 * day-count phrase. Taps in plain mode and delete taps in edit mode go to the
 * ActionItemResponse.onItemAccess callback, and a delete also drops the item from the adapter's
 * list.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkouts.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.workouts.customWorkouts.callbacks.ActionItemResponse;

import java.util.ArrayList;

public class AdapterCustomWorkouts extends RecyclerView.Adapter {

    /**
     * Row type codes that pick both the layout and the holder class.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_EDIT = 1;
    /**
     * Loaded from assets once in the constructor and reused on every bind.
     */
    private final Typeface typeFaceBold;
    private final Typeface typeFaceMedium;
    /**
     * Starts false, so rows use the plain layout until setEdit(true).
     */
    private boolean edit=false;
    private Context context;
    /**
     * Holds the list passed to the constructor itself, so remove also shortens the caller's list;
     * swap replaces it with a copy.
     */
    private ArrayList<IndividualWorkout> customWorkouts;
    private ActionItemResponse.onItemAccess actionItemResponse;



    //adapter constructor

    public AdapterCustomWorkouts(Context context, ActionItemResponse.onItemAccess actionItemResponse, ArrayList<IndividualWorkout> customWorkouts) {
        this.context=context;
        this.actionItemResponse=actionItemResponse;
        this.customWorkouts=customWorkouts;
        typeFaceBold = Typeface.createFromAsset(this.context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceMedium = Typeface.createFromAsset(this.context.getAssets(), "fonts/Montserrat-Medium.ttf");
    }

    //helper method

    private String getDaysText(String days) {
        // Picks the translation key by count: "1" uses days_one, "3" uses days_two_to_four, and
        // "0", "12" or a negative number use days_five_and_more; {{count}} in the chosen text is
        // then replaced by the original string, for example "3".
        try {
            int d = Integer.parseInt(days);
            String text;
            if (d == 1) {
                text = TranslatorService.getValue("days_one");
            } else if (d > 1 && d < 5) {
                text = TranslatorService.getValue("days_two_to_four");
            } else {
                text = TranslatorService.getValue("days_five_and_more");
            }
            return text.replace("{{count}}", days);
        } catch (Exception e) {
            // Reached when days is null or not an integer, such as "abc", or when anything above
            // throws; the raw value is then joined directly to the text for key day.
            return days + TranslatorService.getValue("day");
        }
    }

    //overriding methods

    @Override
    public int getItemCount() {
        return customWorkouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!edit) {
            return VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_EDIT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        String daysCount = getDaysText(customWorkouts.get(position).nmb_days);
        String tag = customWorkouts.get(position).nume_workout;
        // The holder's own type selects the branch, so the cast below matches the layout the
        // holder was created with.
        int viewType = holder.getItemViewType();
        switch (viewType) {

            case VIEW_TYPE_NORMAL:
                final ViewHolderNormal holderNormal = (ViewHolderNormal) holder;
                holderNormal.workoutName.setText(tag);
                holderNormal.countDays.setText(daysCount);
                holderNormal.itemView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        actionItemResponse.itemClicked(customWorkouts.get(position));
                    }
                });
                holderNormal.workoutName.setTypeface(typeFaceBold);
                holderNormal.countDays.setTypeface(typeFaceMedium);
                break;
            case VIEW_TYPE_EDIT:
                final ViewHolderEdit holderEdit = (ViewHolderEdit) holder;
                holderEdit.workoutName.setText(tag);
                holderEdit.countDays.setText(daysCount);
                holderEdit.deleteButtonCustom.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The item is read and reported before remove(position) drops it, since
                        // afterwards that index holds the next workout or nothing.
                        actionItemResponse.itemRemove(customWorkouts.get(position));
                        remove(position);
                    }
                });
                holderEdit.workoutName.setTypeface(typeFaceBold);
                holderEdit.countDays.setTypeface(typeFaceMedium);
                break;
            default:
                break;
        }
    }

    //method to inflate the view depending on viewType

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps each view type to its row layout, inflated without attaching to parent because
        // RecyclerView attaches rows itself.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case VIEW_TYPE_NORMAL :
                View viewNormal = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_workout_item, parent, false);
                holder = new ViewHolderNormal(viewNormal);
                break;

            case VIEW_TYPE_EDIT :
                View viewEdit = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_edit_workout_item, parent, false);
                holder = new ViewHolderEdit(viewEdit);
                break;
        }
        return holder;
    }

    //inner classes

    public class ViewHolderNormal extends RecyclerView.ViewHolder {
        @BindView(R.id.custom_workout_name_tv)
        TextView workoutName;
        @BindView(R.id.custom_workout_days_tv)
        TextView countDays;

        public ViewHolderNormal(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderEdit extends RecyclerView.ViewHolder {
        @BindView(R.id.custom_workout_name_tv)
        TextView workoutName;
        @BindView(R.id.custom_workout_days_tv)
        TextView countDays;
        @BindView(R.id.custom_remove_workout_obj)
        ImageButton deleteButtonCustom;

        public ViewHolderEdit(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Drops the item, animates its removal, then rebinds rows from position onward so their click
     * listeners pick up the shifted positions. Example: with five items, remove(1) leaves four,
     * and the old index 2 is rebound as index 1.
     */
    public void remove(int position) {
        customWorkouts.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * The flag sets every row's view type, so the whole list is notified and rows are re-created
     * with the other layout.
     */
    public void setEdit(boolean edit) {
        this.edit=edit;
        notifyDataSetChanged();
    }

    public void swap(ArrayList<IndividualWorkout> datas){
        // Copies datas, so later changes to the caller's list do not reach the adapter without
        // another swap.
        customWorkouts = new ArrayList<>(datas);
        notifyDataSetChanged();
    }
}
