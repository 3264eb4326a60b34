/*
 * Shows a workout plan as an expandable list of days, each holding an ordered list of exercises,
 * and lets the user reorder days and exercises by drag in edit mode. All data lives in a
 * ServiceHomeDragWorkout built from a copy of the caller's list; every read, rename, reset and
 * move goes through it, and the adapter calls notifyDataSetChanged afterwards so every row is
 * rebound. The isEditWorkout flag picks between the normal and the edit layout for both day and
 * exercise rows, and only edit rows pass the drag-handle checks. Group clicks toggle expansion
 * through the shared RecyclerViewExpandableItemManager, while exercise clicks, edits, deletions
 * and add-exercise taps are handed to the ClickHomeItemClicked callbacks.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.adapter;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemState;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.callbacks.ClickHomeItemClicked;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.modelExpand.ServiceHomeDragWorkout;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.modelExpand.WorkoutHomeData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.utils.DrawableHomeUtils;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.utils.ViewHomeUtils;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.widget.ExpandableHomeItemIndicator;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the expandable, draggable adapter for the library's RecyclerViewExpandableItemManager,
 * which calls the group/child count, id, view type, create, bind and drag hooks below.
 */
public class AdapterHomeCustomWorkoutAdvanced extends AbstractExpandableItemAdapter
        implements ExpandableDraggableItemAdapter {

    /**
     * Callback contract taking the clicked view and a pinned flag.
     */
    public interface EventListener {
        void onItemViewClicked(View v, boolean pinned);


    }

    /**
     * Child view types 1 to 4 and group view types 5 and 6 are distinct so that each create and
     * bind switch can tell them apart; the edit variant of each row is chosen only while
     * isEditWorkout is true.
     */
    private static final int TYPE_NORMAL_NATIVE = 2;
    private static final int TYPE_EDIT_NATIVE = 1;
    private static final int TYPE_NORMAL_CUSTOM = 4;
    private static final int TYPE_EDIT_CUSTOM = 3;
    private static final int TYPE_DAY_NORMAL = 5;
    private static final int TYPE_DAY_EDIT = 6;
    /**
     * Holds the day list and carries out every read, rename and move, so the adapter keeps no list
     * of its own.
     */
    private final ServiceHomeDragWorkout serviceDragWorkout;

    /**
     * Edit mode switch read by both view-type methods; changing it through setIsEditWorkout makes
     * every row pick a new layout.
     */
    private boolean isEditWorkout = false;
    /**
     * Shared with the owner of the RecyclerView; used here to map adapter positions to group/child
     * pairs and to expand or collapse groups.
     */
    private final RecyclerViewExpandableItemManager mExpandableItemManager;
    /**
     * Built once and passed to every group holder, so all day rows share one click handler.
     */
    private final View.OnClickListener mItemOnClickListener = this::onClickItemView;
    /**
     * Built once and passed to every exercise holder, and reassigned to the whole row in the
     * normal exercise binds.
     */
    private final View.OnClickListener mItemOnClickListenerChild = this::onClickItemViewChild;

    /**
     * Renames a day through the service and rebinds all rows so the new title shows; an empty name
     * falls back to the numbered default when bound.
     */
    public void setNewNameDay(int positionGroup, String newDayName) {
        serviceDragWorkout.setNewDayName(positionGroup, newDayName);
        notifyDataSetChanged();
    }

    /**
     * Turns a click on a row into a group/child pair: the holder's adapter position is converted
     * to a packed expandable position and then split.
     */
    void onClickItemView(View v) {
        int viewAdapterPosition = RecyclerViewAdapterUtils.getViewHolder(v).getAdapterPosition();
        // NO_POSITION is returned while the holder's position is not settled, for example during a
        // removal or a pending layout, so the click is ignored rather than mapped to a wrong item.
        if (viewAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        long expandablePosition = mExpandableItemManager.getExpandablePosition(viewAdapterPosition);
        int group = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
        int child = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);


        // The packed child part is -1 for a group row, so such a click toggles that day; a child
        // click goes to the child handler.
        if (child == -1) {
            handleOnClickGroupItemContainerView(group);
        } else {
            handleOnClickChildItemContainerView(group, child);
        }
    }

    /**
     * Click handler for exercise rows: maps the view back to its group and child in the same way
     * as onClickItemView and skips NO_POSITION.
     */
    void onClickItemViewChild(View v) {
        int viewAdapterPosition = RecyclerViewAdapterUtils.getViewHolder(v).getAdapterPosition();
        if (viewAdapterPosition != RecyclerView.NO_POSITION) {
            long expandablePosition = mExpandableItemManager.getExpandablePosition(viewAdapterPosition);
            int group = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
            int child = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

            // only a click on the exercise container starts the exercise list at this child
            if (v.getId() == R.id.container) {
                // Passes the group's whole exercise list and the tapped child index, so the
                // receiver can start at that exercise and carry on through the rest of the day.
                clickItemExercise.toMakeThisExercise(serviceDragWorkout.getGroupDayList().get(group).getListExerDay(), child);
            }
        }
    }


    private void handleOnClickChildItemContainerView(int group, int child) {

    }

    /**
     * Expands a collapsed day or collapses an expanded one, always asking the item manager for the
     * current state so the toggle matches what is shown.
     */
    private void handleOnClickGroupItemContainerView(int group) {
        if (isGroupExpanded(group)) {
            mExpandableItemManager.collapseGroup(group);
        } else {
            mExpandableItemManager.expandGroup(group);
        }
    }

    private boolean isGroupExpanded(int groupPosition) {
        return mExpandableItemManager.isGroupExpanded(groupPosition);
    }

    /**
     * Created once in the constructor from asset fonts and reused on every bind instead of
     * reloading the font for each row.
     */
    private final Typeface typeFaceBold, typeFaceMedium, typeFaceRegular;
    /**
     * Local folder for the images of custom exercises, built from the external-storage directory
     * and the app's package name; binds append the photo name and ".jpg".
     */
    private final String path;
    /**
     * Image loader settings used for native exercise images fetched from the remote base URL.
     */
    private final DisplayImageOptions options;
    /**
     * Prefix for the localisation key of native exercise titles, for example id_exercices "12"
     * gives the key "exercise_12".
     */
    private static final String EXERCISE = "exercise_";
    private static final String JPG = ".jpg";

    private final ClickHomeItemClicked.ItemGroupDay clickItemGroup;
    /**
     * Lets a child drag start only when the touch lands on the drag handle of an edit-mode
     * exercise row; normal rows return false.
     */
    @Override
    public boolean onCheckChildCanStartDrag(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        // The holder's own view type is used here, so a row still bound with a normal layout
        // cannot be dragged even when edit mode is on.
        final int childViewType = holder.getItemViewType();

        switch (childViewType) {
            case TYPE_EDIT_NATIVE:
                VhNativeExerciseEdit baseViewHolderNative = (VhNativeExerciseEdit) holder;
                View containerNative = baseViewHolderNative.mContainer;
                View dragHandleNative = baseViewHolderNative.mDragHandle;

                // The touch point comes relative to the row, so the container's left/top plus its
                // swipe translation, rounded by adding 0.5 before truncating, are subtracted; for
                // example left 16, translationX 10.6 and x 40 give 40 - (16 + 11) = 13 inside the
                // container.
                int offsetXNative = containerNative.getLeft() + (int) (containerNative.getTranslationX() + 0.5f);
                int offsetYNative = containerNative.getTop() + (int) (containerNative.getTranslationY() + 0.5f);

                // True only if the shifted point falls inside the drag handle's bounds.
                return ViewHomeUtils.hitTest(dragHandleNative, x - offsetXNative, y - offsetYNative);
            case TYPE_EDIT_CUSTOM:
                VhCustomExerciseEdit baseViewHolderCustom = (VhCustomExerciseEdit) holder;
                View containerCustom = baseViewHolderCustom.mContainer;
                View dragHandleCustom = baseViewHolderCustom.mDragHandle;

                int offsetXCustom = containerCustom.getLeft() + (int) (containerCustom.getTranslationX() + 0.5f);
                int offsetYCustom = containerCustom.getTop() + (int) (containerCustom.getTranslationY() + 0.5f);

                return ViewHomeUtils.hitTest(dragHandleCustom, x - offsetXCustom, y - offsetYCustom);
            default:
                return false;
        }

    }

    /**
     * Switches between normal and edit layouts; notifyDataSetChanged makes every row call the
     * view-type methods again, so holders of the other layout are created.
     */
    public void setIsEditWorkout(boolean isEditWorkout) {
        this.isEditWorkout = isEditWorkout;
        notifyDataSetChanged();
    }

    /**
     * Edit-mode holder for a user-made exercise: the normal row's views plus edit and delete
     * buttons.
     */
    public class VhCustomExerciseEdit extends BaseViewHolder {
        private ImageView image, imageMuscle;
        private TextView title;
        private TextView repetions;
        private View itemViewClick;
        private View roundBefore, roundAfter;
        private Button editExercise, deleteExercise;


        public VhCustomExerciseEdit(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView, onClickListener);
            image = itemView.findViewById(R.id.img_workout_home_item_n_or_e);
            imageMuscle = itemView.findViewById(R.id.img_workout_home_item_n);
            title = itemView.findViewById(R.id.tv_workout_home_item_n_or_e);
            repetions = itemView.findViewById(R.id.tv_workout_home_repetions_n);
            itemViewClick = itemView.findViewById(R.id.itemViewClick);
            roundBefore = itemView.findViewById(R.id.round_before_exer);
            roundAfter = itemView.findViewById(R.id.round_after_exer);

            deleteExercise = itemView.findViewById(R.id.delete_exercise);
            editExercise = itemView.findViewById(R.id.edit_exercise);

        }
    }

    /**
     * Edit-mode holder for a built-in exercise; same views as the custom edit holder, kept as a
     * separate type so the bind can pick the image source and edit callback.
     */
    public class VhNativeExerciseEdit extends BaseViewHolder {
        private ImageView image, imageMuscle;
        private TextView title;
        private TextView repetions;
        private View itemViewClick;
        private View roundBefore, roundAfter;
        private Button editExercise, deleteExercise;


        public VhNativeExerciseEdit(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView, onClickListener);
            image = itemView.findViewById(R.id.img_workout_home_item_n_or_e);
            imageMuscle = itemView.findViewById(R.id.img_workout_home_item_n);
            title = itemView.findViewById(R.id.tv_workout_home_item_n_or_e);
            repetions = itemView.findViewById(R.id.tv_workout_home_repetions_n);
            itemViewClick = itemView.findViewById(R.id.itemViewClick);
            roundBefore = itemView.findViewById(R.id.round_before_exer);
             roundAfter = itemView.findViewById(R.id.round_after_exer);

            deleteExercise = itemView.findViewById(R.id.delete_exercise);
            editExercise = itemView.findViewById(R.id.edit_exercise);

        }
    }


    /**
     * Normal-mode holder for a built-in exercise, without edit or delete buttons.
     */
    public class VhNativeExerice extends BaseViewHolder {

        private ImageView image, imageMuscle;
        private TextView title;
        private TextView repetions;
        private View itemViewClick;
        private View roundBefore, roundAfter;


        public VhNativeExerice(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView, onClickListener);
            image = itemView.findViewById(R.id.img_workout_home_item_n_or_e);
            imageMuscle = itemView.findViewById(R.id.img_workout_home_item_n);
            title = itemView.findViewById(R.id.tv_workout_home_item_n_or_e);
            repetions = itemView.findViewById(R.id.tv_workout_home_repetions_n);
            itemViewClick = itemView.findViewById(R.id.itemViewClick);
            roundBefore = itemView.findViewById(R.id.round_before_exer);
            roundAfter = itemView.findViewById(R.id.round_after_exer);

        }
    }

    /**
     * Normal-mode holder for a user-made exercise; its image comes from local storage, not from
     * the remote URL.
     */
    public class VhCustomExercise extends BaseViewHolder {

        private ImageView image, imageMuscle;
        private TextView title;
        private TextView repetions;
        private View itemViewClick;
        private View roundBefore, roundAfter;


        public VhCustomExercise(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView, onClickListener);
            image = itemView.findViewById(R.id.img_workout_home_item_n_or_e);
            imageMuscle = itemView.findViewById(R.id.img_workout_home_item_n);
            title = itemView.findViewById(R.id.tv_workout_home_item_n_or_e);
            repetions = itemView.findViewById(R.id.tv_workout_home_repetions_n);
            itemViewClick = itemView.findViewById(R.id.itemViewClick);
            roundBefore = itemView.findViewById(R.id.round_before_exer);
            roundAfter = itemView.findViewById(R.id.round_after_exer);

        }
    }

    /**
     * Normal-mode day header with expand indicator, exercise count and add-exercise button.
     */
    public class VhDay extends BaseViewHolderGroup {
        public ExpandableHomeItemIndicator mIndicator;
        private TextView title;
        private TextView countExercise;
        private ImageButton addExercise;


        public VhDay(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView, onClickListener);
            mIndicator = itemView.findViewById(R.id.expand_indicator);
            title = itemView.findViewById(R.id.tv_workout_home_day_title);
            countExercise = itemView.findViewById(R.id.tv_workout_home_day_count);
            addExercise = itemView.findViewById(R.id.add_exercise);

        }

    }

    /**
     * Edit-mode day header, which adds a rename button to the normal header's views.
     */
    public class VhDayEdit extends BaseViewHolderGroup {
        public ExpandableHomeItemIndicator mIndicator;
        private TextView title;
        private TextView countExercise;
        public Button editDayName;
        private ImageButton addExercise;


        public VhDayEdit(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView, onClickListener);
            mIndicator = itemView.findViewById(R.id.expand_indicator);
            title = itemView.findViewById(R.id.tv_workout_home_day_title);
            countExercise = itemView.findViewById(R.id.tv_workout_home_day_count);
            editDayName = itemView.findViewById(R.id.edit_day);
            addExercise = itemView.findViewById(R.id.add_exercise);

        }

    }

    /**
     * Fades an image in only the first time its URI is displayed, so rebinds of already seen
     * images do not flash again.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so the record of shown URIs is shared by all adapters in the process and lasts
         * for its life; synchronized so access from any thread is serialized.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap means nothing was loaded, so no fade starts and the URI is not
            // recorded, which lets a later successful load still animate.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains followed by add is two separate calls, but each one is serialized by
                // the synchronized list.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * One listener for all native image loads; its state lives in the static list.
     */
    private final ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private final Context context;
    private final ClickHomeItemClicked.ItemChildExercise clickItemExercise;

    /**
     * Receives the day list, the two click callbacks and the item manager that this adapter is
     * registered with.
     */
    public AdapterHomeCustomWorkoutAdvanced(Context context, List<WorkoutHomeData> dataList, ClickHomeItemClicked.ItemGroupDay clickItemGroup, ClickHomeItemClicked.ItemChildExercise clickItemExercise, RecyclerViewExpandableItemManager mExpandableItemManager) {
        this.context = context;
        this.clickItemGroup = clickItemGroup;
        this.clickItemExercise = clickItemExercise;
        this.mExpandableItemManager = mExpandableItemManager;
        // The list is copied shallowly, so adding or removing days in the caller's list afterwards
        // does not change the adapter, though the day objects are shared.
        serviceDragWorkout = new ServiceHomeDragWorkout(new ArrayList<>(dataList));
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/" + "FemaleFastFitness" + "/images/";
        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");

        // Stable ids let the RecyclerView match rows across notifyDataSetChanged, which relies on
        // getGroupId and getChildId being unique and unchanged for an item.
        setHasStableIds(true);
        // A placeholder is shown while loading and another image for an empty URI or a failure;
        // loads fade in over 20 ms, are cached in memory and on disk, and follow EXIF orientation.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_mesage_105_2)
                .showImageForEmptyUri(R.drawable.google_plu)
                .showImageOnFail(R.drawable.google_plu)
                .displayer(new FadeInBitmapDisplayer(20))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

    }

    /**
     * Replaces the whole day list in the service and rebinds every row; expansion state is kept by
     * the item manager, not here.
     */
    public void resetListExercise(ArrayList<WorkoutHomeData> currentListExercise) {
        serviceDragWorkout.setGroupDayList(currentListExercise);
        notifyDataSetChanged();
    }

    /**
     * Reads the day list back from the service that all moves and renames go through, so callers
     * see the current order.
     */
    public List<WorkoutHomeData> getCurrentListExercise() {
        return serviceDragWorkout.getGroupDayList();
    }

    /**
     * Counts come straight from the service on each call, so they follow moves at once.
     */
    @Override
    public int getGroupCount() {
        return serviceDragWorkout.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return serviceDragWorkout.getChildCount(groupPosition);
    }

    /**
     * The day's own id is used as the stable id, so two days with the same id would collide.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return serviceDragWorkout.getGroupItem(groupPosition).getId();
    }

    /**
     * Exercise ids are stored as strings and parsed here, so a non-numeric id throws
     * NumberFormatException when the row is laid out.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return Long.parseLong(serviceDragWorkout.getChildItem(groupPosition, childPosition).id);
    }

    /**
     * Every day row uses the same type for the current mode.
     */
    @Override
    public int getGroupItemViewType(int groupPosition) {
        return isEditWorkout ? TYPE_DAY_EDIT : TYPE_DAY_NORMAL;
    }

    /**
     * The custom field is parsed as an int: "1" marks a user-made exercise and any other number a
     * built-in one, and the mode flag then chooses normal or edit; a non-numeric value throws.
     */
    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        if (Integer.parseInt(serviceDragWorkout.getChildItem(groupPosition, childPosition).custom) == 1) {
            return isEditWorkout ? TYPE_EDIT_CUSTOM : TYPE_NORMAL_CUSTOM;
        } else {
            return isEditWorkout ? TYPE_EDIT_NATIVE : TYPE_NORMAL_NATIVE;
        }

    }

    /**
     * Builds a day holder for the requested layout; both kinds use mItemOnClickListener, so
     * tapping the container toggles expansion.
     */
    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;

        switch (viewType) {

            case TYPE_DAY_NORMAL:
                v = inflater.inflate(R.layout.item_workout_home_day, parent, false);
                return new VhDay(v, mItemOnClickListener);
            case TYPE_DAY_EDIT:
                v = inflater.inflate(R.layout.item_workout_home_day_semi_edit, parent, false);
                return new VhDayEdit(v, mItemOnClickListener);

            // Returns null for any type outside the two group types.
            default:
                return null;

        }

    }

    /**
     * Builds an exercise holder: normal types share one layout and edit types another, while the
     * holder class decides which image source and callbacks the bind uses.
     */
    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;

        switch (viewType) {
            case TYPE_NORMAL_NATIVE:
                v = inflater.inflate(R.layout.item_workout_exercise_item, parent, false);
                return new VhNativeExerice(v, mItemOnClickListenerChild);
            case TYPE_EDIT_NATIVE:
                v = inflater.inflate(R.layout.item_workout_home_exercise_item_semi_edit, parent, false);
                return new VhNativeExerciseEdit(v, mItemOnClickListenerChild);
            case TYPE_NORMAL_CUSTOM:
                v = inflater.inflate(R.layout.item_workout_exercise_item, parent, false);
                return new VhCustomExercise(v, mItemOnClickListenerChild);
            case TYPE_EDIT_CUSTOM:
                v = inflater.inflate(R.layout.item_workout_home_exercise_item_semi_edit, parent, false);
                return new VhCustomExerciseEdit(v, mItemOnClickListenerChild);
            default:
                return null;


        }

    }

    /**
     * Binds a day header: title, exercise count, fonts, button listeners and the expand indicator.
     */
    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        String nameDay = serviceDragWorkout.getGroupItem(groupPosition).getDayName();
        // For example, a day with 3 exercises shows "3" followed by the translated word for
        // exercises.
        String countExerciseText = String.format("%s %s", String.valueOf(getChildCount(groupPosition)), TranslatorService.getValue("exercises"));
        // An empty day name falls back to the translated day word and the 1-based position, so
        // group 0 shows that word followed by " 1".
        nameDay = nameDay.isEmpty() ? TranslatorService.getValue("day_key")+" "+(groupPosition + 1) : nameDay;

        switch (viewType) {

            case TYPE_DAY_NORMAL:
                VhDay baseViewHolder0 = (VhDay) holder;
                baseViewHolder0.title.setText(nameDay);
                baseViewHolder0.countExercise.setText(countExerciseText);
                baseViewHolder0.title.setTypeface(typeFaceBold);
                baseViewHolder0.countExercise.setTypeface(typeFaceMedium);
                // The lambda keeps the groupPosition of this bind; the rebind after every drag
                // keeps it in step with the list.
                baseViewHolder0.addExercise.setOnClickListener(view -> clickItemGroup.itemAddExercise(serviceDragWorkout.getGroupItem(groupPosition)));



                // The drag, expand and swipe states are filled in by the library before binding;
                // the indicator is set only when one of them was updated.
                final DraggableItemState dragState0 = baseViewHolder0.getDragState();
                final ExpandableItemState expandState0 = baseViewHolder0.getExpandState();
                final SwipeableItemState swipeState0 = baseViewHolder0.getSwipeState();

                if (dragState0.isUpdated() || expandState0.isUpdated() || swipeState0.isUpdated()) {
                    // The indicator is animated only when the expanded state itself changed, so
                    // rows rebound for other reasons snap to the right state without animation.
                    final boolean animateIndicator = expandState0.hasExpandedStateChanged();
                    baseViewHolder0.mIndicator.setExpandedState(expandState0.isExpanded(), animateIndicator);
                }


                break;


            case TYPE_DAY_EDIT:
                VhDayEdit baseViewHolder = (VhDayEdit) holder;
                baseViewHolder.title.setText(nameDay);
                // In edit mode the whole row, not just the container, toggles the day.
                baseViewHolder.itemView.setOnClickListener(this::onClickItemView);
                // Hands the position and the day item to the rename callback, which can then call
                // setNewNameDay with that position.
                baseViewHolder.editDayName.setOnClickListener(view -> clickItemGroup.itemDayName(groupPosition, serviceDragWorkout.getGroupItem(groupPosition)));
                baseViewHolder.addExercise.setOnClickListener(view -> clickItemGroup.itemAddExercise(serviceDragWorkout.getGroupItem(groupPosition)));
                baseViewHolder.countExercise.setText(countExerciseText);
                baseViewHolder.title.setTypeface(typeFaceBold);
                baseViewHolder.countExercise.setTypeface(typeFaceMedium);

                final DraggableItemState dragState = baseViewHolder.getDragState();
                final ExpandableItemState expandState = baseViewHolder.getExpandState();
                final SwipeableItemState swipeState = baseViewHolder.getSwipeState();

                if (dragState.isUpdated() || expandState.isUpdated() || swipeState.isUpdated()) {
                    final boolean animateIndicator = expandState.hasExpandedStateChanged();
                    baseViewHolder.mIndicator.setExpandedState(expandState.isExpanded(), animateIndicator);
                }

                break;

        }
    }

    /**
     * Binds an exercise row according to its view type: image source, title source, round markers
     * and, in edit mode, the edit/delete listeners and the drag highlight.
     */
    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        IndividualWorkout item = serviceDragWorkout.getChildItem(groupPosition, childPosition);
        // Glide options for custom images: center crop first, then 5 dp corners converted to
        // pixels for this device.
        BaseRequestOptions baseRequestOptions = new RequestOptions();


        CenterCrop centerCrop = new CenterCrop();
        RoundedCorners roundedCorners = new RoundedCorners((int) Convertor.pxFromDp(context, 5.0f));
        RequestOptions requestOptions = (RequestOptions) baseRequestOptions.transform(centerCrop, roundedCorners);

        switch (viewType) {
            case TYPE_NORMAL_NATIVE:
                VhNativeExerice baseViewHolderNative = (VhNativeExerice) holder;
                // Native images are fetched through the image loader from the remote base URL plus
                // the photo name and ".jpg".
                ImageLoader.getInstance()
                        .displayImage(Constant.getBaseUrlRalvodorImage() + item.foto + JPG, baseViewHolderNative.image, options, animateFirstListener);
                // Native titles are looked up as localized strings by the "exercise_" key rather
                // than stored on the item.
                baseViewHolderNative.title.setText(Localizable.getLocale(context, (EXERCISE + item.id_exercices)));
                baseViewHolderNative.title.setTypeface(typeFaceBold);
                baseViewHolderNative.repetions.setTypeface(typeFaceRegular);
                baseViewHolderNative.repetions.setText(item.repetition);
                // The markers before and after the row are shown only on the first and last
                // exercise of the day as reported by the service; the first check receives only
                // the child position.
                baseViewHolderNative.roundBefore.setVisibility(serviceDragWorkout.isFirstItem(childPosition) ? View.VISIBLE : View.GONE);
                baseViewHolderNative.roundAfter.setVisibility(serviceDragWorkout.isLastItem(groupPosition, childPosition) ? View.VISIBLE : View.GONE);
                // Setting the row's click listener here makes a tap anywhere on a normal row reach
                // onClickItemViewChild.
                baseViewHolderNative.itemView.setOnClickListener(mItemOnClickListenerChild);


                break;
            case TYPE_NORMAL_CUSTOM:
                VhCustomExercise baseViewHolderCustom = (VhCustomExercise) holder;
                baseViewHolderCustom.title.setText(item.nume_exercitiu);
                // A custom exercise without a photo name gets the bundled placeholder; otherwise
                // the JPEG is read from the local images folder.
                if (item.foto == null) {
                    Glide.with(context).load(context.getResources().getDrawable(R.drawable.g_exer_place)).apply(requestOptions).into(baseViewHolderCustom.image);
                } else {
                    Glide.with(context).load(path + item.foto + JPG).apply(requestOptions).into(baseViewHolderCustom.image);
                }
                baseViewHolderCustom.title.setTypeface(typeFaceBold);
                baseViewHolderCustom.repetions.setTypeface(typeFaceRegular);
                baseViewHolderCustom.repetions.setText(item.repetition);

                baseViewHolderCustom.roundBefore.setVisibility(serviceDragWorkout.isFirstItem(childPosition) ? View.VISIBLE : View.GONE);
                baseViewHolderCustom.roundAfter.setVisibility(serviceDragWorkout.isLastItem(groupPosition, childPosition) ? View.VISIBLE : View.GONE);
                baseViewHolderCustom.itemView.setOnClickListener(mItemOnClickListenerChild);

                break;


            case TYPE_EDIT_NATIVE:
                VhNativeExerciseEdit baseViewHolderNativeEdit = (VhNativeExerciseEdit) holder;
                ImageLoader.getInstance()
                        .displayImage(Constant.getBaseUrlRalvodorImage() + item.foto + JPG, baseViewHolderNativeEdit.image, options, animateFirstListener);
                baseViewHolderNativeEdit.title.setText(Localizable.getLocale(context, (EXERCISE + item.id_exercices)));
                baseViewHolderNativeEdit.title.setTypeface(typeFaceBold);
                baseViewHolderNativeEdit.repetions.setTypeface(typeFaceRegular);
                baseViewHolderNativeEdit.repetions.setText(item.repetition);

                baseViewHolderNativeEdit.roundBefore.setVisibility(serviceDragWorkout.isFirstItem(childPosition) ? View.VISIBLE : View.GONE);
                baseViewHolderNativeEdit.roundAfter.setVisibility(serviceDragWorkout.isLastItem(groupPosition, childPosition) ? View.VISIBLE : View.GONE);


                // The listener captures this bind's item, so the callback gets the exercise object
                // itself rather than a position that a drag could shift.
                baseViewHolderNativeEdit.editExercise.setOnClickListener(view -> {
                    clickItemExercise.itemEditExerciseNative(item);
                });
                baseViewHolderNativeEdit.deleteExercise.setOnClickListener(view -> {
                    clickItemExercise.itemDeleteExercise(item);
                });
                // The library updates this state while a drag goes on; notifyDataSetChanged in the
                // drag callbacks makes the rows rebind and read it.
                final DraggableItemState dragStateNativeEdit = baseViewHolderNativeEdit.getDragState();
                // When the drag state has changed, the active (dragged) row has its foreground
                // drawable state cleared so no pressed highlight lingers. For any other row
                // isDragging() is only read; nothing changes.
                if (dragStateNativeEdit.isUpdated()) {
                    if (dragStateNativeEdit.isActive()) {
                        DrawableHomeUtils.clearState(baseViewHolderNativeEdit.mContainer.getForeground());
                    } else {
                        dragStateNativeEdit.isDragging();
                    }
                }


                break;
            case TYPE_EDIT_CUSTOM:
                VhCustomExerciseEdit baseViewHolderCustomEdit = (VhCustomExerciseEdit) holder;
                baseViewHolderCustomEdit.title.setText(item.nume_exercitiu);
                if (item.foto == null) {
                    Glide.with(context).load(context.getResources().getDrawable(R.drawable.g_exer_place)).apply(requestOptions).into(baseViewHolderCustomEdit.image);
                } else {
                    Glide.with(context).load(path + item.foto + JPG).apply(requestOptions).into(baseViewHolderCustomEdit.image);

                }
                baseViewHolderCustomEdit.title.setTypeface(typeFaceBold);
                baseViewHolderCustomEdit.repetions.setTypeface(typeFaceRegular);
                baseViewHolderCustomEdit.repetions.setText(item.repetition);

                baseViewHolderCustomEdit.roundBefore.setVisibility(serviceDragWorkout.isFirstItem(childPosition) ? View.VISIBLE : View.GONE);
                baseViewHolderCustomEdit.roundAfter.setVisibility(serviceDragWorkout.isLastItem(groupPosition, childPosition) ? View.VISIBLE : View.GONE);

                baseViewHolderCustomEdit.editExercise.setOnClickListener(view -> {
                    clickItemExercise.itemEditExerciseCustom(item);
                });
                baseViewHolderCustomEdit.deleteExercise.setOnClickListener(view -> {
                    clickItemExercise.itemDeleteExercise(item);
                });
                // Same foreground-clearing rule as the native edit row above.
                final DraggableItemState dragStateCustomEdit = baseViewHolderCustomEdit.getDragState();
                if (dragStateCustomEdit.isUpdated()) {
                    if (dragStateCustomEdit.isActive()) {
                        DrawableHomeUtils.clearState(baseViewHolderCustomEdit.mContainer.getForeground());
                    } else {
                        dragStateCustomEdit.isDragging();
                    }
                }
                break;
        }


    }

    /**
     * No custom range is given for groups or children, so this adapter places no limit on where an
     * item may be dragged.
     */
    @Override
    public ItemDraggableRange onGetGroupItemDraggableRange(RecyclerView.ViewHolder holder, int groupPosition) {
        return null;
    }

    @Override
    public ItemDraggableRange onGetChildItemDraggableRange(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Applies the library's reported move to the data; the rebind happens later in the
     * drag-finished callback.
     */
    @Override
    public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {
        serviceDragWorkout.moveGroupItem(fromGroupPosition, toGroupPosition);
    }

    /**
     * A child may move to another day, because the service receives both the source and the target
     * group.
     */
    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        serviceDragWorkout.moveChildItem(fromGroupPosition, fromChildPosition, toGroupPosition, toChildPosition);
    }

    /**
     * A day can be dragged only in edit mode and only from its drag handle, using the same
     * translation-adjusted hit test as the exercise rows.
     */
    @Override
    public boolean onCheckGroupCanStartDrag(RecyclerView.ViewHolder holder, int groupPosition, int x, int y) {
        // Here the type comes from the current mode rather than from the holder, so the cast to
        // VhDayEdit below relies on the holder having been rebound after the mode changed.
        final int groupViewType = getGroupItemViewType(groupPosition);

        if (groupViewType == TYPE_DAY_EDIT) {
            VhDayEdit baseViewHolder = (VhDayEdit) holder;
            View containerEdit = baseViewHolder.mContainer;
            View dragHandleEdit = baseViewHolder.mDragHandle;

            int offsetX = containerEdit.getLeft() + (int) (containerEdit.getTranslationX() + 0.5f);
            int offsetY = containerEdit.getTop() + (int) (containerEdit.getTranslationY() + 0.5f);

            return ViewHomeUtils.hitTest(dragHandleEdit, x - offsetX, y - offsetY);
        } else {
            return false;
        }
    }


    /**
     * Any target is accepted, so days can be dropped at any position.
     */
    @Override
    public boolean onCheckGroupCanDrop(int fromGroupPosition, int toGroupPosition) {
        return true;
    }

    /**
     * Any target is accepted, including positions in other days.
     */
    @Override
    public boolean onCheckChildCanDrop(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        return true;
    }

    /**
     * Returning false stops the library from expanding or collapsing on its own; expansion is
     * toggled only through the click handlers.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }

    /**
     * Rebinding every row at each drag start and finish refreshes the captured positions, counts,
     * round markers and drag highlights after the move.
     */
    @Override
    public void onGroupDragStarted(int groupPosition) {
        notifyDataSetChanged();
    }

    @Override
    public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {
        notifyDataSetChanged();
    }

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {
        notifyDataSetChanged();
    }

    @Override
    public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition, boolean result) {
        notifyDataSetChanged();
    }

    /**
     * Base for day holders: finds the RelativeLayout container and drag handle, wires the click
     * listener, and stores the expand flags that the item manager reads and writes.
     */
    public abstract static class BaseViewHolderGroup extends AbstractDraggableSwipeableItemViewHolder implements ExpandableItemViewHolder {
        public RelativeLayout mContainer;
        public View mDragHandle;
        /**
         * Per-holder expand state; the library writes flags through setExpandStateFlags and the
         * bind reads them through getExpandState.
         */
        private final ExpandableItemState mExpandState = new ExpandableItemState();

        public BaseViewHolderGroup(View v, View.OnClickListener onClickListener) {
            super(v);
            mContainer = v.findViewById(R.id.container);
            mDragHandle = v.findViewById(R.id.drag_handle);


            // The layout must have a container view, or this call throws a NullPointerException
            // when the holder is built.
            mContainer.setOnClickListener(onClickListener);

        }

        /**
         * The library moves this view when swiping; its translation is what the drag checks
         * subtract.
         */
        @Override
        public View getSwipeableContainerView() {
            return mContainer;
        }

        public ExpandableItemState getExpandState() {
            return mExpandState;
        }

        /**
         * Both accessors only pass the flags to and from mExpandState, so the holder keeps no
         * other copy.
         */
        @Override
        public int getExpandStateFlags() {
            return mExpandState.getFlags();
        }

        @Override
        public void setExpandStateFlags(int flags) {
            mExpandState.setFlags(flags);
        }
    }

    /**
     * Base for exercise holders; the same as BaseViewHolderGroup except that the container is a
     * FrameLayout, whose foreground the edit binds clear while dragging.
     */
    public abstract static class BaseViewHolder extends AbstractDraggableSwipeableItemViewHolder implements ExpandableItemViewHolder {
        /**
         * The container's type must match the layout, or the assignment from findViewById throws a
         * ClassCastException.
         */
        public FrameLayout mContainer;
        public View mDragHandle;
        private final ExpandableItemState mExpandState = new ExpandableItemState();

        public BaseViewHolder(View v, View.OnClickListener onClickListener) {
            super(v);
            mContainer = v.findViewById(R.id.container);
            mDragHandle = v.findViewById(R.id.drag_handle);

            // Every exercise layout needs a container view, because the click listener is set on
            // it here without a null check.
            mContainer.setOnClickListener(onClickListener);


        }


        @Override
        public View getSwipeableContainerView() {
            return mContainer;
        }

        public ExpandableItemState getExpandState() {
            return mExpandState;
        }

        @Override
        public int getExpandStateFlags() {
            return mExpandState.getFlags();
        }

        @Override
        public void setExpandStateFlags(int flags) {
            mExpandState.setFlags(flags);
        }
    }
}
