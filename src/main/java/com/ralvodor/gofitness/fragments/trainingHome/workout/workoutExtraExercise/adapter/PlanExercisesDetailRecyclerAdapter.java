/*
 * Shows one workout's exercises as a sticky-header list with one section per round, each section
 * listing the same exercises. setupAdapter stores the round count and per-exercise time, and
 * setExercises then rebuilds the sections and refreshes the list, so the calls must come in that
 * order. The sectioning base class asks for counts and binds headers and rows by section index.
 * Rows fill name, time and image, and a tap hands the exercise and its two views to the
 * ItemSupersetExerciseAccessed callback.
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

public class PlanExercisesDetailRecyclerAdapter extends SectioningAdapter {

    private List<Exercise> exerciseList;
    private rx.subjects.PublishSubject itemViewClickSubject = rx.subjects.PublishSubject.create();
    private static final String EXERCISE = "exercise_";
    private static final String ASSETS_PHOTOS = "assets://photos/";
    private static final String DOT = " • ";
    private static final String SLASH = " ";
    private static final String JPG = ".jpg";
    private static final String SPACE = " ";
    private static final String ANDROID_DATA = "/Android/data/";
    private ItemSupersetExerciseAccessed itemSupersetExerciseAccessed;
    private Context context;
    /**
     * Seconds shown in every row's description; set only by setupAdapter.
     */
    private int defaultTime;
    /**
     * Number of sections setExercises builds; zero until setupAdapter runs, which leaves the list
     * empty.
     */
    private int numberOfRounds;
    /**
     * May hold the same Section object several times, one entry per round.
     */
    private List<Section> sections;

    public PlanExercisesDetailRecyclerAdapter(Context context, ItemSupersetExerciseAccessed itemCliccked) {
        this.context = context;
        exerciseList = new ArrayList<>();
        sections = new ArrayList<>();
        itemSupersetExerciseAccessed = itemCliccked;
    }

    public rx.Observable getItemViewClickedObservable() {
        return itemViewClickSubject;
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder holder, int sectionIndex, int headerIndex) {
        // The bind below receives sectionIndex + 1, so section 0 is labelled round 1.
        Section section = sections.get(sectionIndex);
        ((HeaderViewHolder) holder).bind(sectionIndex + 1, section);
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder holder, int sectionIndex, int itemIndex, int itemOffset) {
        Section section = sections.get(sectionIndex);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // itemIndex counts within the section, so it indexes the section's own list, not the flat
        // adapter position.
        Exercise exercise = section.exerciseList.get(itemIndex);
        itemViewHolder.bind(exercise);

        // Both views get per-exercise transition names before they are passed to openExercise
        // below: the name view the exercise name, the image view the same URL that bind loads.
        ViewCompat.setTransitionName(itemViewHolder.workoutExerciseName, exercise.getExerciseName());
        ViewCompat.setTransitionName(itemViewHolder.workoutExerciseImage, Constant.getBaseUrlRalvodorImage() + exercise
                .getCellImage() + JPG);
        // A new listener is set on each bind so a recycled row opens the exercise it now shows,
        // not the one it showed before.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The label passed is the same localized name bind shows, looked up under
                // "exercise_" plus the id.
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
        // Every section has a header, which carries the round label.
        return true;
    }

    @Override
    public SectioningAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        // Inflated against parent without attaching, since RecyclerView attaches holder views
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_home_workout_spec_group_item, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int section) {
        // Because every round holds the same Section, each round reports exercises.size() items.
        return sections.get(section).exerciseList.size();
    }

    @Override
    public SectioningAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workout_exercise_list_item, parent, false);
        return new ItemViewHolder(view, parent);
    }

    /**
     * Requires setupAdapter first. For example, numberOfRounds 3 and four exercises gives three
     * sections, each the same four-exercise Section, so the list shows 3 headers and 12 rows. An
     * empty list still gives one section per round, each with a header but no rows.
     */
    public void setExercises(List<Exercise> exercises) {
        exerciseList.clear();
        for (int i = 0; i < numberOfRounds; i++) {
            Exercise exercise = new Exercise();
            exerciseList.add(exercise);
            exerciseList.add(exercise);
            exerciseList.addAll(exercises);
        }
        sections.clear();
        Section section = new Section();
        // A single Section collects every exercise in input order. It stays empty when no
        // exercises are given.
        for (Exercise exercise : exercises) {
            if (section == null) {
                section = new Section();
            }
            section.exerciseList.add(exercise);
        }
        // every round shows the same section
        for (int i = 0; i < numberOfRounds; i++) {
            sections.add(section);
        }
        // Refreshes the whole list once, after the sections are fully rebuilt.
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Stores values only; nothing is redrawn until setExercises runs.
     */
    public void setupAdapter(int defaultTime, int numberOfRounds) {
        this.defaultTime = defaultTime;
        this.numberOfRounds = numberOfRounds;
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {

        @BindView(R.id.workout_exercise_description)
        TextView workoutExerciseDescription;
        @BindView(R.id.workout_exercise_image)
        ImageView workoutExerciseImage;
        @BindView(R.id.workout_exercise_name)
        TextView workoutExerciseName;

        public ItemViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            // Binds the three annotated view fields from the inflated row before any bind call
            // uses them.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every row shows the same time text, e.g. defaultTime 30 gives "30 " plus the translated
         * word for seconds.
         */
        public void bind(Exercise exercise) {
            workoutExerciseName.setText(Localizable.getLocale(context, EXERCISE + exercise.getExerciseId()));
            workoutExerciseDescription.setText(defaultTime + SPACE + TranslatorService.getValue("sec"));

            // Loads base URL + cell image + ".jpg" into a rounded image; of the four callbacks
            // only a failed load does anything further.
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
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        @BindView(R.id.roundNumber)
        AutofitTextView roundNumber;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * number is 1-based. Example text: round label, "2", " • ", "4", then
         * the translated "exercises" in upper case.
         */
        public void bind(int number, Section section) {
            roundNumber.setText(TranslatorService.getValue("round") + SPACE + (number) + DOT + section.exerciseList.size() + SPACE + TranslatorService
                    .getValue("exercises").toUpperCase());
        }
    }

    /**
     * Holds one section's rows in display order; in this adapter one instance backs every round.
     */
    private class Section {

        List<Exercise> exerciseList = new ArrayList<>();
    }
}
