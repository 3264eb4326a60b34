/*
 * Lists workout exercises in a sectioned RecyclerView grouped into rounds, with one header per
 * round and the same exercise rows under each. The host calls setupAdapter to store the row time
 * and round count, then setExercises to build the sections. SectioningAdapter then reads section
 * and item counts and calls the create and bind methods. Each row shows a localized name, the
 * stored time and an image loaded from a remote URL with an asset fallback. A tap hands the
 * exercise and its name and image views to the ItemNativeSupersetExerciseAccessed callback.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.adapter;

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

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.callback.ItemNativeSupersetExerciseAccessed;
import com.ralvodor.gofitness.util.AnimateFirstDisplayListener;
import com.ralvodor.gofitness.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.zakariya.stickyheaders.SectioningAdapter;

import rx.Observable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import rx.subjects.PublishSubject;

public class PlanNativeExercisesDetailRecyclerAdapter extends SectioningAdapter {

    private static final String SPACE = " ";
    private static final String SLASH = " ";
    private static final String DOT = " • ";
    private static final String ASSETS_PHOTOS = "assets://photos/";
    private static final String EXERCISE = "exercise_";
    private static final String JPG = ".jpg";
    private static final String ANDROID_DATA = "/Android/data/";
    /**
     * Holds one entry per round, filled by setExercises. Every entry is the same Section object,
     * so all rounds show identical rows.
     */
    private List<Section> sections;
    /**
     * setExercises rebuilds this list per round as one blank Exercise added twice, followed by all
     * given exercises. Example: 3 rounds and 4 exercises give 3 × (2 + 4) = 18 entries. The rows
     * the sections show are built separately.
     */
    private List<Exercise> exerciseList;
    private Context context;
    /**
     * Shown on every row followed by the translated "sec" label. It is set only through
     * setupAdapter and is 0 until then.
     */
    private int defaultTime;
    /**
     * Sets how many round sections setExercises builds. It stays 0 until setupAdapter runs, and
     * with 0 the list has no sections.
     */
    private int numberOfRounds;
    private PublishSubject itemViewClickSubject = PublishSubject.create();
    private ItemNativeSupersetExerciseAccessed itemSupersetExerciseAccessed;

    /**
     * Both lists start empty, so before setExercises the adapter reports zero sections.
     */
    public PlanNativeExercisesDetailRecyclerAdapter(Context context, ItemNativeSupersetExerciseAccessed itemSupersetExerciseAccessed) {
        this.context = context;
        this.exerciseList = new ArrayList<>();
        this.sections = new ArrayList<>();
        this.itemSupersetExerciseAccessed = itemSupersetExerciseAccessed;
    }

    /**
     * Returns the subject typed as a raw Observable, so callers can subscribe but are not handed
     * the emitting type.
     */
    public Observable getItemViewClickedObservable() {
        return itemViewClickSubject;
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // Reads the section's own list. Because all rounds share one Section, every round reports
        // the same count.
        return sections.get(sectionIndex).exerciseList.size();
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section gets a header and none gets a footer, so for each round the list shows a
        // header followed by its rows.
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        // sectionIndex is zero-based, and 1 is added below so the first round's header shows 1.
        PlanNativeExercisesDetailRecyclerAdapter.Section section = sections.get(sectionIndex);

        ((HeaderViewHolder) viewHolder).bind(sectionIndex + 1, section);
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        PlanNativeExercisesDetailRecyclerAdapter.Section section = sections.get(sectionIndex);

        ItemViewHolder itemViewHolder = ((ItemViewHolder) viewHolder);
        // itemIndex counts rows within this section, not the whole list, so it indexes the
        // Section's list directly.
        Exercise exercise = section.exerciseList.get(itemIndex);
        itemViewHolder.bind(exercise);

        // Gives the name and image views transition names for a shared-element transition. The
        // image's name is the same remote URL that bind loads.
        ViewCompat.setTransitionName(itemViewHolder.workoutExerciseName, exercise.getExerciseName());
        ViewCompat.setTransitionName(itemViewHolder.workoutExerciseImage, Constant.getBaseUrlRalvodorImage() + exercise.getCellImage() + JPG);

        // A new listener replaces the old one on every bind, so a recycled holder opens the
        // exercise it currently shows, not the one it first showed.
        itemViewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The second argument is the localized name looked up with the key "exercise_"
                // plus the exercise id, which is the same text bind puts in workoutExerciseName.
                itemSupersetExerciseAccessed.openExercise(exercise, Localizable.getLocale(context, EXERCISE
                        + exercise.getExerciseId()), itemViewHolder.workoutExerciseName, itemViewHolder.workoutExerciseImage);

            }
        });
    }

    @Override
    public SectioningAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // attachToRoot is false because RecyclerView adds the view itself. parent is passed so the
        // layout params from the XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_section_librex, parent, false);

        return new HeaderViewHolder(view);
    }

    @Override
    public SectioningAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_exercise_class_native, parent, false);

        return new ItemViewHolder(view, parent);
    }

    /**
     * Replaces all content by rebuilding exerciseList and sections from exercises and the stored
     * round count, then notifies the adapter so every section rebinds. The argument list itself is
     * not stored.
     */
    public void setExercises(List<Exercise> exercises) {
        this.exerciseList.clear();
        for (int i = 0; i < numberOfRounds; i++) {
            Exercise exercise = new Exercise();
            this.exerciseList.add(exercise);
            this.exerciseList.add(exercise);
            this.exerciseList.addAll(exercises);
        }

        this.sections.clear();
        Section section = new Section();
        // One Section is created up front, so an empty argument gives each round a header and no
        // rows.
        for (Exercise exercise : exercises) {
            if (section == null) {
                section = new Section();
            }
            section.exerciseList.add(exercise);
        }

        // The same Section object is added once per round. Example: numberOfRounds 3 and 4
        // exercises give 3 headers, each over the same 4 rows, so 12 rows in all.
        for (int i = 0; i < numberOfRounds; i++) {
            this.sections.add(section);
        }

        // Tells SectioningAdapter that the section structure changed, so counts are read again and
        // all headers and rows are rebound.
        notifyAllSectionsDataSetChanged();
    }

    /**
     * This only stores the values. Call setExercises afterwards to rebuild sections with the new
     * round count.
     */
    public void setupAdapter(int defaultTime, int numberOfRounds) {
        this.defaultTime = defaultTime;
        this.numberOfRounds = numberOfRounds;
    }

    /**
     * Holds the rows shown under one header.
     */
    private class Section {
        List<Exercise> exerciseList;

        Section() {
            this.exerciseList = new ArrayList<>();
        }
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        @BindView(R.id.roundNumber)
        AutofitTextView roundNumber;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills roundNumber through the matching _ViewBinding class and
            // throws if the layout lacks the view.
            ButterKnife.bind(this, itemView);
        }

        public void bind(int number, Section section) {
            // Example: number 2 and a 4-exercise section give "<round> 2 • 4 <EXERCISES>". Both
            // words come from TranslatorService, and only the second is uppercased.
            roundNumber.setText(TranslatorService.getValue("round") + SPACE + number + DOT + section.exerciseList.size() + SPACE + TranslatorService.getValue("exercises").toUpperCase());
        }
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {

        @BindView(R.id.workoutExerciseImage)
        ImageView workoutExerciseImage;

        @BindView(R.id.workoutExerciseName)
        TextView workoutExerciseName;

        @BindView(R.id.workoutExerciseDescription)
        TextView workoutExerciseDescription;

        public ItemViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Exercise exercise) {
            // The name comes from Localizable using the "exercise_" key plus the id.
            // getExerciseName is used only as a transition name.
            workoutExerciseName.setText(Localizable.getLocale(context, EXERCISE + exercise.getExerciseId()));
            // This text is the same on every row, because defaultTime belongs to the adapter, not
            // to the exercise.
            workoutExerciseDescription.setText(defaultTime + SPACE + TranslatorService.getValue("sec"));
            // Tries the remote image first, built as the base URL plus cellImage plus ".jpg",
            // using round display options. Only a failed load triggers any further action.
            ImageLoader.getInstance().displayImage(Constant.getBaseUrlRalvodorImage() + exercise.getCellImage() + JPG, workoutExerciseImage, ImageUtils.getRoundDisplayImageOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String url, View view) {

                }

                @Override
                public void onLoadingFailed(String url, View view, FailReason reason) {
                    //Fall back to the bundled asset image
                    String downloadImage = ASSETS_PHOTOS + exercise.getCellImage() + JPG;
                    ImageLoader.getInstance().displayImage(downloadImage, workoutExerciseImage, ImageUtils.getRoundDisplayImageOptions(), AnimateFirstDisplayListener.getDefaultInstance());
                }

                @Override
                public void onLoadingComplete(String url, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String url, View view) {

                }
            });
        }
    }
}
