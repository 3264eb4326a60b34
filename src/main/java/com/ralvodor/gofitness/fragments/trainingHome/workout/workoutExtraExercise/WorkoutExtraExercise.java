/*
 * Shows one extra-workout superset: header texts and an image passed in as fragment arguments, its
 * exercise list or a rest or cardio day panel, and a start area that launches the exercise player.
 * onCreate reads the arguments and builds the presenter over two database services. onViewCreated
 * binds the views and runs setupView, which fills the labels and asks the presenter for exercises.
 * The presenter is built with this fragment as its view, and its results land in the list or
 * day-type methods here. openExercise swaps in the exercise detail screen, and a finished-workout
 * event opens the paywall for non-premium users.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise;

import org.greenrobot.eventbus.EventBus;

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
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.callbacks.WorkoutDone;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.database.model.ExtraSuperset;
import com.ralvodor.gofitness.database.service.ExerciseService;
import com.ralvodor.gofitness.database.service.ExtraSupersetExerciseService;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.ExerciseDetailWorkFragment;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.PlayerExoplayerExercise;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.adapter.PlanExercisesDetailRecyclerAdapter;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.adapter.PlanExercisesDetailSpecificRecyclerAdapter;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.callback.ItemSupersetExerciseAccessed;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.structure.WorkoutExtraExercisePresenter;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.structure.WorkoutExtraExerciseView;
import com.ralvodor.gofitness.util.CustomAnimFragment;
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import org.greenrobot.eventbus.Subscribe;

public class WorkoutExtraExercise extends Fragment implements
        WorkoutExtraExerciseView,
        ItemSupersetExerciseAccessed {

    /**
     * Shown in the time label on a cardio day, followed by a space and the translated minute unit.
     */
    private static final String CARDIO_TIME = "20 - 40 ";
    /**
     * Shown as is, with no unit, in the time label on an active rest day.
     */
    private static final String REST_TIME = "24H";
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them; both
     * sides must use the same key for each value.
     */
    private static String KEY_SUPERSET = "KEY_SUPERSET_WORKOUT";
    private static String KEY_TRANSITION_DAY_COUNTER = "KEY_TRANSITION_DAY_COUNTER";
    private static String KEY_TRANSITION_DAY_NAME = "KEY_TRANSITION_DAY_NAME";
    private static String KEY_TRANSITION_IMAGE = "KEY_TRANSITION_IMAGE";
    private static String KEY_TITLE_SUPERSET = "KEY_TITLE_SUPERSET";

    @BindView(R.id.titleSuperset)
    TextView titleSuperset;
    @BindView(R.id.dayCounter)
    TextView dayCounter;
    @BindView(R.id.dayName)
    TextView dayName;
    @BindView(R.id.background)
    ImageView backgroundSuperset;
    @BindView(R.id.containerStart)
    RelativeLayout containerStart;
    @BindView(R.id.recyclerViewSuperset)
    RecyclerView recyclerViewSuperset;
    @BindView(R.id.btnContinue)
    Button continueButton;
    @BindView(R.id.tvSuperTime)
    TextView timeSuperset;
    @BindView(R.id.equipmentTools)
    TextView equipmentTools;
    @BindView(R.id.equipment)
    TextView equipment;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.daysOffLayout)
    LinearLayout daysOffLayout;
    @BindView(R.id.daysOffTitle)
    TextView daysOffTitle;
    @BindView(R.id.daysOffDescription)
    TextView daysOffDescription;
    @BindView(R.id.contCountExer)
    LinearLayout contCountExer;
    @BindView(R.id.countExercise)
    TextView countExercise;
    @BindView(R.id.contCountKcal)
    LinearLayout contCountKcal;
    @BindView(R.id.countKcal)
    TextView countKcal;


    /**
     * Root view kept from onViewCreated so setupView can give it focus.
     */
    private View view;
    private DatabaseHelper databaseHelper;
    private WorkoutExtraExercisePresenter presenter;
    private ExtraSuperset extraSuperset;
    private String textDayCounter;
    private String textDayName;
    private String urlImage;
    private String textTitleSuperset;
    /**
     * Stays null until the first exercise list arrives, which keeps the start area inactive until
     * then.
     */
    private ArrayList<Exercise> exerciseList;
    /**
     * Only one of the two adapters is created, chosen by the extra workout id in
     * listExerciseSuperset.
     */
    private PlanExercisesDetailSpecificRecyclerAdapter adapter;
    private PlanExercisesDetailRecyclerAdapter adapter2;
    private Context context;
    private String SPACE = " ";


    /**
     * Packs the superset and its header texts into the fragment arguments, which Android keeps
     * when it recreates the fragment, instead of passing them through a constructor.
     */
    public static WorkoutExtraExercise newInstance(
            ExtraSuperset extraSuperset,
            String textDayCounter,
            String textDayName,
            String imageSuperset,
            String textTitleSuperset
    ) {
        Bundle args = new Bundle();

        WorkoutExtraExercise fragment = new WorkoutExtraExercise();
        args.putParcelable(KEY_SUPERSET, extraSuperset);
        args.putString(KEY_TRANSITION_DAY_COUNTER, textDayCounter);
        args.putString(KEY_TRANSITION_DAY_NAME, textDayName);
        args.putString(KEY_TRANSITION_IMAGE, imageSuperset);
        args.putString(KEY_TITLE_SUPERSET, textTitleSuperset);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One DatabaseHelper is built here and shared by both services handed to the presenter.
        context = getContext();
        databaseHelper = new DatabaseHelper(context);

        Bundle bundle = getArguments();
        // Without arguments every field stays null, yet the log line below and setupView
        // dereference the superset, so callers must create the fragment through newInstance.
        if (bundle != null) {

            extraSuperset = bundle.getParcelable(KEY_SUPERSET);
            textDayCounter = bundle.getString(KEY_TRANSITION_DAY_COUNTER);
            textDayName = bundle.getString(KEY_TRANSITION_DAY_NAME);
            urlImage = bundle.getString(KEY_TRANSITION_IMAGE);
            textTitleSuperset = bundle.getString(KEY_TITLE_SUPERSET);

        }

        presenter = new WorkoutExtraExercisePresenter(
                this,
                extraSuperset,
                new ExtraSupersetExerciseService(databaseHelper),
                new ExerciseService(databaseHelper)
        );

        Log.e("TestEquipment", "equipment==>" + extraSuperset.getExtraSupersetEquipment());
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.extra_workout_exercise_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before setupView, which reads the bound view fields.
        ButterKnife.bind(this, view);

        this.view = view;
        setupView();

    }

    private void setupView() {
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // Each header view gets a transition name equal to the value passed in, text for the
        // labels and the image URL for the background, so a shared-element transition can match
        // them with views given the same names on the screen that opened this one.
        dayCounter.setTransitionName(textDayCounter);
        dayName.setTransitionName(textDayName);

        backgroundSuperset.setTransitionName(urlImage);

        // fit() scales the image to the view's measured size, so Picasso defers the load until the
        // view has been laid out.
        Picasso.get()
                .load(urlImage)
                .fit()
                .into(backgroundSuperset);


        backButton.setOnClickListener((View v) -> {
            VibrateHepatic.setHaptic(v);
            getActivity().onBackPressed();
        });


        // The sticky-header layout manager pins section headers of the list while it scrolls.
        recyclerViewSuperset.setLayoutManager(new StickyHeaderLayoutManager());
        setTextLabel();

        // Asks the presenter for the exercises of this superset's extra workout; the results
        // arrive through the view methods below.
        presenter.getExercisesSuperset(extraSuperset.getExtraWorkoutId());

        // Start the player with the superset's exercises
        containerStart.setOnClickListener((v) -> {
            VibrateHepatic.setHaptic(v);
            // Until listExerciseSuperset has stored a non-empty list, a tap only triggers the
            // haptic feedback.
            if (exerciseList != null && !exerciseList.isEmpty()) {
                Intent intent = new Intent(getActivity(), PlayerExoplayerExercise.class);
                // The player receives the presenter's final exercise list, not exerciseList, along
                // with the superset's default time and rest time between exercises.
                intent.putParcelableArrayListExtra("LIST_EXERCISES_SUPERSET", presenter.getFinalExercisePlayer());

                intent.putExtra("TIME_DEFAULT_TIME_SUPERSET", extraSuperset.getDefaultTime());

                intent.putExtra("TIME_REST_TIME_SUPERSET", extraSuperset.getRestTimeBetweenExercises());

                startActivity(intent);
            }
        });

    }

    /**
     * Opens the detail screen for a tapped exercise, reusing the tapped row's text and image views
     * as shared elements under their current transition names, so those views need transition
     * names set before the tap.
     */
    @Override
    public void openExercise(
            Exercise exercise,
            String exerciseTransition,
            TextView transitionTextView,
            ImageView transitionImageView
    ) {
        Log.e("TestImage", "image--->" + ViewCompat.getTransitionName(transitionImageView));
        Fragment exerciseExtraWorkout = ExerciseDetailWorkFragment.newInstance(
                exercise,
                exerciseTransition,
                ViewCompat.getTransitionName(transitionTextView),
                ViewCompat.getTransitionName(transitionImageView),
                false
        );

        // Uses the parent's fragment manager to replace the detail container, and adds the
        // transaction to the back stack so back returns to this screen.
        getParentFragmentManager()
                .beginTransaction()
                .addSharedElement(transitionTextView, ViewCompat.getTransitionName(transitionTextView))
                .addSharedElement(transitionImageView, ViewCompat.getTransitionName(transitionImageView))
                .addToBackStack("extraWorkout")
                .setCustomAnimations(
                        CustomAnimFragment.getEnter(),
                        CustomAnimFragment.getExit(),
                        CustomAnimFragment.getPopEnter(),
                        CustomAnimFragment.getPopExit()
                )
                .replace(R.id.container_extra_exercise_detail_fragment, exerciseExtraWorkout)
                .commit();
    }

    /**
     * Switches the screen to an active rest day: the days-off panel is shown, while the start
     * area, exercise list and exercise and kcal counters are hidden.
     */
    @Override
    public void displayActiveRestDay() {

        Log.e("TestText", "text==>" + getResources().getString(R.string.extra_workout_days_off_active_title));
        daysOffTitle.setText(getResources().getString(R.string.extra_workout_days_off_active_title));
        daysOffDescription.setText(getResources().getString(R.string.extra_workout_days_off_active_description));
        daysOffLayout.setVisibility(View.VISIBLE);
        containerStart.setVisibility(View.GONE);
        recyclerViewSuperset.setVisibility(View.GONE);

        contCountExer.setVisibility(View.GONE);
        contCountKcal.setVisibility(View.GONE);

        timeSuperset.setText(REST_TIME);

        Log.e("testWork", "displayActiveRestDay==>");
    }

    /**
     * Same layout switch as the rest day, with the cardio texts and a minute range as the time.
     */
    @Override
    public void displayCardioDay() {

        Log.e("TestText", "text==>" + getResources().getString(R.string.extra_workout_days_off_cardio_title));
        daysOffTitle.setText(getResources().getString(R.string.extra_workout_days_off_cardio_title));

        daysOffDescription.setText(getResources().getString(R.string.extra_workout_days_off_cardio_description));
        daysOffLayout.setVisibility(View.VISIBLE);
        containerStart.setVisibility(View.GONE);
        recyclerViewSuperset.setVisibility(View.GONE);

        contCountExer.setVisibility(View.GONE);
        contCountKcal.setVisibility(View.GONE);

        // Since CARDIO_TIME already ends in a space, the label reads "20 - 40", two spaces, then
        // the translated minute unit.
        timeSuperset.setText(CARDIO_TIME + SPACE + TranslatorService.getValue("min"));
        Log.e("testWork", "displayCardioDay==>");

    }

    /**
     * Stores a copy of the exercises for the start area, then builds the adapter that matches this
     * workout id.
     */
    @Override
    public void listExerciseSuperset(ArrayList<Exercise> exercises) {
        setListExercise(exercises);
        // Extra workout 2 uses the specific adapter, set up with one section per three exercises;
        // every other workout id uses the general adapter, set up with the round count.
        if (extraSuperset.getExtraWorkoutId() == 2) {
            adapter = new PlanExercisesDetailSpecificRecyclerAdapter(context, this);

            // The second argument is the superset's exercise count divided by 3 with integer
            // division: 9 gives 3, 10 also gives 3, and fewer than 3 gives 0.
            adapter.setupAdapter(extraSuperset.getDefaultTime(), extraSuperset.getExercises() / 3);

            adapter.setExercises(exercises);
            recyclerViewSuperset.setAdapter(adapter);
        } else {
            adapter2 = new PlanExercisesDetailRecyclerAdapter(context, this);
            adapter2.setupAdapter(extraSuperset.getDefaultTime(), extraSuperset.getRound());
            adapter2.setExercises(exercises);
            recyclerViewSuperset.setAdapter(adapter2);
        }


    }


    private void setListExercise(ArrayList<Exercise> listExercise) {
        // Copies into a new ArrayList so later changes to the caller's list do not change what the
        // start area checks; the Exercise objects themselves are shared.
        this.exerciseList = new ArrayList<>(listExercise);
    }

    /**
     * Fills the header from the argument texts and the count labels from the superset, each number
     * followed by a space and a translated unit; a work time of 30 gives 30, a space, then the
     * "min" translation.
     */
    private void setTextLabel() {
        dayCounter.setText(textDayCounter);
        dayName.setText(textDayName);
        titleSuperset.setText(textTitleSuperset);
        continueButton.setText(TranslatorService.getValue("start_workout"));
        timeSuperset.setText(extraSuperset.getWorkTime() + SPACE + TranslatorService.getValue("min"));
        countExercise.setText(extraSuperset.getExercises() + SPACE + TranslatorService.getValue("exercises"));
        countKcal.setText(extraSuperset.getKcal() + SPACE + TranslatorService.getValue("kcal"));
        // The equipment text comes from a locale lookup keyed by superset id, so superset 7 reads
        // key extra_equipment_7.
        String extraSupersetEquipment = Localizable.getLocale(context, "extra_equipment_" + extraSuperset.getExtraSupersetId());
        // The value NONE hides both the equipment text and its label; any other value shows the
        // localized text, not the raw value.
        if (!extraSuperset.getExtraSupersetEquipment().equals("NONE")) {
            equipmentTools.setText(extraSupersetEquipment);
        } else {
            equipmentTools.setVisibility(View.GONE);
            equipment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the calls paired, so
        // workout-done events reach this fragment only while it is started and EventBus never sees
        // a duplicate registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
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
     * MAIN thread mode delivers the event on the main thread, where the paywall UI may be opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void workoutDone(WorkoutDone workoutDone) {
        // A null event or a premium user leads to no paywall.
        if (workoutDone != null && !Constant.premium) {
            openSubscribe();
        }
    }

    /**
     * Hands this fragment to RCUtils to show the main Android paywall offer.
     */
    private void openSubscribe() {
        RCUtils rcUtils = new RCUtils(getContext());
        rcUtils.getMainPaywallAndroidOffer(this);
    }
}
