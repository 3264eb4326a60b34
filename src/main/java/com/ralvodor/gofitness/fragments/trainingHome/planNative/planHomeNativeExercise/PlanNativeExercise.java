/*
 * Screen for one native superset: it shows the name, time, exercise count, calorie count and image
 * passed from the previous screen, lists the exercises, and launches the player. The previous
 * screen's views arrive inside a NativeTransaction. onCreate reads their transition names as the
 * display strings, and onViewCreated sets those same names on this screen's views so the
 * shared-element transition can pair them. onViewCreated then asks the presenter for the
 * exercises; listExerciseSuperset stores them and fills the list, and the start container launches
 * PlayerExoplayerExercise only after that. Tapping an exercise opens its detail fragment with its
 * own shared elements.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.database.model.Superset;
import com.ralvodor.gofitness.database.service.ExerciseService;
import com.ralvodor.gofitness.database.service.WorkoutExerciseService;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.adapter.PlanNativeExercisesDetailRecyclerAdapter;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.adapter.PlanNativeExercisesDetailSpecificRecyclerAdapter;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.callback.ItemNativeSupersetExerciseAccessed;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.model.NativeTransaction;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.structure.PlanNativeExercisePresenter;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.structure.PlanNativeExerciseView;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.ExerciseDetailWorkFragment;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.PlayerExoplayerExercise;
import com.ralvodor.gofitness.util.CustomAnimFragment;

import java.util.ArrayList;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class PlanNativeExercise extends Fragment
                  implements PlanNativeExerciseView, ItemNativeSupersetExerciseAccessed{

    @BindView(R.id.count_exercise) TextView countExercise;
    @BindView(R.id.count_kcal) TextView countKcal;
    @BindView(R.id.time_superset) TextView timeSuperset;
    @BindView(R.id.workout_name) TextView workoutName;
    @BindView(R.id.background_superset) ImageView backgroundSuperset;
    @BindView(R.id.container_start) RelativeLayout containerStart;
    @BindView(R.id.recyclerview_superset) RecyclerView recyclerViewSuperset;
    @BindView(R.id.continue_play_workout) Button continueButton;
    @BindView(R.id.title_superset) TextView titleSuperset;
    @BindView(R.id.backButton) ImageButton backButton;
    @BindView(R.id.cont_count_exe) LinearLayout contCountExer;
    @BindView(R.id.cont_count_kcal) LinearLayout contCountKcal;

    /**
     * Transition name of the incoming image view, used both as the Picasso URL and as this
     * screen's image transition name.
     */
    private String urlImage;
    private String textNameWorkout;
    private String timeSupersetText;
    private String countExerciseText;
    private String countKcalText;
    private PlanNativeExercisesDetailSpecificRecyclerAdapter adapter;
    private PlanNativeExercisesDetailRecyclerAdapter adapter2;
    private DatabaseHelper databaseHelper;
    /**
     * Null until listExerciseSuperset runs; the start click ignores taps while this list is null
     * or empty.
     */
    private ArrayList<Exercise> exerciseList;
    private static String KEY_SUPERSET_NATIVE="KEY_SUPERSET_WORKOUT";
    private PlanNativeExercisePresenter presenter;

    private String SPACE = " ";

    /**
     * Taken from the NativeTransaction in onCreate; its work time, default time, rounds and rest
     * time feed the labels, the adapter and the player intent.
     */
    private Superset superset;
    private Context context;


    /**
     * Replaced by the parcel from the arguments when they exist; otherwise this empty instance
     * stays.
     */
    private NativeTransaction nativeTransaction=new NativeTransaction();




    /**
     * Puts the transaction in the arguments, where onCreate reads it under the same key.
     */
    public static PlanNativeExercise newInstance(NativeTransaction superset){
        Bundle bundle = new Bundle();
        PlanNativeExercise planNativeEx = new PlanNativeExercise();
        bundle.putParcelable(KEY_SUPERSET_NATIVE,superset);
        planNativeEx.setArguments(bundle);
        return planNativeEx;
    }

    /**
     * Stores a copy, so later changes to the caller's list do not change what the start click
     * checks.
     */
    private void setListExercise(ArrayList<Exercise> list){
        exerciseList=new ArrayList<>(list);
    }


    /**
     * Needs bound views and a non-null superset, so it runs from onViewCreated after binding.
     */
    private void setTextLabel() {

        workoutName.setText(textNameWorkout);
        timeSuperset.setText(timeSupersetText);
        countExercise.setText(countExerciseText);
        countKcal.setText(countKcalText);

        continueButton.setText(TranslatorService.getValue("start_workout"));

        // timeSuperset is set twice: the value set above is replaced by the work time plus the
        // translated unit, so a work time of 20 with a "min" label of "min" gives "20 min".
        String minLabel=TranslatorService.getValue("min");
        StringBuilder minB=new StringBuilder();
        minB.append(superset.getWorkTime()).append(SPACE).append(minLabel);

        timeSuperset.setText(minB.toString());




    }


    /**
     * Stores a copy for the start click, then builds a new adapter on each call from the
     * superset's default time and rounds and shows the list; this fragment is passed in as the
     * click callback for openExercise.
     */
    @Override
    public void listExerciseSuperset(ArrayList<Exercise> list) {
        setListExercise(list);
        adapter2 = new PlanNativeExercisesDetailRecyclerAdapter(context,this);
        adapter2.setupAdapter(superset.getDefaultTime(), superset.getRound());
        adapter2.setExercises(list);
        recyclerViewSuperset.setAdapter(adapter2);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is captured once here and later passed to the adapter and the
        // DatabaseHelper.
        context=getContext();
        databaseHelper=new DatabaseHelper(context);


        Bundle bundle=getArguments();

        // Without arguments the superset and all display strings stay null, and the presenter
        // below receives that null superset.
        if(bundle!=null) {

            nativeTransaction = bundle.getParcelable(KEY_SUPERSET_NATIVE);
            superset=nativeTransaction.getSuperset();

            // Each string is the transition name of a view from the previous screen, so those
            // views carry data as well as their transition identity.
            timeSupersetText= ViewCompat.getTransitionName(nativeTransaction.getTimeWorkoutTransaction());
            urlImage= ViewCompat.getTransitionName(nativeTransaction.getImageWorkoutTransaction());
            textNameWorkout= ViewCompat.getTransitionName(nativeTransaction.getNameWorkoutTransaction());
            countExerciseText= ViewCompat.getTransitionName(nativeTransaction.getCountExerciseTransaction());
            countKcalText=ViewCompat.getTransitionName(nativeTransaction.getAmountKcalTransaction());


        }

        // The presenter gets this fragment as its view, plus the superset and two services that
        // share one DatabaseHelper.
        presenter=new PlanNativeExercisePresenter(
                this,
                superset,
                new WorkoutExerciseService(databaseHelper),
                new ExerciseService(databaseHelper)
        );

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plan_native_exercise,
                container,
                false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);

        // These are the same names the previous screen's views carry, so the shared-element
        // transition pairs the views.
        workoutName.setTransitionName(textNameWorkout);
        backgroundSuperset.setTransitionName(urlImage);

        timeSuperset.setTransitionName(timeSupersetText);
        countExercise.setTransitionName(countExerciseText);
        countKcal.setTransitionName(countKcalText);

        // fit() waits until the view is measured and then resizes the image to the view's bounds.
        Picasso.get().load(urlImage)
                .fit().into(backgroundSuperset);

        // Hands back handling to the activity instead of popping a fragment here.
        backButton.setOnClickListener((view1) ->
                getActivity().onBackPressed()
                );

        // The layout manager is set before any adapter arrives through listExerciseSuperset.
        recyclerViewSuperset.setLayoutManager(new StickyHeaderLayoutManager());
        setTextLabel();
        // Loads the exercises; until listExerciseSuperset stores them, the start container does
        // nothing.
        presenter.getExercisesSuperset();

        containerStart.setOnClickListener(
                (view2) -> {
                    if(exerciseList!=null && exerciseList.size()>0) {

                        Intent intent = new Intent(getActivity(), PlayerExoplayerExercise.class);
                        // The player receives the presenter's final exercise list, not
                        // exerciseList, plus the superset's default and rest times under fixed
                        // keys that the player must read by the same names.
                        intent.putParcelableArrayListExtra("LIST_EXERCISES_SUPERSET",
                                presenter.getFinalExercisePlayer());

                        intent.putExtra("TIME_DEFAULT_TIME_SUPERSET", superset.getDefaultTime());
                        intent.putExtra("TIME_REST_TIME_SUPERSET", superset.getRestTimeBetweenExercises());

                        startActivity(intent);
                    }



                });


    }

    @Override
    public void openExercise(Exercise exercise, String planType, TextView eName, ImageView eGif) {
        Log.e("ExerciseTest","OpenExercise");
        // The detail fragment receives the transition names of the tapped row's name and image
        // views so it can give its own views the same names.
        ExerciseDetailWorkFragment exerciseDetail = ExerciseDetailWorkFragment.newInstance
                (
                        exercise,
                        planType,
                        ViewCompat.getTransitionName(eName),
                        ViewCompat.getTransitionName(eGif),
                        false
                );


        // setCustomAnimations comes before replace so the animations apply to that replace;
        // addToBackStack lets the back action return to this screen.
        getParentFragmentManager().beginTransaction()
                .addSharedElement(eName, ViewCompat.getTransitionName(eName))
                .addSharedElement(eGif, ViewCompat.getTransitionName(eGif))
                .addToBackStack("extraWorkout")
                .setCustomAnimations(CustomAnimFragment.getEnter(),
                        CustomAnimFragment.getExit(),
                        CustomAnimFragment.getPopEnter(),
                        CustomAnimFragment.getPopExit()
                )
                .replace(R.id.frame_container_home, exerciseDetail).commit();

    }


}
