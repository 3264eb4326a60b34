/*
 * Shows one exercise during a workout: a photo pager, the exercise name or its playlist position
 * and repetitions, a timer, and buttons that open a video, a quick-info dialog and a write dialog.
 * onCreate reads the arguments and builds the data helpers, and onViewCreated wires the buttons,
 * fills the pager and sets up the header. The fields id, isCustom and posSelected are shared
 * state: the arrows move posSelected through listplay and reload id and isCustom from the chosen
 * item, and every dialog or video opened afterwards uses whichever id is current. The TimerView
 * follows the fragment's lifecycle calls, and EventBus events, received only between onStart and
 * onStop, refresh the timer or lead to the rating check.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralvodor.gofitness.Counter_class.TimerView;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.adapters.ImagePagerAdapter;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomExercise;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomPhoto;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimpleExercise;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimplePhoto;
import com.ralvodor.gofitness.fragments.exercise.videoexercise.FragmentExerciseVideo;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.IntervalClosed;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.VideoClosed;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.rateimplementation.RateImplementation;
import com.ralvodor.gofitness.rateimplementation.RateInit;
import com.ralvodor.gofitness.rateimplementation.callback.FinishingRate;
import com.ralvodor.gofitness.util.AnimateFirstDisplayListener;
import com.ralvodor.gofitness.util.SettingsImageloader;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the FinishingRate callback for RateImplementation. finisRate clears isWatchedVideo, so
 * openRate reaches the rating check again only after another video has been opened.
 */
public class FragmentExerciseMaking extends Fragment implements FinishingRate {
    // provides simple exercises
    private RetrieveSimpleExercise retrieveSimpleExercise;

    private RetrieveCustomExercise retrieveCustomExercise;
    // return information about name exercise
    private ExerciseData exerciseData;
    // provides simple exercise photo
    private RetrieveSimplePhoto retrieveSimplePhoto;
    // provides custom photo
    private RetrieveCustomPhoto retrieveCustomPhoto;
    /**
     * type_menu decides whether a playlist is read from the arguments. Only "type_menu_guide" and
     * "type_menu_individual" fill listplay.
     */
    private String mVideoPath, type_menu;
    @BindView(R.id.watchVideo)
    Button watchVideo;
    private Context context;
    private View view;
    private ImagePagerAdapter adapter;
    private ArrayList<PhotoDataCustom> arrayListPhoto;
    /**
     * isCustom picks the custom or simple helpers and the image source. firstTimeView stays false
     * once the view has been built, so the timer label is set only on the first onViewCreated of
     * this instance.
     */
    private boolean isCustom, firstTimeView = true;
    private TimerView timer;

    /**
     * Index into listplay of the exercise on screen. It stays 0 when there is no playlist.
     */
    private int posSelected = 0;
    @BindView(R.id.exercisePrevious)
    ImageView exercisePrevious;
    @BindView(R.id.exerciseNext)
    ImageView exerciseNext;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.backButton)
    ImageButton backButton;
    /**
     * Id of the exercise on screen. It is replaced from the playlist item each time the user steps
     * next or previous.
     */
    private int id;
    @BindView(R.id.timerText)
    TextView timerText;
    @BindView(R.id.currentName)
    TextView currentName;
    @BindView(R.id.repetitions)
    TextView repetitions;

    @BindView(R.id.writeExercise)
    ImageButton writeExercise;
    @BindView(R.id.watchInfo)
    ImageButton watchInfo;
    /**
     * Left empty unless a playlist was passed in, and every header and arrow method returns or
     * skips early on an empty list.
     */
    private ArrayList<ItemPlay> listplay;
    @BindView(R.id.expandableTimer)
    ExpandableRelativeLayout expandableTimer;

    private RateImplementation rateImplementation;

    /**
     * Set by openVideo and cleared by finisRate; openRate does nothing while it is false.
     */
    private boolean isWatchedVideo = false;
    @BindView(R.id.timerExpand)
    RelativeLayout timerExpand;
    @BindView(R.id.containerWatch)
    RelativeLayout containerWatch;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; all
     * input arrives through the arguments Bundle.
     */
    public FragmentExerciseMaking() {

    }

    @Override
    public void finisRate() {
        isWatchedVideo = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer is created before any view exists. onPauseT, onResumeT and onDestroyT later
        // mirror the fragment's own lifecycle, and initTimerView attaches it to the view.
        timer = new TimerView();
        timer.onCreateT(getContext());
        context = getContext();
        listplay = new ArrayList<ItemPlay>();
        // The arguments must be present and must hold "type_menu", since getString and equals are
        // called on them with no null check.
        Bundle args = getArguments();
        mVideoPath = args.getString("path");
        type_menu = args.getString("type_menu");
        id = args.getInt("id");
        isCustom = args.getBoolean("isCustom");
        // then true if a training is guided or playlist individual workout
        if (type_menu.equals("type_menu_guide") || type_menu.equals("type_menu_individual")) {
            ArrayList<ItemPlay> listPlayTemp = args.getParcelableArrayList("playlist");
            listplay.addAll(listPlayTemp);
            // The loop keeps the last item whose selected flag is true. For example, if items 1
            // and 3 are both selected, posSelected ends at 3; if none are selected, it stays 0.
            for (int i = 0; i < listplay.size(); i++)
                if (listplay.get(i).selected)
                    posSelected = i;
        }
        retrieveCustomPhoto = new RetrieveCustomPhoto(context);
        retrieveSimplePhoto = new RetrieveSimplePhoto(context);
        retrieveCustomExercise = new RetrieveCustomExercise(context);
        retrieveSimpleExercise = new RetrieveSimpleExercise(context);

        // This first photo list comes from the arguments' id; initViewPager loads it again once
        // the view exists.
        arrayListPhoto = new ArrayList<>(getPhotoList(id, isCustom));

        rateImplementation = new RateImplementation(getContext(), getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_exercise_making, container, false);
        PresentBottomBar.isPresentBottomBar(getContext(), view);
        // Making the root view focusable and focused lets the key listener set in onResume receive
        // the hardware back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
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
        timer.onPauseT();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back pops the back stack up to and including the "frag_exer_make" entry, the same as
        // backButton, instead of leaving only this one fragment.
        view.setOnKeyListener((view, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                getParentFragmentManager().popBackStack("frag_exer_make", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            }
            return false;
        });
        timer.onResumeT();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means IntervalClosed and VideoClosed
        // are delivered only while the fragment is started.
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
        // The timer panel starts collapsed, and tapping timerExpand toggles it between expanded
        // and collapsed.
        expandableTimer.collapse();
        timerExpand.setOnClickListener(view1 -> {
            if (expandableTimer.isExpanded())
                expandableTimer.collapse();
            else
                expandableTimer.expand();
        });
        timer.initTimerView(view, getContext(), this);
        if (firstTimeView) {
            firstTimeView = false;
            timerText.setText(TranslatorService.getValue("timer2"));
        }
        watchVideo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                openVideo(id);
            }
        });
        watchInfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                QuickInfoExercise quickInfoExercise = QuickInfoExercise.newInstance(isCustom, id);
                quickInfoExercise.show(fragmentTransaction, "quickInfoExercise");
            }
        });

        // Looked up from the exercise data; when a playlist exists, setupHeadInfoPlaylist then
        // replaces it with the numbered playlist name.
        currentName.setText(getNameExercise(id));
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                getParentFragmentManager().popBackStack("frag_exer_make", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        // The bounds check stops at the last item. posSelected is increased first so funcNext and
        // the header use the new index, then id and isCustom are reloaded from that item before
        // the pager is rebuilt.
        exerciseNext.setOnClickListener(view1 -> {
            if (listplay.size() > posSelected + 1) {
                posSelected++;
                funcNext();
                setTextToHead(posSelected);
                // whether the selected exercise is a custom one
                isCustom = listplay.get(posSelected).custom;
                id = Integer.valueOf(listplay.get(posSelected).id);
                initViewPager(id, isCustom);
            }
        });
        // Mirror of the next handler: it refuses to go below index 0 and updates the arrows and
        // header before reloading the exercise.
        exercisePrevious.setOnClickListener(view1 -> {
            if (posSelected - 1 >= 0) {
                posSelected--;
                funcPrevious();
                setTextToHead(posSelected);
                // receive information about exercise
                id = Integer.valueOf(listplay.get(posSelected).id);
                isCustom = listplay.get(posSelected).custom;
                initViewPager(id, isCustom);
            }
        });
        writeExercise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                // The write dialog gets the current id and isCustom, so it follows whatever the
                // arrows last selected.
                FragmentExerciseWrite fragmentExerciseWrite = FragmentExerciseWrite.newInstance(isCustom, id);
                fragmentExerciseWrite.show(fragmentTransaction, "quickInfoExercise");
            }
        });
        setTypeFaceView();
        initViewPager(id, isCustom);
        setupHeadInfoPlaylist(posSelected);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMakeExerciseFromNative(IntervalClosed intervalClosed) {
        // An exception from modifyNewData or resetUserInterface is caught, and the screen is left
        // as it was.
        if (intervalClosed != null) {
            try {
                Log.e("TimerClosed", "Successfull");
                timer.modifyNewData();
                timer.resetUserInterface();
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openRate(VideoClosed videoClosed) {
        if (videoClosed != null) {
            // Three checks must all pass: a video was opened from here, the fragment still has a
            // context, and RateInit allows showing the rating.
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

    private void setupHeadInfoPlaylist(int posSelected) {
        // With no playlist, the header keeps the name from getNameExercise and the arrows keep
        // their layout visibility.
        if (listplay.size() == 0) return;
        setTextToHead(posSelected);
        setupNextPrevious();
    }

    private void setTextToHead(int posSelected) {
        currentName.setText(getNameExercisePlaylist(posSelected));
        repetitions.setText(getRepetitionPlaylist(posSelected));
    }

    /**
     * At index 0 only funcNext runs, and at the last index only funcPrevious runs. Between the
     * two, both run and each sets the arrow images.
     */
    private void setupNextPrevious() {
        if (posSelected - 1 >= 0) {
            funcPrevious();
        }
        if (listplay.size() > posSelected + 1) {
            funcNext();
        }
    }

    /**
     * Given size 3 and posSelected 1, both arrows are shown, next with item 2's image and previous
     * with item 0's image. When the new position is the last one, the else branch hides next. The
     * handlers only reach that branch after moving forward, so posSelected - 1 is a valid index
     * there.
     */
    private void funcNext() {
        if (posSelected + 1 < listplay.size()) {
            exerciseNext.setVisibility(View.VISIBLE);
            exercisePrevious.setVisibility(posSelected != 0 ? View.VISIBLE : View.INVISIBLE);
            // Putting an image in case the user has passed the first position
            settingsImage(exerciseNext, getUrlImage(posSelected + 1), isCustom(posSelected + 1));
            if (posSelected != 0) {
                settingsImage(exercisePrevious, getUrlImage(posSelected - 1), isCustom(posSelected - 1));
            }
        } else {
            exerciseNext.setVisibility(View.INVISIBLE);
            if (listplay.size() == 2) {
                exercisePrevious.setVisibility(View.VISIBLE);
                settingsImage(exercisePrevious, getUrlImage(posSelected - 1), isCustom(posSelected - 1));
            }
            settingsImage(exercisePrevious, getUrlImage(posSelected - 1), isCustom(posSelected - 1));
        }
    }

    /**
     * Given size 3 and posSelected 1, previous shows item 0 and next shows item 2; at the last
     * index, next keeps its visibility and only previous gets a new image. The else branch runs at
     * index 0 after stepping back, so item 1 exists there.
     */
    private void funcPrevious() {
        if (posSelected - 1 >= 0) {
            exercisePrevious.setVisibility(View.VISIBLE);
            exerciseNext.setVisibility(View.VISIBLE);
            settingsImage(exercisePrevious, getUrlImage(posSelected - 1), isCustom(posSelected - 1));
            if (posSelected != (listplay.size() - 1))
                settingsImage(exerciseNext, getUrlImage(posSelected + 1), isCustom(posSelected + 1));
        } else {
            exercisePrevious.setVisibility(View.INVISIBLE);
            if (listplay.size() == 2) {
                exerciseNext.setVisibility(View.VISIBLE);
                settingsImage(exerciseNext, getUrlImage(posSelected + 1), isCustom(posSelected + 1));
            }
            settingsImage(exerciseNext, getUrlImage(posSelected + 1), isCustom(posSelected + 1));
        }
    }

    /**
     * For simple exercises url is passed to ImageLoader as it is. For custom ones it is a file
     * base name: pathImage "abc" becomes ".../images/abc.jpg". Removing that uri from the memory
     * and disk caches makes a file rewritten under the same name show its new content.
     */
    private void settingsImage(ImageView imageView, String url, boolean isCustom) {
        // custom images are loaded from the app's folder on external storage, bypassing the caches
        if (!isCustom) {
            ImageLoader.getInstance().displayImage(url, imageView, SettingsImageloader.getDisplayOptions(), new AnimateFirstDisplayListener());
        } else {
            String uri = "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + getContext().getPackageName() + "/FemaleFastFitness/images/"
                    + url + ".jpg";
            MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
            ImageLoader.getInstance().displayImage(uri,
                    imageView, SettingsImageloader.getDisplayOptions(), new AnimateFirstDisplayListener());
        }
    }

    /**
     * The custom flag comes from the playlist item, not the isCustom field, so each arrow loads
     * its image from the right source.
     */
    private boolean isCustom(int posSelected) {
        return listplay.get(posSelected).custom;
    }

    /**
     * A null image path becomes an empty string before it reaches settingsImage.
     */
    private String getUrlImage(int posSelected) {
        return listplay.get(posSelected).pathImage == null ? "" : listplay.get(posSelected).pathImage;
    }

    /**
     * A new adapter is built on each call, and the circle indicator is bound to the pager again.
     * setVisWatchVideo reads the isCustom field, not this parameter, so callers set the field
     * first.
     */
    private void initViewPager(int id, boolean isCustom) {
        arrayListPhoto = getPhotoList(id, isCustom);
        adapter = new ImagePagerAdapter(getActivity(), arrayListPhoto, String.valueOf(id));
        viewPager.setAdapter(adapter);
        CirclePageIndicator circlePageIndicator = view.findViewById(R.id.circlePageInditacor);
        circlePageIndicator.setViewPager(viewPager);
        setVisWatchVideo(containerWatch);

    }

    /**
     * Custom exercises hide the video area with INVISIBLE, which keeps its space in the layout.
     */
    private void setVisWatchVideo(View container) {
        if (container != null)
            if (isCustom)
                container.setVisibility(View.INVISIBLE);
            else
                container.setVisibility(View.VISIBLE);
    }

    private ArrayList<PhotoDataCustom> getPhotoList(int id, boolean isCustom) {
        // The photo source follows the flag: simple exercises from one helper, custom ones from
        // the other.
        if (!isCustom) return retrieveSimplePhoto.getPhotoExericeSimple(id);
        else return retrieveCustomPhoto.getPhotoExericeCustom(id);

    }

    /**
     * This reads the isCustom field and stores the loaded record in exerciseData. A simple
     * exercise's name is a key passed through TranslatorService; a custom name is shown as stored,
     * and a null result becomes "".
     */
    private String getNameExercise(int id) {
        if (!isCustom) {
            exerciseData = retrieveSimpleExercise.getExerciseSimple(id);
        }
        else {

            exerciseData = retrieveCustomExercise.getExerciseDataCustom(id);
        }
        String name = !isCustom ? TranslatorService.getValue(exerciseData.getName())
                : exerciseData.getName();
        return name == null ? "" : name;
    }

    private String getNameExercisePlaylist(int i) {
        String name = listplay.get(i).nameExercise;
        name = name == null ? "" : name;
        // The label uses the 1-based position: index 0 with the name "Plank" gives "1. Plank", and
        // a null name gives "1. ".
        return i + 1 + ". " + name;
    }

    private String getRepetitionPlaylist(int i) {
        // A null repetitions value becomes an empty string, so the header never shows "null".
        String reps = listplay.get(i).repetitions;
        reps = reps == null ? "" : reps;
        return reps;
    }

    private void openVideo(int id) {
        // The flag is set before the dialog opens, so the VideoClosed event that follows finds it
        // true. For id 12 the path is the app's folder under external storage followed by
        // "12.mp4".
        isWatchedVideo = true;
        if (context.getPackageName() != null) {

            // Получить путь к файлу на sd карте

            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            FragmentExerciseVideo fragmentExerciseVideo = FragmentExerciseVideo.newInstance(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                            + context.getPackageName() + "/FemaleFastFitness/"
                            + id + ".mp4", String.valueOf(id));
            fragmentExerciseVideo.show(fragmentTransaction, "videoExercise");
        }
    }

    /**
     * Bold is used for the timer label and the exercise name, and medium for the repetitions. The
     * fonts are created from assets each time this runs.
     */
    public void setTypeFaceView() {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface robotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");

        timerText.setTypeface(robotoBold);
        currentName.setTypeface(robotoBold);
        repetitions.setTypeface(typeface);

    }
}
