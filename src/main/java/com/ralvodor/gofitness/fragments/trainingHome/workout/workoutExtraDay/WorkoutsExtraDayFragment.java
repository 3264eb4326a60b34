/*
 * Shows the extra supersets of one extra workout as a list and opens a chosen superset in its own
 * screen. newInstance packs the workout id, title and transition name into the arguments, and
 * onCreate reads them back and builds the presenter over a database-backed service. onViewCreated
 * binds the views, wires up the RecyclerView and asks the presenter to load the plan. The plan
 * comes back through extraSupersetlist into the adapter. Row taps come back from the adapter
 * through supersetOpen, which either shows the paywall or replaces this screen using a
 * shared-element transition.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.ExtraSuperset;
import com.ralvodor.gofitness.database.service.ExtraSupersetService;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay.adapter.WorkoutsExtraDayAdapter;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay.callback.ItemSupersetAccessed;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay.structure.WorkoutsExtraDayPresenter;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay.structure.WorkoutsExtraDayView;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.WorkoutExtraExercise;
import com.ralvodor.gofitness.fragments.upgrade.LockTimeApp;
import com.ralvodor.gofitness.util.CustomAnimFragment;
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

public class WorkoutsExtraDayFragment extends Fragment implements WorkoutsExtraDayView , ItemSupersetAccessed  {

    /**
     * These argument keys are shared by newInstance and onCreate, so changing one without the
     * other loses that value.
     */
    private static  final String EXTRA_WORKOUT_ID_KEY = "EXTRA_WORKOUT_ID_KEY";
    private static  final String EXTRA_NAME_WORKOUT = "EXTRA_NAME_WORKOUT";
    private static  final String EXTRA_TRANSITION_NAME = "transition_name";

    @BindView(R.id.image_background_plan)        ImageButton backButton;
    @BindView(R.id.rec_workout)                  RecyclerView recyclerView;
    @BindView(R.id.category_general_name)        TextView categoryGeneralName;

    private Context                     context;

    private WorkoutsExtraDayAdapter     adapter;
    private WorkoutsExtraDayPresenter   workoutsExtraDayPresenter;

    private boolean                     isVisbileAnimate  = true;
    private Handler                     handler           = new Handler();

    /**
     * These defaults stay when no arguments are set, and Bundle.getLong also yields 0 when its key
     * is missing.
     */
    private Long extraWorkoutId = 0L;
    private String    titleSuperset = "";
    private String    transitionName = "";

    /**
     * The values travel in the argument Bundle, so they come back with the fragment's arguments
     * when the system recreates it.
     */
    public static WorkoutsExtraDayFragment newInstance(Long extraWorkoutId,String    name, String transition_name) {
        WorkoutsExtraDayFragment fragment = new WorkoutsExtraDayFragment();
        Bundle args = new Bundle();
        args.putLong(WorkoutsExtraDayFragment.EXTRA_WORKOUT_ID_KEY, extraWorkoutId);
        args.putString(WorkoutsExtraDayFragment.EXTRA_NAME_WORKOUT,name);
        args.putString(WorkoutsExtraDayFragment.EXTRA_TRANSITION_NAME,transition_name);
        fragment.setArguments(args);
        return fragment;
    }

    public WorkoutsExtraDayFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the field defaults stay in place, while getString returns null for an
        // absent key, so the title and transition name can become null here.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            extraWorkoutId = bundle.getLong(EXTRA_WORKOUT_ID_KEY);
            titleSuperset      =  bundle.getString(EXTRA_NAME_WORKOUT);
            transitionName     =  bundle.getString(EXTRA_TRANSITION_NAME);
        }
        context = getContext();
        // The presenter is built before any view exists so that onViewCreated can call it at once,
        // and it reports back to this fragment as its view.
        workoutsExtraDayPresenter = new WorkoutsExtraDayPresenter(this, new ExtraSupersetService(new DatabaseHelper(context)));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.extra_workout_day_screen, container, false);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The adapter starts empty and has to exist before loadPlan, because the loaded list is
        // handed to it through extraSupersetlist.
        this.adapter = new WorkoutsExtraDayAdapter(this.context,new ArrayList<>(), this);
        workoutsExtraDayPresenter.loadPlan(extraWorkoutId);

        // The title takes the transition name passed in from the previous screen so that a
        // shared-element transition can land on it.
        categoryGeneralName.setTransitionName(transitionName);
        recyclerView.setAdapter(this.adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity() ,  LinearLayoutManager.VERTICAL,  false);
        recyclerView.setLayoutManager(layoutManager);
        // Gives haptic feedback, then lets the activity handle back navigation, which pops this
        // fragment when it was added to the back stack.
        backButton.setOnClickListener(view1 -> {
            VibrateHepatic.setHaptic(view1);
            getActivity().onBackPressed();
        });
        categoryGeneralName.setText( this.titleSuperset);
    }

    /**
     * The presenter calls this with the loaded supersets, and the adapter copies the list and
     * redraws every row.
     */
    @Override
    public void extraSupersetlist(ArrayList<ExtraSuperset> extraSupersetArrayList) {
        this.adapter.setExtraSupersetList(extraSupersetArrayList);
    }

    /**
     * The adapter calls this on a row tap, passing that row's day label, name and image views.
     * When LockTimeApp reports the app may not run and the user is not premium, the paywall opens
     * instead; otherwise the superset opens.
     */
    @Override
    public void supersetOpen(ExtraSuperset extraSuperset, TextView textView, TextView textView2, ImageView imageView) {
        if(!new LockTimeApp(this.getContext()).isValidRunApp() && !Constant.premium){
            this.openSubscribe();
        } else {
            // Passes on the transition names the adapter set on the tapped views (day label,
            // localized name, image URL), along with this workout's title.
            WorkoutExtraExercise exercise = WorkoutExtraExercise.newInstance(extraSuperset, ViewCompat.getTransitionName(textView), ViewCompat.getTransitionName(textView2),ViewCompat.getTransitionName(imageView), titleSuperset);
            // Each shared element is keyed by its own transition name so the next screen can match
            // it. The transaction replaces the training container and joins the back stack as
            // "extraWorkout", so back returns to this list with the pop animations.
            getParentFragmentManager().beginTransaction()
                    .addSharedElement(textView,ViewCompat.getTransitionName(textView))
                    .addSharedElement(textView2,ViewCompat.getTransitionName(textView2))
                    .addSharedElement(imageView,ViewCompat.getTransitionName(imageView))
                    .addToBackStack("extraWorkout").setCustomAnimations(CustomAnimFragment.getEnter(),  CustomAnimFragment.getExit(),  CustomAnimFragment.getPopEnter(),   CustomAnimFragment.getPopExit())
                    .replace(R.id.container_fragment_training, exercise).commit();
        }
    }

    /**
     * Asks RCUtils for the main paywall offer, with this fragment passed as the host.
     */
    private void openSubscribe() {
        RCUtils rcUtils = new RCUtils(getContext());
        rcUtils.getMainPaywallAndroidOffer(this);
    }

}
