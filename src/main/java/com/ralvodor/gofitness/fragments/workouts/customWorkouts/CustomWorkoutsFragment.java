/*
 * Lists the user's custom workouts in a vertical RecyclerView. It forwards item taps and the
 * create action to other screens as EventBus events and routes removals to the presenter. The
 * lifecycle sets the order: onCreate builds the data source and font, and onViewCreated binds
 * views and builds the adapter over the current list. onResume creates the presenter and asks it
 * for workouts, while onStart and onStop bound when edit events arrive.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkouts;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.exercise.main.callbacks.EditEvents;
import com.ralvodor.gofitness.fragments.workouts.customWorkouts.adapter.AdapterCustomWorkouts;
import com.ralvodor.gofitness.fragments.workouts.customWorkouts.callbacks.ActionItemResponse;
import com.ralvodor.gofitness.fragments.workouts.customWorkouts.service.RetrieveCustomWorkout;
import com.ralvodor.gofitness.fragments.workouts.customWorkouts.structure.CustomWorkoutsPresenter;
import com.ralvodor.gofitness.fragments.workouts.customWorkouts.structure.CustomWorkoutsView;
import com.ralvodor.gofitness.fragments.workouts.main.callbacks.WorkoutsCustomCreateEvents;
import com.ralvodor.gofitness.fragments.workouts.main.callbacks.WorkoutsCustomEvents;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomWorkoutsFragment extends Fragment implements CustomWorkoutsView, ActionItemResponse.onItemAccess {

    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.reyclerCustomWork)
    RecyclerView recyclerCustomWork;
    @BindView(R.id.createNew)
    Button createNew;
    private AdapterCustomWorkouts adapterCustomWorkouts;

    private CustomWorkoutsPresenter workoutsPresenter;
    private RetrieveCustomWorkout retrieveCustomWorkout;

    private Typeface typeFaceBold;

    private Context context;
    /**
     * Latest list from the presenter; the adapter is built with it in onViewCreated, so a list
     * that arrives earlier is not lost.
     */
    private ArrayList<IndividualWorkout> arrayIndividual;

    public static CustomWorkoutsFragment newInstance() {
        return new CustomWorkoutsFragment();
    }

    @Override
    public void addNewCustom() {

        EventBus.getDefault().post(new WorkoutsCustomCreateEvents(true));
    }

    @Override
    public void allCustomWorkouts(ArrayList<IndividualWorkout> list) {
        this.arrayIndividual = list;

        // Before onViewCreated the adapter is null and the list is only stored.
        if (adapterCustomWorkouts != null) {
            adapterCustomWorkouts.swap(list);
        }
    }

    @Override
    public void itemClicked(IndividualWorkout custom) {
        EventBus.getDefault().post(new WorkoutsCustomEvents(custom));
    }

    @Override
    public void itemRemove(IndividualWorkout custom) {

        // workoutsPresenter is created in onResume, so this relies on the fragment having resumed
        // at least once.
        workoutsPresenter.removeCustomObject(custom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken once here and reused for the data source, the font and the adapter.
        context = CustomWorkoutsFragment.this.getContext();

        arrayIndividual = new ArrayList<>();

        retrieveCustomWorkout = new RetrieveCustomWorkout(context);
        retrieveCustomWorkout.createRepsCustomExercise();

        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_custom_workouts, container, false);

        return v;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(EditEvents editObj) {

        if (adapterCustomWorkouts != null) {
            if (editObj.eventData != null) {
                // The payload is cast to Boolean, so any other type throws ClassCastException; a
                // null payload or a missing adapter leaves edit mode unchanged.
                adapterCustomWorkouts.setEdit((Boolean) editObj.eventData);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // A new presenter is made on every resume, so the list is requested again each time the
        // screen returns.
        workoutsPresenter = new CustomWorkoutsPresenter(CustomWorkoutsFragment.this,
                retrieveCustomWorkout);

        workoutsPresenter.giveCustWorkout();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so edit events reach the fragment only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the @BindView fields from this view; they are null until this runs.
        ButterKnife.bind(this, view);


        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Attach mLayoutManager to the recyclerCustomWork.
        recyclerCustomWork.setLayoutManager(mLayoutManager);

        adapterCustomWorkouts = new AdapterCustomWorkouts(context, CustomWorkoutsFragment.this, arrayIndividual);
        recyclerCustomWork.setAdapter(adapterCustomWorkouts);

        createNew = view.findViewById(R.id.createNew);
        createNew.setText(TranslatorService.getValue("create_new_workout"));
        // A tap gives haptic feedback and then posts the create event.
        createNew.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            addNewCustom();
        });

        createNew.setTypeface(typeFaceBold);
    }

}
