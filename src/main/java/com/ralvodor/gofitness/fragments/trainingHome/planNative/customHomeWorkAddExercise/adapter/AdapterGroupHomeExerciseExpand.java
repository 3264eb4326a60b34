/*
 * Drives an expandable RecyclerView of exercise categories: each group is a category header, and
 * each child is an exercise row with a checkbox for picking exercises. Group and child data come
 * from listGroupExercise. Checkbox state lives in a parallel selector list read at the same group
 * and child positions, so the two lists must stay in step. Headers load category art through
 * Glide; native exercise images come from a remote base URL and custom ones from the app's
 * external storage, both through Universal Image Loader. Expanding one group collapses every other
 * group and scrolls it into view, and toggling a checkbox rewrites the selector entry and
 * refreshes that row so callers can read selections back through getListSelector.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.database.model.Category;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.model.SmartItem;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.model.GroupHomeExerciseAdd;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.model.GroupHomeExerciseAddSelector;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.widget.ExpandableHomeItemIndicator;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AdapterGroupHomeExerciseExpand extends AbstractExpandableItemAdapter {

    /**
     * Prefix joined with a category id to form the key passed to Localizable, e.g. id 3 gives
     * "category_3".
     */
    private static final String CATEGORY = "category_";
    private static final String DRAWABLE = "drawable";
    private static final String JPG = ".jpg";

    /**
     * Child view types: getChildItemViewType picks one from the exercise's custom flag, and
     * onCreateChildViewHolder maps each to its own holder class.
     */
    private final int TYPE_NORMAL_NATIVE = 1;
    private final int TYPE_NORMAL_CUSTOM = 2;

    /**
     * Group data: each entry holds a Category and its exercises, read for counts, ids, titles and
     * images.
     */
    private ArrayList<GroupHomeExerciseAdd> listGroupExercise;
    /**
     * Selection state, indexed by the same group and child positions as listGroupExercise, so both
     * lists need the same groups with the same child counts in the same order; a shorter selector
     * list makes the get calls in onBindChildViewHolder throw IndexOutOfBoundsException.
     */
    private ArrayList<GroupHomeExerciseAddSelector> listGroupExerciseSelector;

    private Context context;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RequestOptions requestOptions;
    private String PATH;
    private final Typeface typeFaceBold;
    private final Typeface typeFaceMedium;
    private final Typeface typeFaceRegular;
    private final DisplayImageOptions options;
    private final DisplayImageOptions optionsCustom;
    /**
     * One listener serves every image load, so its record of already shown URIs spans all rows of
     * the adapter.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public AdapterGroupHomeExerciseExpand(Context context,
                                          RecyclerViewExpandableItemManager expandableItemManager,
                                          ArrayList<GroupHomeExerciseAdd> listGroupExercise,
                                          ArrayList<GroupHomeExerciseAddSelector> listGroupExerciseSelector) {
        this.context = context;
        this.mRecyclerViewExpandableItemManager = expandableItemManager;
        this.listGroupExercise = listGroupExercise;
        this.listGroupExerciseSelector = listGroupExerciseSelector;
        this.PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" +
                context.getPackageName() + "/FemaleFastFitness/images/";

        this.typeFaceBold = Typeface.createFromAsset(context.getAssets(),
                "fonts/Montserrat-Bold.ttf");
        this.typeFaceMedium = Typeface.createFromAsset(context.getAssets(),
                "fonts/Montserrat-Medium.ttf");
        this.typeFaceRegular = Typeface.createFromAsset(context.getAssets(),
                "fonts/Montserrat-Medium.ttf");

        // Native thumbnails show a placeholder while loading and a fallback for an empty URI or a
        // failure, are cached in memory and on disk, and are drawn with 20 px rounded corners.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder_loading)
                .showImageForEmptyUri(R.drawable.no_media)
                .showImageOnFail(R.drawable.no_media)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .considerExifParams(true)
                .build();

        // Custom thumbnails use the same placeholders and caching but no rounding displayer.
        this.optionsCustom = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder_loading)
                .showImageForEmptyUri(R.drawable.no_media)
                .showImageOnFail(R.drawable.no_media)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // With stable ids on, the category id from getGroupId and the exercise id from getChildId
        // are the ids the library uses to track rows across changes.
        setHasStableIds(true);
        // Header images are center-cropped and rounded by the pixel value Convertor returns for 5.
        this.requestOptions = new RequestOptions().transform(new CenterCrop(),
                new RoundedCorners((int) Convertor.pxFromDp(context, 5)));
    }

    @Override
    public int getGroupCount() {
        return listGroupExercise.size();
    }

    @Override
    public int getChildCount(int i) {
        // The child count is the group's exercise list size; it also feeds the header's count
        // text.
        return listGroupExercise.get(i).getListExercise().size();
    }

    @Override
    public long getGroupId(int i) {
        return listGroupExercise.get(i).getCategoryData().getCategoryId();
    }

    @Override
    public long getChildId(int i, int i1) {
        return listGroupExercise.get(i).getListExercise().get(i1).getIdExercise();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Exercises flagged custom get TYPE_NORMAL_CUSTOM, and all others get TYPE_NORMAL_NATIVE.
        if (listGroupExercise.get(groupPosition).getListExercise().get(childPosition).isCustom()) {
            return TYPE_NORMAL_CUSTOM;
        } else {
            return TYPE_NORMAL_NATIVE;
        }
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderCategory(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_exercise_category, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Both types inflate the same layout; only the holder class differs, and the casts in
        // onBindChildViewHolder rely on that mapping.
        switch (viewType) {
            case TYPE_NORMAL_NATIVE: {
                final View itemView = inflater.inflate(R.layout.item_custom_exercise, parent,
                        false);
                return new VhNativeExerice(itemView);
            }
            case TYPE_NORMAL_CUSTOM: {
                final View itemView = inflater.inflate(R.layout.item_custom_exercise, parent,
                        false);
                return new VhCustomExercise(itemView);
            }
            default:
                return null;
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder,
                                                   int groupPosition, int x, int y,
                                                   boolean expand) {
        // Returning true lets every group toggle no matter where the touch lands.
        return true;
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        ViewHolderCategory vh = (ViewHolderCategory) holder;
        Category category = listGroupExercise.get(groupPosition).getCategoryData();

        vh.title.setTypeface(this.typeFaceBold);
        vh.title.setText(category.getCategoryName().toUpperCase());
        // The count comes from getChildCount, e.g. a group with 7 exercises shows "7 " followed by
        // the localized exercises label.
        String formattedString = String.format("%s %s", String.valueOf(getChildCount(groupPosition)), context.getResources().getString(R.string.exercise_list_exercises_number));
        vh.countExercise.setText(formattedString);
        vh.countExercise.setTypeface(this.typeFaceRegular);

        // Category id 10 shows a drawable looked up by the fixed name ic_others, while every other
        // category resolves its own image name to a drawable id and loads it with Glide.
        if (category.getCategoryId() == 10) {
            int icOtherResId = context.getResources()
                    .getIdentifier("ic_others", DRAWABLE, context.getPackageName());
            vh.image.setImageResource(icOtherResId);
        } else {
            int collectionResId = getResourceIdByString(context, category.getImageName());
            Localizable.getLocale(context, CATEGORY + category.getCategoryId());
            Glide.with(context)
                    .load(collectionResId)
                    .apply(requestOptions)
                    .into(vh.image);
        }
        final ExpandableItemState expandState = vh.getExpandState();
        vh.itemView.setOnClickListener(v -> {
            // no action on header click
        });
        // keep only one group expanded at a time
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener((groupIndex, fromUser, payload) -> {
            // Walks every group and collapses each one except the one just expanded, e.g.
            // expanding group 2 of 5 collapses groups 0, 1, 3 and 4.
            for (int i = 0; i < mRecyclerViewExpandableItemManager.getGroupCount();
                 i++) {
                if (groupIndex != i) {
                    mRecyclerViewExpandableItemManager.collapseGroup(i);
                }
            }
            // Only an expansion the user made scrolls; a programmatic one leaves the scroll
            // position alone.
            if (fromUser) {
                adjustScrollPositionOnGroupExpanded(groupIndex);
            }
        });
        // The indicator is touched only when the library marks the state updated, and it animates
        // only when the expanded flag actually changed, so a plain rebind snaps it to the current
        // state.
        if (expandState.isUpdated()) {
            boolean animate = expandState.hasExpandedStateChanged();
            vh.mIndicator.setExpandedState(expandState.isExpanded(), animate);
        }
        // Only the bind where the group has just expanded scrolls; a plain rebind leaves the list
        // where the user put it.
        if (expandState.isUpdated() && expandState.hasExpandedStateChanged() && expandState.isExpanded()) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }


    /**
     * Looks the name up among this package's drawables; Resources.getIdentifier returns 0 when no
     * drawable has that name.
     */
    public static int getResourceIdByString(Context context, String imageIdString) {
        return context.getResources().getIdentifier(imageIdString, DRAWABLE, context.getPackageName());
    }

    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        // The height of one exercise row is passed to scrollToGroup as the child height, with zero
        // top and bottom margins.
        int childItemHeight = context.getResources().getDimensionPixelSize(R.dimen.size_item_exercise);
        int topMargin = 0;
        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, 0);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition,
                                      int childPosition, int viewType) {
        // Exercise data and selection state are read at the same positions from the two parallel
        // lists.
        ExerciseTools exerciseTools = listGroupExercise.get(groupPosition).getListExercise().get(childPosition);

        RequestOptions requestOptionsChild = new RequestOptions().
                transform(new CenterCrop(),
                        new RoundedCorners((int) Convertor.pxFromDp(context, 5)));

        SmartItem smartItem = listGroupExerciseSelector.get(groupPosition).getListExercise().get(childPosition);

        switch (viewType) {
            case TYPE_NORMAL_NATIVE: {
                VhNativeExerice vhNativeExerice = (VhNativeExerice) holder;
                vhNativeExerice.title.setText(exerciseTools.getNameExercise());
                // Native images are fetched from the remote base URL with the image name and .jpg
                // appended, e.g. name x gives base + "x.jpg".
                ImageLoader.getInstance().displayImage(Constant.getBaseUrlRalvodorImage() +
                                exerciseTools.getUrlImage() + JPG,
                        vhNativeExerice.image, options, animateFirstListener);
                vhNativeExerice.title.setTypeface(typeFaceBold);
                vhNativeExerice.repetions.setTypeface(typeFaceRegular);
                // The rounded caps mark the ends of the expanded block: roundBefore shows on the
                // first child and roundAfter on the last, so a one-exercise group shows both.
                vhNativeExerice.roundBefore.setVisibility(isFirstItem(childPosition) ? View.VISIBLE : View.GONE);
                vhNativeExerice.roundAfter.setVisibility(isLastItem(groupPosition, childPosition) ? View.VISIBLE : View.GONE);
                // The lambda captures the positions at bind time. They stay valid because a
                // toggle moves no row, and resetListExercise rebinds all rows.
                vhNativeExerice.checkBox.setOnClickListener(v -> {
                    selectWorkout(groupPosition, childPosition);
                });
                // Set on every bind from the selector, so a recycled holder never keeps the
                // previous row's tick.
                vhNativeExerice.checkBox.setChecked(smartItem.selected);
                break;
            }
            case TYPE_NORMAL_CUSTOM: {
                VhCustomExercise vhCustomExercise = (VhCustomExercise) holder;
                vhCustomExercise.title.setText(exerciseTools.getNameExercise());
                if (exerciseTools.getUrlImage() == null) {
                    Glide.with(context)
                            .load(context.getResources().getDrawable(R.drawable.placeholder_custom_exercise))
                            .apply(requestOptionsChild)
                            .into(vhCustomExercise.image);
                } else {
                    ImageLoader.getInstance().displayImage("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + "/Android/data/" +
                                    context.getPackageName() + "/FemaleFastFitness/images/"
                                    + exerciseTools.getUrlImage() + JPG,
                            vhCustomExercise.image, optionsCustom, animateFirstListener);
                }

                vhCustomExercise.title.setTypeface(typeFaceBold);
                vhCustomExercise.repetions.setTypeface(typeFaceRegular);
                vhCustomExercise.roundBefore.setVisibility(isFirstItem(childPosition) ? View.VISIBLE : View.GONE);
                vhCustomExercise.roundAfter.setVisibility(isLastItem(groupPosition, childPosition) ? View.VISIBLE : View.GONE);
                // Custom rows toggle through the same selectWorkout path as native rows.
                vhCustomExercise.checkBox.setOnClickListener(v -> {
                    selectWorkout(groupPosition, childPosition);
                });

                vhCustomExercise.checkBox.setChecked(smartItem.selected);
                break;
            }
        }
    }

    /**
     * Replaces the SmartItem with a copy whose selected flag is flipped, instead of mutating it.
     * The same ArrayList is written in place, so anyone holding it or getListSelector() sees the
     * change. Only the toggled child is rebound; a toggle moves no row, so every checkbox listener
     * keeps current positions.
     */
    private void selectWorkout(int groupPosition, int childPosition) {
        ArrayList<SmartItem> listItem = listGroupExerciseSelector.get(groupPosition).getListExercise();

        SmartItem smartItem = listItem.get(childPosition);
        // A new SmartItem carries the same id and custom flag with the selected flag inverted,
        // e.g. an unselected item becomes selected.
        SmartItem smartItemSelect = new SmartItem(smartItem.idExercise, !smartItem.selected, smartItem.isCustom);
        listItem.set(childPosition, smartItemSelect);

        Category category = listGroupExerciseSelector.get(groupPosition).getCategoryData();
        // A fresh selector group wraps the same category and the already updated list, then
        // replaces the old entry at this group position.
        GroupHomeExerciseAddSelector groupHomeExerciseAddSelector = new GroupHomeExerciseAddSelector();
        groupHomeExerciseAddSelector.setCategoryData(category);
        groupHomeExerciseAddSelector.setListExercise(listItem);

        listGroupExerciseSelector.set(groupPosition, groupHomeExerciseAddSelector);

        // Rebinding this child reruns onBindChildViewHolder, which sets the checkbox from the new
        // flag.
        mRecyclerViewExpandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
    }

    public boolean isLastItem(int groupPosition, int position) {
        // Example: in a group of 4 exercises only position 3 is last, since 4 - 1 == 3.
        return listGroupExercise.get(groupPosition).getListExercise().size() - 1 == position;
    }

    public boolean isFirstItem(int position) {
        return position == 0;
    }

    public void resetListExercise(ArrayList<GroupHomeExerciseAdd> groups, ArrayList<GroupHomeExerciseAddSelector>
            selectorGroups) {
        // Both lists are swapped together so they stay aligned, and notifyDataSetChanged then
        // rebinds every group and child, which also refreshes the positions captured by the
        // checkbox listeners.
        this.listGroupExercise = groups;
        this.listGroupExerciseSelector = selectorGroups;
        notifyDataSetChanged();
    }

    /**
     * Header holder: onBindGroupViewHolder fills its title, count, image and expand indicator.
     */
    public class ViewHolderCategory extends AbstractExpandableItemViewHolder {
        TextView title;
        TextView countExercise;
        ImageView image;
        ExpandableHomeItemIndicator mIndicator;
        RelativeLayout baza;

        public ViewHolderCategory(View itemView) {
            super(itemView);
            baza = itemView.findViewById(R.id.root);
            title = itemView.findViewById(R.id.item_name);
            image = itemView.findViewById(R.id.item_image);
            countExercise = itemView.findViewById(R.id.category_count_exercise);
            mIndicator = itemView.findViewById(R.id.indicator);
        }
    }

    /**
     * Holder for rows flagged custom; it has the same views as VhNativeExerice but is a separate
     * class, so each view type maps to its own class.
     */
    public class VhCustomExercise extends AbstractExpandableItemViewHolder {
        private ImageView image;
        private ImageView imageMuscle;
        private TextView title;
        private TextView repetions;
        private View roundBefore;
        private View roundAfter;
        private AppCompatCheckBox checkBox;

        public VhCustomExercise(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            imageMuscle = view.findViewById(R.id.item_image_muscle);
            title = view.findViewById(R.id.item_name);
            repetions = view.findViewById(R.id.item_exercise_time);
            roundBefore = view.findViewById(R.id.round_before);
            roundAfter = view.findViewById(R.id.round_after);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.item_check_custom);
        }
    }

    /**
     * Holder for rows not flagged custom, bound in the TYPE_NORMAL_NATIVE branch.
     */
    public class VhNativeExerice extends AbstractExpandableItemViewHolder {
        private ImageView image;
        private ImageView imageMuscle;
        private TextView title;
        private TextView repetions;
        private View roundBefore;
        private View roundAfter;
        private AppCompatCheckBox checkBox;

        public VhNativeExerice(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            imageMuscle = view.findViewById(R.id.item_image_muscle);
            title = view.findViewById(R.id.item_name);
            repetions = view.findViewById(R.id.item_exercise_time);
            roundBefore = view.findViewById(R.id.round_before);
            roundAfter = view.findViewById(R.id.round_after);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.item_check_custom);
        }
    }

    public ArrayList<GroupHomeExerciseAddSelector> getListSelector() {
        // Returns the list the adapter writes to, not a copy, so selections made after this call
        // still show through it.
        return listGroupExerciseSelector;
    }

    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Records each URI that has already faded in; synchronizedList guards the contains and add
         * calls, and the list only grows, by one entry per distinct URI.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first successful load of a URI fades in, over the platform's medium
                // animation time; later loads, such as a recycled row showing it again, appear at
                // once, and null bitmaps are ignored.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, context.getResources()
                            .getInteger(android.R.integer.config_mediumAnimTime));
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
