/*
 * Fragment for the workouts home screen: a two-tab ViewPager (basic and custom) with a
 * hand-positioned sliding indicator, plus EventBus handlers that open native or custom workouts or
 * the paywall. onCreate builds the Context-dependent helpers and onCreateView wires the views and
 * listeners. onStart and onStop register and unregister with EventBus, so events are handled only
 * while the fragment is started. Each opening handler first checks a LockTimeApp limit and
 * Constant.premium, and shows the paywall instead when neither allows access. Navigation replaces
 * workouts_home_mainRoot in the parent fragment manager and adds the transaction to the back
 * stack.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.callbacks.WorkoutDone;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.fragments.exercise.main.callbacks.EditEvents;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.CustomHomeWorkExerciseFragment;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.service.ServiceHomeWorkouts;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.adapter.WorkoutsHomePagerAdapter;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks.SubscribeHomeEvents;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks.WorkoutsHomeCustomCreateEvents;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks.WorkoutsHomeCustomEvents;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks.WorkoutsHomeEvents;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.PlanNativeExercise;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.model.NativeTransaction;
import com.ralvodor.gofitness.fragments.upgrade.LockTimeApp;
import com.ralvodor.gofitness.util.CustomAnimFragment;
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.SizeText;

import org.greenrobot.eventbus.ThreadMode;

public class WorkoutsHomeMain extends Fragment {

    private TabLayout tabLayout;
    private TextView title;
    private WorkoutsHomePagerAdapter workoutsPagerAdapter;
    private Typeface typeFaceBold;
    private Typeface typeFaceRegular;
    private ViewPager viewPager;
    private View mIndicator;
    /**
     * Width in pixels of one tab, measured after layout. It is used both as the indicator's width
     * and as the step for its left margin while paging.
     */
    private int indicatorWidth;
    /**
     * Toggled by the edit button and broadcast as EditEvents; it starts false for each new
     * fragment instance.
     */
    private boolean isEdit = false;
    private ImageButton back;
    private ImageButton editCustomWorkout;
    /**
     * Set in onCreate, which runs before onCreateView, so the pager adapter and the tab text
     * sizing receive a non-stale value.
     */
    private Context context;
    private LockTimeApp lockTimeApp;
    private ServiceHomeWorkouts serviceHomeWorkouts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        Log.e("TestOnResume", "onCreateView main Workout=======");
        // Both typefaces must exist before setCustomTab runs below, because it applies
        // typeFaceRegular to the tab labels.
        typeFaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-ExtraBold.ttf");
        View view = inflater.inflate(R.layout.trainning_home_fragment_general, container, false);
        viewPager = view.findViewById(R.id.workouts_home_container);
        tabLayout = view.findViewById(R.id.workouts_home_tabs);
        mIndicator = view.findViewById(R.id.workouts_home_tabs_indicator);
        // The child fragment manager makes the page fragments children of this fragment.
        workoutsPagerAdapter = new WorkoutsHomePagerAdapter(getChildFragmentManager(), context);
        // A limit of 2 keeps up to two pages on each side alive, so with two tabs both pages stay
        // created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(workoutsPagerAdapter);
        // This creates the tabs from the adapter's pages, and it must come before setCustomTab,
        // which fills tabs 0 and 1.
        tabLayout.setupWithViewPager(viewPager);
        title = view.findViewById(R.id.workouts_home_title);
        title.setTypeface(typeFaceBold);
        title.setText(com.ralvodor.gofitness.api.service.TranslatorService.getValue("workouts").toUpperCase());
        back = view.findViewById(R.id.menu);
        back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

            }
        });
        setCustomTab();

        editCustomWorkout = view.findViewById(R.id.workouts_home_editCustomWorkout);
        editCustomWorkout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tap flips edit mode, posts the new state to subscribers, and swaps the icon
                // between a green check (editing) and an edit pencil.
                isEdit = !isEdit;
                EventBus.getDefault().post(new EditEvents(isEdit));
                editCustomWorkout.setImageResource(isEdit ? R.drawable.sw_workouts_home_ic_check_green_24dp: R.drawable.sw_workouts_home_ic_edit_black_24dp);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The edit button is hidden on tab 0 (basic) and shown on the other tab. INVISIBLE
                // keeps the button's layout space.
                editCustomWorkout.setVisibility(tab.getPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Posted so that it runs after layout, when the TabLayout has a width. For example, 1080
        // px across 2 tabs gives a 540 px indicator.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                indicatorWidth = tabLayout.getWidth() / tabLayout.getTabCount();
                FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                indicatorParams.width = indicatorWidth;
                mIndicator.setLayoutParams(indicatorParams);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params =(FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // The margin follows the drag as (position + offset) × tab width. Halfway from
                // page 0 to page 1 with 540 px tabs gives (0 + 0.5) × 540 = 270 px. Until the
                // posted measurement runs, indicatorWidth is 0 and the margin stays 0.
                params.leftMargin = (int) ((positionOffset + position) * indicatorWidth);
                mIndicator.setLayoutParams(params);
            }
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    /**
     * Replaces the labels of tabs 0 and 1 with single-line, ellipsized TextViews that show the
     * translated basic and custom titles. The two tabs must already exist, since getTabAt returns
     * null for a missing index.
     */
    private void setCustomTab(){

        TextView tabTwo = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.workout_tab_top, null);
        tabTwo.setText(com.ralvodor.gofitness.api.service.TranslatorService.getValue("basic"));
        tabTwo.setEllipsize(TextUtils.TruncateAt.END);
        tabTwo.setMaxLines(1);
        tabTwo.setTypeface(typeFaceRegular);
        tabTwo.setTextSize(SizeText.spToPx(5,context));
        tabLayout.getTabAt(0).setCustomView(tabTwo);

        TextView tabOne = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.workout_tab_top, null);
        tabOne.setText(com.ralvodor.gofitness.api.service.TranslatorService.getValue("custom"));
        tabOne.setEllipsize(TextUtils.TruncateAt.END);
        tabOne.setMaxLines(1);
        tabOne.setTypeface(typeFaceRegular);
        tabOne.setTextSize(SizeText.spToPx(5,context));
        tabLayout.getTabAt(1).setCustomView(tabOne);

        // Removing the built-in indicator leaves mIndicator as the only selection marker.
        tabLayout.setSelectedTabIndicator(null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        lockTimeApp = new LockTimeApp(context);
        serviceHomeWorkouts = new ServiceHomeWorkouts(new DatabaseHelper(context));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows the started state: the subscriber methods below receive events only
        // between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCustomWorkout(WorkoutsHomeCustomEvents customWorkoutsEvents) {
        // Events with null eventData are ignored; the same guard appears in the other
        // payload-carrying handlers.
        if (customWorkoutsEvents.eventData != null) {
            Log.e("TestOpenCustom", "Open Custom Active");

            // The open is blocked only when LockTimeApp disallows custom workouts and the user is
            // not premium. Either check passing lets the workout open.
            if (!lockTimeApp.isValidCreateCustom() && !Constant.premium) {
                    openSubscribe();
                    return;
            }
            IndividualWorkout individualWorkout = (IndividualWorkout) customWorkoutsEvents.eventData;
            // The id and nmb_days fields are parsed from strings here, and a non-numeric value
            // throws NumberFormatException. The first argument, false, opens an existing workout
            // rather than a new one.
            CustomHomeWorkExerciseFragment customWorkoutFragment = CustomHomeWorkExerciseFragment.newInstance(false,Integer.parseInt(individualWorkout.id), Integer.parseInt(individualWorkout.nmb_days));
            // The back-stack name customWorkout lets Back return to this screen.
            getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.workouts_home_mainRoot, customWorkoutFragment)
                    .addToBackStack("customWorkout")
                    .commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createCustomWorkout(WorkoutsHomeCustomCreateEvents customCreateWorkoutsEvents) {
        if (customCreateWorkoutsEvents.eventData != null) {
            Log.e("TestOpenCustom", "Create custom Active");

            if (!lockTimeApp.isValidCreateCustom() && !Constant.premium) {
                openSubscribe();
                return;
            }

            // A new workout is saved with the default name and 3 days, then opened in create mode
            // (true) with the value from getCurrentSavedWorkout. That value is read after the
            // save, so the save has to come first.
            String defaultWorkoutName = getResources().getString(R.string.custom_workout_default_name);
            serviceHomeWorkouts.saveWorkout(defaultWorkoutName, String.valueOf(3));
            CustomHomeWorkExerciseFragment customWorkoutFragment = CustomHomeWorkExerciseFragment.newInstance(true,serviceHomeWorkouts.getCurrentSavedWorkout(), 3);
            getParentFragmentManager()
                    .beginTransaction()
                    .replace(R.id.workouts_home_mainRoot, customWorkoutFragment)
                    .addToBackStack("customWorkout")
                    .commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNativeWorkout(WorkoutsHomeEvents workoutsEvents) {
        if (workoutsEvents.eventData != null) {
            // Native workouts are gated by isValidRunApp rather than by the custom-creation check.
            if (!lockTimeApp.isValidRunApp() && !Constant.premium) {
                    openSubscribe();
                    return;
            }
            NativeTransaction individualWorkout = (NativeTransaction) workoutsEvents.eventData;
            PlanNativeExercise planNativeExerciseFragment = PlanNativeExercise.newInstance(individualWorkout);
            // Each of the five views carried by the NativeTransaction (name, image, time, exercise
            // count, kcal) is mapped to its own transition name, so it animates into
            // PlanNativeExercise. Custom enter, exit and pop animations are also applied.
            getParentFragmentManager()
                    .beginTransaction()
                    .addSharedElement(individualWorkout.getNameWorkoutTransaction(), ViewCompat.getTransitionName(individualWorkout.getNameWorkoutTransaction()))
                    .addSharedElement(individualWorkout.getImageWorkoutTransaction(), ViewCompat.getTransitionName(individualWorkout.getImageWorkoutTransaction()))
                    .addSharedElement(individualWorkout.getTimeWorkoutTransaction(), ViewCompat.getTransitionName(individualWorkout.getTimeWorkoutTransaction()))
                    .addSharedElement(individualWorkout.getCountExerciseTransaction(), ViewCompat.getTransitionName(individualWorkout.getCountExerciseTransaction()))
                    .addSharedElement(individualWorkout.getAmountKcalTransaction(), ViewCompat.getTransitionName(individualWorkout.getAmountKcalTransaction()))
                    .addToBackStack("extraWorkout")
                    .setCustomAnimations(CustomAnimFragment.getEnter(),CustomAnimFragment.getExit(),CustomAnimFragment.getPopEnter(),CustomAnimFragment.getPopExit())
                    .replace(R.id.workouts_home_mainRoot, planNativeExerciseFragment)
                    .commit();
            Log.e("TestSupersetCCC", "item ===>" + individualWorkout.getSuperset().getSupersetName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void workoutDone(WorkoutDone workoutDone) {
        // Any WorkoutDone event shows the paywall to non-premium users; premium users see nothing.
        if (workoutDone != null) {
            if (!Constant.premium) {
                openSubscribe();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openSuscribe(SubscribeHomeEvents subscribeEvents) {
        // Opens the paywall whenever a SubscribeHomeEvents carries non-null eventData, with no
        // lock check.
        if (subscribeEvents.eventData != null) {
            openSubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shared paywall entry point: RCUtils is given this fragment so it can present the main offer.
     */
    private void openSubscribe() {
        new RCUtils(getContext()).getMainPaywallAndroidOffer(this);
    }
}
