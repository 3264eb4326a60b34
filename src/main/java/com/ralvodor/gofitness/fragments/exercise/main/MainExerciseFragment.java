/*
 * Shows the exercises of one category on two swipeable tabs and opens a chosen exercise in a
 * detail fragment. `newInstance` stores the category id and name as arguments, and `onCreate` must
 * read them before `onCreateView` builds the pager, tabs and title. A `CustomPagerAdapter` on the
 * child fragment manager supplies the pages, `TabLayout` mirrors them with custom label views, and
 * a separate indicator view slides under the tabs as the pager scrolls. The edit button flips
 * `isEdit` and posts an `EditEvents` on EventBus. Between `onStart` and `onStop` the fragment
 * receives `ExerciseNativeEvents` and `ExerciseCustomEvents`, and either one replaces
 * `container_make_exercise` in the parent manager with a `FragmentExerciseMakingR`.
 */
package com.ralvodor.gofitness.fragments.exercise.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.exercise.main.adapter.CustomPagerAdapter;
import com.ralvodor.gofitness.fragments.exercise.main.callbacks.EditEvents;
import com.ralvodor.gofitness.fragments.exercise.main.callbacks.ExerciseCustomEvents;
import com.ralvodor.gofitness.fragments.exercise.main.callbacks.ExerciseNativeEvents;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingR;
import com.ralvodor.gofitness.util.SizeText;
import com.ralvodor.gofitness.util.TextUtil;
import com.ralvodor.gofitness.util.VibrateHepatic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainExerciseFragment extends Fragment {
    private String nameCategory;
    private int idCategory;
    private TabLayout tabLayout;

    private CustomPagerAdapter customPagerAdapter;
    private ViewPager viewPager;
    /**
     * Starts false for each new instance. Every tap on the edit button flips it and posts the new
     * value, so pages listening for `EditEvents` follow the same state.
     */
    private boolean isEdit = false;

    private TextView title;

    private ImageButton back;

    private ImageButton editExercise;

    private Typeface typeFaceBold;
    private Typeface typeFaceRegular;
    /**
     * Captured in `onCreate` and later passed to the pager adapter and to the text-size
     * conversion.
     */
    private Context context;

    /**
     * The keys "id" and "cat" must match the ones `onCreate` reads back.
     */
    public static MainExerciseFragment newInstance(int id , String nameCategory) {
        MainExerciseFragment mainExerciseFragment = new MainExerciseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id" , id);
        bundle.putString("cat", nameCategory);
        mainExerciseFragment.setArguments(bundle);
        return mainExerciseFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Requires creation through `newInstance`. Without arguments the bundle is null, and the
        // reads below throw.
        Bundle bundle = getArguments();
        nameCategory = bundle.getString("cat");
        idCategory = bundle.getInt("id");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("TestOnResume" , "onCreateView  MainExerciseFragment=======>");
        View mainView = inflater.inflate(R.layout.content_main_exercise, container, false);
        viewPager = mainView.findViewById(R.id.exercise_pager);
        tabLayout = mainView.findViewById(R.id.control_container);
        typeFaceBold = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceRegular = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Montserrat-ExtraBold.ttf");
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        customPagerAdapter = new CustomPagerAdapter(getChildFragmentManager(), context, idCategory);
        // Keeps pages up to two positions away from the current one alive instead of destroying
        // them when they go off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(customPagerAdapter);
        // Creates one tab per adapter page, so the tabs must exist before `setCustomTab` runs
        // below.
        tabLayout.setupWithViewPager(viewPager);
        title = mainView.findViewById(R.id.title);
        title.setText(nameCategory);
        title.setTypeface(typeFaceBold);

        back = mainView.findViewById(R.id.back_button);
        back.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            // POP_BACK_STACK_INCLUSIVE pops the "frag" entry itself as well as everything above
            // it.
            getParentFragmentManager().popBackStack("frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("TabTest"  , "onTabSelected Tab==>"+tab.getPosition());
                VibrateHepatic.setHaptic(editExercise);
                // Hides the edit button on the first tab and shows it on every other tab.
                // `INVISIBLE` keeps its space, so the layout does not shift.
                editExercise.setVisibility(tab.getPosition()==0?(View.INVISIBLE):(View.VISIBLE));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e("TabTest"  , "onTabUnselected Tab==>"+tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e("TabTest"  , "onTabReselected Tab==>"+tab.getPosition());
            }
        });
        Log.e("TabTest"  , "Selected Initial Tab==>"+tabLayout.getSelectedTabPosition());
        // Must run after `setupWithViewPager`, because it fetches tabs 0 and 1 by index.
        setCustomTab();

        editExercise = mainView.findViewById(R.id.editExercisesButton);
        editExercise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                isEdit = !isEdit;
                EventBus.getDefault().post(new EditEvents(isEdit));
                // Shows the done icon while editing and the edit icon otherwise.
                editExercise.setImageResource(isEdit?R.drawable.ic_done_green_color_56dp:R.drawable.ic_edit_green_56dp);
            }
        });

        mIndicator = mainView.findViewById(R.id.indicatorView);

        // once laid out, the indicator takes the width of one tab
        tabLayout.post(() -> {
            // Uses integer division, so any remainder is dropped. For example, a width of 1081
            // across 2 tabs gives 540.
            indicatorWidth = tabLayout.getWidth() / tabLayout.getTabCount();

            FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
            indicatorParams.width = indicatorWidth;
            mIndicator.setLayoutParams(indicatorParams);
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // slide the indicator along with the pager
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // For example, with a width of 540, halfway from page 0 to page 1 (position 0,
                // offset 0.5) gives a margin of 270, and resting on page 1 gives 540.
                float translationOffset = (float) indicatorWidth * (positionOffset + position);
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
        return mainView;
    }

    /**
     * Replaces each of the first two tab labels with an inflated `TextView`. The text comes from
     * `TranslatorService` keys "basic" and "custom", capitalized per word, on one line and
     * ellipsized at the end. Needs at least two tabs, since a missing tab makes `getTabAt` return
     * null.
     */
    private void setCustomTab() {
        @SuppressLint("InflateParams") TextView tabValue1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tab_exercise, null);
        tabValue1.setText(TextUtil.capitalizeEachWord(TranslatorService.getValue("basic")));
        tabValue1.setEllipsize(TextUtils.TruncateAt.END);
        tabValue1.setMaxLines(1);
        tabValue1.setTypeface(typeFaceRegular);
        tabValue1.setTextSize(SizeText.spToPx(5f, context));
        tabLayout.getTabAt(0).setCustomView(tabValue1);

        @SuppressLint("InflateParams") TextView tabValue2 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tab_exercise, null);
        tabValue2.setText(TextUtil.capitalizeEachWord(TranslatorService.getValue("custom")));
        tabValue2.setEllipsize(TextUtils.TruncateAt.END);
        tabValue2.setMaxLines(1);
        tabValue2.setTypeface(typeFaceRegular);
        tabValue2.setTextSize(SizeText.spToPx(5f, context));
        tabLayout.getTabAt(1).setCustomView(tabValue2);

        // Removes the `TabLayout`'s own indicator so that only `mIndicator` marks the selected
        // tab.
        tabLayout.setSelectedTabIndicator(null);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in `onStop`, so events reach this fragment only while it is
        // started. Keep the two calls balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("TestOnResume" , "onViewCreated  MainExerciseFragment=======>");
    }

    /**
     * Runs on the main thread because it commits a fragment transaction. Null event data is
     * ignored, and any other payload must be an `ExerciseTools`, or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMakeExerciseFromNative(ExerciseNativeEvents exerciseNativeEvents) {
        Object obj =  exerciseNativeEvents.eventData;
        if (obj != null) {
            ExerciseTools item = (ExerciseTools) obj;
            Bundle bundle = new Bundle();
            Fragment fragment = new FragmentExerciseMakingR();
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            // Builds the video path from external storage, for example
            // `<storage>/Android/data/<package>/FastFitness/12.mp4` for exercise id 12.
            bundle.putString("path" , Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FastFitness/" + item.getIdExercise() + ".mp4");
            bundle.putInt("id", item.getIdExercise());
            bundle.putString("cat", item.getNameExercise());
            bundle.putString("type_menu" , "type_menu_exercise");
            bundle.putBoolean("isCustom", item.isCustom());
            fragment.setArguments(bundle);
            // Adds the transaction to the back stack under the name "frag_exer_make", so it can be
            // popped by that name.
            ft.replace(R.id.container_make_exercise, fragment).addToBackStack("frag_exer_make").commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMakeExerciseFromCustom(ExerciseCustomEvents exerciseCustomEvents) {
        Object obj =  exerciseCustomEvents.eventData;
        if (obj != null) {
            ExerciseTools item = (ExerciseTools) obj;
            Bundle bundle = new Bundle();
            Fragment fragment = new FragmentExerciseMakingR();
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            bundle.putString("path" , Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FastFitness/" + item.getIdExercise() + ".mp4");
            bundle.putInt("id", item.getIdExercise());
            bundle.putString("cat", item.getNameExercise());
            bundle.putString("type_menu" , "type_menu_exercise");
            bundle.putBoolean("isCustom", item.isCustom());
            fragment.setArguments(bundle);
            ft.replace(R.id.container_make_exercise, fragment).addToBackStack("frag_exer_make").commit();
        }
    }

    /**
     * A view moved under the tabs: its width is set once layout is done, and its left margin
     * follows the pager.
     */
    private View mIndicator;

    /**
     * Stays 0 until the posted layout task runs, so scrolling before then leaves the indicator at
     * margin 0.
     */
    private int indicatorWidth;

}
