/*
 * Shows every exercise category as an expandable group whose children are checkable exercises, and
 * saves the checked ones into a custom workout for one day. onCreate reads the day and workout id,
 * builds the presenter and asks it for the groups. The lists arrive through allGroupExercise,
 * before or after the view exists, and end up in AdapterGroupExerciseExpand, which is wrapped by
 * RecyclerViewExpandableItemManager. The save button reads the adapter's selector lists, stores
 * the checked items, pops this screen off the back stack and reports RESULT_OK to the target
 * fragment. Expanded-group state is saved in onSaveInstanceState and restored when the view is
 * rebuilt.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.category.service.CategoryDataRetrieve;
import com.ralvodor.gofitness.fragments.exercise.model.SmartItem;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSmartExercise;
import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.adapter.AdapterGroupExerciseExpand;
import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.model.GroupExerciseAdd;
import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.model.GroupExerciseAddSelector;
import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.structure.CustomExerciseAddPresenter;
import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.structure.CustomExerciseAddView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;

public class FragmentCustomExerciseAdd extends Fragment implements CustomExerciseAddView, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    /**
     * Bundle key for the expandable manager's state, written in onSaveInstanceState and read back
     * in onViewCreated.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
    /**
     * The day and workout id come from the arguments and are only used when the selection is
     * saved.
     */
    private String day;
    private int idWorkout;
    private boolean toExpand;
    private int positionGroupE = 0;
    private RecyclerView.Adapter mWrappedAdapter;
    private ArrayList<ItemPlay> playlist;
    private Context context;
    /**
     * These two lists run in parallel: group i and child j of listGroupExercise describe the same
     * exercise as group i and child j of listGroupExerciseSelector, which holds its checked flag.
     * They start empty so the adapter has something to show until the presenter delivers data.
     */
    private ArrayList<GroupExerciseAdd> listGroupExercise = new ArrayList<>();
    private ArrayList<GroupExerciseAddSelector> listGroupExerciseSelector = new ArrayList<>();
    private Typeface typeFaceBold, typeFaceMedium, typeFaceRegular;
    private LinearLayoutManager mLayoutManager;
    private AdapterGroupExerciseExpand adapterCategoryExpandAdd;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private CustomExerciseAddPresenter customExerciseAddPresenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    ImageButton save;

    /**
     * Use this factory to create the fragment, because onCreate reads "day" and "idWorkout" from
     * the arguments and would throw on a null Bundle.
     */
    public static FragmentCustomExerciseAdd newInstance(String day, int idWorkout) {
        FragmentCustomExerciseAdd fragment = new FragmentCustomExerciseAdd();

        Bundle args = new Bundle();
        args.putString("day", day);
        args.putInt("idWorkout", idWorkout);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is taken here and used for the fonts and the data services, so nothing below
        // may run before the fragment is attached.
        context = getContext();
        playlist = new ArrayList<>();

        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");

        Bundle bundle = getArguments();
        day = bundle.getString("day");
        idWorkout = bundle.getInt("idWorkout");

        RetrieveSmartExercise retrieveSmartExercise = new RetrieveSmartExercise(context);
        CategoryDataRetrieve categoryDataRetrieve = new CategoryDataRetrieve(context);
        customExerciseAddPresenter = new CustomExerciseAddPresenter(this, retrieveSmartExercise, categoryDataRetrieve);
        // The results come back through allGroupExercise. It is started before any view exists,
        // which is why allGroupExercise checks for a null adapter.
        customExerciseAddPresenter.getAllGroupExercise();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_exercise_add, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife must bind the four view fields before any of them is used below.
        ButterKnife.bind(this, view);

        title.setText(TranslatorService.getValue("title_1"));

        back.setOnClickListener(view1 -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        mLayoutManager = new LinearLayoutManager(requireContext());

        // When a saved state is present, the manager restores which groups were expanded. On a
        // first creation it starts with every group collapsed.
        final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;


        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);


        // The adapter receives whatever lists the fields hold now. If the presenter has not
        // answered yet they are the empty defaults, and allGroupExercise later swaps in the real
        // ones.
        adapterCategoryExpandAdd = new AdapterGroupExerciseExpand(getContext(), mRecyclerViewExpandableItemManager, listGroupExercise, listGroupExerciseSelector);


        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(adapterCategoryExpandAdd);       // wrap for expanding
        final SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();
        // With change animations off, the notifyChildItemChanged sent after a checkbox toggle
        // rebinds the row in place and does not cross-fade it.
        animator.setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mWrappedAdapter);
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);

        if (!supportsViewElevation()) {
            recyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(requireContext(), R.drawable.material_shadow_z1)));
        }

        // The manager is attached only after the wrapped adapter and the animator are set on the
        // RecyclerView.
        mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);

        if (toExpand) {
            mRecyclerViewExpandableItemManager.expandGroup(positionGroupE);

            toExpand = false;
        }

        title.setTypeface(typeFaceBold);

        // Builds the workout from the current selection state and closes the screen.
        save.setOnClickListener(view1 -> {
            ArrayList<SmartItem> smartItemList = new ArrayList<>();
            // Items are collected group by group and child by child, so the saved order follows
            // the on-screen order of the checked exercises. If nothing is checked, an empty list
            // is saved.
            for (GroupExerciseAddSelector groupExerciseAddSelector : adapterCategoryExpandAdd.getListSelector()) {
                for (SmartItem smartItem : groupExerciseAddSelector.getListExercise()) {
                    if (smartItem.selected) {
                        smartItemList.add(smartItem);
                    }
                }
            }

            Log.e("ListTestSelector", "listSize==>" + smartItemList.size());
            IndividualWorkout individualWorkout = new IndividualWorkout();
            // The workout id is passed as a String even though it is held as an int.
            individualWorkout.saveSmartCustomWorkout(getActivity(), smartItemList, day, String.valueOf(idWorkout));
            // POP_BACK_STACK_INCLUSIVE also removes the entry named "customWorkoutAddExercise",
            // not only the entries above it.
            getParentFragmentManager().popBackStack("customWorkoutAddExercise", FragmentManager.POP_BACK_STACK_INCLUSIVE);

            Intent intent = new Intent();
            // Tells the fragment that launched this one that the save happened. The Intent carries
            // no data.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

        });
    }


    /**
     * Scrolls so the expanded group and its children fit on screen. The top and bottom margins are
     * 16 dp in pixels; at density 2.0 that is 32 px each.
     */
    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        int childItemHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.days_child_item_height);
        int topMargin = (int) (getActivity().getResources().getDisplayMetrics().density * 16);
        int bottomMargin = topMargin;

        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, bottomMargin);
    }

    /**
     * Presenter callback. It keeps the lists for an adapter not yet built, and if the adapter
     * already exists it resets the adapter so every row is rebound.
     */
    @Override
    public void allGroupExercise(ArrayList<GroupExerciseAdd> listGroupExercise, ArrayList<GroupExerciseAddSelector> listGroupExerciseSelector) {
        this.listGroupExercise = listGroupExercise;
        this.listGroupExerciseSelector = listGroupExerciseSelector;

        if (adapterCategoryExpandAdd != null) {
            adapterCategoryExpandAdd.resetListExercise(listGroupExercise, listGroupExerciseSelector);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The manager is null once the view is destroyed, so this state is only saved while a view
        // exists.
        super.onSaveInstanceState(outState);
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the manager, detaches the adapter and releases the wrapper chain, so nothing
        // here still points at the destroyed views. onViewCreated builds all of these again for
        // the next view.
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }

        mLayoutManager = null;
        super.onDestroyView();
    }


    private boolean supportsViewElevation() {
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Only taps scroll the list. Expansions made in code, such as restoring saved state, leave
        // the scroll position alone.
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

}
