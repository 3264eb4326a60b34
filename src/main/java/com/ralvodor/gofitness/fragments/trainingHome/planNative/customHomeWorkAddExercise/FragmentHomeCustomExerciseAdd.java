/*
 * Shows a screen where the user picks exercises from expandable groups and adds them to one day of
 * a custom home workout. newInstance puts the day and workout id into the arguments, and onCreate
 * reads them and asks the presenter for the grouped exercise lists. The presenter returns the
 * lists through allGroupExercise, which stores them and hands them to the adapter once the view
 * exists. onViewCreated wraps that adapter in an expandable item manager and connects the save and
 * back buttons. Save gathers every selected exercise, stores it through the workout service, pops
 * the back stack and notifies the target fragment.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.service.CategoryService;
import com.ralvodor.gofitness.database.service.ExerciseService;
import com.ralvodor.gofitness.fragments.exercise.model.SmartItem;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSmartExercise;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.adapter.AdapterGroupHomeExerciseExpand;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.model.GroupHomeExerciseAdd;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.model.GroupHomeExerciseAddSelector;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.structure.CustomHomeExerciseAddPresenter;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.structure.CustomHomeExerciseAddView;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.service.ServiceHomeWorkouts;

import java.util.ArrayList;
import java.util.Iterator;

public class FragmentHomeCustomExerciseAdd
  extends Fragment
  implements CustomHomeExerciseAddView, RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener
{
  /**
   * Bundle key for the expandable manager's state; onSaveInstanceState writes it and onViewCreated
   * reads it back.
   */
  private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
  private AdapterGroupHomeExerciseExpand adapterCategoryExpandAdd;
  @BindView(R.id.back_button)
  ImageButton back;
  private Context context;
  private CustomHomeExerciseAddPresenter customExerciseAddPresenter;
  private String day;
  private int idWorkout;
  private LinearLayoutManager mLayoutManager;
  private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
  private RecyclerView.Adapter mWrappedAdapter;
  private ArrayList<ItemPlay> playlist;
  @BindView(R.id.recycler_view_add_exercise)
  RecyclerView recyclerView;
  @BindView(R.id.save)
  ImageButton save;
  private ServiceHomeWorkouts serviceHomeWorkouts;
  @BindView(R.id.title)
  TextView title;
  private boolean toExpand;
  private Typeface typeFaceBold;
  private Typeface typeFaceMedium;
  private Typeface typeFaceRegular;
  /**
   * Group index that onViewCreated expands when toExpand is set.
   */
  private int positionGroupE = 0;
  private ArrayList<GroupHomeExerciseAdd> listGroupExercise = new ArrayList();
  private ArrayList<GroupHomeExerciseAddSelector> listGroupExerciseSelector = new ArrayList();
  
  /**
   * Scrolls so the expanded group and its children come into view, using the fixed row height and
   * a 16 dp margin at top and bottom.
   */
  private void adjustScrollPositionOnGroupExpanded(int groupPosition)
  {
    int itemHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_height);
    // Converts 16 dp to pixels; on a density of 2.0 this gives 32 px.
    int margin = (int)(16.0F * getActivity().getResources().getDisplayMetrics().density);
    mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, itemHeight, margin, margin);
  }
  
  private boolean supportsViewElevation()
  {
    return true;
  }
  
  /**
   * Callers must create the fragment this way, because onCreate reads both argument keys without a
   * null check on the arguments bundle.
   */
  public static FragmentHomeCustomExerciseAdd newInstance(String day, int idWorkout)
  {
    FragmentHomeCustomExerciseAdd fragment = new FragmentHomeCustomExerciseAdd();
    Bundle bundle = new Bundle();
    bundle.putString("day", day);
    bundle.putInt("idWorkout", idWorkout);
    fragment.setArguments(bundle);
    return fragment;
  }
  
  /**
   * Can run before onViewCreated has built the adapter; the lists are then kept in the fields and
   * passed to the adapter when it is created, and later calls reset the live adapter.
   */
  public void allGroupExercise(ArrayList<GroupHomeExerciseAdd> listGroupExercise, ArrayList<GroupHomeExerciseAddSelector> listGroupExerciseSelector)
  {
    this.listGroupExercise = listGroupExercise;
    this.listGroupExerciseSelector = listGroupExerciseSelector;
    if (adapterCategoryExpandAdd != null) {
      adapterCategoryExpandAdd.resetListExercise(listGroupExercise, listGroupExerciseSelector);
    }
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    context = getContext();
    playlist = new ArrayList();
    typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
    typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
    typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
    Bundle arguments = getArguments();
    day = arguments.getString("day");
    idWorkout = arguments.getInt("idWorkout");
    new RetrieveSmartExercise(context);
    CategoryService categoryService = new CategoryService(new DatabaseHelper(context));
    serviceHomeWorkouts = new ServiceHomeWorkouts(new DatabaseHelper(context));
    // The presenter gets this fragment as its view, so its results come back through
    // allGroupExercise.
    customExerciseAddPresenter = new CustomHomeExerciseAddPresenter(this, new ExerciseService(new DatabaseHelper(context)), categoryService);
    customExerciseAddPresenter.getAllGroupExercise();
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_home_custom_exercise_add, container, false);
  }
  
  /**
   * Releases the manager, detaches the adapter and frees the wrapper chain, and nulls each field
   * so a later onViewCreated builds them fresh and the old views are not kept alive.
   */
  public void onDestroyView()
  {
    Object current = mRecyclerViewExpandableItemManager;
    if (current != null)
    {
      ((RecyclerViewExpandableItemManager)current).release();
      mRecyclerViewExpandableItemManager = null;
    }
    current = recyclerView;
    if (current != null)
    {
      ((RecyclerView)current).setItemAnimator(null);
      recyclerView.setAdapter(null);
      recyclerView = null;
    }
    current = mWrappedAdapter;
    if (current != null)
    {
      // Frees the wrapper created by createWrappedAdapter and any adapters it wraps.
      WrapperAdapterUtils.releaseAll((RecyclerView.Adapter)current);
      mWrappedAdapter = null;
    }
    mLayoutManager = null;
    super.onDestroyView();
  }
  
  public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {}
  
  /**
   * Keeps which groups are expanded so that a recreated view can restore them.
   */
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (mRecyclerViewExpandableItemManager != null) {
      outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
    }
  }
  
  /**
   * Only expansions made by the user move the list; programmatic ones, such as the toExpand path,
   * leave the scroll position alone.
   */
  public void onGroupExpand(int groupPosition, boolean fromUser, Object payload)
  {
    if (fromUser) {
      adjustScrollPositionOnGroupExpanded(groupPosition);
    }
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    title.setText(TranslatorService.getValue("title_1"));
    back.setOnClickListener(clickedView -> {
      if (getActivity() != null) {
        getActivity().onBackPressed();
      }
    });
    mLayoutManager = new LinearLayoutManager(requireContext());
    Parcelable savedState;
    // On recreation, the stored parcelable lets the manager restore the expanded groups.
    if (savedInstanceState != null) {
      // On a first creation the state is null.
      savedState = savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);
    } else {
      savedState = null;
    }
    mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(savedState);
    mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
    mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
    adapterCategoryExpandAdd = new AdapterGroupHomeExerciseExpand(getContext(), mRecyclerViewExpandableItemManager, listGroupExercise, listGroupExerciseSelector);
    // The RecyclerView receives this wrapper and not the raw adapter, because the manager maps
    // flat positions to group and child positions through it.
    mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(adapterCategoryExpandAdd);
    SimpleItemAnimator itemAnimator = new RefactoredDefaultItemAnimator();
    // Change animations are switched off so that rebinding a row does not cross-fade it.
    itemAnimator.setSupportsChangeAnimations(false);
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setAdapter(mWrappedAdapter);
    recyclerView.setItemAnimator(itemAnimator);
    recyclerView.setHasFixedSize(false);
    if (!supportsViewElevation()) {
      recyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable)ContextCompat.getDrawable(requireContext(), R.drawable.material_shadow_z1)));
    }
    // Attached after the adapter, animator and layout manager are in place, so the expandGroup
    // call below acts on a wired list.
    mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);
    if (toExpand)
    {
      mRecyclerViewExpandableItemManager.expandGroup(positionGroupE);
      // The flag is cleared so the group expands only once and not on every view recreation.
      toExpand = false;
    }
    title.setTypeface(typeFaceBold);
    // Saves the selected exercises to the workout and reports the result to the target fragment
    save.setOnClickListener(clickedView -> {
      ArrayList list = new ArrayList();
      // Reads the selectors from the adapter, not from the fragment field, so the selection flags
      // the user toggled are the ones counted.
      Iterator<GroupHomeExerciseAddSelector> iterator = adapterCategoryExpandAdd.getListSelector().iterator();
      while (iterator.hasNext()) {
        for (SmartItem item : iterator.next().getListExercise()) {
          if (item.selected) {
            list.add(item);
          }
        }
      }
      Log.e("ListTestSelector", "listSize==>" + list.size());
      // The workout id is passed as a string; an empty list is still passed through to the
      // service.
      serviceHomeWorkouts.saveSmartCustomWorkout(getActivity(), list, day, String.valueOf(idWorkout));
      // Removes every back-stack entry down to and including the one named
      // customWorkoutAddExercise.
      getParentFragmentManager().popBackStack("customWorkoutAddExercise", FragmentManager.POP_BACK_STACK_INCLUSIVE);
      Intent intent = new Intent();
      // The intent carries no extras, so the target must reload data itself.
      getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
    });
  }
}
