/*
 * Shows superset exercises as a sticky-header list in which each section holds three consecutive
 * exercises from the input. setupAdapter sets the section count and per-row time, then
 * setExercises slices the input into groups of three and refreshes the list. The sectioning base
 * class reads the counts and binds each header and row by section index. Rows show localized name,
 * time and image, with a bundled photo when the remote image fails, and a tap passes the exercise
 * and its name and image views to the ItemSupersetExerciseAccessed callback.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.adapter;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.callback.ItemSupersetExerciseAccessed;
import com.ralvodor.gofitness.util.AnimateFirstDisplayListener;
import com.ralvodor.gofitness.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * Adapter to show superset specific exercises on workout screen
 */
public class PlanExercisesDetailSpecificRecyclerAdapter extends SectioningAdapter {

    private List<Exercise> exerciseList;
    private rx.subjects.PublishSubject itemViewClickSubject = rx.subjects.PublishSubject.create();
    private static final String EXERCISE = "exercise_";
    private static final String ASSETS_PHOTOS = "assets://photos/";
    private static final String DOT = " • ";
    private static final String JPG = ".jpg";
    private static final String SPACE = " ";
    private static final String ANDROID_DATA = "/Android/data/";
    private ItemSupersetExerciseAccessed itemSupersetExerciseAccessed;
    private Context context;
    /**
     * Section count used by setExercises; zero until setupAdapter runs, which makes setExercises
     * build no sections.
     */
    private int numberOfSections;
    /**
     * Seconds written into each row's description.
     */
    private int defaultTime;
    /**
     * Rebuilt by setExercises; each entry is a distinct Section of exactly three exercises.
     */
    private List<Section> sections;

    public PlanExercisesDetailSpecificRecyclerAdapter(Context context, ItemSupersetExerciseAccessed itemSupersetExerciseAccessed) {
        this.context = context;
        this.itemSupersetExerciseAccessed = itemSupersetExerciseAccessed;
        exerciseList = new ArrayList<>();
        sections = new ArrayList<>();
    }

    public rx.Observable getItemViewClickedObservable() {
        return itemViewClickSubject;
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder holder, int sectionIndex, int headerIndex) {

        // The header gets sectionIndex + 1, so the first group is numbered 1.
        Section section = sections.get(sectionIndex);
        ((HeaderViewHolder) holder).bind(sectionIndex + 1, section);
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder holder, int sectionIndex, int itemIndex, int itemOffset) {
        Section section = sections.get(sectionIndex);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // itemIndex runs 0 to 2 within the group, not a position in the flat input list.
        Exercise exercise = section.exerciseList.get(itemIndex);
        itemViewHolder.setSectionIndex(sectionIndex);
        itemViewHolder.bind(exercise);
        // Transition names are set per exercise before the views reach openExercise: the name view
        // gets the exercise name, the image view the same URL bind loads.
        ViewCompat.setTransitionName(itemViewHolder.workoutExerciseName, exercise.getExerciseName());
        ViewCompat.setTransitionName(itemViewHolder.workoutExerciseImage, Constant.getBaseUrlRalvodorImage() + exercise
                .getCellImage() + JPG);
        // Reset on every bind so a recycled row opens the exercise it currently shows.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The localized name is looked up again under "exercise_" plus the id, matching
                // the text bind puts in the name view.
                itemSupersetExerciseAccessed.openExercise(exercise, Localizable.getLocale(context, EXERCISE + exercise.getExerciseId()), itemViewHolder.workoutExerciseName, itemViewHolder.workoutExerciseImage);
            }
        });
    }

    @Override
    public boolean doesSectionHaveFooter(int index) {
        return false;
    }

    @Override
    public boolean doesSectionHaveHeader(int index) {
        // Every group has a header carrying its number and set count.
        return true;
    }

    @Override
    public SectioningAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        // Inflated without attaching to parent, since RecyclerView attaches holder views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_home_workout_spec_group_item, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int section) {
        // Always 3 after setExercises, because each Section gets exactly three exercises.
        return sections.get(section).exerciseList.size();
    }

    @Override
    public SectioningAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_exercise_list_item, parent, false);
        return new PlanExercisesDetailSpecificRecyclerAdapter.ItemViewHolder(view, parent);
    }

    /**
     * Call setupAdapter first. The list must hold at least 3 × numberOfSections items, or
     * exercises.get throws IndexOutOfBoundsException. For example, 2 sections read indexes 0–2 and
     * 3–5.
     */
    public void setExercises(List<Exercise> exercises) {
        exerciseList.clear();
        exerciseList.addAll(exercises);
        sections.clear();
        // each section takes the next three exercises
        int index = -1;
        // Items past 3 × numberOfSections are kept in exerciseList but never shown.
        for (int i = 0; i < numberOfSections; i++) {
            Section section = new Section();
            section.exerciseList.add(exercises.get(index + 1));
            section.exerciseList.add(exercises.get(index + 2));
            // After this step index points at the last exercise taken, so the next pass starts at
            // index + 1. With numberOfSections 0 the loop never runs and the list shows nothing.
            index += 3;
            section.exerciseList.add(exercises.get(index));
            sections.add(section);
        }
        // One full refresh after all sections are rebuilt.
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Both values must be set before setExercises. numberOfSections sizes the sections, and
     * defaultTime fills each row's seconds text.
     */
    public void setupAdapter(int defaultTime, int numberOfSections) {
        this.defaultTime = defaultTime;
        this.numberOfSections = numberOfSections;
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {

        @BindView(R.id.workout_exercise_description)
        TextView workoutExerciseDescription;
        @BindView(R.id.workout_exercise_image)
        ImageView workoutExerciseImage;
        @BindView(R.id.workout_exercise_name)
        TextView workoutExerciseName;
        /**
         * Set from onBindItemViewHolder to the row's 0-based section before each bind.
         */
        int sectionIndex;

        public ItemViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            // Binds the annotated view fields before bind can use them.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Example: defaultTime 45 gives "45 " plus the translated seconds word; the name comes
         * from Localizable under "exercise_" plus the id.
         */
        public void bind(Exercise exercise) {
            workoutExerciseName.setText(Localizable.getLocale(context, EXERCISE + exercise.getExerciseId()));
            workoutExerciseDescription.setText(defaultTime + SPACE + TranslatorService.getValue("sec"));

            // Tries the remote image first with rounded display options; of the four callbacks
            // only onLoadingFailed does anything.
            ImageLoader.getInstance().displayImage(Constant.getBaseUrlRalvodorImage() + exercise
                    .getCellImage() + JPG, workoutExerciseImage, ImageUtils.getRoundDisplayImageOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // fall back to the bundled photo
                    String fileUri = ASSETS_PHOTOS + exercise
                            .getCellImage() + JPG;
                    ImageLoader.getInstance().displayImage(fileUri, workoutExerciseImage, ImageUtils.getRoundDisplayImageOptions(), AnimateFirstDisplayListener.getDefaultInstance());
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }

        public void setSectionIndex(int sectionIndex) {
            this.sectionIndex = sectionIndex;
        }
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        @BindView(R.id.roundNumber)
        AutofitTextView roundNumber;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Example: number 2 reads the uppercased translated "exercises", then " 2 • 3 " and the
         * translated "sets", since every group holds three exercises.
         */
        public void bind(int number, Section section) {
            roundNumber.setText(TranslatorService.getValue("exercises").toUpperCase() + SPACE + (number) + DOT + section.exerciseList.size() + SPACE + TranslatorService
                    .getValue("sets"));
        }
    }

    /**
     * One group of three exercises in display order.
     */
    private class Section {

        List<Exercise> exerciseList = new ArrayList<>();
    }
}
