/*
 * Shows the detail screen for one exercise: its name, a swipeable photo pager with an indicator, a
 * collapsible timer, buttons that open a video dialog and a quick-info dialog, and a back button.
 * newInstance puts the arguments into a Bundle. onCreate reads them back and builds the timer,
 * rating helper and presenter, and for custom exercises it also loads the stored description.
 * onCreateView inflates and binds the views. onViewCreated wires the listeners and asks the
 * presenter for photos, which come back through loadListPhotos. EventBus registration follows
 * onResume and onPause, and a VideoClosed event leads to the rating check only while
 * isWatchedVideo is set.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.Counter_class.TimerView;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.database.service.CustomExerciseService;
import com.ralvodor.gofitness.database.service.ExercisePhotosService;
import com.ralvodor.gofitness.fragments.exercise.videoexercise.FragmentExerciseVideo;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.IntervalClosed;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.VideoClosed;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.adapter.ImageAdapter;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.structure.ExerciseDetailWorkView;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.structure.PresenterExerciseDetail;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.rateimplementation.RateImplementation;
import com.ralvodor.gofitness.rateimplementation.RateInit;
import com.ralvodor.gofitness.rateimplementation.callback.FinishingRate;
import com.ralvodor.gofitness.util.DownloadCacheVideo;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseDetailWorkFragment extends Fragment implements FinishingRate, ExerciseDetailWorkView {

    /**
     * Bundle keys shared by newInstance and onCreate; changing a key on one side only means that
     * argument is no longer read back.
     */
    private final static String EXERCISE_KEY = "EXERCISE_KEY";
    private final static String EXERCISE_NAME = "EXERCISE_NAME_WORKOUT";
    private final static String EXERCISE_NAME_TRANSITION = "EXERCISE_NAME_TRANSITION";
    private final static String EXERCISE_IMAGE_TRANSITION = "EXERCISE_IMAGE_TRANSITION";
    private final static String EXERCISE_IS_CUSTOM = "EXERCISE_IS_CUSTOM";
    private Exercise exercise;
    private String exerciseName;
    private String transitionExerciseName;
    private String transitionImage;
    private android.view.View view;
    private Context context;
    @BindView(R.id.expandableTimer)
    ExpandableRelativeLayout expandableTimer;
    @BindView(R.id.timerExpand)
    RelativeLayout timerExpand;
    /**
     * Cleared on the first onViewCreated, so the timer label text is set only once per fragment
     * instance.
     */
    private boolean firstTimeView = true;
    @BindView(R.id.timerText)
    TextView timerText;
    @BindView(R.id.currentName)
    TextView currentName;
    private TimerView timer;
    @BindView(R.id.watchVideo)
    Button watchVideo;
    @BindView(R.id.watchInfo)
    ImageButton watchInfo;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ImageAdapter adapter;
    @BindView(R.id.backButton)
    ImageButton backButton;
    private ArrayList<String> listPhoto;
    @BindView(R.id.repetitions)
    TextView repetitions;
    @BindView(R.id.exerciseNext)
    ImageView exerciseNext;
    @BindView(R.id.exercisePrevious)
    ImageView exercisePrevious;
    @BindView(R.id.writeExercise)
    ImageButton writeExercise;
    @BindView(R.id.containerWatch)
    RelativeLayout containerWatch;
    @BindView(R.id.contWriteExercise)
    RelativeLayout contWriteExercise;
    private RateImplementation rateImplementation;
    /**
     * Set when the watch-video button is tapped and cleared by finisRate; openRate checks it
     * before considering the rating prompt.
     */
    private boolean isWatchedVideo = false;
    private PresenterExerciseDetail presenter;
    private boolean isCustomHomeExercise;
    private ExerciseData itemExercise;
    private CustomExerciseService customExerciseService;
    private long restTime = 0;
    /**
     * Stays empty unless the exercise is custom; the info dialog shows it instead of the localized
     * description.
     */
    private String descrCustomHome = "";

    /**
     * Arguments go into the fragment's Bundle so the system can restore them when it recreates the
     * fragment; onCreate reads them back with the same keys.
     */
    public static ExerciseDetailWorkFragment newInstance(Exercise exercise, String exerciseName, String transitionExercise, String transitionImage, boolean isCustomExercises) {
        Bundle args = new Bundle();
        args.putParcelable(EXERCISE_KEY, exercise);
        args.putString(EXERCISE_NAME, exerciseName);
        args.putString(EXERCISE_NAME_TRANSITION, transitionExercise);
        args.putString(EXERCISE_IMAGE_TRANSITION, transitionImage);
        args.putBoolean(EXERCISE_IS_CUSTOM, isCustomExercises);
        ExerciseDetailWorkFragment fragment = new ExerciseDetailWorkFragment();
        fragment.setArguments(args);
        Log.e("TestCustom", "Custom exercise 2===>");
        return fragment;
    }

    /**
     * FinishingRate callback; this fragment is passed to RateImplementation as the listener.
     * Clearing the flag means a later VideoClosed event shows no prompt unless another video is
     * opened.
     */
    @Override
    public void finisRate() {
        isWatchedVideo = false;
    }

    @Override
    public void loadListPhotos(ArrayList<String> listPhoto) {
        this.listPhoto = new ArrayList<>(listPhoto);
        adapter = new ImageAdapter(getActivity(), listPhoto, transitionImage, this, isCustomHomeExercise);
        viewPager.setAdapter(adapter);
        CirclePageIndicator indicator = view.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("TestCustom", "Custom exercise 3===>");
        this.context = getContext();
        timer = new TimerView();
        // The timer lives for the whole fragment and is driven by onResume, onPause and onDestroy.
        timer.onCreateT(getContext());
        rateImplementation = new RateImplementation(getContext(), getActivity(), this);
        Bundle bundle = getArguments();
        // With no arguments, exercise stays null and isCustomHomeExercise stays false.
        if (bundle != null) {
            exercise = bundle.getParcelable(EXERCISE_KEY);
            exerciseName = bundle.getString(EXERCISE_NAME);
            transitionExerciseName = bundle.getString(EXERCISE_NAME_TRANSITION);
            transitionImage = bundle.getString(EXERCISE_IMAGE_TRANSITION);
            isCustomHomeExercise = bundle.getBoolean(EXERCISE_IS_CUSTOM);
        }
        presenter = new PresenterExerciseDetail(this, new ExercisePhotosService(new DatabaseHelper(context)), new CustomExerciseService(new DatabaseHelper(context)), isCustomHomeExercise);
        // For custom exercises the description is read from the custom-exercise store, using the
        // exercise id cast to int.
        if (isCustomHomeExercise) {
            customExerciseService = new CustomExerciseService(new DatabaseHelper(context));
            itemExercise = customExerciseService.getExerciseDataCustom((int) exercise.getExerciseId());
            descrCustomHome = itemExercise.getDescription();
        }
        Log.e("TestCustom", "Custom exercise 4===>");
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_started_exercise_home, container, false);
        // Makes the root view focusable and focused, so the key listener set in onResume can
        // receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        context = getContext();
        // Fills every @BindView field; onViewCreated uses these fields, so this must run before
        // it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.onDestroyT();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered here and registered again in onResume, so events are delivered only while
        // the fragment is resumed.
        EventBus.getDefault().unregister(this);
        timer.onPauseT();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // A back-key press (ACTION_DOWN) is consumed and passed to the activity's
            // onBackPressed; the key-up event returns false.
            view.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    return true;
                }
                return false;
            });
        }
        timer.onResumeT();
        // The isRegistered check stops the fragment from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(android.view.View view1, Bundle savedInstanceState) {

        super.onViewCreated(view1, savedInstanceState);
        // The timer panel starts collapsed, and each tap on the header toggles it.
        expandableTimer.collapse();
        timerExpand.setOnClickListener(v -> {
            if (expandableTimer.isExpanded()) {
                expandableTimer.collapse();
            } else {
                expandableTimer.expand();
            }
        });
        // The transition name comes from the arguments, so it can match the shared element of the
        // screen that opened this one.
        currentName.setTransitionName(transitionExerciseName);
        timer.initTimerView(view1, context, this);
        timer.resetUserInterface();
        if (firstTimeView) {
            firstTimeView = false;
            timerText.setText(TranslatorService.getValue("timer2"));
        }
        watchVideo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(android.view.View v) {
                // The flag is set before the video dialog opens, so the VideoClosed event sent
                // when it closes can lead to the rating check.
                isWatchedVideo = true;
                if (context.getPackageName() != null) {
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                    FragmentExerciseVideo exerciseVideo = FragmentExerciseVideo.newInstanceHome(exercise.getVideoName(), true);
                    exerciseVideo.show(fragmentTransaction, "videoExercise");
                }
            }
        });
        watchInfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(android.view.View v) {
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                Log.e("TestList", "newList==>" + Localizable.getLocale(context, "description_" + exercise.getExerciseId()));
                Log.e("TestList", "Exercise id==>" + exercise.getExerciseId());
                // Custom exercises show descrCustomHome; others use the localized key
                // "description_" plus the id, so id 12 gives "description_12". listPhoto is
                // whatever loadListPhotos last stored.
                QuickInfoHomeExercise quickInfoExercise = QuickInfoHomeExercise.newInstance(exerciseName, isCustomHomeExercise ? descrCustomHome : Localizable.getLocale(context, "description_" + exercise.getExerciseId()), listPhoto, isCustomHomeExercise);
                quickInfoExercise.show(fragmentTransaction, "quickInfoExercise");
            }
        });

        currentName.setText(exerciseName);
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(android.view.View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // The write-exercise container is always hidden on this screen.
        contWriteExercise.setVisibility(android.view.View.GONE);
        // Asks the presenter for photos; the result arrives through loadListPhotos.
        presenter.getAllPhotoExercise(exercise.getExerciseId());
        setAllowReturnTransitionOverlap(false);
        setTypeFaceView();
        // Custom exercises have the watch-video container hidden.
        if(isCustomHomeExercise) {
            containerWatch.setVisibility(android.view.View.GONE);
        }
        // The instance is not stored; the call is made only for whatever its constructor starts
        // for this exercise id and video name.
        new DownloadCacheVideo(context, String.valueOf(exercise.getExerciseId()), exercise.getVideoName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMakeExerciseFromNative(IntervalClosed event) {
        if (event != null) {
            try {
                Log.e("TimerClosed", "Successfull");
                timer.modifyNewData();
                timer.resetUserInterface();
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openRate(VideoClosed event) {
        if (event != null) {
            if (isWatchedVideo) {
                Log.e("WatchedVideo", " Set to see RateDialog");
                if (getContext() != null) {
                    RateInit rateInit = new RateInit(getContext());
                    if (rateInit.isValidShowRate()) {
                        try {
                            rateImplementation.setRateApp();
                        } catch (Exception e) {

                        }
                    }
                }
            }

        }
    }


    /**
     * Loads both fonts from assets on every call, then uses bold for the timer label and the name,
     * and medium for the repetitions text.
     */
    public void setTypeFaceView() {
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");

        Typeface typeBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        timerText.setTypeface(typeBold);
        currentName.setTypeface(typeBold);
        repetitions.setTypeface(type);
    }
}
