/*
 * Shows the native workout list in a vertical RecyclerView and turns card actions into either an
 * EventBus post or a description dialog. onCreate creates the presenter and requests the workouts.
 * onViewCreated binds the view and builds the adapter over the list held at that time. Data comes
 * back through allNativeWorkouts, which updates the adapter if it exists; otherwise it leaves the
 * list in the field for onViewCreated to use.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.workouts.main.WkInteractorLogic;
import com.ralvodor.gofitness.fragments.workouts.main.callbacks.WorkoutsEvents;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.adapter.AdapterNativeWorkout;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.callbacks.ItemNativeClicked;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.descriptionWorkout.NativeDescriptionWorkout;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.structure.NativeWorkoutsPresenter;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.structure.NativeWorkoutsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the presenter's view and the adapter's click callback.
 */
public class NativeWorkoutsFragment extends Fragment implements NativeWorkoutsView, ItemNativeClicked.differentItem {

    private Context context;
    private NativeWorkoutsPresenter nativeWorkoutPresenter;
    private List<WorkoutsData> listNativeWorkouts;
    private LinearLayoutManager mLayoutManagerVertical;
    private AdapterNativeWorkout adapterNativeWorkout;
    //ButterKnife
    @BindView(R.id.native_scroll_view) RecyclerView nativeWorkoutRecycler;
    //ButterKnife

    public NativeWorkoutsFragment() {
        // Required empty public constructor
    }

    public static NativeWorkoutsFragment newInstance() {
        NativeWorkoutsFragment fragment = new NativeWorkoutsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        listNativeWorkouts = new ArrayList<>();
        nativeWorkoutPresenter = new NativeWorkoutsPresenter(this, new WkInteractorLogic());
        // The result can arrive before the view exists; allNativeWorkouts then only stores it, and
        // the adapter built later receives it.
        nativeWorkoutPresenter.giveNativeWorkout(context);
        Log.e("onCreateTest", "onCreate Init");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_native_workouts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // Lays the cards out top to bottom, in normal order.
        mLayoutManagerVertical = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        nativeWorkoutRecycler.setLayoutManager(mLayoutManagerVertical);
        // The list passed here is empty unless the presenter has already delivered its workouts.
        adapterNativeWorkout = new AdapterNativeWorkout(context, listNativeWorkouts,this);
        nativeWorkoutRecycler.setAdapter(adapterNativeWorkout);
    }

    @Override
    public void startNstiveWorkout(WorkoutsData item) {
        // Starting a workout is not handled here; a WorkoutsEvents carrying the item is posted on
        // the default EventBus for a registered subscriber.
        EventBus.getDefault().post(new WorkoutsEvents(item));
    }

    @Override
    public void infoStartFragment(WorkoutsData workoutsData) {
        NativeDescriptionWorkout nativeDescriptionWorkout;
        Log.e("TestInfoWork", "Info Active==>");
        // The description is shown through the parent fragment manager, under the tag
        // "nativeDescription".
        FragmentTransaction fragmentTransition = getParentFragmentManager().beginTransaction();
        nativeDescriptionWorkout = NativeDescriptionWorkout.newInstance(workoutsData);
        nativeDescriptionWorkout.show(fragmentTransition,"nativeDescription");
    }

    @Override
    public void allNativeWorkouts(List<WorkoutsData> getList) {
        // Replaces the held list by reference, so a later onViewCreated builds its adapter over
        // the newest list.
        listNativeWorkouts = getList;
        if(adapterNativeWorkout != null){
            adapterNativeWorkout.swapWorkoutList(listNativeWorkouts);
        }
    }
}
