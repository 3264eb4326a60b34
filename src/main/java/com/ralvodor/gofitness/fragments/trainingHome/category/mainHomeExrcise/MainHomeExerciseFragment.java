/*
 * Hosts a category's exercises in a two-tab ViewPager, with a custom sliding indicator under the
 * tabs and an edit toggle. The pager adapter is built from the child fragment manager and the
 * category id read in onCreate. The edit toggle state is broadcast over the default EventBus as
 * EditHomeEvents. The fragment subscribes to exercise-open events, and the two handlers replace
 * the container with a detail screen using shared-element transitions. Subscriptions are
 * registered in onStart and removed in onStop, so events are handled only while the fragment is
 * started. indicatorWidth is set once the tabs are laid out and is read on every pager scroll to
 * place the indicator.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise;

import static androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.adapter.CustomPagerHomeAdapter;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks.EditHomeEvents;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks.ExerciseCustomHomeEvents;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks.ExerciseNativeHomeEvents;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.model.NativeHomeExercise;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.ExerciseDetailWorkFragment;
import com.ralvodor.gofitness.util.CustomAnimFragment;
import com.ralvodor.gofitness.util.SizeText;
import com.ralvodor.gofitness.util.TextUtil;
import com.ralvodor.gofitness.util.VibrateHepatic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeExerciseFragment extends Fragment {
    private Context context;
    private Typeface typeFaceBold;
    private Typeface typeFaceRegular;
    private String nameCategory;
    private TabLayout tabLayout;
    private CustomPagerHomeAdapter customPagerAdapter;
    private int idCategory;


    /**
     * Edit mode flag; its current value is posted to subscribers on each toggle.
     */
    private boolean isEdit = false;

    private View mIndicator;

    /**
     * Width of one tab in pixels. It stays 0 until the post in onCreateView runs after layout.
     */
    private int indicatorWidth;
    private ImageButton editExercise;
    public static MainHomeExerciseFragment newInstance(int id, String category) {
        MainHomeExerciseFragment fragment = new MainHomeExerciseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("cat", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the labels of tabs 0 and 1 with single-line, ellipsized custom views. It relies on
     * setupWithViewPager having already created those tabs; getTabAt returns null otherwise. The
     * built-in indicator is removed because mIndicator draws it instead.
     */
    private void setCustomTab() {
        TextView basicTV = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
        basicTV.setText(TextUtil.capitalizeEachWord(TranslatorService.getValue("basic").toUpperCase()));
        basicTV.setEllipsize(TextUtils.TruncateAt.END);
        basicTV.setMaxLines(1);
        basicTV.setTypeface(typeFaceRegular);
        basicTV.setTextSize(SizeText.spToPx(5,context));
        tabLayout.getTabAt(0).setCustomView(basicTV);
        TextView customTV = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab, null);
        customTV.setText(TextUtil.capitalizeEachWord(TranslatorService.getValue("custom").toUpperCase()));
        customTV.setEllipsize(TextUtils.TruncateAt.END);
        customTV.setMaxLines(1);
        customTV.setTypeface(typeFaceRegular);
        customTV.setTextSize(SizeText.spToPx(5,context));
        tabLayout.getTabAt(1).setCustomView(customTV);
        tabLayout.setSelectedTabIndicator(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        Bundle bundle = getArguments();
        // Without arguments, nameCategory stays null and idCategory stays 0, and both are passed
        // on as is.
        if (bundle != null) {
            nameCategory = bundle.getString("cat");
            idCategory = bundle.getInt("id");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("TestOnResume", "onCreateView  MainExerciseFragment=======>");

        View root = inflater.inflate(R.layout.fragment_exercise_home, container, false);

        ViewPager pager = root.findViewById(R.id.frag_exercise_home_viewPager);
        tabLayout = root.findViewById(R.id.frag_exercise_home_tabDots);


        typeFaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-ExtraBold.ttf");



        customPagerAdapter = new CustomPagerHomeAdapter(getChildFragmentManager(), context, idCategory);
        // A limit of 2 keeps up to two pages on each side alive. With the two tabs here, both
        // pages stay alive while switching.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(customPagerAdapter);
        // Creates the tabs from the adapter's pages, so it must run before setCustomTab.
        tabLayout.setupWithViewPager(pager);


        TextView title = root.findViewById(R.id.exercise_title_frag_home);
        title.setText(nameCategory);
        title.setTypeface(typeFaceBold);

        ImageButton back = root.findViewById(R.id.back);

        back.setOnClickListener((v)-> {
            VibrateHepatic.setHaptic(v);
            // Pops every back stack entry down to and including the one named "frag".
            getParentFragmentManager().popBackStack("frag", POP_BACK_STACK_INCLUSIVE);
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                VibrateHepatic.setHaptic(editExercise);
                // The edit button is hidden on tab 0 (basic) and shown on any other tab.
                editExercise.setVisibility(tab.getPosition()==0?View.INVISIBLE:View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        Log.e("TabTest","Selected Initial Tab==>"+tabLayout.getSelectedTabPosition());


        setCustomTab();


        editExercise=root.findViewById(R.id.frag_exercise_edit);

        editExercise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                isEdit=!isEdit;
                // Posts the new edit state to the default EventBus, where every registered
                // EditHomeEvents subscriber receives it.
                EventBus.getDefault().post(new EditHomeEvents(isEdit));
                editExercise.setImageResource(isEdit?R.mipmap.accept:R.mipmap.edit);
            }
        });

        mIndicator = root.findViewById(R.id.frag_exercise_home_indicator);
        // Posting defers the measurement until the tab layout has been laid out, since its width
        // is 0 before that. The indicator spans one tab: a 1080 px bar with 2 tabs gives 540.
        tabLayout.post(() -> {
            indicatorWidth = tabLayout.getWidth() / tabLayout.getTabCount();
            FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
            indicatorParams.width = indicatorWidth;
            mIndicator.setLayoutParams(indicatorParams);
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
                // The indicator moves with the swipe. With position 0, offset 0.5 and width 540,
                // the left margin is 270, halfway between the tabs.
                float translationOffset =  (positionOffset + position) * indicatorWidth ;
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
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so the subscriber methods only run between onStart
        // and onStop.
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
        Log.e("TestOnResume", "onViewCreated  MainExerciseFragment=======>");
    }


    /**
     * MAIN thread mode delivers on the UI thread, which the fragment transaction below needs.
     * eventData must be a NativeHomeExercise; the cast throws for any other type, and a null
     * payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMakeExerciseFromCustom(ExerciseCustomHomeEvents exerciseCustomHomeEvents){
        if(exerciseCustomHomeEvents.eventData!=null){
            NativeHomeExercise nativeHomeExercise=(NativeHomeExercise)exerciseCustomHomeEvents.eventData;
            Exercise exercise=nativeHomeExercise.getExercise();
            String nameExercise=nativeHomeExercise.getNameExercise();
            TextView textName= nativeHomeExercise.getWorkoutExerciseName();
            ImageView image=nativeHomeExercise.getWorkoutExerciseImage();

            Log.e("TestCustom", "Custom exercise===>");

            // The detail screen gets the same transition names as the tapped views so the
            // shared-element transition can pair them. The last argument is true here and false in
            // the native handler.
            final ExerciseDetailWorkFragment exerciseDetailWorkFragment = ExerciseDetailWorkFragment.newInstance(exercise,nameExercise, ViewCompat.getTransitionName(textName), ViewCompat.getTransitionName(image),true);
            final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            // Views are shared by their current transition names. The custom enter, exit and pop
            // animations apply, and the transaction is stored on the back stack as "extraWorkout".
            transaction.addSharedElement(textName, ViewCompat.getTransitionName(textName))
                    .addSharedElement(image, ViewCompat.getTransitionName(image))
                    .addToBackStack("extraWorkout")
                    .setCustomAnimations(CustomAnimFragment.getEnter(), CustomAnimFragment.getExit(), CustomAnimFragment.getPopEnter(), CustomAnimFragment.getPopExit())
                    .replace(R.id.frag_container, exerciseDetailWorkFragment)
                    .commit();
        }
    }

    /**
     * Handles exercise-open events from the native (basic) tab the same way as the custom handler.
     * The differences are that it passes false as the last argument and sets no custom animations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMakeExerciseFromNative(ExerciseNativeHomeEvents exerciseNativeHomeEvents){
        if(exerciseNativeHomeEvents.eventData!=null){
            NativeHomeExercise nativeHomeExercise=(NativeHomeExercise)exerciseNativeHomeEvents.eventData;
            Exercise exercise=nativeHomeExercise.getExercise();
            String nameExercise=nativeHomeExercise.getNameExercise();

            TextView textName= nativeHomeExercise.getWorkoutExerciseName();
            ImageView image=nativeHomeExercise.getWorkoutExerciseImage();


            final ExerciseDetailWorkFragment exerciseDetailWorkFragment = ExerciseDetailWorkFragment.newInstance(exercise,nameExercise, ViewCompat.getTransitionName(textName), ViewCompat.getTransitionName(image),false);
            final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.addSharedElement(textName, ViewCompat.getTransitionName(textName)).
                    addSharedElement(image, ViewCompat.getTransitionName(image)).
                    addToBackStack("extraWorkout").replace(R.id.frag_container, exerciseDetailWorkFragment).
                    commit();
        }
    }

}
