/*
 * Shows each extra superset as a row with an image, a numbered day label and a localized name, and
 * reports row taps back to its host. The adapter keeps its own copy of the list, which
 * setExtraSupersetList replaces as a whole. Each bound row gets transition names equal to its
 * texts and image URL, so the host can animate those views into the next screen.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay.adapter;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.model.ExtraSuperset;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay.callback.ItemSupersetAccessed;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

public class WorkoutsExtraDayAdapter extends RecyclerView.Adapter<WorkoutsExtraDayAdapter.WorkoutViewHolder> {

    private static final String SPACE = " ";
    private static final String JPG = ".jpg";

    private Context                 context;
    private ArrayList<ExtraSuperset> extraSupersetList;
    private ItemSupersetAccessed    itemSupersetAccessed;

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter until
     * setExtraSupersetList is called.
     */
    public WorkoutsExtraDayAdapter(Context context, ArrayList<ExtraSuperset> extraSupersetList, ItemSupersetAccessed itemSupersetAccessed) {
        this.context = context;
        this.extraSupersetList = new ArrayList<>(extraSupersetList);
        this.itemSupersetAccessed = itemSupersetAccessed;
    }

    @Override
    public int getItemCount() { return this.extraSupersetList.size(); }

    /**
     * Replaces the copy and redraws every row, with no per-item diff.
     */
    public void setExtraSupersetList(ArrayList<ExtraSuperset> extraSupersetList) {
        this.extraSupersetList = new ArrayList<>(extraSupersetList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull WorkoutViewHolder holder, int position) {
        ExtraSuperset extraSuperset = extraSupersetList.get(position);

        // The URL is the base URL, then the lowercased image name, then ".jpg", so an image name
        // of "Chest" gives the base followed by "chest.jpg".
        String ImageUrl = Constant.getBaseUrlRalvodorImage() + extraSuperset.getExtraSupersetImage().toLowerCase() + JPG;
        Picasso.get().load( ImageUrl).into( holder.imageBackgrPlan);

        // The day number is the item's list index plus one, so the third row reads the translated
        // word for day, a space and 3.
        String dayWithCounter   = TranslatorService.getValue("day") + SPACE +  ( extraSupersetList.indexOf(extraSuperset) + 1);
        // The name is looked up by "extra_muscle_group_" plus the superset id, so id 5 gives the
        // key "extra_muscle_group_5".
        String nameSuperset     =  Localizable.getLocale(context,"extra_muscle_group_"+extraSuperset.getExtraSupersetId());
        holder.dayCounter.setText(dayWithCounter);
        holder.dayName.setText(nameSuperset);
        // The transition names reuse the shown texts and the URL, and the host reads them back
        // from these views when it starts the shared-element transition.
        ViewCompat.setTransitionName(holder.dayCounter, dayWithCounter);
        ViewCompat.setTransitionName(holder.dayName, nameSuperset);
        ViewCompat.setTransitionName(holder.imageBackgrPlan, ImageUrl);
        // The listener captures this row's superset and views, and rebinding a recycled holder
        // replaces it with a listener for the new row.
        holder.itemView.setOnClickListener(view -> {
            VibrateHepatic.setHaptic(view);
            this.itemSupersetAccessed.supersetOpen(extraSuperset, holder.dayCounter, holder.dayName, holder.imageBackgrPlan);
        });
    }

    @NonNull
    @Override
    public WorkoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_item_ex_day, parent, false);

        return new WorkoutViewHolder(view);
    }

    public class WorkoutViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageBackgrPlan)            ImageView imageBackgrPlan;
        @BindView(R.id.day_counter)                TextView dayCounter;
        @BindView(R.id.day_name)                   TextView dayName;

        public WorkoutViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
