/*
 * Adapter for a two-level expandable list from the advrecyclerview library: each workout day is a
 * group, and that day's items are its children. A group position indexes listDays, and a child
 * position indexes that day's getItems(). Days with no items bind as recovery rows; other days
 * bind as day rows with an image, an exercise count and an expand indicator. Children are chosen
 * by position and by whether they carry exercise data: a before-recommendation row, exercise rows,
 * or an after-recommendation row. When a group expands, the shared expandable item manager
 * collapses every other group and scrolls, and taps on exercise rows go to the ItemsDaySelected
 * callback.
 */
package com.ralvodor.gofitness.fragments.workouts.days.adapter;

import com.bumptech.glide.request.RequestOptions;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.workouts.days.callbacks.ItemsDaySelected;
import com.ralvodor.gofitness.fragments.workouts.days.widget.ExpandableItemIndicator;
import com.ralvodor.gofitness.fragments.workouts.model.DayData;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseDaysData;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;

import java.util.ArrayList;

/**
 * Counts, ids, view types and binds all read listDays directly at the positions the library
 * supplies, so the list's order and contents define the whole layout.
 */
public class AdapterDaysExpand extends AbstractExpandableItemAdapter {

    private Context context;
    /**
     * Held by reference as passed to the constructor, so changes the owner makes to this list show
     * up on later binds and counts.
     */
    private ArrayList<DayData> listDays;
    /**
     * Drives expand and collapse, group count queries and scrolling; the constructor receives it
     * from the caller.
     */
    RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private LayoutInflater inflater;
    /**
     * Loaded once in the constructor and reused on every bind instead of reading the font assets
     * per row.
     */
    private Typeface typeFaceBold, typeFaceRegular, typeFaceMediu;
    private ItemsDaySelected itemsDaySelected;
    private View v;

    /**
     * Child view types returned by getChildItemViewType and switched on in onCreateChildViewHolder
     * and onBindChildViewHolder, so the three values must stay distinct.
     */
    private final int TYPE_BEFORE = 0;
    private final int TYPE_EXERCISE = 1;
    private final int TYPE_AFTER = 2;

    /**
     * Group view types, used only by getGroupItemViewType, onCreateGroupViewHolder and
     * onBindGroupViewHolder.
     */
    private final int TYPE_RECOVERY_GROUP = 0;
    private final int TYPE_DAY_GROUP = 1;
    private boolean isExistRecomBefore = false, isExistRecomAfter = false;

    /**
     * Views of one exercise row; roundBefore and roundAfter are toggled on bind depending on
     * whether the row is the first or last child.
     */
    public class ExercisesViewHolder extends AbstractExpandableItemViewHolder {
        private ImageView image, imageMuscle;
        private TextView title, repetions;
        private RelativeLayout itemViewClick;
        private View roundBefore, roundAfter;

        public ExercisesViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            imageMuscle = v.findViewById(R.id.image_muscle);
            title = v.findViewById(R.id.title);
            repetions = v.findViewById(R.id.repetions);
            itemViewClick = v.findViewById(R.id.container);

            roundBefore = v.findViewById(R.id.round_before);
            roundAfter = v.findViewById(R.id.round_after);
        }
    }

    /**
     * Views of a day group that has items, including the indicator whose expanded state is synced
     * from the library's expand state on bind.
     */
    public class DaysViewHolder extends AbstractExpandableItemViewHolder {
        private ImageView background;
        private TextView nameDay, countExercise;
        private View itemViewClick;

        public ExpandableItemIndicator mIndicator;

        public DaysViewHolder(View v) {
            super(v);
            background = v.findViewById(R.id.background);
            nameDay = v.findViewById(R.id.days);
            countExercise = v.findViewById(R.id.count_exercise);
            itemViewClick = v.findViewById(R.id.item_view);
            mIndicator = (ExpandableItemIndicator) v.findViewById(R.id.indicator);
        }
    }

    /**
     * Views of a recovery group, meaning a day whose item list is empty and therefore has no
     * children to expand.
     */
    public class RecoveryViewHolder extends AbstractExpandableItemViewHolder {
        private ImageView background;
        private TextView nameDay, labelRecomandation;
        private View itemViewClick;
        private TextView lvlRecom;

        public ExpandableItemIndicator mIndicator;

        public RecoveryViewHolder(View v) {
            super(v);
            background = v.findViewById(R.id.background);
            nameDay = v.findViewById(R.id.days);
            labelRecomandation = v.findViewById(R.id.label_recomandation);
            itemViewClick = v.findViewById(R.id.item_view);
            mIndicator = (ExpandableItemIndicator) v.findViewById(R.id.indicator);
            lvlRecom = v.findViewById(R.id.lvl_subtitle);
        }
    }

    /**
     * Views of the recommendation row shown before a day's exercises; mask wraps the text and is
     * hidden when the text is empty.
     */
    public class BeforeViewHolder extends AbstractExpandableItemViewHolder {
        TextView textRecomandation, titleRecomandation;
        RelativeLayout mask;

        public BeforeViewHolder(View v) {
            super(v);
            textRecomandation = v.findViewById(R.id.label_recomandation);
            mask = v.findViewById(R.id.mask_before);
            titleRecomandation = v.findViewById(R.id.title_recom);
        }
    }

    /**
     * Views of the recommendation row shown after a day's exercises, with the same mask rule as
     * the before row.
     */
    public class AfterViewHolder extends AbstractExpandableItemViewHolder {
        TextView textRecomandation, titleRecomandation;
        RelativeLayout mask;

        public AfterViewHolder(View v) {
            super(v);
            titleRecomandation = v.findViewById(R.id.title_recom);
            textRecomandation = v.findViewById(R.id.label_recomandation);
            mask = (RelativeLayout) v.findViewById(R.id.mask_after);
        }
    }

    /**
     * Stable ids are turned on, so the values from getGroupId and getChildId act as row identity
     * and must not change for the same day or item between updates.
     */
    public AdapterDaysExpand(Context context, ArrayList<DayData> listDays, RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager, ItemsDaySelected itemsDaySelected) {
        this.context = context;
        this.listDays = listDays;
        this.mRecyclerViewExpandableItemManager = mRecyclerViewExpandableItemManager;
        this.itemsDaySelected = itemsDaySelected;
        setHasStableIds(true);
        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceMediu = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
    }


    @Override
    public int getChildCount(int groupPosition) {
        // A recovery day has an empty item list and so reports zero children.
        return listDays.get(groupPosition).getItems().size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every item, including the ones without exercise data that bind as recommendation rows,
        // supplies its id through getIdDay.
        return listDays.get(groupPosition).getItems().get(childPosition).getIdDay();
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // Example with four items [no exercise, exercise, exercise, no exercise]: position 0 gives
        // TYPE_BEFORE, 1 and 2 give TYPE_EXERCISE, and 3 gives TYPE_AFTER. The first check wins,
        // so a single item without exercise data is treated as a before row.
        if (listDays.get(groupPosition).getItems().get(childPosition).getExerciseData() == null && childPosition == 0) {
            return TYPE_BEFORE;
        } else if (listDays.get(groupPosition).getItems().get(childPosition).getExerciseData() == null && childPosition == listDays.get(groupPosition).getItems().size() - 1) {
            return TYPE_AFTER;
        } else {
            return TYPE_EXERCISE;
        }
    }

    @Override
    public int getGroupCount() {
        return listDays.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return listDays.get(groupPosition).getId();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // This matches getChildCount returning zero, so recovery groups never have children to
        // bind.
        if (listDays.get(groupPosition).getItems().size() == 0) {
            return TYPE_RECOVERY_GROUP;
        }
        return TYPE_DAY_GROUP;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, final int groupPosition, int childPosition, int viewType) {
        // The view type comes from getChildItemViewType, so each cast below matches the holder
        // that onCreateChildViewHolder built for that type.
        switch (viewType) {
            case TYPE_BEFORE:
                final BeforeViewHolder beforeViewHolder = (BeforeViewHolder) holder;
                beforeViewHolder.textRecomandation.setText(listDays.get(groupPosition).getRecommendationBefore());
                beforeViewHolder.textRecomandation.setTypeface(typeFaceMediu);


                // Calls length() on the recommendation, so getRecommendationBefore must not return
                // null for a day that has a before row.
                if(listDays.get(groupPosition).getRecommendationBefore().length() == 0){
                    beforeViewHolder.mask.setVisibility(View.GONE);
                }else {
                    beforeViewHolder.mask.setVisibility(View.VISIBLE);
                }


                // The check uses only the size. For example, a two-item day whose entries both
                // lack exercise data binds as one before row and one after row, and both titles
                // are then hidden.
                if(listDays.get(groupPosition).getItems().size() == 2){
                    beforeViewHolder.titleRecomandation.setVisibility(View.GONE);
                }else {
                    beforeViewHolder.titleRecomandation.setVisibility(View.VISIBLE);
                }

                beforeViewHolder.titleRecomandation.setTypeface(typeFaceMediu);
                break;
            case TYPE_EXERCISE:
                final ExercisesViewHolder exercisesViewHolder = (ExercisesViewHolder) holder;

                final ExerciseDaysData daysData = listDays.get(groupPosition).getItems().get(childPosition);

                // A copy taken at bind time, so the click callback receives the items as they were
                // when the row was bound.
                final ArrayList<ExerciseDaysData> itemsExercise = new ArrayList<>(listDays.get(groupPosition).getItems());
                exercisesViewHolder.title.setText(listDays.get(groupPosition).getItems().get(childPosition).getExerciseData().getName());
                exercisesViewHolder.title.setTypeface(typeFaceBold);

                // Example: warm-up sets "2", warm-up reps "10", sets "3", reps "12" give "2
                // <warm_up_description> • 10 <reps>", a line break, then "3 <sets> • 12 <reps>",
                // with the labels taken from TranslatorService. All four fields must be non-null,
                // since length() is called on each.
                String subTitle = "";

                if (daysData.getWarmUpSets().length() > 0) {
                    subTitle = daysData.getWarmUpSets() + " " + TranslatorService.getValue("warm_up_description");
                }
                if (daysData.getWarmUpRepetitions().length() > 0) {
                    subTitle += " \u2022 " + daysData.getWarmUpRepetitions() + " " + TranslatorService.getValue("reps") + "\n";
                }

                if (daysData.getSets().length() > 0) {
                    subTitle += daysData.getSets() + " " + TranslatorService.getValue("sets") + " \u2022 ";
                }


                if (daysData.getRepetitions().length() > 0) {
                    subTitle += daysData.getRepetitions() + " " + TranslatorService.getValue("reps");
                }


                exercisesViewHolder.repetions.setText(subTitle);
                exercisesViewHolder.repetions.setTypeface(typeFaceRegular);

                // Glide's RoundedCorners takes a pixel radius, so 30 here is raw pixels, while the
                // group rows convert 5dp.
                RequestOptions requestOptions = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(30));

                // Index of the last image. The images list must be non-empty, otherwise get(-1)
                // throws. With one image, both image views show the same picture.
                int endItem = listDays.get(groupPosition).getItems().get(childPosition).getExerciseData().getImages().size() - 1;

                // The thumbnail request loads getImageThumb and shows it while the main
                // getImageUrlThumb load completes; the last image goes into imageMuscle.
                Glide.with(context)
                        .load(listDays.get(groupPosition).getItems().get(childPosition).getExerciseData().getImages().get(endItem).getImageUrlThumb())
                        .thumbnail(Glide.with(context).load(listDays.get(groupPosition).getItems().get(childPosition).getExerciseData().getImages().get(endItem).getImageThumb()))
                        .apply(requestOptions).into(exercisesViewHolder.imageMuscle);

                // The first image goes into the main image view, using the same
                // thumbnail-then-full pattern.
                Glide.with(context)
                        .load(listDays.get(groupPosition).getItems().get(childPosition).getExerciseData().getImages().get(0).getImageUrlThumb())
                        .thumbnail(Glide.with(context).load(listDays.get(groupPosition).getItems().get(childPosition).getExerciseData().getImages().get(0).getImageThumb()))
                        .apply(requestOptions).into(exercisesViewHolder.image);

                // The first and last positions usually hold the before and after rows, so an
                // exercise row shows these only when its day has no recommendation item at that
                // end.
                exercisesViewHolder.roundBefore.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);
                exercisesViewHolder.roundAfter.setVisibility(childPosition == getChildCount(groupPosition) - 1 ? View.VISIBLE : View.GONE);

                // The listener captures childPosition and groupPosition from this bind. The child
                // index counts within the full item list, so a day that starts with a before row
                // has its first exercise at index 1.
                exercisesViewHolder.itemViewClick.setOnClickListener(v -> {
                    itemsDaySelected.itemsDay(childPosition, itemsExercise, groupPosition);
                });
                break;

            case TYPE_AFTER:
                // The after row follows the same mask and title rules as the before row, reading
                // getRecommendationAfter, which must likewise be non-null.
                final AfterViewHolder afterViewHolder = (AfterViewHolder) holder;

                afterViewHolder.textRecomandation.setText(listDays.get(groupPosition).getRecommendationAfter());

                afterViewHolder.textRecomandation.setTypeface(typeFaceMediu);
                if(listDays.get(groupPosition).getRecommendationAfter().length() == 0){
                    afterViewHolder.mask.setVisibility(View.GONE);
                }else {
                    afterViewHolder.mask.setVisibility(View.VISIBLE);
                }

                if(listDays.get(groupPosition).getItems().size() == 2){
                    afterViewHolder.titleRecomandation.setVisibility(View.GONE);
                }else {
                    afterViewHolder.titleRecomandation.setVisibility(View.VISIBLE);
                }

                afterViewHolder.textRecomandation.setTypeface(typeFaceMediu);
                afterViewHolder.titleRecomandation.setTypeface(typeFaceMediu);
                break;
        }

    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        // The view type comes from getGroupItemViewType: TYPE_DAY_GROUP when the day has items,
        // otherwise TYPE_RECOVERY_GROUP.
        DayData dayData = listDays.get(groupPosition);

        switch (viewType) {


            case TYPE_DAY_GROUP:
                final DaysViewHolder daysViewHolder = (DaysViewHolder) holder;

                // The title is the translated "day" label, a space, and the day's order, for
                // example "<day> 3".
                String day = TranslatorService.getValue("day") + " " + listDays.get(groupPosition).getOrder();
                daysViewHolder.nameDay.setText(day);
                daysViewHolder.nameDay.setTypeface(typeFaceBold);
                // A 5dp radius is converted to pixels, so the corners look the same across screen
                // densities.
                RequestOptions requestOptions = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners((int) Convertor.pxFromDp(context, 5)));


                Glide.with(context)
                        .load(dayData.getUrlImage())
                        .apply(requestOptions)
                        .into(daysViewHolder.background);

                // A stored count of zero is shown as 1. The whole string, translated label
                // included, is then lowercased, for example "1 <exercises>" in lowercase.
                int count = dayData.getCount();
                if (count == 0) {
                    count = 1;
                }
                String txtCount = count + " " + TranslatorService.getValue("exercises");
                daysViewHolder.countExercise.setText(txtCount.toLowerCase());
                daysViewHolder.countExercise.setTypeface(typeFaceMediu);
                // The library's per-holder expand state, read here to drive the indicator and the
                // scroll below.
                final ExpandableItemState expState = daysViewHolder.getExpandState();

                daysViewHolder.itemView.setOnClickListener(v -> {

                });


                // keep only one group expanded at a time
                mRecyclerViewExpandableItemManager.setOnGroupExpandListener((expandedGroup, fromUser, payload) -> {
                    // Each day-group bind installs this listener again; it reads only the
                    // manager's state and the expanded group's index, so the listener installed
                    // last behaves the same as any earlier one.
                    for (int i = 0; i < mRecyclerViewExpandableItemManager.getGroupCount(); i++) {
                        if (expandedGroup != i) {
                            mRecyclerViewExpandableItemManager.collapseGroup(i);
                        }
                    }

                    // The scroll runs only for expansions the user triggered, not for ones made in
                    // code.
                    if (fromUser) {
                        adjustScrollPositionOnGroupExpanded(expandedGroup);
                    }
                });

                // The indicator is touched only when the library marks the state as updated. It
                // animates when the expanded state actually flipped and snaps into place
                // otherwise.
                if (expState.isUpdated()) {
                    final boolean animateIndicator = expState.hasExpandedStateChanged();

                    daysViewHolder.mIndicator.setExpandedState(expState.isExpanded(), animateIndicator);
                }


                // This scrolls only when the group has just become expanded, not on a plain
                // rebind.
                if (mRecyclerViewExpandableItemManager.isGroupExpanded(groupPosition) && expState.hasExpandedStateChanged()) {
                    adjustScrollPositionOnGroupExpanded(groupPosition);
                }
                break;
            case TYPE_RECOVERY_GROUP:
                // Recovery rows have no children, so they get no indicator handling or expand
                // listener here.
                final RecoveryViewHolder recoveryViewHolder = (RecoveryViewHolder) holder;


                String dayTitle = TranslatorService.getValue("day") + " " + listDays.get(groupPosition).getOrder();
                recoveryViewHolder.nameDay.setText(dayTitle);
                recoveryViewHolder.nameDay.setTypeface(typeFaceBold);
                RequestOptions requestOpt = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners((int) Convertor.pxFromDp(context, 5)));


                Glide.with(context)
                        .load(dayData.getUrlImage())
                        .apply(requestOpt)
                        .into(recoveryViewHolder.background);

                // Unlike the child bind, this null-checks the recommendation, so a recovery day
                // may have none.
                String recomBefore = dayData.getRecommendationBefore();

                // The label is set only for a non-empty recommendation. Otherwise it is
                // cleared.
                if (recomBefore != null && recomBefore.length() > 0) {
                    recoveryViewHolder.labelRecomandation.setText(dayData.getRecommendationBefore());
                } else {
                    recoveryViewHolder.labelRecomandation.setText("");
                }

                recoveryViewHolder.lvlRecom.setTypeface(typeFaceMediu);
                recoveryViewHolder.lvlRecom.setTypeface(typeFaceMediu);

                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_BEFORE:
                inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.item_day_recomandation, parent, false);
                holder = new BeforeViewHolder(v);
                break;

            case TYPE_AFTER:
                inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.item_day_recomandation_after, parent, false);
                holder = new AfterViewHolder(v);
                break;

            case TYPE_EXERCISE:
                inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.item_days, parent, false);
                holder = new ExercisesViewHolder(v);
                break;

        }
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = null;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_RECOVERY_GROUP:
                v = inflater.inflate(R.layout.item_view_days_recovery, parent, false);
                holder = new RecoveryViewHolder(v);
                break;


            case TYPE_DAY_GROUP:
                v = inflater.inflate(R.layout.item_view_days, parent, false);
                holder = new DaysViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return true;
    }


    /**
     * Passes the child row height from the list_item_height dimension so the manager can judge how
     * far to scroll to bring the expanded group's children into view, with zero top and bottom
     * margins.
     */
    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        int childItemHeight = context.getResources().getDimensionPixelSize(R.dimen.list_item_height);
        int topMargin = 0;
        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, 0);
    }
}
