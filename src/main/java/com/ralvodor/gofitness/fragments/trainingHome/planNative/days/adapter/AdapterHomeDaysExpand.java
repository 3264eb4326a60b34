/*
 * Adapts a list of training days to an expandable RecyclerView from the advrecyclerview library:
 * each DayHomeData is a group and its items are that group's children. Groups with no items are
 * drawn as recovery cards; the rest are drawn as day cards showing an exercise count. Children are
 * sorted into before-recommendation, exercise and after-recommendation rows by their position and
 * by whether they carry exercise data. Binding a day card installs a listener on the shared
 * expandable item manager that keeps a single group open and scrolls to it after a user expansion.
 * Tapping an exercise row reports the row, a copy of its group's items and the group to the
 * ItemsHomeDaySelected callback.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.days.adapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.callbacks.ItemsHomeDaySelected;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.widget.ExpandableHomeItemIndicator;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.DayHomeData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.ExerciseHomeDaysData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.PhotoHomeData;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;

import java.util.ArrayList;

/**
 * Every count, id, view type and bind reads straight from the listDays reference passed to the
 * constructor, so changes to that list become visible here.
 */
public class AdapterHomeDaysExpand extends AbstractExpandableItemAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<DayHomeData> listDays;
    private boolean isExistRecomBefore = false, isExistRecomAfter = false;
    RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private ItemsHomeDaySelected itemsDaySelected;
    /**
     * Child view types returned by getChildItemViewType and switched on when creating and binding
     * child holders.
     */
    private final int TYPE_BEFORE = 0, TYPE_EXERCISE = 1, TYPE_AFTER = 2;
    /**
     * Group view types: a day with an empty item list is a recovery group, any other day is a day
     * group.
     */
    private final int TYPE_RECOVERY_GROUP = 0, TYPE_DAY_GROUP = 1;
    /**
     * Loaded once per adapter in the constructor; typeFaceRegular and typeFaceMediu are both built
     * from the same Medium font asset.
     */
    private final Typeface typeFaceBold, typeFaceRegular, typeFaceMediu;

    private View currentView;

    public AdapterHomeDaysExpand(Context context, ArrayList<DayHomeData> listDays, RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager,
                                 ItemsHomeDaySelected itemsDaySelected) {
        this.context = context;
        this.listDays = listDays;
        this.mRecyclerViewExpandableItemManager = mRecyclerViewExpandableItemManager;
        this.itemsDaySelected = itemsDaySelected;
        // Stable ids come from getGroupId and getChildId, so those values must stay fixed for the
        // same day and item across data refreshes.
        setHasStableIds(true);

        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceMediu = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
    }

    /**
     * Passes the list item height as the child height so the manager can scroll far enough to
     * bring the group and its children into view, with zero top and bottom margin.
     */
    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        int childItemHeight = context.getResources().getDimensionPixelSize(R.dimen.list_item_height);
        int bottomMargin = 0; // bottom-spacing: 0px
        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, 0, bottomMargin);
    }

    @Override
    public int getGroupCount() {
        return listDays.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Recovery days return 0 here, which is also what routes them to TYPE_RECOVERY_GROUP.
        return listDays.get(groupPosition).getItems().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return listDays.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its item's getIdDay value, not a value derived from its position.
        return listDays.get(groupPosition).getItems().get(childPosition).getIdDay();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {

        return listDays.get(groupPosition).getItems().size() == 0 ? TYPE_RECOVERY_GROUP : TYPE_DAY_GROUP;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {

        // The first match wins. For example, items [null, A, B, null] (by exercise data) give
        // BEFORE, EXERCISE, EXERCISE, AFTER. A lone item with no exercise data is BEFORE, because
        // position 0 is checked first. Any item with exercise data is EXERCISE, even when it sits
        // at either end.
        if (listDays.get(groupPosition).getItems().get(childPosition).getExerciseData() == null && childPosition == 0) {
            return TYPE_BEFORE;
        } else if (listDays.get(groupPosition).getItems().get(childPosition).getExerciseData() == null && (childPosition == listDays.get(groupPosition).getItems().size() - 1)) {
            return TYPE_AFTER;
        } else {
            return TYPE_EXERCISE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        // Views are inflated without attaching to parent, because RecyclerView attaches holders
        // itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_RECOVERY_GROUP:
                return new RecoveryViewHolder(inflater.inflate(R.layout.item_home_day_recovery, parent, false));
            case TYPE_DAY_GROUP:
                return new DaysViewHolder(inflater.inflate(R.layout.item_home_day, parent, false));
            default:
                return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BEFORE:
                // Each branch refreshes the inflater field from the parent's context before
                // inflating that child type's layout.
                inflater = LayoutInflater.from(parent.getContext());
                View viewB = inflater.inflate(R.layout.item_home_day_before, parent, false);
                return new BeforeViewHolder(viewB);
            case TYPE_EXERCISE:
                inflater = LayoutInflater.from(parent.getContext());
                View viewE = inflater.inflate(R.layout.item_home_day_exercise, parent, false);
                return new ExercisesViewHolder(viewE);
            case TYPE_AFTER:
                inflater = LayoutInflater.from(parent.getContext());
                View viewA = inflater.inflate(R.layout.item_home_day_after, parent, false);
                return new AfterViewHolder(viewA);
            default:
                return null;
        }
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {

        DayHomeData dayData = listDays.get(groupPosition);

        String order = "";

        switch (viewType) {
            case TYPE_RECOVERY_GROUP:

                RecoveryViewHolder recoveryViewHolder = (RecoveryViewHolder) holder;

                // The translated "day" label plus the day's order, e.g. a translation "Day" and
                // order 3 give "Day 3".
                order = TranslatorService.getValue("day") + " " + listDays.get(groupPosition).getOrder();
                recoveryViewHolder.nameDay.setText(order);
                recoveryViewHolder.nameDay.setTypeface(typeFaceBold);

                // CenterCrop runs before RoundedCorners, so the 5dp radius, converted to pixels by
                // Convertor.pxFromDp, is cut on the already cropped image.
                RequestOptions recoveryImageOptions = new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners((int) Convertor.pxFromDp(context, 5)));

                Glide.with(context)
                        .load(dayData.getUrlImage())
                        .apply(recoveryImageOptions)
                        .into(recoveryViewHolder.background);

                // A recovery card shows the day's before-recommendation as its only text besides
                // the day label.
                String labelRecomandation = dayData.getRecommendationBefore();

                // Null or empty recommendations leave the label blank.
                if (labelRecomandation != null && labelRecomandation.length() > 0) {
                    recoveryViewHolder.labelRecomandation.setText(dayData.getRecommendationBefore());
                } else {
                    recoveryViewHolder.labelRecomandation.setText("");
                }

                recoveryViewHolder.lvlRecom.setTypeface(typeFaceMediu);
                recoveryViewHolder.lvlRecom.setTypeface(typeFaceMediu);

                break;
            case TYPE_DAY_GROUP:
                DaysViewHolder daysViewHolder = (DaysViewHolder) holder;

                order = TranslatorService.getValue("day") + " " + listDays.get(groupPosition).getOrder();
                daysViewHolder.nameDay.setText(order);
                daysViewHolder.nameDay.setTypeface(typeFaceBold);

                RequestOptions dayImageOptions = new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners((int) Convertor.pxFromDp(context, 5)));

                Glide.with(context)
                        .load(dayData.getUrlImage())
                        .apply(dayImageOptions)
                        .into(daysViewHolder.background);

                // A count of 0 is shown as 1. The whole string is then lowercased, translated word
                // included, so a count of 4 shows as "4 " followed by the lowercased "exercises"
                // translation.
                int totalExercise = dayData.getCount() != 0 ? dayData.getCount() : 1;

                String countEx = totalExercise + " " + TranslatorService.getValue("exercises");

                countEx = countEx.toLowerCase();

                daysViewHolder.countExercise.setText(countEx);
                daysViewHolder.countExercise.setTypeface(typeFaceMediu);

                // The holder's expand state, kept by the library, is read below to restore the
                // arrow indicator and to decide whether to scroll.
                final ExpandableItemState expandState = daysViewHolder.getExpandState();

                daysViewHolder.itemView.setOnClickListener(v -> {
                });

                // A single listener lives on the shared manager, so each day-group bind replaces
                // the previous one with an identical lambda. Expanding group 2 of four collapses
                // groups 0, 1 and 3, which keeps at most one group open.
                mRecyclerViewExpandableItemManager.setOnGroupExpandListener((int expandedGroup, boolean fromUser, Object payload) -> {

                    for (int i = 0; i < mRecyclerViewExpandableItemManager.getGroupCount(); i++) {
                        if (expandedGroup != i) {
                            mRecyclerViewExpandableItemManager.collapseGroup(i);
                        }
                    }

                    // Scrolling is adjusted only when the user opened the group.
                    if (fromUser) {
                        adjustScrollPositionOnGroupExpanded(expandedGroup);
                    }

                });


                // isUpdated marks a state that changed since the holder was last bound; the arrow
                // animates only when the expanded flag itself flipped, otherwise it snaps to its
                // state.
                if (expandState.isUpdated()) {
                    // restore group expand/collapse state
                    boolean animate = expandState.hasExpandedStateChanged();
                    daysViewHolder.mIndicator.setExpandedState(expandState.isExpanded(), animate);
                }

                // A group that has just become expanded is scrolled into view here too, so an
                // expansion that reaches this bind is scrolled even when the listener's fromUser
                // flag was false.
                if (mRecyclerViewExpandableItemManager.isGroupExpanded(groupPosition) && expandState.hasExpandedStateChanged()) {
                    adjustScrollPositionOnGroupExpanded(groupPosition);
                }

        }


    }


    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        DayHomeData exerciseHeader = listDays.get(groupPosition);

        String description = "";


        switch (viewType) {
            case TYPE_BEFORE:
                BeforeViewHolder beforeViewHolder = (BeforeViewHolder) holder;
                // The before-row shows the day's before-recommendation; its mask is hidden when
                // that text is empty.
                beforeViewHolder.textRecomandation.setText(exerciseHeader.getRecommendationBefore());
                beforeViewHolder.textRecomandation.setTypeface(typeFaceMediu);

                if (exerciseHeader.getRecommendationBefore().length() == 0) {
                    beforeViewHolder.mask.setVisibility(View.GONE);
                } else {
                    beforeViewHolder.mask.setVisibility(View.VISIBLE);
                }

                // A group holding exactly two items hides the recommendation title, e.g. items
                // [null, null], which bind as one BEFORE and one AFTER row with no exercise
                // between them.
                if (exerciseHeader.getItems().size() == 2) {
                    beforeViewHolder.titleRecomandation.setVisibility(View.GONE);
                } else {
                    beforeViewHolder.titleRecomandation.setVisibility(View.VISIBLE);
                }


                beforeViewHolder.titleRecomandation.setTypeface(typeFaceMediu);
                break;
            case TYPE_AFTER:
                AfterViewHolder afterViewHolder = (AfterViewHolder) holder;
                // Mirrors the before-row, using the after-recommendation text, the after mask and
                // the same two-item rule for the title.
                afterViewHolder.textRecomandation.setText(exerciseHeader.getRecommendationAfter());
                afterViewHolder.textRecomandation.setTypeface(typeFaceMediu);

                if (exerciseHeader.getRecommendationAfter().length() == 0) {
                    afterViewHolder.mask.setVisibility(View.GONE);
                } else {
                    afterViewHolder.mask.setVisibility(View.VISIBLE);
                }

                if (exerciseHeader.getItems().size() == 2) {
                    afterViewHolder.titleRecomandation.setVisibility(View.GONE);
                } else {
                    afterViewHolder.titleRecomandation.setVisibility(View.VISIBLE);
                }


                afterViewHolder.textRecomandation.setTypeface(typeFaceMediu);
                afterViewHolder.titleRecomandation.setTypeface(typeFaceMediu);

                break;
            case TYPE_EXERCISE:
                ExercisesViewHolder dayViewHolder = (ExercisesViewHolder) holder;
                ExerciseHomeDaysData dayData = listDays.get(groupPosition).getItems().get(childPosition);

                // A copy of the group's items is taken at bind time, and the click lambda below
                // captures that copy along with the positions.
                ArrayList<ExerciseHomeDaysData> items = new ArrayList<>(listDays.get(groupPosition).getItems());

                dayViewHolder.title.setText(listDays.get(groupPosition).getItems().get(childPosition).getExerciseData().getName());
                dayViewHolder.title.setTypeface(typeFaceBold);

                String warmUp_sets = "";

                // Each part is added only when its source string is non-empty. With warm-up sets
                // "2", warm-up reps "10", sets "3" and reps "12" the description becomes "2
                // <warm_up_description> • 10 <reps>", a newline, then "3 <sets> • 12 <reps>",
                // where the bracketed names stand for their translations.
                if (dayData.getWarmUpSets().length() > 0) {
                    warmUp_sets = dayData.getWarmUpSets() + " " + TranslatorService.getValue("warm_up_description");
                }

                String warmUp_reps = "";

                if (dayData.getWarmUpRepetitions().length() > 0) {
                    warmUp_reps = dayData.getWarmUpRepetitions() + " " + TranslatorService.getValue("reps") + "\n";
                }

                String sets = "";

                if (dayData.getSets().length() > 0) {
                    sets = dayData.getSets() + " " + TranslatorService.getValue("sets") + " • ";
                }

                String reps = "";

                if (dayData.getRepetitions().length() > 0) {
                    reps = dayData.getRepetitions() + " " + TranslatorService.getValue("reps");
                }

                // The separator between warm-up sets and warm-up reps is added only when warm-up
                // reps exist; the warm-up sets text itself is kept even if empty.
                if (warmUp_reps.length() > 0) {
                    warmUp_reps = " • " + warmUp_reps;
                }

                description = warmUp_sets + warmUp_reps + sets + reps;

                dayViewHolder.repetions.setText(description);
                dayViewHolder.repetions.setTypeface(typeFaceRegular);

                // Exercise images use a fixed 30-pixel corner radius, while group cards use 5dp
                // converted to pixels.
                RequestOptions requestOptions = new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(30));

                // The muscle image is the exercise's last image and the main image its first; with
                // a single image both views load the same URL.
                Glide.with(context)
                        .load(listDays.get(groupPosition).getItems().get(childPosition).getExerciseData().getImages().get(listDays.get(groupPosition).getItems().get(childPosition).getExerciseData().getImages().size() - 1).getUrlImage())
                        .apply(requestOptions)
                        .into(dayViewHolder.imageMuscle);
                Glide.with(context)
                        .load(listDays.get(groupPosition).getItems().get(childPosition).getExerciseData().getImages().get(0).getUrlImage())
                        .apply(requestOptions)
                        .into(dayViewHolder.image);

                // roundBefore shows only on the first child and roundAfter only on the last child
                // of the group, e.g. with 4 children, positions 0 and 3.
                dayViewHolder.roundBefore.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);
                dayViewHolder.roundAfter.setVisibility(childPosition == getChildCount(groupPosition) - 1 ? View.VISIBLE : View.GONE);
                // The positions captured here are those from this bind; a list change without
                // rebinding would report stale positions.
                dayViewHolder.itemViewClick.setOnClickListener(view -> itemsDaySelected.itemsDay(childPosition, items, groupPosition));
                break;
        }

    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Every group may be expanded or collapsed, whatever was touched.
        return true;
    }

    /**
     * Holder for days with no children: background image, day label, recommendation text and its
     * label, plus the click area and arrow indicator views.
     */
    public class RecoveryViewHolder extends AbstractExpandableItemViewHolder {

        private ImageView background;
        private TextView nameDay, labelRecomandation, lvlRecom;
        private View itemViewClick;
        public ExpandableHomeItemIndicator mIndicator;


        public RecoveryViewHolder(@NonNull View itemView) {
            super(itemView);

            background = itemView.findViewById(R.id.image_item_day_recycler);
            nameDay = itemView.findViewById(R.id.name_day);
            labelRecomandation = itemView.findViewById(R.id.recomandation_data);
            itemViewClick = itemView.findViewById(R.id.click_view_image_day);
            mIndicator = itemView.findViewById(R.id.imgArrowExpandFold);
            lvlRecom = itemView.findViewById(R.id.recomandation_label);
        }
    }

    /**
     * Holder for the before-recommendation row: text, title and the mask toggled by whether the
     * text is empty.
     */
    public class BeforeViewHolder extends AbstractExpandableItemViewHolder {

        TextView textRecomandation, titleRecomandation;
        RelativeLayout mask;


        public BeforeViewHolder(@NonNull View itemView) {
            super(itemView);

            textRecomandation = itemView.findViewById(R.id.recomandation_data);
            mask = itemView.findViewById(R.id.beforeMask);
            titleRecomandation = itemView.findViewById(R.id.label_recomandation);

        }

    }

    /**
     * Holder for the after-recommendation row, matching BeforeViewHolder but bound to the
     * aftersMask view.
     */
    public class AfterViewHolder extends AbstractExpandableItemViewHolder {

        TextView textRecomandation, titleRecomandation;
        RelativeLayout mask;

        public AfterViewHolder(@NonNull View itemView) {
            super(itemView);

            titleRecomandation = itemView.findViewById(R.id.label_recomandation);
            textRecomandation = itemView.findViewById(R.id.recomandation_data);
            mask = itemView.findViewById(R.id.aftersMask);


        }
    }

    /**
     * Holder for a day card with exercises; its mIndicator receives the restored expand state in
     * onBindGroupViewHolder.
     */
    public class DaysViewHolder extends AbstractExpandableItemViewHolder {

        private ImageView background;
        private TextView nameDay, countExercise;
        private View itemViewClick;
        public ExpandableHomeItemIndicator mIndicator;


        public DaysViewHolder(@NonNull View itemView) {
            super(itemView);

            background = itemView.findViewById(R.id.image_item_day_recycler);
            nameDay = itemView.findViewById(R.id.name_day);
            countExercise = itemView.findViewById(R.id.count_exercise);
            itemViewClick = itemView.findViewById(R.id.click_view_image_day);
            mIndicator = itemView.findViewById(R.id.imgArrowExpandFold);

        }
    }

    /**
     * Holder for one exercise row: two images, name, description, the clickable area and the top
     * and bottom rounding views.
     */
    public class ExercisesViewHolder extends AbstractExpandableItemViewHolder {
        private ImageView image;
        private ImageView imageMuscle;
        private TextView title;
        private TextView repetions;
        private RelativeLayout itemViewClick;
        private View roundBefore, roundAfter;

        public ExercisesViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.day_item_image);
            imageMuscle = itemView.findViewById(R.id.muscle_day_item);
            title = itemView.findViewById(R.id.title_day_item);
            repetions = itemView.findViewById(R.id.description_day_item);
            itemViewClick = itemView.findViewById(R.id.expand_exercise);
            roundBefore = itemView.findViewById(R.id.round_before);
            roundAfter = itemView.findViewById(R.id.round_after);
        }
    }
}
