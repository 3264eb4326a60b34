/*
 * Shows the days of one workout as an expandable list and opens the exercise player when an
 * exercise inside a day is picked. The workout arrives as a parcelable argument; onCreate hands
 * its id to a DaysHomePresenter backed by DaysHomeInteractorLogic, and allDays stores the day list
 * that onViewCreated passes to AdapterHomeDaysExpand, wrapped by
 * RecyclerViewExpandableItemManager. The adapter reports picks through itemsDay, which builds a
 * playlist and adds FragmentExerciseMakingDaily on top, with this fragment as its target. A
 * RESULT_OK from that screen sets a flag, so the next onViewCreated re-expands the last picked
 * group.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.days;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingDaily;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.adapter.AdapterHomeDaysExpand;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.callbacks.DaysHomePresenterCallback;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.callbacks.ItemsHomeDaySelected;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.structure.DaysHomePresenter;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.structure.DaysHomeView;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.DayHomeData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.ExerciseHomeDaysData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.PhotoHomeData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.WorkoutsHomeData;

import java.util.ArrayList;

public class DaysHomeFragment extends Fragment implements DaysHomeView , RecyclerViewExpandableItemManager.OnGroupCollapseListener,RecyclerViewExpandableItemManager.OnGroupExpandListener,
        ItemsHomeDaySelected{
    /**
     * Bundle key for the expandable manager's expanded and collapsed state. onSaveInstanceState
     * writes it and onViewCreated reads it back.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    @BindView (R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;


    /**
     * The adapter the expandable manager builds around adapterDaysExpand. This wrapper, not the
     * raw adapter, is set on the RecyclerView, and onDestroyView releases it through
     * WrapperAdapterUtils.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    private DaysHomePresenterCallback presenterCallback;
    /**
     * Day list stored by allDays. onViewCreated gives it to the adapter unchanged, so the adapter
     * receives null if allDays has not run by then.
     */
    private ArrayList<DayHomeData> listDays;
    private AdapterHomeDaysExpand adapterDaysExpand;
    private WorkoutsHomeData workoutsData;
    private LinearLayoutManager mLayoutManager;

    /**
     * Folder prefix for exercise videos, built in onCreate from external storage and the package
     * name. Each playlist entry appends the exercise id and .mp4 to it.
     */
    private String path;
    /**
     * Reused across picks: itemsDay clears and refills it before putting it into the player's
     * arguments.
     */
    private ArrayList<ItemPlay> playlist;
    /**
     * Set by onActivityResult on RESULT_OK and consumed once by onViewCreated, which then expands
     * positionGroupE and resets it.
     */
    private boolean toExpand;
    /**
     * Group of the last exercise picked in itemsDay. It starts at the first group.
     */
    private int positionGroupE=0;
    private Typeface typeFaceBold;

    private boolean supportsViewElevation() {
        return true;
    }

    /**
     * Scrolls so an expanded group and its children fit on screen. It uses the list item height as
     * the child height and 16 dp margins converted to pixels; at density 2.0 each margin is 32 px.
     */
    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        int childItemHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_height);
        int topMargin = (int) (getActivity().getResources().getDisplayMetrics().density * 16);
        int bottomMargin = topMargin;
        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, bottomMargin);
    }

    /**
     * Stores the workout under the key workoutsData, which onCreate reads back. Without these
     * arguments no presenter is created and workoutsData stays unset.
     */
    public static DaysHomeFragment newInstance(WorkoutsHomeData data) {
        DaysHomeFragment fragment = new DaysHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("workoutsData", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void allDays(ArrayList<DayHomeData> data) {
        // Keeps the presenter's day list for the adapter; the loop below only logs each day's name
        // and workout id.
        listDays = data;
        for (DayHomeData dayHomeData : listDays) {
            Log.e("DayData", "Days ==>" + dayHomeData.getName()+" idWorkout==>" +dayHomeData.getIdWorkout() );
        }
    }
    /**
     * Turns a day's entries into player items. Entries without exercise data are skipped, yet
     * position is matched against the index i in the full list, so skipped entries still count
     * toward it; the matching entry gets isSelected true. Each kept exercise takes its first photo
     * as image, so it needs at least one photo.
     */
    public ArrayList<ItemPlay> getArrayToPlay(ArrayList<ExerciseHomeDaysData> allExercisesAll,
                                              int position){

        ArrayList<ItemPlay> list=new ArrayList<>();
        list.clear();
        for (int i = 0; i < allExercisesAll.size(); i++) {
            ExerciseHomeDaysData exerciseHomeDaysData=allExercisesAll.get(i);
            if(exerciseHomeDaysData.getExerciseData()!=null){
                String imageUrl=exerciseHomeDaysData.getExerciseData().getImages()
                        .get(0).getUrlImage();
                int lastPosition=0;
                boolean isSelected=false;
                if(position==i){
                    isSelected=true;
                    lastPosition=list.size();
                }

                // Only non-empty fields are added. With warm-up sets 2, warm-up reps 10, sets 3
                // and reps 12 the text reads "2 <warm_up_description> • 10 <reps>,\n3 <sets> • 12
                // <reps>", where the bracketed parts are translated strings.
                String decription="";
                if(exerciseHomeDaysData.getWarmUpSets().length()>0){
                    decription += exerciseHomeDaysData.getWarmUpSets()+" " +
                            TranslatorService.getValue("warm_up_description");
                }

                if(exerciseHomeDaysData.getWarmUpRepetitions().length()>0){
                    decription +=  " \u2022 "+exerciseHomeDaysData.getWarmUpRepetitions()
                            +" "+ TranslatorService.getValue("reps") + ",\n";
                }
                if(exerciseHomeDaysData.getSets().length()>0){
                    decription+= exerciseHomeDaysData.getSets() +
                            " "+ TranslatorService.getValue("sets")  + " \u2022 ";
                }

                if(exerciseHomeDaysData.getRepetitions().length()>0){
                    decription +=  exerciseHomeDaysData.getRepetitions() + " "+
                            TranslatorService.getValue("reps");
                }

                // Video path is path + id + ".mp4". The last argument is 1000*60 = 60000.
                list.add(new ItemPlay(String.valueOf(exerciseHomeDaysData.getExerciseData().getId()),
                        path+exerciseHomeDaysData.getExerciseData().getId() + ".mp4",
                        false,isSelected,imageUrl
                        ,exerciseHomeDaysData.getExerciseData().getName(),decription,
                        1000*60));
            }
        }

        return list;
    }
    @Override
    public void itemsDay(int position, ArrayList<ExerciseHomeDaysData> data, int positionGroup) {

        for (ExerciseHomeDaysData exerciseHomeDaysData : data) {
            if(exerciseHomeDaysData.getExerciseData()!=null){
                Log.e("ExerciseSelected", "Exercise is==>" + exerciseHomeDaysData.getExerciseData().getName()
                        +" isCustom==>" +exerciseHomeDaysData.getExerciseData().isCustom());
            }
        }

        // Remembered so that a RESULT_OK from the player can re-expand this group.
        positionGroupE=positionGroup;
        playlist.clear();
        playlist.addAll(getArrayToPlay(data,position));

        Bundle bundle=new Bundle();
        FragmentExerciseMakingDaily fragment=new FragmentExerciseMakingDaily();
        FragmentTransaction fragmentTransaction=getParentFragmentManager().beginTransaction();
        bundle.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + getActivity().getPackageName()
                + "/FemaleFastFitness/"+ data.get(position).getExerciseData().getId() + ".mp4");
        bundle.putInt("id", data.get(position).getExerciseData().getId());
        bundle.putString("cat", data.get(position).getExerciseData().getName());
        // Request code 300 routes the player's result back to onActivityResult here.
        fragment.setTargetFragment(this,300);
        bundle.putParcelableArrayList("playlist",playlist);
        bundle.putString("type_menu","type_menu_guide" );
        fragment.setArguments(bundle);
        // add keeps this fragment under the player, and the back-stack entry lets back navigation
        // return to the list.
        fragmentTransaction.add(R.id.container, fragment).addToBackStack("frag_exer_make").commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK schedules re-expansion; any other code leaves toExpand unchanged.
        if(resultCode== Activity.RESULT_OK){
            toExpand=true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path=Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + getActivity().getPackageName()
                + "/FemaleFastFitness/";
        playlist = new ArrayList<>();
        Bundle bundle=getArguments();
        if(bundle !=null){
            workoutsData=bundle.getParcelable("workoutsData");
            // The presenter is created and queried only when arguments exist; giveDays passes the
            // workout id on to the interactor.
            presenterCallback=new DaysHomePresenter(this,new DaysHomeInteractorLogic());
            presenterCallback.giveDays(workoutsData.getIdWorkout());
        }

        // The bold font is loaded once here and applied to the title at the end of onViewCreated.
        typeFaceBold= Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Montserrat-Bold.ttf");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_choose,container,false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Teardown order: the manager is released first, then the RecyclerView loses its animator
        // and adapter, then every wrapping layer is released. Fields are nulled so nothing holds
        // on to the destroyed layout.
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

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The state is saved only while the manager exists, that is, between onViewCreated and
        // onDestroyView.
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER,
                    mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills recyclerView, back and title through DaysHomeFragment_ViewBinding; these fields
        // are null before this call.
        ButterKnife.bind(this,view);
        title.setText(workoutsData.getLevel().getName());
        back.setOnClickListener(v -> {
            if(getActivity()!=null){
                getActivity().onBackPressed();
            }
        });

        mLayoutManager = new LinearLayoutManager(requireContext());

        // On recreation this restores which groups were expanded; a null state restores nothing.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        //adapter
        adapterDaysExpand = new AdapterHomeDaysExpand(getContext(), listDays,
                mRecyclerViewExpandableItemManager,this);

        // The adapter is wrapped before it is set on the list, because the manager translates flat
        // adapter positions into group and child positions.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(adapterDaysExpand);

        final SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();
        // Change animations are turned off so item changes during expand and collapse are not run
        // through the default change animation.
        animator.setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mWrappedAdapter);
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);

        supportsViewElevation();

        // The manager is attached after the layout manager, adapter and animator are set, and
        // expandGroup below runs only after attaching.
        mRecyclerViewExpandableItemManager.attachRecyclerView(recyclerView);



        if(toExpand){
            mRecyclerViewExpandableItemManager.expandGroup(positionGroupE);
            toExpand=false;
        }

        title.setTypeface(typeFaceBold);
    }

}
