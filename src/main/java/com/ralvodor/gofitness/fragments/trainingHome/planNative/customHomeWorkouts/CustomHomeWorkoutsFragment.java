/*
 * Shows the user's custom home workouts in a vertical list and forwards user actions over
 * EventBus. A new CustomHomeWorkoutsPresenter is created on every onResume and asked for the
 * workouts, which come back through allCustomWorkouts into the adapter; removals also go through
 * that presenter. Clicking an item or the create button posts an event rather than navigating from
 * here. Edit-mode changes arrive as EditEvents while the fragment is started.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.fragments.exercise.main.callbacks.EditEvents;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.adapter.AdapterHomeCustomWorkouts;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.callbacks.ActionHomeItemResponse;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.service.RetrieveHomeCustomWorkout;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.structure.CustomHomeWorkoutsPresenter;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.structure.CustomHomeWorkoutsView;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks.WorkoutsHomeCustomCreateEvents;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks.WorkoutsHomeCustomEvents;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomHomeWorkoutsFragment extends Fragment implements CustomHomeWorkoutsView, ActionHomeItemResponse.onItemAccess {
    private Context context;
    private AdapterHomeCustomWorkouts adapterCustomWorkouts;
    private LinearLayoutManager mLayoutManager;
    private Typeface typeFaceBold;
    private ArrayList<IndividualWorkout> arrayIndividual;
    private CustomHomeWorkoutsPresenter workoutsPresenter;
    private RetrieveHomeCustomWorkout retrieveCustomWorkout;
    @BindView(R.id.recyclerCustomWork)
    RecyclerView recyclerCustomWork;
    @BindView(R.id.createNew)
    Button createNew;

    public static CustomHomeWorkoutsFragment newInstance() {
        return new CustomHomeWorkoutsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Starts empty, so the adapter built in onViewCreated has a list before the first load
        // arrives.
        arrayIndividual = new ArrayList<IndividualWorkout>();
        // Built once per fragment instance and shared by every presenter that onResume creates.
        retrieveCustomWorkout = new RetrieveHomeCustomWorkout(new DatabaseHelper(context));
        retrieveCustomWorkout.createRepsCustomExercise();
        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_custom_workouts, container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerCustomWork.setLayoutManager(mLayoutManager);

        adapterCustomWorkouts = new AdapterHomeCustomWorkouts(context, this, arrayIndividual);
        recyclerCustomWork.setAdapter(adapterCustomWorkouts);

        createNew = view.findViewById(R.id.createNew);
        createNew.setText(TranslatorService.getValue("create_new_workout"));
        createNew.setOnClickListener(view1 -> addNewCustom());
        createNew.setTypeface(typeFaceBold);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreated on each resume, so the list is reloaded every time the fragment returns to the
        // foreground.
        workoutsPresenter = new CustomHomeWorkoutsPresenter(this, retrieveCustomWorkout);
        workoutsPresenter.giveCustWorkout();
    }

    @Override
    public void addNewCustom() {
        // Only posts the create event; the subscribers to that event decide what happens next.
        WorkoutsHomeCustomCreateEvents createEvent = new WorkoutsHomeCustomCreateEvents(true);
        EventBus.getDefault().post(createEvent);
    }

    @Override
    public void allCustomWorkouts(ArrayList<IndividualWorkout> listWorkouts){
        // The null check covers a callback that arrives before onViewCreated has built the
        // adapter; in that case the stored list is the one the adapter is later created with.
        arrayIndividual = listWorkouts;
        if(adapterCustomWorkouts != null){
            adapterCustomWorkouts.swap(listWorkouts);
        }
    }

    @Override
    public void itemClicked(IndividualWorkout item) {
        WorkoutsHomeCustomEvents workoutsEvent = new WorkoutsHomeCustomEvents(item);
        EventBus.getDefault().post(workoutsEvent);
    }

    @Override
    public void itemRemove(IndividualWorkout removeItem) {
        // workoutsPresenter exists only after the first onResume, so a removal before that point
        // would fail.
        workoutsPresenter.removeCustomObject(removeItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the two calls paired, so edit
        // events reach the fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly. eventData is expected
     * to be a Boolean edit flag, and a null payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(EditEvents event){
        if(adapterCustomWorkouts != null && event.eventData != null){
            adapterCustomWorkouts.setEdit((Boolean) event.eventData);
        }
    }
}
