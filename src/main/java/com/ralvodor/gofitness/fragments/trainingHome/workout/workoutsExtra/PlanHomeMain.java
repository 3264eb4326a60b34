/*
 * Shows the extra workouts as horizontally swiped cards sized to the screen, and opens a chosen
 * workout's day screen or the paywall. onCreate builds the database-backed service and presenter
 * and estimates the card size from display metrics. onViewCreated binds the views, creates an
 * empty adapter, asks the presenter for workouts (which arrive through listWorkoutExtra) and
 * configures the scroll view. After the first layout, the card height is recalculated from the
 * container's real height. A tap reaches workoutOpen through the adapter callback, which checks
 * the lock time or the premium flag before navigating.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra;

import androidx.core.view.ViewCompat;

import com.talranex.glazy.Utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.ExtraWorkout;
import com.ralvodor.gofitness.database.service.ExtraWorkoutService;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay.WorkoutsExtraDayFragment;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra.adapter.WorkoutsExtraAdapter;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra.callback.ItemWorkoutAccessed;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra.structure.WorkoutsExtraPresenter;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra.structure.WorkoutsExtraView;
import com.ralvodor.gofitness.fragments.upgrade.LockTimeApp;
import com.ralvodor.gofitness.util.CustomAnimFragment;
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.VibrateHepatic;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.DSVOrientation;

import java.util.ArrayList;

public class PlanHomeMain extends Fragment implements WorkoutsExtraView, DiscreteScrollView.OnItemChangedListener, ItemWorkoutAccessed {

    @BindView(R.id.scroll_view)
    DiscreteScrollView scroolView;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.categoryGeneralName)
    TextView categoryGeneralName;
    @BindView(R.id.containerRecycler)
    LinearLayout containerRecycler;

    private WorkoutsExtraPresenter workoutsExtraPresenter;
    private WorkoutsExtraAdapter workoutsExtraAdapter;

    private Context context;
    private ExtraWorkoutService extraWorkoutService;
    private LockTimeApp lockTimeApp;

    /**
     * Card size in pixels handed to the adapter; heightCell starts as a display-based estimate and
     * is replaced after the first layout.
     */
    private int heightCell;
    private int widthCell;

    DisplayMetrics displaymetrics;

    public PlanHomeMain() {
    }

    private void openSubscribe() {
        RCUtils rc = new RCUtils(getContext());
        rc.getMainPaywallAndroidOffer(PlanHomeMain.this);
    }


    @Override
    public void listWorkoutExtra(ArrayList<ExtraWorkout> extraWorkoutList) {
        workoutsExtraAdapter.setListWorkouts(extraWorkoutList);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        lockTimeApp = new LockTimeApp(context);
        extraWorkoutService = new ExtraWorkoutService(new DatabaseHelper(context));
        workoutsExtraPresenter = new WorkoutsExtraPresenter(this,extraWorkoutService);
        displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Screen height less the Utils.dpToPx(context,10) margin and the bottom bar height.
        heightCell = displaymetrics.heightPixels - Utils.dpToPx(context,10) - PresentBottomBar.getHeightBottomBar(context);
        // Screen width less the Utils.dpToPx(context,60) margin; unlike the height, this is never
        // recalculated after layout.
        widthCell = displaymetrics.widthPixels - Utils.dpToPx(context,60);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.workout_category_fragment, container, false);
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
        // The adapter starts empty and must exist before getWorkoutsExtra, since listWorkoutExtra
        // writes the presenter's results into it.
        workoutsExtraAdapter = new WorkoutsExtraAdapter(context,new ArrayList<>(),this);
        workoutsExtraAdapter.setHeightCell(heightCell,widthCell);
        workoutsExtraPresenter.getWorkoutsExtra();
        scroolView.setOrientation(DSVOrientation.HORIZONTAL);
        scroolView.addOnItemChangedListener(this);
        scroolView.setAdapter(workoutsExtraAdapter);
        scroolView.setItemTransitionTimeMillis(300);
        // Cards away from the centre shrink toward 92 percent of their size while scrolling.
        scroolView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.92f)
                .build()
        );
        scroolView.setOffscreenItems(2);

        // jump ahead and scroll back once to hint that the list can be swiped
        handler.postDelayed(() -> {
            // Runs 300 ms after setup, and only if the adapter holds more than two workouts by
            // then; clearing the flag limits it to once per fragment instance.
            if (workoutsExtraAdapter != null && workoutsExtraAdapter.getItemCount() > 2 && isVisbileAnimate) {
                scroolView.scrollToPosition(2);
                try {
                    // A failing smooth scroll is ignored, and the flag is still cleared
                    // afterwards.
                    scroolView.smoothScrollToPosition(0);
                }catch (Exception ignore){}
                isVisbileAnimate = false;
            }
        }, 300);

        // Waits for the first layout so the container's real height is known. It then sets the
        // container height to that value less the Utils.dpToPx(context,20) margin and passes it to
        // the adapter. Removing the listener keeps this to one pass, even though the resize
        // triggers another layout.
        scroolView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int topBotMargin = Utils.dpToPx(context, 20);
                heightCell = containerRecycler.getHeight() - topBotMargin;
                containerRecycler.getLayoutParams().height = heightCell;
                containerRecycler.requestLayout();
                workoutsExtraAdapter.setHeightCell(heightCell,widthCell);
                scroolView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The title comes from the translation service under the key "workouts", shown in upper
        // case.
        categoryGeneralName.setText(TranslatorService.getValue("workouts").toUpperCase());

    }


    @Override
    public void workoutOpen(ExtraWorkout extraWorkout, TextView name, String transitioName) {
        // Haptic feedback is given on every tap, including when the paywall opens instead.
        VibrateHepatic.setHaptic(name);
        // Navigation needs either a valid lock-time check or the premium flag; otherwise the
        // paywall opens.
        if(lockTimeApp.isValidRunApp() || Constant.premium){
            // Passes the workout id, the transition name from the adapter, and the name view's own
            // transition name.
            Fragment fragment = WorkoutsExtraDayFragment.newInstance(extraWorkout.getExtraWorkoutId(),transitioName,ViewCompat.getTransitionName(name));
            // Replaces the main container and animates the name view as a shared element under its
            // transition name. The change goes on the back stack as "extraWorkout", so Back
            // returns here.
            getParentFragmentManager()
                    .beginTransaction()
                    .addSharedElement(name, ViewCompat.getTransitionName(name))
                    .addToBackStack("extraWorkout")
                    .setCustomAnimations(CustomAnimFragment.getEnter(),CustomAnimFragment.getExit(),CustomAnimFragment.getPopEnter(),CustomAnimFragment.getPopExit())
                    .replace(R.id.main_container,fragment)
                    .commit();

        }else {
            //open paywall
            openSubscribe();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the delayed scroll
     * hint.
     */
    private Handler handler = new Handler();
    /**
     * True until the scroll hint has run once.
     */
    private boolean isVisbileAnimate = true;

    /**
     * Registered as an item-change listener, but no action is taken on change.
     */
    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
    }
}
