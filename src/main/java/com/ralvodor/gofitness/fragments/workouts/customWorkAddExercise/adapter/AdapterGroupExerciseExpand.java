/*
 * Adapter for an expandable list: each group is an exercise category and each child is an exercise
 * with a checkbox. The data is split across two parallel lists. GroupExerciseAdd supplies the
 * category and the display data for each exercise, and GroupExerciseAddSelector supplies one
 * SmartItem per exercise holding its checked flag. Both lists are read by the same group and child
 * positions, so they must keep the same shape. A checkbox tap runs selectWorkout, which updates
 * the selector list and rebinds that one child. The fragment reads the selection back through
 * getListSelector, and resetListExercise replaces both lists at once.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.adapter;

import com.bumptech.glide.request.RequestOptions;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.model.SmartItem;
import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.model.GroupExerciseAdd;
import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.model.GroupExerciseAddSelector;
import com.ralvodor.gofitness.fragments.workouts.days.widget.ExpandableItemIndicator;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;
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

public class AdapterGroupExerciseExpand extends AbstractExpandableItemAdapter {

    private Context context;
    private ArrayList<GroupExerciseAdd> listGroupExercise;
    private ArrayList<GroupExerciseAddSelector> listGroupExerciseSelector;
    /**
     * Folder under the app's external data directory from which custom exercise images are loaded.
     */
    private String PATH;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    /**
     * Shared by every group image load, so its record of already-shown URIs lasts as long as the
     * adapter.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private final DisplayImageOptions options;

    private final Typeface typeFaceBold, typeFaceMedium, typeFaceRegular;

    /**
     * Child view types: native exercises load remote images with a thumbnail, while custom ones
     * load a local file or a default drawable.
     */
    private final int TYPE_NORMAL_NATIVE = 1;
    private final int TYPE_NORMAL_CUSTOM = 2;


    public AdapterGroupExerciseExpand(Context context, RecyclerViewExpandableItemManager expandableItemManager, ArrayList<GroupExerciseAdd> listGroupExercise, ArrayList<GroupExerciseAddSelector> groupExerciseSelectors) {
        this.context = context;
        mRecyclerViewExpandableItemManager = expandableItemManager;
        this.listGroupExercise = listGroupExercise;
        this.listGroupExerciseSelector = groupExerciseSelectors;

        PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/images/";

        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");

        // Options for the Universal Image Loader that shows the category images. Loads are cached
        // in memory and on disk, and empty or failed URIs show the blank drawable.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.gradient_workout)
                .showImageForEmptyUri(R.drawable.blank)
                .showImageOnFail(R.drawable.blank)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(20))
                .considerExifParams(true)
                .build();

        // 子ItemのHas Stable IDを保持するかどうか指定
        setHasStableIds(true);

    }

    /**
     * Scrolls so the group and its children fit on screen, with no extra margin.
     */
    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        int childItemHeight = context.getResources().getDimensionPixelSize(R.dimen.days_child_item_height);
        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, 0, 0);
    }

    @Override
    public int getGroupCount() {
        return listGroupExercise.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return listGroupExercise.get(groupPosition).getListExercise().size();
    }

    /**
     * Group ids are category ids and child ids are exercise ids. These are the stable ids enabled
     * in the constructor.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return listGroupExercise.get(groupPosition).getCategoryData().getIdCategory();
    }

    // 子ItemのHas Stable IDの設定
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return listGroupExercise.get(groupPosition).getListExercise().get(childPosition).getIdExercise();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Decides the holder type from the exercise's isCustom flag, and onCreateChildViewHolder
        // switches on the value returned here.
        ExerciseTools exercise = listGroupExercise.get(groupPosition).getListExercise().get(childPosition);

        if (exercise.isCustom()) {
            return TYPE_NORMAL_CUSTOM;
        } else {
            return TYPE_NORMAL_NATIVE;
        }
    }

    /**
     * Returns the live selector list, not a copy, so the fragment sees every toggle made so far.
     */
    public ArrayList<GroupExerciseAddSelector> getListSelector() {
        return listGroupExerciseSelector;
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_category_custom_work_add, parent, false);
        return new ViewHolderCategory(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Both types inflate the same layout; they differ only in the holder class and in how
        // onBindChildViewHolder loads the image. getChildItemViewType produces only these two
        // values, so the default branch is not reached.
        switch (viewType) {
            case TYPE_NORMAL_NATIVE: {
                final View v = inflater.inflate(R.layout.recycler_exercise, parent, false);
                return new VhNativeExerice(v);
            }
            case TYPE_NORMAL_CUSTOM: {
                final View v = inflater.inflate(R.layout.recycler_exercise, parent, false);
                return new VhCustomExercise(v);
            }
            default:
                return null;
        }
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {

        ViewHolderCategory viewHolderCategory = (ViewHolderCategory) holder;

        CategoryData categoryData = listGroupExercise.get(groupPosition).getCategoryData();

        viewHolderCategory.title.setTypeface(typeFaceBold);
        viewHolderCategory.title.setText(categoryData.getName().toUpperCase());

        // The count is the group's child count followed by the localized word, for example "5 "
        // plus that string.
        viewHolderCategory.countExercise.setText(String.format("%s %s", String.valueOf(getChildCount(groupPosition)), context.getResources().getString(R.string.exercise_s)));
        viewHolderCategory.countExercise.setTypeface(typeFaceRegular);

        if (categoryData.getIdCategory() == 10) {
            int resource_id = context.getResources().getIdentifier("ic_others", "drawable", context.getPackageName());
            viewHolderCategory.image.setImageResource(resource_id);
        } else {
            String URI = "assets://GymCategories/category_" + categoryData.getIdCategory() + ".jpg";
            ImageLoader.getInstance().displayImage(URI, viewHolderCategory.image, options, animateFirstListener);
        }


        // expand/collapse

        final AbstractExpandableItemViewHolder gvh = (AbstractExpandableItemViewHolder) holder;

        // The expand state is filled in by the expandable manager, and the indicator and scroll
        // code below rely on it.
        final ExpandableItemState expandState = gvh.getExpandState();


        // Expansion on a tap is decided by onCheckCanExpandOrCollapseGroup and not by this
        // listener.
        gvh.itemView.setOnClickListener(view -> {
        });

        // only one group stays expanded at a time
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(new RecyclerViewExpandableItemManager.OnGroupExpandListener() {
            // This listener is installed again on every group bind and replaces any expand
            // listener the manager already had, including the one the fragment sets.
            @Override
            public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
                // Collapses every other group, so at most one stays open after a tap. With 4
                // groups and group 2 expanding, groups 0, 1 and 3 are collapsed.
                for (int i = 0; i < mRecyclerViewExpandableItemManager.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        mRecyclerViewExpandableItemManager.collapseGroup(i);
                    }
                }

                if (fromUser) {
                    adjustScrollPositionOnGroupExpanded(groupPosition);
                }
            }
        });

        /*
         * set open/close initial state
         */
        if (expandState.isUpdated()) {
            // The indicator animates only when the state has just changed, and rebinds that only
            // scroll the list set it without animation.
            final boolean animateIndicator = expandState.hasExpandedStateChanged();

            viewHolderCategory.mIndicator.setExpandedState(expandState.isExpanded(), animateIndicator);
        }

        /*
         * Scroll to current item
         */
        if (expandState.isUpdated() && expandState.hasExpandedStateChanged() && expandState.isExpanded()) {
            // This runs only on the bind where the group has just expanded.
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    /**
     * Flips one child's selection by replacing its SmartItem and the group's selector entry with
     * new objects instead of mutating them. Only the toggled child is then rebound from the new
     * state; a toggle moves no row.
     */
    private void selectWorkout(int groupPosition, int childPosition) {
        // The selector's list object is changed in place with set, so any holder of the same list
        // sees the new item too.
        ArrayList<SmartItem> smartItemList = listGroupExerciseSelector.get(groupPosition).getListExercise();
        SmartItem smartItem = smartItemList.get(childPosition);
        boolean state = smartItem.selected;

        smartItemList.set(childPosition, new SmartItem(smartItem.idExercise, !state, smartItem.isCustom));

        CategoryData categoryData = listGroupExerciseSelector.get(groupPosition).getCategoryData();

        GroupExerciseAddSelector groupExerciseAdd = new GroupExerciseAddSelector();
        groupExerciseAdd.setCategoryData(categoryData);
        groupExerciseAdd.setListExercise(smartItemList);

        listGroupExerciseSelector.set(groupPosition, groupExerciseAdd);
        // This rebinds the single child, and onBindChildViewHolder reads the new SmartItem to set
        // the checkbox.
        mRecyclerViewExpandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {

        // Display data comes from listGroupExercise and the checked flag from the selector list at
        // the same positions.
        ExerciseTools exerciseTools = listGroupExercise.get(groupPosition).getListExercise().get(childPosition);

        // Images are center-cropped and then given corners of 5 dp, converted to pixels by
        // Convertor.
        RequestOptions requestOptions = new RequestOptions().
                transform(new CenterCrop(), new RoundedCorners((int) Convertor.pxFromDp(context, 5)));

        SmartItem smartItem = listGroupExerciseSelector.get(groupPosition).getListExercise().get(childPosition);

        switch (viewType) {
            case TYPE_NORMAL_NATIVE: {
                VhNativeExerice vhNativeExerice = (VhNativeExerice) holder;

                vhNativeExerice.title.setText(exerciseTools.getNameExercise());
                Glide.with(context).load(exerciseTools.getUrlImage()).thumbnail(Glide.with(context).load(exerciseTools.getImageThumb())).apply(requestOptions).into(vhNativeExerice.image);
                vhNativeExerice.title.setTypeface(typeFaceBold);
                vhNativeExerice.repetions.setTypeface(typeFaceRegular);
                // The rounded end pieces show on the first and last child of a group, so a group
                // with one child shows both.
                vhNativeExerice.roundBefore.setVisibility((isFirstItem(childPosition)) ? View.VISIBLE : View.GONE);
                vhNativeExerice.roundAfter.setVisibility((isLastItem(groupPosition, childPosition)) ? View.VISIBLE : View.GONE);

                // The listener keeps the positions from bind time. They stay current because a
                // toggle moves no row, and a list reset rebinds all rows.
                vhNativeExerice.checkBox.setOnClickListener(view -> {
                    selectWorkout(groupPosition, childPosition);
                });
                // The checkbox state is set on every bind, so a recycled holder never keeps the
                // previous row's check.
                vhNativeExerice.checkBox.setChecked(smartItem.selected);

                break;
            }
            case TYPE_NORMAL_CUSTOM: {
                VhCustomExercise vhCustomExercise = (VhCustomExercise) holder;

                vhCustomExercise.title.setText(exerciseTools.getNameExercise());

                // Custom exercises with no image name show the default drawable. Otherwise the
                // file is PATH plus the name plus ".jpg", so the name "abc" loads PATH +
                // "abc.jpg".
                if (exerciseTools.getUrlImage() == null) {
                    Glide.with(context).load(context.getResources().getDrawable(R.drawable.img_excercise_normal)).apply(requestOptions).into(vhCustomExercise.image);
                } else {
                    Glide.with(context).load(PATH + exerciseTools.getUrlImage() + ".jpg").apply(requestOptions).into(vhCustomExercise.image);
                }
                vhCustomExercise.title.setTypeface(typeFaceBold);
                vhCustomExercise.repetions.setTypeface(typeFaceRegular);
                vhCustomExercise.roundBefore.setVisibility((isFirstItem(childPosition)) ? View.VISIBLE : View.GONE);
                vhCustomExercise.roundAfter.setVisibility((isLastItem(groupPosition, childPosition)) ? View.VISIBLE : View.GONE);

                vhCustomExercise.checkBox.setOnClickListener(view -> {
                    selectWorkout(groupPosition, childPosition);
                });

                vhCustomExercise.checkBox.setChecked(smartItem.selected);

                break;
            }
        }

    }

    /**
     * True only for the last child; with 4 children that is childPosition 3.
     */
    public boolean isLastItem(int groupPosition, int childPosition) {
        return listGroupExercise.get(groupPosition).getListExercise().size() - 1 == childPosition;
    }

    public boolean isFirstItem(int childPosition) {
        return childPosition == 0;
    }

    /**
     * Any tap on a group may toggle it, whatever the touch coordinates.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return true;
    }

    /**
     * Replaces both parallel lists together and rebinds everything. Because every row is rebound,
     * the checkbox listeners capture fresh positions.
     */
    public void resetListExercise(ArrayList<GroupExerciseAdd> listGroupExercise, ArrayList<GroupExerciseAddSelector> groupExerciseAddSelectors) {
        this.listGroupExercise = listGroupExercise;
        this.listGroupExerciseSelector = groupExerciseAddSelectors;
        notifyDataSetChanged();
    }

    /**
     * Holds the group row's views; the "baza" layout is looked up but not used while binding.
     */
    public class ViewHolderCategory extends AbstractExpandableItemViewHolder {

        RelativeLayout baza;
        TextView title, countExercise;
        ImageView image;
        ExpandableItemIndicator mIndicator;


        public ViewHolderCategory(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            baza = (RelativeLayout) itemView.findViewById(R.id.baza);
            image = (ImageView) itemView.findViewById(R.id.img);
            countExercise = (TextView) itemView.findViewById(R.id.countExercise);
            mIndicator = (ExpandableItemIndicator) itemView.findViewById(R.id.indicator);
        }
    }

    /**
     * Holder for native exercises. Its fields are the same as VhCustomExercise, but binding treats
     * the two types differently.
     */
    public class VhNativeExerice extends AbstractExpandableItemViewHolder {

        private ImageView image, imageMuscle;
        private View roundBefore, roundAfter;
        private TextView title, repetions;
        private AppCompatCheckBox checkBox;

        public VhNativeExerice(@NonNull View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.img);
            imageMuscle = (ImageView) itemView.findViewById(R.id.imgMuscle);
            title = (TextView) itemView.findViewById(R.id.title);
            repetions = (TextView) itemView.findViewById(R.id.repetions);
            roundBefore = (View) itemView.findViewById(R.id.roundBefore);
            roundAfter = (View) itemView.findViewById(R.id.roundAfter);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    public class VhCustomExercise extends AbstractExpandableItemViewHolder {

        private ImageView image, imageMuscle;
        private View roundBefore, roundAfter;
        private TextView title, repetions;

        private AppCompatCheckBox checkBox;

        public VhCustomExercise(@NonNull View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.img);
            imageMuscle = (ImageView) itemView.findViewById(R.id.imgMuscle);
            title = (TextView) itemView.findViewById(R.id.title);
            repetions = (TextView) itemView.findViewById(R.id.repetions);
            roundBefore = (View) itemView.findViewById(R.id.roundBefore);
            roundAfter = (View) itemView.findViewById(R.id.roundAfter);

            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }


    /**
     * Fades a category image in only the first time its URI finishes loading; later loads of the
     * same URI show it at once.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * A synchronized list of every URI shown so far, checked with contains; it only grows
         * while the adapter lives.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
