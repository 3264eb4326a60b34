/*
 * Shows a workout as an expandable, drag-sortable list in a RecyclerView, where each group is a
 * day and each child is an exercise. The adapter does not own the data: ServiceDragWorkout holds
 * the list of days and applies renames and group or child moves. The
 * RecyclerViewExpandableItemManager tracks expansion and turns flat adapter positions into group
 * and child positions for clicks. The isEditWorkout flag decides every view type, so one flag
 * switches the rows between read-only layouts and layouts with edit, delete and drag-handle
 * controls. Clicks go out through the ClickItemClicked callbacks rather than changing data here,
 * except for day renames and drag moves.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkExerice.adapter;

import com.bumptech.glide.request.RequestOptions;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.callbacks.ClickItemClicked;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.modelExpand.ServiceDragWorkout;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.modelExpand.WorkoutData;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.utils.DrawableUtils;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.utils.ViewUtils;
import com.ralvodor.gofitness.fragments.workouts.days.widget.ExpandableItemIndicator;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;
import com.ralvodor.gofitness.util.UrlHelper;

import java.util.ArrayList;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemState;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

/**
 * Acts both as the expandable data source and as the drag handler for the advrecyclerview library,
 * so the library calls the group and child counts, IDs, view types, binds and move callbacks
 * below.
 */
public class AdapterCustomWorkoutAdvanced extends AbstractExpandableItemAdapter implements ExpandableDraggableItemAdapter {

   /**
    * Child types are 1 to 4 and group types are 5 and 6. All six must stay distinct, because the
    * create methods switch on them and return a null holder for any type they do not list.
    */
   private final int TYPE_EDIT_NATIVE = 1;
   private final int TYPE_NORMAL_NATIVE = 2;
   private final int TYPE_EDIT_CUSTOM = 3;
   private final int TYPE_NORMAL_CUSTOM = 4;
   private final int TYPE_DAY_NORMAL = 5;
   private final int TYPE_DAY_EDIT = 6;

   private Context context;
   private EventListener mEventListener;
   private ClickItemClicked.ItemGroupDay clickItemGroup;
   private ClickItemClicked.ItemChildExercise clickItemExercise;
   /**
    * Supplied by the caller and used to expand, collapse, query expansion and unpack flat adapter
    * positions. It must be the manager attached to the same RecyclerView.
    */
   private RecyclerViewExpandableItemManager mExpandableItemManager;
   private boolean mAllowItemsMoveAcrossSections;

   /**
    * Wraps the caller's list of days. Every count, item lookup, rename and move in this adapter
    * goes through it.
    */
   private ServiceDragWorkout serviceDragWorkout;
   /**
    * Base folder for custom exercise photos on external storage. A photo key is appended to it
    * with a ".jpg" suffix at bind time.
    */
   private String PATH;
   /**
    * Chooses between the edit and normal layouts for both groups and children. The default of
    * false means a new adapter starts read-only.
    */
   private boolean isEditWorkout = false;
   /**
    * Loaded from the app's assets once per adapter and reused on every bind, so no font file is
    * read while scrolling.
    */
   private final Typeface typeFaceBold, typeFaceMedium, typeFaceRegular;

   public AdapterCustomWorkoutAdvanced(Context context, ArrayList<WorkoutData> list,
                                       ClickItemClicked.ItemGroupDay clickItemGroup,
                                       ClickItemClicked.ItemChildExercise clickItemExercise,
                                       RecyclerViewExpandableItemManager mExpandableItemManager) {
      this.context = context;
      this.clickItemGroup = clickItemGroup;
      this.clickItemExercise = clickItemExercise;
      this.mExpandableItemManager = mExpandableItemManager;
      // The list is handed to ServiceDragWorkout here, and later moves and renames change the data
      // through that wrapper.
      this.serviceDragWorkout = new ServiceDragWorkout(list);
      // Built from the external storage root plus the package name, so custom photos are looked up
      // in this app's own Android/data folder.
      this.PATH = android.os.Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/images/";

      this.typeFaceBold = Typeface.createFromAsset(context.getAssets(),
            "fonts/Montserrat-Bold.ttf");
      this.typeFaceMedium = Typeface.createFromAsset(context.getAssets(),
            "fonts/Montserrat-Medium.ttf");
      this.typeFaceRegular = Typeface.createFromAsset(context.getAssets(),
            "fonts/Montserrat-Medium.ttf");
      // Stable IDs require getGroupId and getChildId to return a fixed, unique value per item,
      // which the library relies on while it animates drags and expansion.
      setHasStableIds(true);
   }

   /**
    * Toggling the mode changes every group and child view type at once, so the full data-set
    * refresh makes each row be recreated with the matching layout.
    */
   public void setIsEditWorkout(boolean isEditWorkout) {
      this.isEditWorkout = isEditWorkout;
      notifyDataSetChanged();
   }

   /**
    * Only stores the flag. Drop permission itself is decided by onCheckChildCanDrop below.
    */
   public void setAllowItemsMoveAcrossSections(boolean mAllowItemsMoveAcrossSections) {
      this.mAllowItemsMoveAcrossSections = mAllowItemsMoveAcrossSections;
   }

   /**
    * Picks a translated label by count and substitutes the number into its "{{count}}"
    * placeholder. For example, 3 uses the "exercises_two_to_four" key and yields that text with
    * "3" in place of the placeholder.
    */
   private String getExerciseText(Integer count) {
      String s="";
      try{
         // Auto-unboxes the Integer. Ranges: 1 uses the single form, 2 to 4 use the second form,
         // and 0, negatives and 5 or more use the last form.
         if (count == 1) {
            s =  TranslatorService.getValue("exercises_one");
         } else if (count > 1 && count < 5) {
            s =  TranslatorService.getValue("exercises_two_to_four");
         } else {
            s =  TranslatorService.getValue("exercises_five_and_more");
         }
        // If any lookup or the replace throws, the catch below returns the number followed by the
        // generic "exercises" value instead.
        return s.replace("{{count}}",String.valueOf(count));
      }catch (Exception e){
         return count+" "+TranslatorService.getValue("exercises");
      }

   }

   /**
    * The rename goes to the data wrapper by group position, and the full refresh redraws the day
    * title.
    */
   public void setNewNameDay(int position, String dayName) {
      serviceDragWorkout.setNewDayName(position, dayName);
      notifyDataSetChanged();
   }

   /**
    * Maps a clicked view back to its row. The adapter position becomes the library's packed
    * expandable position, which is then split into group and child indexes.
    */
   void onClickItemView(View view) {
      final int adapterPosition = RecyclerViewAdapterUtils.getViewHolder(view).getAdapterPosition();
      // NO_POSITION arrives when the holder has been removed or is waiting for a layout pass;
      // acting on it would unpack a wrong position.
      if (adapterPosition == RecyclerView.NO_POSITION) {
         return;
      }

      // A packed position holds both indexes in one long value, and its child part is NO_POSITION
      // when the row is a group header.
      final long expandablePosition = mExpandableItemManager.getExpandablePosition(adapterPosition);
      final int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
      final int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

      // check is it group item view?
      if (childPosition == RecyclerView.NO_POSITION) {
         handleOnClickGroupItemContainerView(groupPosition);
      } else {
         handleOnClickChildItemContainerView(groupPosition, childPosition);
      }
   }

   /**
    * One shared instance for every group holder. BaseViewHolderGroup attaches it to the container
    * view, so container taps toggle expansion.
    */
   private View.OnClickListener mItemOnClickListener = view -> onClickItemView(view);

   /**
    * Handles exercise row clicks. It resolves the group and child the same way onClickItemView
    * does, then reports the whole day's exercise list and the tapped index.
    */
   void onClickItemViewChild(View view) {
      final int adapterPosition = RecyclerViewAdapterUtils.getViewHolder(view).getAdapterPosition();
      if (adapterPosition != RecyclerView.NO_POSITION) {
         final long expandablePosition = mExpandableItemManager.getExpandablePosition(adapterPosition);
         final int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
         final int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

         // Only a click from the container_item_exercise view is forwarded. Clicks from any other
         // view that shares this listener do nothing.
         if (view.getId() == R.id.container_item_exercise) {
            Log.e("TestChild", "Child clicked Item");
            clickItemExercise.toMakeThisExercise(
                  serviceDragWorkout.getGroupDayList().get(groupPosition).getListExerDay(), childPosition);
         }
      }
   }

   /**
    * Shared by all four child holder types. BaseViewHolder attaches it to each row's container.
    */
   private View.OnClickListener mItemOnClickListenerChild = view -> onClickItemViewChild(view);

   /**
    * Toggles the group through the manager, which animates the child rows in or out and updates
    * each holder's expand state flags for the next bind.
    */
   private void handleOnClickGroupItemContainerView(int groupPosition) {
      if (isGroupExpanded(groupPosition)) {
         mExpandableItemManager.collapseGroup(groupPosition);
      } else {
         mExpandableItemManager.expandGroup(groupPosition);
      }
   }

   private void handleOnClickChildItemContainerView(int groupPosition, int childPosition) {
   }

   private boolean isGroupExpanded(int groupPosition) {
      return mExpandableItemManager.isGroupExpanded(groupPosition);
   }

   /**
    * Returns the wrapper's list of days, so the caller sees the order after any drags.
    */
   public ArrayList<WorkoutData> getCurrentListExercise() {
      return serviceDragWorkout.getGroupDayList();
   }

   /**
    * Replaces the whole data set and refreshes every row. Positions captured in earlier click
    * listeners stay valid because each row is bound again.
    */
   public void resetListExercise(ArrayList<WorkoutData> listDays) {
      serviceDragWorkout.setGroupDayList(listDays);
      notifyDataSetChanged();
   }

   @Override
   public int getGroupCount() {
      return serviceDragWorkout.getGroupCount();
   }

   @Override
   public int getChildCount(int groupPosition) {
      return serviceDragWorkout.getChildCount(groupPosition);
   }

   /**
    * The day's own id becomes the stable group id, so two days with the same id would break
    * stable-ID animations.
    */
   @Override
   public long getGroupId(int groupPosition) {
      return serviceDragWorkout.getGroupItem(groupPosition).getId();
   }

   /**
    * The exercise id is a string parsed as a long. An id that is not numeric throws
    * NumberFormatException while the list is being laid out.
    */
   @Override
   public long getChildId(int groupPosition, int childPosition) {
      return Long.parseLong(serviceDragWorkout.getChildItem(groupPosition, childPosition).id);
   }

   /**
    * Group type depends only on the edit flag, so all days share one layout at any time.
    */
   @Override
   public int getGroupItemViewType(int groupPosition) {
      if (isEditWorkout) {
         return TYPE_DAY_EDIT;
      } else {
         return TYPE_DAY_NORMAL;
      }
   }

   /**
    * Combines two choices into four types: custom versus native, from the exercise's custom field,
    * and edit versus normal, from isEditWorkout.
    */
   @Override
   public int getChildItemViewType(int groupPosition, int childPosition) {
      Log.e("TestCustom",
            "Custom ==>" + serviceDragWorkout.getChildItem(groupPosition, childPosition).custom);
      // custom is parsed as an integer. Only the value 1 counts as custom, and any other number is
      // treated as a native exercise.
      if (Integer.valueOf(serviceDragWorkout.getChildItem(groupPosition, childPosition).custom)
            == 1) {// custom
         if (isEditWorkout) {
            return TYPE_EDIT_CUSTOM;
         } else {
            return TYPE_NORMAL_CUSTOM;
         }
      } else {// native exercise
         if (isEditWorkout) {
            return TYPE_EDIT_NATIVE;
         } else {
            return TYPE_NORMAL_NATIVE;
         }
      }
   }

   public Uri getImageThumb(String img) {
      return Uri.parse("file:///android_asset/imagesThumb/" +
            UrlHelper.extractAndReplaceExtension(img));
   }

   // ==== onCreate ViewHolder
   @Override
   public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
      // Stays null if viewType matches neither group type. That cannot happen while
      // getGroupItemViewType only returns 5 or 6.
      RecyclerView.ViewHolder vh = null;
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());

      // Both day layouts are given mItemOnClickListener, so tapping the container expands or
      // collapses the day in either mode.
      switch (viewType) {
         case TYPE_DAY_NORMAL:
            final View v3 = inflater.inflate(R.layout.list_item_custom_workout_group_normal,
                  parent, false);
            vh = new VhDay(v3, mItemOnClickListener);
            break;
         case TYPE_DAY_EDIT:
            final View v4 = inflater.inflate(R.layout.list_item_custom_workout_group_edit,
                  parent, false);
            vh = new VhDayEdit(v4, mItemOnClickListener);
            break;
      }
      return vh;
   }

   @Override
   public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
      // Native and custom children share the same two layouts, edit or normal. They differ only in
      // holder class and in how the bind loads the photo.
      RecyclerView.ViewHolder vh = null;
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());

      switch (viewType) {
         case TYPE_EDIT_NATIVE:
            final View v1 = inflater.inflate(R.layout.list_item_custom_workout_exercise_edit,
                  parent, false);
            vh = new VhNativeExerciseEdit(v1, mItemOnClickListenerChild);
            break;
         case TYPE_NORMAL_NATIVE:
            final View v2 = inflater.inflate(R.layout.list_item_custom_workout_exercise_normal,
                  parent, false);
            vh = new VhNativeExerice(v2, mItemOnClickListenerChild);
            break;
         case TYPE_EDIT_CUSTOM:
            final View v3 = inflater.inflate(R.layout.list_item_custom_workout_exercise_edit,
                  parent, false);
            vh = new VhCustomExerciseEdit(v3, mItemOnClickListenerChild);
            break;
         case TYPE_NORMAL_CUSTOM:
            final View v4 = inflater.inflate(R.layout.list_item_custom_workout_exercise_normal,
                  parent, false);
            vh = new VhCustomExercise(v4, mItemOnClickListenerChild);
            break;
      }
      return vh;
   }

   //===== onBindViewHolders  ==============
   @Override
   public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
      // Reads the stored name and builds the exercise count text before choosing the layout,
      // because both day layouts show them.
      final String nameDay = serviceDragWorkout.getGroupItem(groupPosition).getDayName();
      String nameNumberDay = getExerciseText(getChildCount(groupPosition));
      String nameD;
      // An empty stored name falls back to a numbered label, for example group 0 shows the
      // "day_key" value followed by " 1".
      if (nameDay.isEmpty()) {
         nameD = TranslatorService.getValue("day_key") + " " + (groupPosition + 1);
      }else{
         nameD = nameDay;
      }
      Log.e("TESTDayExpand", "DayType onBindGroupViewHolder==>" + viewType);
      switch (viewType) {
         case TYPE_DAY_NORMAL:
            final VhDay holderDay = (VhDay) holder;
            holderDay.title.setText(nameD);
            holderDay.countExercise.setText(nameNumberDay);
            holderDay.title.setTypeface(typeFaceBold);
            holderDay.countExercise.setTypeface(typeFaceMedium);

            // The lambda captures groupPosition at bind time. Moves and data changes refresh every
            // row, so the captured index is renewed before another tap.
            holderDay.addExercise
                  .setOnClickListener(v -> clickItemGroup
                        .itemAddExercise(serviceDragWorkout.getGroupItem(groupPosition)));

            // The library sets these state flags on the holder before the bind. Checking isUpdated
            // avoids resetting the indicator on binds where nothing changed.
            final DraggableItemState dragStateD = holderDay.getDragState();
            final ExpandableItemState expandStateD = holderDay.getExpandState();
            final SwipeableItemState swipeStateD = holderDay.getSwipeState();
            if (dragStateD.isUpdated() || expandStateD.isUpdated()
                  || swipeStateD.isUpdated()) {
               // Animates only when expansion actually flipped, so a plain rebind snaps the
               // indicator to its current state.
               boolean animateExD = expandStateD.hasExpandedStateChanged();
               boolean isExpandedExD = expandStateD.isExpanded();
               holderDay.mIndicator.setExpandedState(isExpandedExD, animateExD);
            }
            break;
         case TYPE_DAY_EDIT:
            final VhDayEdit holderDayEdit = (VhDayEdit) holder;
            holderDayEdit.title.setText(nameD);
            // In edit mode the whole row also toggles expansion, in addition to the container
            // listener set in the constructor.
            holderDayEdit.itemView.setOnClickListener(AdapterCustomWorkoutAdvanced.this::onClickItemView);
            // Sends the group index and the day object so the caller can ask for a new name and
            // pass it back through setNewNameDay.
            holderDayEdit.editDayName
                  .setOnClickListener(v ->
                        clickItemGroup
                              .itemDayName(groupPosition,
                                    serviceDragWorkout.getGroupItem(groupPosition)));
            holderDayEdit.addExercise
                  .setOnClickListener(
                        v -> clickItemGroup
                              .itemAddExercise(serviceDragWorkout.getGroupItem(groupPosition)));

            holderDayEdit.countExercise.setText(nameNumberDay);
            holderDayEdit.title.setTypeface(typeFaceBold);
            holderDayEdit.countExercise.setTypeface(typeFaceMedium);

            // Same indicator update as the normal day layout, read from this holder's own expand
            // state.
            final DraggableItemState dragStateDE = holderDayEdit.getDragState();
            final ExpandableItemState expandStateDE = holderDayEdit.getExpandState();
            final SwipeableItemState swipeState = holderDayEdit.getSwipeState();
            if (dragStateDE.isUpdated() || expandStateDE.isUpdated()
                  || swipeState.isUpdated()) {
               final boolean animateEx = expandStateDE.hasExpandedStateChanged();
               final boolean isExpanded = expandStateDE.isExpanded();
               ((VhDayEdit) holder).mIndicator.setExpandedState(isExpanded, animateEx);
            }
            break;
      }
   }

   @Override
   public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition,
                                     int childPosition, int viewType) {
      // Loads the exercise once and shares it with every branch and every click lambda below.
      final IndividualWorkout exercise = serviceDragWorkout.getChildItem(groupPosition, childPosition);
      BaseRequestOptions baseOptions = new RequestOptions();
      CenterCrop cropTransformation = new CenterCrop();
      // Glide applies the center crop first and then rounds the corners with a 5 dp radius
      // converted to pixels for the screen density.
      RoundedCorners roundedCorners = new RoundedCorners((int) Convertor.pxFromDp(context, 5.0f));
      // Built again on each bind, and shared by every Glide request in this method.
      final RequestOptions requestOptions = (RequestOptions) baseOptions.transform(
            new Transformation[]{cropTransformation, roundedCorners});

      switch (viewType) {
         case TYPE_EDIT_NATIVE: {
            final VhNativeExerciseEdit holderNativeEdit = (VhNativeExerciseEdit) holder;
            holderNativeEdit.title.setText(exercise.nume_exercitiu);
            // Loads the stored photo reference directly. If that load fails, Glide shows the
            // bundled thumbnail from getImageThumb.
            Glide.with(context).load(exercise.foto).error(getImageThumb(exercise.foto)).apply(requestOptions)
                  .into(holderNativeEdit.image);
            holderNativeEdit.title.setTypeface(typeFaceBold);
            holderNativeEdit.repetions.setTypeface(typeFaceRegular);
            holderNativeEdit.repetions.setText(exercise.repetition);
            // roundBefore and roundAfter are shown only at the ends of a day's list, so the first
            // and last exercises draw the outer edges of the group card.
            holderNativeEdit.roundBefore.setVisibility(
                  serviceDragWorkout.isFirstItem(childPosition) ? View.VISIBLE : View.GONE);
            holderNativeEdit.roundAfter.setVisibility(
                  serviceDragWorkout.isLastItem(groupPosition, childPosition) ? View.VISIBLE : View.GONE);
            // Both edit buttons pass the captured exercise object rather than its position, so the
            // callback receives the item this row was bound to.
            holderNativeEdit.editExercise
                  .setOnClickListener(v -> clickItemExercise.itemEditExerciseNative(exercise));
            holderNativeEdit.deleteExercise
                  .setOnClickListener(v -> clickItemExercise.itemDeleteExercise(exercise));

            // When a drag becomes active, the container foreground's drawable state is cleared so
            // the lifted row does not keep the look it had when touched.
            final DraggableItemState dragState = holderNativeEdit.getDragState();
            if (dragState.isUpdated()) {
               if (dragState.isActive()) {
                  DrawableUtils.clearState(holderNativeEdit.mContainer.getForeground());
               } else {
                  dragState.isDragging();
               }
            }
            break;
         }
         case TYPE_NORMAL_NATIVE: {
            final VhNativeExerice holderNative = (VhNativeExerice) holder;
            holderNative.title.setText(exercise.nume_exercitiu);
            Glide.with(context).load(exercise.foto).error(getImageThumb(exercise.foto)).apply(requestOptions)
                  .into(holderNative.image);
            holderNative.title.setTypeface(typeFaceBold);
            holderNative.repetions.setTypeface(typeFaceRegular);
            holderNative.repetions.setText(exercise.repetition);
            holderNative.roundBefore.setVisibility(
                  serviceDragWorkout.isFirstItem(childPosition) ? View.VISIBLE : View.GONE);
            holderNative.roundAfter.setVisibility(
                  serviceDragWorkout.isLastItem(groupPosition, childPosition) ? View.VISIBLE : View.GONE);
            // Sets the shared child listener on the row root as well. onClickItemViewChild acts
            // only when the clicked view is the container.
            holderNative.itemView.setOnClickListener(mItemOnClickListenerChild);
            break;
         }
         case TYPE_EDIT_CUSTOM: {
            final VhCustomExerciseEdit holderCustomEdit = (VhCustomExerciseEdit) holder;
            holderCustomEdit.title.setText(exercise.nume_exercitiu);
            // custom exercises without a photo fall back to a bundled drawable
            if (exercise.foto == null) {
               Glide.with(context).load(context.getResources().getDrawable(R.drawable.no_photo)).apply(requestOptions)
                     .into(holderCustomEdit.image);
            } else {
               // Custom photos are read from the app's external images folder by key plus ".jpg".
               // These loads have no error fallback, unlike native exercises.
               Glide.with(context).load(PATH + exercise.foto + ".jpg").apply(requestOptions)
                     .into(holderCustomEdit.image);
            }
            holderCustomEdit.title.setTypeface(typeFaceBold);
            holderCustomEdit.repetions.setTypeface(typeFaceRegular);
            holderCustomEdit.repetions.setText(exercise.repetition);
            holderCustomEdit.roundBefore.setVisibility(
                  serviceDragWorkout.isFirstItem(childPosition) ? View.VISIBLE : View.GONE);
            holderCustomEdit.roundAfter.setVisibility(
                  serviceDragWorkout.isLastItem(groupPosition, childPosition) ? View.VISIBLE : View.GONE);
            holderCustomEdit.editExercise
                  .setOnClickListener(v -> clickItemExercise.itemEditExerciseCustom(exercise));
            holderCustomEdit.deleteExercise
                  .setOnClickListener(v -> clickItemExercise.itemDeleteExercise(exercise));

            final DraggableItemState dragState = holderCustomEdit.getDragState();
            if (dragState.isUpdated()) {
               if (dragState.isActive()) {
                  DrawableUtils.clearState(holderCustomEdit.mContainer.getForeground());
               } else {
                  dragState.isDragging();
               }
            }
            break;
         }
         case TYPE_NORMAL_CUSTOM: {
            final VhCustomExercise holderCustom = (VhCustomExercise) holder;
            holderCustom.title.setText(exercise.nume_exercitiu);
            // Uses the same null-photo fallback and file path rules as the edit custom layout
            // above.
            if (exercise.foto == null) {
               Glide.with(context).load(context.getResources().getDrawable(R.drawable.no_photo)).apply(requestOptions)
                     .into(holderCustom.image);
            } else {
               Glide.with(context).load(PATH + exercise.foto + ".jpg").apply(requestOptions)
                     .into(holderCustom.image);
            }
            holderCustom.title.setTypeface(typeFaceBold);
            holderCustom.repetions.setTypeface(typeFaceRegular);
            holderCustom.repetions.setText(exercise.repetition);
            holderCustom.roundBefore.setVisibility(
                  serviceDragWorkout.isFirstItem(childPosition) ? View.VISIBLE : View.GONE);
            holderCustom.roundAfter.setVisibility(
                  serviceDragWorkout.isLastItem(groupPosition, childPosition) ? View.VISIBLE : View.GONE);
            // Like the native normal row, the child listener is also attached to the row root.
            holderCustom.itemView.setOnClickListener(mItemOnClickListenerChild);
            break;
         }
      }
   }

   /**
    * Returning false stops the library from toggling a group on its own touch handling. Expansion
    * changes only through the click handlers above.
    */
   @Override
   public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition,
                                                  int x, int y, boolean expand) {
      return false;
   }

   /**
    * The move is applied straight to the wrapper's list while the drag is still running. The
    * refresh happens in onGroupDragFinished.
    */
   @Override
   public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {
      serviceDragWorkout.moveGroupItem(fromGroupPosition, toGroupPosition);
   }

   /**
    * Every group drop target is accepted.
    */
   @Override
   public boolean onCheckGroupCanDrop(int fromGroupPosition, int toGroupPosition) {
      return true;
   }

   /**
    * A full refresh at drag start rebinds every row, so each holder's drag state and listeners
    * match the positions at the moment the drag begins.
    */
   @Override
   public void onGroupDragStarted(int groupPosition) {
      notifyDataSetChanged();
   }

   /**
    * A full refresh after the drop renews the click lambdas, count labels and the "day N" fallback
    * titles, which all depend on group position.
    */
   @Override
   public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {
      notifyDataSetChanged();
   }

   /**
    * A child can move within its day or into another day. ServiceDragWorkout applies the change to
    * both lists.
    */
   @Override
   public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition,
                               int toChildPosition) {
      serviceDragWorkout.moveChildItem(fromGroupPosition, fromChildPosition, toGroupPosition,
            toChildPosition);
   }

   /**
    * Every child drop target is accepted, including positions in a different group.
    */
   @Override
   public boolean onCheckChildCanDrop(int fromGroupPosition, int fromChildPosition,
                                      int toGroupPosition, int toChildPosition) {
      return true;
   }

   @Override
   public void onChildDragStarted(int groupPosition, int childPosition) {
      notifyDataSetChanged();
   }

   @Override
   public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition,
                                   int toChildPosition, boolean result) {
      notifyDataSetChanged();
   }

   /**
    * Returning null sets no custom draggable range for groups or children.
    */
   @Override
   public ItemDraggableRange onGetGroupItemDraggableRange(RecyclerView.ViewHolder holder, int groupPosition) {
      return null;
   }

   @Override
   public ItemDraggableRange onGetChildItemDraggableRange(RecyclerView.ViewHolder holder, int groupPosition,
                                          int childPosition) {
      return null;
   }

   /**
    * Declared here as a callback shape for item view clicks.
    */
   public interface EventListener {
      void onItemViewClicked(View v, boolean pinned);
   }

   //=== Check start drag

   @Override
   public boolean onCheckGroupCanStartDrag(RecyclerView.ViewHolder holder, int groupPosition,
                                           int x, int y) {
      // x, y --- relative from the itemView's top-left
      final int viewType = this.getGroupItemViewType(groupPosition);
      // Group drags start only from the edit layout and only when the touch lands on the drag
      // handle. The normal layout and any other type return false.
      Log.e("TESTDayExpand", "DayType onCheckGroupCanStartDrag==>" + viewType);

      switch (viewType) {
         case TYPE_DAY_NORMAL: {
            return false;
         }
         case TYPE_DAY_EDIT: {
            final VhDayEdit vh = (VhDayEdit) holder;
            final View containerView = vh.mContainer;
            final View dragHandleView = vh.mDragHandle;

            // The touch point is relative to itemView, while the handle sits inside mContainer.
            // Subtracting the container's left edge plus its rounded translation converts it. For
            // example, left 16, translationX 3.6 and touch x 50 give an offset of 20 and a local x
            // of 30.
            final int offsetX =
                  containerView.getLeft() + (int) (containerView.getTranslationX() + 0.5f);
            final int offsetY =
                  containerView.getTop() + (int) (containerView.getTranslationY() + 0.5f);

            // True only when the converted point falls inside the drag handle's bounds, so touches
            // elsewhere on the row stay ordinary taps.
            return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
         }
         default: {
            return false;
         }
      }
   }

   @Override
   public boolean onCheckChildCanStartDrag(RecyclerView.ViewHolder holder, int groupPosition,
                                           int childPosition, int x, int y) {
      // x, y --- relative from the itemView's top-left
      final int viewType = holder.getItemViewType();
      // Uses the holder's bound view type rather than asking for it again, so the cast below
      // always matches the holder class.
      Log.e("TESTDayExpand", "DayType onCheckChildCanStartDrag==>" + viewType);

      // Only the two edit child layouts have a usable drag handle check. Normal rows fall to the
      // default and are never dragged.
      switch (viewType) {
         case TYPE_EDIT_NATIVE: {
            final VhNativeExerciseEdit vh = (VhNativeExerciseEdit) holder;
            final View containerView = vh.mContainer;
            final View dragHandleView = vh.mDragHandle;

            // Same container-relative conversion as the group check, with the translation rounded
            // by adding 0.5 before truncation.
            final int offsetX =
                  containerView.getLeft() + (int) (containerView.getTranslationX() + 0.5f);
            final int offsetY =
                  containerView.getTop() + (int) (containerView.getTranslationY() + 0.5f);

            return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
         }
         case TYPE_EDIT_CUSTOM: {
            final VhCustomExerciseEdit vh = (VhCustomExerciseEdit) holder;
            final View containerView = vh.mContainer;
            final View dragHandleView = vh.mDragHandle;

            final int offsetX =
                  containerView.getLeft() + (int) (containerView.getTranslationX() + 0.5f);
            final int offsetY =
                  containerView.getTop() + (int) (containerView.getTranslationY() + 0.5f);
            return ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
         }
         // Covers both normal child types, so exercises can be reordered only while editing.
         default: {
            return false;
         }
      }
   }

   /**
    * For group clicked
    */
   public class VhDay extends BaseViewHolderGroup {
      /**
       * Views looked up once in the constructor and filled in by onBindGroupViewHolder.
       */
      private TextView title, countExercise;
      private ImageButton addExercise;
      public ExpandableItemIndicator mIndicator;

      public VhDay(View itemView, View.OnClickListener click) {
         super(itemView, click);
         mIndicator = itemView.findViewById(R.id.expandable_item_indicator);
         title = itemView.findViewById(R.id.title_day_custom);
         countExercise = itemView.findViewById(R.id.count_day);
         addExercise = itemView.findViewById(R.id.add_exe_custom);
      }
   }

   /**
    * Edit-mode day header. Its extra button starts a rename, and its drag handle is checked in
    * onCheckGroupCanStartDrag.
    */
   public class VhDayEdit extends BaseViewHolderGroup {
      private TextView title, countExercise;
      private ImageButton addExercise;
      /**
       * Public so the bind can attach the rename listener. The layout must contain the edit_day
       * id.
       */
      public Button editDayName;
      public ExpandableItemIndicator mIndicator;

      public VhDayEdit(View itemView, View.OnClickListener click) {
         super(itemView, click);
         mIndicator = itemView.findViewById(R.id.expandable_item_indicator);
         title = itemView.findViewById(R.id.title_day_custom);
         countExercise = itemView.findViewById(R.id.count_day);
         editDayName = itemView.findViewById(R.id.edit_day);
         addExercise = itemView.findViewById(R.id.add_exe_custom);
      }
   }

   /*
   Native exercise editable
    */
   public class VhNativeExerciseEdit extends BaseViewHolder {
      /**
       * The edit layout supplies these two buttons, and the bind attaches the edit and delete
       * callbacks to them.
       */
      private Button editExercise, deleteExercise;
      private View itemViewClick, roundBefore, roundAfter;
      private TextView title, repetions;
      private ImageView image, imageMuscle;

      public VhNativeExerciseEdit(View itemView, View.OnClickListener mItemOnClickListenerChild) {
         super(itemView, mItemOnClickListenerChild);
         image = itemView.findViewById(R.id.image_w);
         imageMuscle = itemView.findViewById(R.id.image_muscle);
         title = itemView.findViewById(R.id.title_exercise_linear);
         repetions = itemView.findViewById(R.id.weigth_number);
         itemViewClick = itemView.findViewById(R.id.itemViewClick);
         roundBefore = itemView.findViewById(R.id.round_top);
         roundAfter = itemView.findViewById(R.id.round_bottom);
         deleteExercise = itemView.findViewById(R.id.delete_exercise_card);
         // The edit action is attached to the view with the muscle_exercise_countainer id, so a
         // layout change must keep that id on a Button.
         editExercise = itemView.findViewById(R.id.muscle_exercise_countainer);
      }
   }

   /*
   Custom exercise editable
    */
   public class VhCustomExerciseEdit extends BaseViewHolder {
      /**
       * Same view lookups as the native edit holder, but the bind routes its edit button to
       * itemEditExerciseCustom.
       */
      private Button editExercise, deleteExercise;
      private View itemViewClick, roundBefore, roundAfter;
      private TextView title, repetions;
      private ImageView image, imageMuscle;

      public VhCustomExerciseEdit(View itemView, View.OnClickListener mItemOnClickListenerChild) {
         super(itemView, mItemOnClickListenerChild);
         image = itemView.findViewById(R.id.image_w);
         imageMuscle = itemView.findViewById(R.id.image_muscle);
         title = itemView.findViewById(R.id.title_exercise_linear);
         repetions = itemView.findViewById(R.id.weigth_number);
         itemViewClick = itemView.findViewById(R.id.itemViewClick);
         roundBefore = itemView.findViewById(R.id.round_top);
         roundAfter = itemView.findViewById(R.id.round_bottom);
         deleteExercise = itemView.findViewById(R.id.delete_exercise_card);
         editExercise = itemView.findViewById(R.id.muscle_exercise_countainer);
      }
   }

   /*
   Native exercise | normal
    */
   public class VhNativeExerice extends BaseViewHolder {
      /**
       * The normal exercise layouts have no edit or delete buttons, so these holders keep only
       * display views and the edge rounding views.
       */
      private View itemViewClick, roundBefore, roundAfter;
      private TextView title, repetions;
      private ImageView image, imageMuscle;

      public VhNativeExerice(View itemView, View.OnClickListener mItemOnClickListenerChild) {
         super(itemView, mItemOnClickListenerChild);
         image = itemView.findViewById(R.id.image_w);
         imageMuscle = itemView.findViewById(R.id.image_muscle);
         title = itemView.findViewById(R.id.title_exercise_linear);
         repetions = itemView.findViewById(R.id.weigth_number);
         itemViewClick = itemView.findViewById(R.id.itemViewClick);
         roundBefore = itemView.findViewById(R.id.round_top);
         roundAfter = itemView.findViewById(R.id.round_bottom);
      }
   }

   /*
   Custom exercise | normal
    */
   public class VhCustomExercise extends BaseViewHolder {
      private View itemViewClick, roundBefore, roundAfter;
      private TextView title, repetions;
      private ImageView image, imageMuscle;

      public VhCustomExercise(View itemView, View.OnClickListener mItemOnClickListenerChild) {
         super(itemView, mItemOnClickListenerChild);
         image = itemView.findViewById(R.id.image_w);
         imageMuscle = itemView.findViewById(R.id.image_muscle);
         title = itemView.findViewById(R.id.title_exercise_linear);
         repetions = itemView.findViewById(R.id.weigth_number);
         itemViewClick = itemView.findViewById(R.id.itemViewClick);
         roundBefore = itemView.findViewById(R.id.round_top);
         roundAfter = itemView.findViewById(R.id.round_bottom);
      }
   }

   /**
    * Shared base for exercise rows. It gives each holder its own expand state storage and names
    * mContainer as the part the library moves during swipes and drags.
    */
   public abstract static class BaseViewHolder extends AbstractDraggableSwipeableItemViewHolder implements
         ExpandableItemViewHolder {
      /**
       * Each holder keeps its own state object. The library writes flags into it through
       * setExpandStateFlags and the bind reads them back.
       */
      private final ExpandableItemState mExpandState = new ExpandableItemState();

      /**
       * The child layouts must give container_item_exercise the FrameLayout type, or the cast in
       * the constructor throws ClassCastException.
       */
      public FrameLayout mContainer;
      public View mDragHandle;

      public BaseViewHolder(View v, View.OnClickListener onClick) {
         super(v);
         // A layout missing this id leaves mContainer null, and the following setOnClickListener
         // call throws.
         mContainer = (FrameLayout) v.findViewById(R.id.container_item_exercise);
         mDragHandle = v.findViewById(R.id.drag_handle_item);
         // Attaches the click listener passed in by the adapter to the container, which is the
         // same view onClickItemViewChild checks by id.
         mContainer.setOnClickListener(onClick);

      }

      /**
       * Read by the binds to decide whether the expand indicator needs updating and whether to
       * animate it.
       */
      public ExpandableItemState getExpandState() {
         return mExpandState;
      }

      ///IMPLEMENT VIEW HOLDER ===============

      @Override
      public int getExpandStateFlags() {
         // Part of ExpandableItemViewHolder. The manager stores and reads expand flags per holder
         // through these two methods.
         return mExpandState.getFlags();
      }

      @Override
      public void setExpandStateFlags(int flags) {
         mExpandState.setFlags(flags);
      }

      /**
       * The library moves this view during swipes, so it must be the container that holds the
       * visible row content.
       */
      @Override
      public View getSwipeableContainerView() {
         return mContainer;
      }
   }

   /**
    * Group version of the base holder. It matches BaseViewHolder, but the day layouts use a
    * RelativeLayout container.
    */
   public abstract static class BaseViewHolderGroup extends AbstractDraggableSwipeableItemViewHolder implements
         ExpandableItemViewHolder {
      private final ExpandableItemState mExpandState = new ExpandableItemState();

      /**
       * The day layouts must give container_item_exercise the RelativeLayout type. The assignment
       * casts the result of findViewById.
       */
      public RelativeLayout mContainer;
      public View mDragHandle;

      public BaseViewHolderGroup(View v, View.OnClickListener onClick) {
         super(v);
         // Group and child layouts reuse the same container id, which lets both base classes look
         // it up the same way.
         mContainer = v.findViewById(R.id.container_item_exercise);
         mDragHandle = v.findViewById(R.id.drag_handle_item);
         // For day rows this is mItemOnClickListener, so a container tap reaches onClickItemView
         // and toggles the group.
         mContainer.setOnClickListener(onClick);
      }

      public ExpandableItemState getExpandState() {
         return mExpandState;
      }

      ///IMPLEMENT VIEW HOLDER ===============

      @Override
      public int getExpandStateFlags() {
         return mExpandState.getFlags();
      }

      @Override
      public void setExpandStateFlags(int flags) {
         mExpandState.setFlags(flags);
      }

      @Override
      public View getSwipeableContainerView() {
         return mContainer;
      }
   }
}
