/*
 * Shows the days of one workout as an expandable list and opens the exercise player for a tapped
 * exercise. newInstance puts the WorkoutsData in the arguments, and onCreate reads it back and
 * asks a DaysPresenter, backed by DaysInteractorLogic, for that workout's days; they arrive
 * through allDays and are kept in listDays. onViewCreated builds the expandable adapter over that
 * list. A tap reaches itemsDay, which builds a playlist, replaces the container with
 * FragmentExerciseMakingDailyR and sets toExpand. When the view is created again, expandIfExist
 * reopens the remembered group. onDestroyView releases the expandable manager, the adapter
 * wrappers and the RecyclerView references.
 */
package com.ralvodor.gofitness.fragments.workouts.days;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingDailyR;
import com.ralvodor.gofitness.fragments.workouts.days.adapter.AdapterDaysExpand;
import com.ralvodor.gofitness.fragments.workouts.days.callbacks.DaysPresenterCallback;
import com.ralvodor.gofitness.fragments.workouts.days.callbacks.ItemsDaySelected;
import com.ralvodor.gofitness.fragments.workouts.days.structure.DaysPresenter;
import com.ralvodor.gofitness.fragments.workouts.days.structure.DaysView;
import com.ralvodor.gofitness.fragments.workouts.model.DayData;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseDaysData;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;

import java.util.ArrayList;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

/**
 * Serves as the view DaysPresenter reports to, as the group expand and collapse listener of the
 * expandable manager, and as the ItemsDaySelected receiver that is handed to AdapterDaysExpand as
 * this.
 */
public class DaysFragment extends Fragment implements DaysView, RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, ItemsDaySelected {

    @BindView(R.id.recycler_view_days)
    RecyclerView recyclerView;
    @BindView(R.id.btn_back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;

    /**
     * Bundle key under which onSaveInstanceState stores the expandable manager's state and
     * onViewCreated reads it back.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    private LinearLayoutManager mLayoutManager;
    private AdapterDaysExpand adapterDaysExpand;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private ArrayList<DayData> listDays;
    private Typeface typeFaceBold;
    private DaysPresenterCallback presenterCallback;
    private WorkoutsData workoutsData;

    /**
     * Set by itemsDay, and by onActivityResult with RESULT_OK; expandIfExist uses it once and
     * clears it.
     */
    private boolean toExpand;

    /**
     * Base folder for exercise videos, built in onCreate; getArrayToPlay appends the exercise id
     * and ".mp4".
     */
    private String path;
    /**
     * One list reused across taps: itemsDay clears and refills it before passing it to the player
     * in its arguments bundle.
     */
    private ArrayList<ItemPlay> playlist;

    /**
     * Group to reopen when the view comes back; it stays 0 until the first itemsDay, so a
     * RESULT_OK before any tap reopens group 0.
     */
    private int positionGroupE = 0;

    /**
     * Keeps the reference as given, without copying it, so the adapter built later in
     * onViewCreated sees this same list.
     */
    @Override
    public void allDays(ArrayList<DayData> listDays) {
        this.listDays = listDays;

        for (DayData dayData : listDays) {
            Log.e("DayData", "Days ==>"+ dayData.getName() + " idWorkout==>"+ dayData.getIdWorkout());
        }
    }

    /**
     * The workout travels as a Parcelable under "workoutsData", so onCreate can read it back after
     * the fragment is recreated.
     */
    public static DaysFragment newInstance(WorkoutsData workoutsData) {
        DaysFragment fragment = new DaysFragment();
        Bundle args = new Bundle();
        args.putParcelable("workoutsData", workoutsData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same base folder that itemsDay builds again inline for the selected exercise's video
        // path.
        path = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/Android/data/"
                + getActivity().getPackageName()
                + "/FemaleFastFitness/";

        playlist = new ArrayList<>();

        Bundle bundle = getArguments();
        // Without arguments, workoutsData stays null and no days are requested; onViewCreated then
        // leaves the title text unchanged.
        if (bundle != null) {
            workoutsData = bundle.getParcelable("workoutsData");
            presenterCallback = new DaysPresenter(this, new DaysInteractorLogic());
            presenterCallback.giveDays(workoutsData.getIdWorkout());
        }

        // The font is loaded once here and applied to the title in onViewCreated.
        typeFaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_days, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come first, because the lines below use title, back and recyclerView.
        ButterKnife.bind(this, view);

        // Each link of the chain is checked, so a workout without a level or level name leaves the
        // layout's own title.
        if (workoutsData != null && workoutsData.getLevel() != null && workoutsData.getLevel().getName() != null) {
            title.setText(workoutsData.getLevel().getName());
        }

        back.setOnClickListener(e -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        mLayoutManager = new LinearLayoutManager(requireContext());

        // On recreation this restores which groups were expanded; on a first start the manager
        // gets null and starts fresh.
        final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        // The adapter gets whatever listDays reference allDays has stored by this point, along
        // with the manager and this fragment as the tap receiver.
        adapterDaysExpand = new AdapterDaysExpand(getContext(), listDays, mRecyclerViewExpandableItemManager, this);
        // The RecyclerView is given the wrapped adapter, not adapterDaysExpand directly, so that
        // the manager can add the expanding behaviour.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(adapterDaysExpand);

        final SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mWrappedAdapter);  // wrap for expanding
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);

        supportsViewElevation();

        // Attached only after the layout manager, wrapped adapter and animator are set on the
        // RecyclerView.
        mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);

        title.setTypeface(typeFaceBold);

        // Runs last, so the group is expanded on a manager that is already attached and has its
        // adapter.
        expandIfExist();
    }

    /**
     * Expands positionGroupE at most once per request; after onDestroyView the manager is null and
     * the flag is kept for the next view.
     */
    private void expandIfExist() {
        if (toExpand && mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.expandGroup(positionGroupE);
            toExpand = false;
        }
    }

    private boolean supportsViewElevation() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * After onDestroyView the manager is null, so nothing is saved and the next onViewCreated
     * starts with every group collapsed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    /**
     * Tears things down in reverse: the manager is released, then the RecyclerView is detached
     * from its animator and adapter, then the wrapper chain is released, and only then super is
     * called.
     */
    @Override
    public void onDestroyView() {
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

    /**
     * Only expansions made by the user scroll; the programmatic expandGroup in expandIfExist
     * leaves the scroll position as it is.
     */
    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    /**
     * Margins are 16dp converted to pixels, e.g. a density of 2.0 gives 32px for both the top and
     * bottom margin; scrollToGroup uses these together with the child row height.
     */
    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        int childItemHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_height);
        int topMargin = (int) (getActivity().getResources().getDisplayMetrics().density * 16); // top-spacing: 16dp
        int bottomMargin = topMargin; // bottom-spacing: 16dp

        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, bottomMargin);
    }

    /**
     * position indexes value, the selected day's items, and groupPosition is the day's group,
     * which is kept for re-expansion.
     */
    @Override
    public void itemsDay(int position, ArrayList<ExerciseDaysData> value, int groupPosition) {

        for (ExerciseDaysData data : value) {
            if (data.getExerciseData() != null) {
                Log.e("ExerciseSelected", "Exercise is==>"+ data.getExerciseData().getName() + " isCustom==>"+ data.getExerciseData().isCustom());
            }
        }

        this.positionGroupE = groupPosition;

        playlist.clear();
        // Rebuilds the playlist from every exercise of the day, marking the one at position as
        // active.
        playlist.addAll(getArrayToPlay(value, position));

        Bundle bundle = new Bundle();
        FragmentExerciseMakingDailyR fragmentExerciseMakingScreenDailyR = new FragmentExerciseMakingDailyR();
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // value.get(position) must hold exercise data; the video path is the base folder plus the
        // exercise id and ".mp4".
        bundle.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + getActivity().getPackageName()
                + "/FemaleFastFitness/" + value.get(position).getExerciseData().getId() + ".mp4");
        bundle.putInt("id", value.get(position).getExerciseData().getId());
        bundle.putString("cat", value.get(position).getExerciseData().getName());
        // Makes this fragment the target with request code 300, so a result set by the player
        // comes back through onActivityResult.
        fragmentExerciseMakingScreenDailyR.setTargetFragment(this, 300);
        bundle.putParcelableArrayList("playlist", playlist);
        bundle.putString("type_menu", "type_menu_guide");
        fragmentExerciseMakingScreenDailyR.setArguments(bundle);

        // Added to the back stack as "frag_exer_make", so going back returns here and
        // onViewCreated runs again.
        fragmentTransaction.replace(R.id.container_daily_training, fragmentExerciseMakingScreenDailyR).addToBackStack("frag_exer_make").commit();

        Log.e("TestAccess", "Access in this time");

        // Set after the commit, so expandIfExist reopens positionGroupE when this fragment's view
        // is created again.
        toExpand = true;
    }

    /**
     * requestCode is not checked: any RESULT_OK delivered here asks for re-expansion, and other
     * result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            Log.d("TestDay", "toExpand-->" + toExpand);
            toExpand = true;
        }
    }

    /**
     * Builds one ItemPlay for each entry that has exercise data; entries without it are skipped,
     * so the result can be shorter than items, and only the entry at index number of items is
     * flagged active.
     */
    public ArrayList<ItemPlay> getArrayToPlay(ArrayList<ExerciseDaysData> items, int number) {
        ArrayList<ItemPlay> arrayList = new ArrayList<>();
        arrayList.clear();

        for (int i = 0; i < items.size(); i++) {
            String image = "";
            ExerciseDaysData data = items.get(i);
            if (data.getExerciseData() != null) {
                image = data.getExerciseData().getImages().get(0).getUrlImage();
                boolean activeChild;

                // number is compared with the index in items, not with the index in arrayList, so
                // a skipped entry before it does not shift which exercise is active.
                if (number == i) {
                    activeChild = true;
                } else {
                    activeChild = false;
                }

                int positionActive = 0;
                if (activeChild) {
                    positionActive = arrayList.size();
                }

                // For warm-up sets "2", warm-up reps "10", sets "3" and reps "12", the text
                // becomes "2 <warm_up_description> • 10 <reps>,\n3 <sets> • 12 <reps>", with each
                // part added only when its field is non-empty.
                String des = "";
                if (data.getWarmUpSets().length() > 0) {
                    des += data.getWarmUpSets() + " " + TranslatorService.getValue("warm_up_description");
                }
                if (data.getWarmUpRepetitions().length() > 0) {
                    des += " \u2022 " + data.getWarmUpRepetitions() + " " + TranslatorService.getValue("reps") + ",\n";
                }

                if (data.getSets().length() > 0) {
                    des += data.getSets() + " " + TranslatorService.getValue("sets") + " \u2022 ";
                }
                if (data.getRepetitions().length() > 0) {
                    des += data.getRepetitions() + " " + TranslatorService.getValue("reps");
                }


                // The id is passed as a string, the video as the base folder plus id and ".mp4",
                // and the image is the URL of the first photo.
                ItemPlay item = new ItemPlay(String.valueOf(data.getExerciseData().getId()),
                        path + data.getExerciseData().getId() + ".mp4",
                        false,
                        activeChild,
                        image,
                        data.getExerciseData().getName(),
                        des,
                        60000L);
                arrayList.add(item);
            }
        }

        return arrayList;
    }
}
