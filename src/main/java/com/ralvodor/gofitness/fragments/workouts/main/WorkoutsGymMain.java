/*
 * Shows the workouts screen: a ViewPager tied to a TabLayout whose first two tabs get custom
 * titles, a separate indicator view that slides under the tabs as pages scroll, and an edit toggle
 * shown on every tab except the first. Workout taps arrive as EventBus events only between onStart
 * and onStop. Each handler ignores events with null data and checks LockTimeApp limits unless
 * Constant.premium is true. It then either opens the paywall through RCUtils or replaces
 * nav_host_fragment with a days or custom-workout screen added to the back stack. Edit toggles go
 * out as EditEvents.
 */
package com.ralvodor.gofitness.fragments.workouts.main;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.exercise.main.callbacks.EditEvents;
import com.ralvodor.gofitness.fragments.upgrade.LockTimeApp;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.CustomWorkExerciseFragment;
import com.ralvodor.gofitness.fragments.workouts.days.DaysFragment;
import com.ralvodor.gofitness.fragments.workouts.main.adapter.WorkoutsPagerAdapter;
import com.ralvodor.gofitness.fragments.workouts.main.callbacks.WorkoutsCustomCreateEvents;
import com.ralvodor.gofitness.fragments.workouts.main.callbacks.WorkoutsCustomEvents;
import com.ralvodor.gofitness.fragments.workouts.main.callbacks.WorkoutsEvents;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.SizeText;
import com.ralvodor.gofitness.util.TextUtil;
import com.ralvodor.gofitness.util.VibrateHepatic;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutsGymMain extends Fragment {

    /**
     * Indicator view moved by hand under the tabs, replacing the TabLayout's own indicator that
     * setCustomTab removes.
     */
    private View mIndicator;
    private TabLayout tabLayout;
    /**
     * Width of one tab in pixels; it stays 0 until the posted sizing runnable runs, so scrolls
     * before that leave the indicator at margin 0.
     */
    private int indicatorWidth;
    private ImageButton editCustomWorkout;

    private Context context;
    private LockTimeApp lockTimeApp;
    private Typeface typeFaceExtraBold;

    /**
     * Current edit mode, starting off and flipped on each tap of the edit button; it lives only in
     * this fragment instance.
     */
    private boolean isEdit = false;

    /**
     * Hands this fragment to RCUtils to show the main paywall offer whenever a LockTimeApp check
     * fails for a non-premium user.
     */
    private void openSubscribe() {
        RCUtils rcUtils = new RCUtils(getContext());
        rcUtils.getMainPaywallAndroidOffer(this);
    }

    /**
     * Maps the workout id to a fixed label and sends it as the withEventProperties property of one
     * AmplitudeEvent. Ids 1 to 9 each have a label, and any other id falls to the default branch;
     * for example, id 4 sends summer_burn_fat_melting.
     */
    private void sendAmplitudeLog(int idWorkout){

        String workoutTitle;
        switch (idWorkout) {
            case 1:
                workoutTitle = "w_get_ripped";
                break;
            case 2:
                workoutTitle = "starting_strong";
                break;
            case 3:
                workoutTitle = "hit_mass_program";
                break;
            case 4:
                workoutTitle = "summer_burn_fat_melting";
                break;
            case 5:
                workoutTitle = "mass_building_workout";
                break;
            case 6:
                workoutTitle = "lean_mass";
                break;
            case 7:
                workoutTitle = "advanced_upper";
                break;
            case 8:
                workoutTitle = "3_day_split_+_full_body_fridays";
                break;
            case 9:
                workoutTitle = "shredded";
                break;
            default:
                workoutTitle = "";
            break;
        }

        Log.e("TestWorkout","[View] Workout opened values: "+ workoutTitle);

        JSONObject eventProperties = new JSONObject();
        // JSONObject.put declares the checked JSONException; if it is thrown, sendAmplitude is
        // skipped because it sits inside the same try, and the error is swallowed.
        try {
            eventProperties.put("withEventProperties", workoutTitle);

            AmplitudeEvent.sendAmplitude("[View] Workout opened values: ", eventProperties);
        } catch (JSONException ignore) {}

    }

    /**
     * Must run after setupWithViewPager, which creates the tabs from the adapter; both title views
     * use typeFaceExtraBold and a single ellipsized line.
     */
    private void setCustomTab(){

        TextView basicText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_custom_tab, null);
        basicText.setText(TextUtil.capitalizeEachWord(TranslatorService.getValue("basic")));
        basicText.setEllipsize(TextUtils.TruncateAt.END);
        basicText.setMaxLines(1);
        basicText.setTypeface(typeFaceExtraBold);
        basicText.setTextSize(SizeText.spToPx(5, context));
        // Requires the adapter to supply at least two tabs, since getTabAt returns null for a
        // missing index.
        tabLayout.getTabAt(0).setCustomView(basicText);

        TextView customText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_custom_tab, null);
        customText.setText(TextUtil.capitalizeEachWord(TranslatorService.getValue("custom")));
        customText.setEllipsize(TextUtils.TruncateAt.END);
        customText.setMaxLines(1);
        customText.setTypeface(typeFaceExtraBold);
        customText.setTextSize(SizeText.spToPx(5, context));
        tabLayout.getTabAt(1).setCustomView(customText);

        // Removing the built-in indicator leaves mIndicator, moved in onPageScrolled, as the only
        // selection marker.
        tabLayout.setSelectedTabIndicator(null);
    }

    /**
     * Context and LockTimeApp are set up here, before onStart registers with EventBus, so the
     * event handlers find lockTimeApp ready.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        lockTimeApp = new LockTimeApp(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // typeFaceExtraBold must be loaded before setCustomTab, which applies it.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceExtraBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-ExtraBold.ttf");
        View root = inflater.inflate(R.layout.fragment_workouts_gym_main, container, false);
        ViewPager viewPager = root.findViewById(R.id.view_pager_workouts);
        tabLayout = root.findViewById(R.id.id_tabs_workouts);

        WorkoutsPagerAdapter workoutsPagerAdapter = new WorkoutsPagerAdapter(getChildFragmentManager(), context);
        // Keeps pages within two positions of the current one alive, so moving between tabs does
        // not recreate their fragments.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(workoutsPagerAdapter);

        // Links tab taps and page swipes so each selects the other; this also builds the tabs from
        // the adapter, and setCustomTab then overrides their titles.
        tabLayout.setupWithViewPager(viewPager);

        TextView textViewTitle = root.findViewById(R.id.title_workout);

        textViewTitle.setTypeface(typeface);
        textViewTitle.setText(TranslatorService.getValue("workouts").toUpperCase());

        setCustomTab();

        editCustomWorkout = root.findViewById(R.id.click_edit);
        editCustomWorkout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibrateHepatic.setHaptic(view);
                // The value is flipped first, and both the posted event and the icon use the new
                // value: the first tap sends EditEvents(true) and shows the check icon, and the
                // second sends false and restores the mode icon.
                isEdit=!isEdit;
                EventBus.getDefault().post(new EditEvents(isEdit));
                editCustomWorkout.setImageResource(isEdit?R.drawable.ic_check_white:R.drawable.ic_mode_white);
            }
        });

        mIndicator = root.findViewById(R.id.v_indicator);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                VibrateHepatic.setHaptic(editCustomWorkout);
                // INVISIBLE rather than GONE keeps the button's space in the layout, so
                // surrounding views do not shift when switching tabs.
                editCustomWorkout.setVisibility(tab.getPosition()==0?View.INVISIBLE:View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Size the custom indicator to one tab once the layout has been measured
        tabLayout.post(() -> {
            // Runs after layout so that getWidth is measured; for example, a 1080 px TabLayout
            // with 2 tabs gives 540 px per tab, and integer division drops any remainder.
            indicatorWidth = tabLayout.getWidth() / tabLayout.getTabCount();

            FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
            indicatorParams.width = indicatorWidth;
            mIndicator.setLayoutParams(indicatorParams);
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();

                // The margin tracks the swipe continuously: with indicatorWidth 540, position 0
                // and offset 0.5 give 270 px, halfway toward the second tab, and settling on page
                // 1 gives 540.
                float translationOffset = (positionOffset + position) * indicatorWidth;
                params.leftMargin = (int) translationOffset;
                mIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Delivered on the main thread so the fragment transaction runs there; eventData is cast to
     * IndividualWorkout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCustomWorkout(WorkoutsCustomEvents workoutsCustomEvents) {
        if(workoutsCustomEvents.eventData != null) {
            // Blocks only when both conditions hold, the custom-creation limit is reached and the
            // user is not premium; a premium user always passes, whatever LockTimeApp reports.
            if(!lockTimeApp.isValidCreateCustom() && !Constant.premium){
                openSubscribe();
                return;
            }
            IndividualWorkout workout = (IndividualWorkout) workoutsCustomEvents.eventData;
            // The id and nmb_days values are strings parsed with Integer.parseInt, which throws
            // NumberFormatException if either is not a plain integer.
            CustomWorkExerciseFragment customWorkExerciseFragment = CustomWorkExerciseFragment.newInstance(false, Integer.parseInt(workout.id), Integer.parseInt(workout.nmb_days));
            // Replacing nav_host_fragment with a named back-stack entry lets Back return to this
            // screen.
            getParentFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, customWorkExerciseFragment).addToBackStack("customWorkout").commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenNativeWorkout(WorkoutsEvents workoutsEvents) {
        if(workoutsEvents.eventData != null) {
            // Native workouts use the isValidRunApp limit instead of the custom-creation limit.
            if(!lockTimeApp.isValidRunApp() && !Constant.premium){
                openSubscribe();
                return;
            }
            WorkoutsData workoutsData = (WorkoutsData) workoutsEvents.eventData;
            DaysFragment daysFragment = DaysFragment.newInstance(workoutsData);
            getParentFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, daysFragment).addToBackStack("nativeWorkout").commit();

            sendAmplitudeLog(workoutsData.getIdWorkout());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createCustomWorkout(WorkoutsCustomCreateEvents workoutsCustomCreateEvents) {
        if(workoutsCustomCreateEvents.eventData != null) {
            if(!lockTimeApp.isValidCreateCustom() && !Constant.premium){
                openSubscribe();
                return;
            }
            String title = getResources().getString(R.string.workout_custom_title);
            IndividualWorkout individualWorkout = new IndividualWorkout();

            // Saves a new workout titled from workout_custom_title with "3" days, then opens the
            // editor with the value returned by getCurrentSavedWorkout; the literal "3" and the
            // int 3 passed to newInstance must stay equal.
            individualWorkout.saveWorkout(getActivity(), title, "3");
            CustomWorkExerciseFragment customWorkExerciseFragment = CustomWorkExerciseFragment.newInstance(true, individualWorkout.getCurrentSavedWorkout(getActivity()), 3);
            getParentFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, customWorkExerciseFragment).addToBackStack("customWorkout").commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop so that events reach the handlers only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
