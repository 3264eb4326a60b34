/*
 * Lists exercises in a sectioned RecyclerView where each section holds three consecutive exercises
 * from the given list under a numbered header. The host calls setupAdapter to store the row time
 * and section count, then setExercises to slice the list into sections. SectioningAdapter then
 * reads the counts and calls the create and bind methods. Each row shows a localized name, the
 * stored time and an image loaded from a remote URL with an asset fallback. A tap passes the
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

public class PlanNativeExercisesDetailSpecificRecyclerAdapter extends SectioningAdapter {

    private static final String SPACE = " ";
    private static final String DOT = " • ";
    private static final String ASSETS_PHOTOS = "assets://photos/";
    private static final String EXERCISE = "exercise_";
    private static final String JPG = ".jpg";
    private static final String ANDROID_DATA = "/Android/data/";
    /**
     * Built only by setExercises, each section with exactly three exercises, so every header shows
     * a count of 3.
     */
    private List<Section> sections;
    /**
     * Holds the adapter's own list of the last exercises argument. The sections are sliced from
     * the argument directly, not from this list.
     */
    private List<Exercise> exerciseList;
    private Context context;
    /**
     * Shown on every row followed by the translated "sec" label. It is 0 until setupAdapter sets
     * it.
     */
    private int defaultTime;
    /**
     * Stores the section count requested through setupAdapter. getNumberOfSections reports
     * sections.size(), which equals this value only after setExercises has run.
     */
    private int numberOfSections;
    private PublishSubject itemViewClickSubject = PublishSubject.create();
    private ItemNativeSupersetExerciseAccessed itemSupersetExerciseAccessed;

    public PlanNativeExercisesDetailSpecificRecyclerAdapter(Context context, ItemNativeSupersetExerciseAccessed itemSupersetExerciseAccessed) {
        this.context = context;
        this.itemSupersetExerciseAccessed = itemSupersetExerciseAccessed;
        this.exerciseList = new ArrayList<>();
        // Both lists start empty, so before setExercises the adapter reports zero sections.
        this.sections = new ArrayList<>();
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
        // This is 3 for any section built by setExercises.
        return sections.get(sectionIndex).exerciseList.size();
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section gets a header and none gets a footer.
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        // sectionIndex is zero-based, and 1 is added below so the first header shows 1.
        PlanNativeExercisesDetailSpecificRecyclerAdapter.Section section = sections.get(sectionIndex);

        ((HeaderViewHolder) viewHolder).bind(sectionIndex + 1, section);
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        PlanNativeExercisesDetailSpecificRecyclerAdapter.Section section = sections.get(sectionIndex);

        ItemViewHolder itemViewHolder = ((ItemViewHolder) viewHolder);
        Exercise exercise = section.exerciseList.get(itemIndex);
        // Set before bind on every bind, so a recycled holder always records the section it
        // currently shows.
        itemViewHolder.setSectionIndex(sectionIndex);
        itemViewHolder.bind(exercise);

        // Gives the name and image views transition names for a shared-element transition. The
        // image's name is the same remote URL that bind loads.
        ViewCompat.setTransitionName(itemViewHolder.workoutExerciseName, exercise.getExerciseName());
        ViewCompat.setTransitionName(itemViewHolder.workoutExerciseImage, Constant.getBaseUrlRalvodorImage() + exercise.getCellImage() + JPG);

        // A new listener replaces the old one on every bind, so a recycled holder opens the
        // exercise it currently shows.
        itemViewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                itemSupersetExerciseAccessed.openExercise(exercise, Localizable.getLocale(context, EXERCISE
                        + exercise.getExerciseId()), itemViewHolder.workoutExerciseName, itemViewHolder.workoutExerciseImage);

            }
        });
    }

    @Override
    public SectioningAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // attachToRoot is false because RecyclerView adds the view itself. parent supplies the
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_section_librex, parent, false);

        return new HeaderViewHolder(view);
    }

    @Override
    public SectioningAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_exercise_class_native, parent, false);

        return new ItemViewHolder(view, parent);
    }

    /**
     * Replaces all content by copying exercises into exerciseList and slicing them, in order, into
     * numberOfSections groups of three. It then notifies the adapter so all sections rebind.
     */
    public void setExercises(List<Exercise> exercises) {
        this.exerciseList.clear();
        this.exerciseList.addAll(exercises);

        this.sections.clear();
        // index starts at -1 so each pass reads index + 1 and index + 2, advances by 3, then reads
        // index. Trace: pass 0 reads 0, 1, then index 2; pass 1 reads 3, 4, then index 5. So
        // section i holds items 3i to 3i + 2.
        int index = -1;
        // exercises must hold at least 3 × numberOfSections items, or get throws
        // IndexOutOfBoundsException. Example: a count of 4 needs 12 items. Items beyond that are
        // never shown, and a count of zero shows nothing.
        for (int i = 0; i < numberOfSections; i++) {
            Section section = new Section();
            section.exerciseList.add(exercises.get(index + 1));
            section.exerciseList.add(exercises.get(index + 2));
            index += 3;
            section.exerciseList.add(exercises.get(index));
            this.sections.add(section);
        }

        // Tells SectioningAdapter that the section structure changed, so counts are read again and
        // headers and rows are rebound.
        notifyAllSectionsDataSetChanged();
    }

    /**
     * numberOfSections is the number of three-exercise sections. This only stores the values;
     * setExercises must run afterwards to apply them.
     */
    public void setupAdapter(int defaultTime, int numberOfSections) {
        this.defaultTime = defaultTime;
        this.numberOfSections = numberOfSections;
    }

    /**
     * Holds the three rows shown under one header.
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
            // Example: number 2 gives "<EXERCISES> 2 • 3 <sets>". The first translated word is
            // uppercased, and the count comes from the section, which is always 3.
            roundNumber.setText(TranslatorService.getValue("exercises").toUpperCase() + SPACE + number + DOT + section.exerciseList.size() + SPACE +
                    TranslatorService.getValue("sets"));
        }
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {

        /**
         * Records the section this holder was last bound in, written by onBindItemViewHolder
         * through setSectionIndex.
         */
        int sectionIndex;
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
            workoutExerciseDescription.setText(defaultTime + SPACE + TranslatorService.getValue("sec"));
            // Tries the remote image first, built as the base URL plus cellImage plus ".jpg",
            // using round display options.
            ImageLoader.getInstance().displayImage(Constant.getBaseUrlRalvodorImage() + exercise.getCellImage() + JPG, workoutExerciseImage,
                    ImageUtils.getRoundDisplayImageOptions(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String url, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String url, View view, FailReason reason) {
                            //Fall back to the bundled asset image
                            String downloadImage = ASSETS_PHOTOS + exercise.getCellImage() + JPG;
                            ImageLoader.getInstance().displayImage(downloadImage, workoutExerciseImage, ImageUtils.getRoundDisplayImageOptions(),
                                    AnimateFirstDisplayListener.getDefaultInstance());
                        }

                        @Override
                        public void onLoadingComplete(String url, View view, Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingCancelled(String url, View view) {

                        }
                    });
        }

        public void setSectionIndex(int sectionIndex) {
            this.sectionIndex = sectionIndex;
        }
    }
}
