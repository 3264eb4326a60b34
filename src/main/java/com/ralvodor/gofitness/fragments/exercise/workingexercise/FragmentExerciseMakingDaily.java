/*
 * Shows one exercise during a daily workout: a photo pager for the current exercise, a rest timer,
 * and, when a playlist is passed in, thumbnails for stepping to the previous or next entry.
 * onCreate reads the arguments, picks the selected playlist entry and its rest time, and builds
 * the data lookups. onViewCreated wires the listeners and builds the pager. Each step through the
 * playlist updates posSelected, id and isCustom together, then refreshes the header, thumbnails,
 * timer and pager. While the fragment is started it receives EventBus events; a closed video after
 * watching may trigger a rate prompt, whose finish callback clears the watched flag.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.Counter_class.TimerViewDaily;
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
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;
import com.ralvodor.gofitness.rateimplementation.RateImplementation;
import com.ralvodor.gofitness.rateimplementation.RateInit;
import com.ralvodor.gofitness.rateimplementation.callback.FinishingRate;
import com.ralvodor.gofitness.util.AnimateFirstDisplayListener;
import com.ralvodor.gofitness.util.SettingsImageloader;
import com.ralvodor.gofitness.util.UrlHelper;
import com.ralvodor.gofitness.util.VibrateHepatic;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;
import com.viewpagerindicator.CirclePageIndicator;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class FragmentExerciseMakingDaily extends Fragment implements FinishingRate {

    /**
     * Timer helper whose lifecycle hooks are driven from this fragment's onCreate, onPause,
     * onResume and onDestroy.
     */
    private TimerViewDaily timer;
    private String mVideoPath;
    private ImagePagerAdapter adapter;
    private ArrayList<PhotoDataCustom> arrayListPhoto;
    private String type_menu;
    private boolean isCustom;
    /**
     * Id of the exercise on screen; together with isCustom it chooses which data source supplies
     * photos and name.
     */
    private int id;
    /**
     * Cleared after the first onViewCreated, so the timer label is written only once per fragment
     * instance.
     */
    private boolean firstTimeView = true;
    /**
     * Index into listplay of the exercise on screen; stays 0 when no playlist was passed.
     */
    private int posSelected = 0;
    private View view;
    /**
     * Set when the video dialog opens, checked when a VideoClosed event arrives, cleared by
     * finisRate.
     */
    private boolean isWatchedVideo = false;
    private RequestOptions requestOptions;
    /**
     * Playlist copied from the arguments; empty unless type_menu is one of the two playlist menus.
     */
    private ArrayList<ItemPlay> listplay;
    /**
     * Rest time of the selected playlist entry, handed to the timer in onViewCreated; 0 when no
     * entry is selected.
     */
    private long restTime = 0;
    private RateImplementation rateImplementation;
    private Context context;

    private ExerciseData exerciseData;
    private RetrieveCustomPhoto retrieveCustomPhoto;
    private RetrieveCustomExercise retrieveCustomExercise;
    private RetrieveSimplePhoto retrieveSimplePhoto;
    private RetrieveSimpleExercise retrieveSimpleExercise;

    @BindView(R.id.exercise_next)
    ImageView exerciseNext;
    @BindView(R.id.exercise_previous)
    ImageView exercisePrevious;

    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.watch_info)
    ImageButton watchInfo;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.watch_video)
    Button watchVideo;
    @BindView(R.id.container_watch)
    RelativeLayout containerWatch;
    @BindView(R.id.timer_text)
    TextView timerText;

    @BindView(R.id.repetitions)
    TextView repetitions;
    @BindView(R.id.timer_expand)
    RelativeLayout timerExpand;
    @BindView(R.id.current_name)
    TextView currentName;

    @BindView(R.id.finish_label)
    TextView finishLabel;

    @BindView(R.id.expandableTimer)
    ExpandableRelativeLayout expandableTimer;

    @BindView(R.id.writeExercise)
    ImageButton writeExercise;

    /**
     * Standard fragment method
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer is created before any view exists; its views are attached later in
        // onViewCreated.
        timer = new TimerViewDaily();
        timer.onCreateT(getContext());
        context = getContext();
        listplay = new ArrayList<>();
        Bundle bundle = this.getArguments();
        // Arguments must be present, and type_menu must be non-null because equals is called on
        // it.
        mVideoPath = bundle.getString("path");
        type_menu = bundle.getString("type_menu");
        id = bundle.getInt("id");
        isCustom = bundle.getBoolean("isCustom");

        // Only these two menu types carry a playlist; any other type leaves listplay empty, which
        // later skips header and thumbnail setup.
        if (type_menu.equals("type_menu_guide") || type_menu.equals("type_menu_individual")) {
            ArrayList<ItemPlay> tempList = bundle.getParcelableArrayList("playlist");
            listplay.addAll(tempList);

            // If several entries are flagged selected, the last one wins; with none flagged,
            // posSelected and restTime stay 0. Example: flags false, true, false give posSelected
            // 1.
            for (int i = 0; i < listplay.size(); i++) {
                ItemPlay itemPlay = listplay.get(i);
                if (itemPlay.selected) {
                    posSelected = i;
                    restTime = itemPlay.restTime;
                }
            }
        }

        retrieveCustomPhoto = new RetrieveCustomPhoto(context);
        retrieveSimplePhoto = new RetrieveSimplePhoto(context);


        retrieveCustomExercise = new RetrieveCustomExercise(context);
        retrieveSimpleExercise = new RetrieveSimpleExercise(context);


        // The photo sources are built just above because getPhotoList reads them.
        arrayListPhoto = new ArrayList<>(getPhotoList(id, isCustom));
        rateImplementation = new RateImplementation(getContext(), getActivity(), this);
        requestOptions = new RequestOptions();
        // Thumbnails loaded through Glide are center-cropped with a 5 dp corner radius converted
        // to pixels.
        requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners((int) Convertor.pxFromDp(context, 5)));
    }

    /**
     * Standard fragment method to initialize UI
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_make_exercise_daily, container, false);

        PresentBottomBar.isPresentBottomBar(getContext(), view);

        // Taking focus lets the root view receive the back-key listener set in onResume.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // Binding after inflation fills the @BindView fields that onViewCreated uses.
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

        // Back key down pops the back stack up to and including the "frag_exer_make" entry; other
        // keys and key-up return false, so they are not consumed here.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.getAction() == KeyEvent.ACTION_DOWN) {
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

        // Registered only between onStart and onStop, so the @Subscribe methods below run only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The timer panel starts collapsed; tapping its header toggles between expanded and
        // collapsed.
        expandableTimer.collapse();

        timerExpand.setOnClickListener(view1 -> {
            if (expandableTimer.isExpanded()) {
                expandableTimer.collapse();
            } else {
                expandableTimer.expand();
            }
        });

        // Views are attached to the timer before the rest time is loaded and the interface is
        // reset.
        timer.initTimerView(view, getContext());
        timer.modifyNewData(restTime);
        timer.resetUserInterface();

        if (firstTimeView) {
            firstTimeView = false;
            timerText.setText(TranslatorService.getValue("timer2"));
        }

        watchVideo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                openVideo(id);
            }
        });

        watchInfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                VibrateHepatic.setHaptic(v);
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                QuickInfoExercise quickInfoExercise = QuickInfoExercise.newInstance(isCustom, id);
                quickInfoExercise.show(fragmentTransaction, "quickInfoExercise");

            }
        });

        // The name comes from the exercise data source; when a playlist exists,
        // setupHeadInfoPlaylist below replaces it with the numbered playlist name.
        currentName.setText(getNameExercise(id));


        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                getParentFragmentManager().popBackStack("frag_exer_make", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        // The guard keeps the index inside the playlist. Example: size 3 and posSelected 2 give 3
        // > 3, false, so nothing happens. funcNext runs after the increment but before the
        // isCustom field changes; it reads each entry's custom flag through isCustom(int) instead.
        exerciseNext.setOnClickListener(view1 -> {
            if (listplay.size() > posSelected + 1) {

                posSelected = posSelected + 1;
                funcNext();

                setTextToHead(posSelected);

                isCustom = listplay.get(posSelected).custom;
                id = Integer.valueOf(listplay.get(posSelected).id);

                // The new entry's rest time is stored first, then the running timer is torn down
                // through onDestroyT.
                timer.modifyNewData(listplay.get(posSelected).restTime);
                timer.onDestroyT();

                // Rebuilding the pager also updates the video button's visibility for the new
                // exercise.
                initViewPager(id, isCustom);
            }
        });

        exercisePrevious.setOnClickListener(view1 -> {
            // At the first entry, posSelected 0 gives -1 >= 0, false, so the click does nothing.
            if (posSelected - 1 >= 0) {

                posSelected = posSelected - 1;
                funcPrevious();

                setTextToHead(posSelected);

                id = Integer.valueOf(listplay.get(posSelected).id);

                isCustom = listplay.get(posSelected).custom;

                timer.modifyNewData(listplay.get(posSelected).restTime);
                timer.onDestroyT();

                initViewPager(id, isCustom);

            }
        });

        // Opens the write dialog for the current id and source, under the same tag as the info
        // dialog.
        writeExercise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                FragmentExerciseWrite quickInfoExercise = FragmentExerciseWrite.newInstance(isCustom, id);
                quickInfoExercise.show(fragmentTransaction, "quickInfoExercise");
            }
        });

        setTypeFaceView();
        // The pager first uses the id and source from the arguments; header and thumbnail setup
        // then run only if the playlist is non-empty.
        initViewPager(id, isCustom);
        setupHeadInfoPlaylist(posSelected);

        finishLabel.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            getParentFragmentManager().popBackStack("frag_exer_make", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });
        finishLabel.setText(TranslatorService.getValue("finish"));
    }

    /**
     * A false flag reads the built-in photo source, a true flag the custom one.
     */
    private ArrayList<PhotoDataCustom> getPhotoList(int id, boolean isCustom) {
        if (!isCustom) {
            return retrieveSimplePhoto.getPhotoExericeSimple(id);
        } else {
            return retrieveCustomPhoto.getPhotoExericeCustom(id);
        }
    }

    /**
     * Each call builds a new adapter instead of updating the old one, so the page indicator is
     * bound again to the pager. The adapter receives the id as text.
     */
    private void initViewPager(int id, boolean isCustom) {
        arrayListPhoto = getPhotoList(id, isCustom);
        adapter = new ImagePagerAdapter(getActivity(), arrayListPhoto, String.valueOf(id));
        viewPager.setAdapter(adapter);
        CirclePageIndicator indicator = view.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        setVisWatchVideo(containerWatch);
    }

    /**
     * The video button is hidden for custom exercises and shown for built-in ones; INVISIBLE keeps
     * its layout space.
     */
    private void setVisWatchVideo(View view) {
        if (view != null) {
            if (isCustom) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openVideo(int id) {
        // The flag is set before the dialog opens, so the VideoClosed event that follows can lead
        // to a rate prompt.
        isWatchedVideo = true;
        if (context.getPackageName() != null) {
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            // The video path is built from external storage, the package name, a fixed folder and
            // the id; for id 12 it ends in "/12.mp4".
            FragmentExerciseVideo fragmentExerciseVideo = FragmentExerciseVideo.newInstance(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/" + id + ".mp4", String.valueOf(id));
            fragmentExerciseVideo.show(fragmentTransaction, "videoExercise");
        }
    }

    private void setTextToHead(int positin) {
        currentName.setText(getNameExercisePlaylist(positin));
        repetitions.setText(getRepetitionPlaylist(positin));
    }

    /**
     * Numbering is 1-based: position 0 with name "Squats" gives "1. Squats", and a null name gives
     * "1. ".
     */
    private String getNameExercisePlaylist(int position) {
        String name = listplay.get(position).nameExercise;
        name = (position + 1) + ". " + (name == null ? "" : name);
        return name;
    }

    private String getRepetitionPlaylist(int position) {
        String repetition = listplay.get(position).repetitions;
        repetition = repetition == null ? "" : repetition;
        return repetition;
    }

    /**
     * A null image path becomes an empty string before it is passed to the loaders.
     */
    private String getUrlImage(int position) {
        if (listplay.get(position).pathImage == null) return "";
        return listplay.get(position).pathImage;
    }

    private boolean isCustom(int position) {
        return listplay.get(position).custom;
    }

    /**
     * With an empty playlist, neither header text nor thumbnails are set, and the arrows keep
     * their layout state.
     */
    private void setupHeadInfoPlaylist(int position) {
        if (listplay.isEmpty()) return;
        setTextToHead(position);
        setupNextPrevious();
    }

    /**
     * Built-in images load through Glide with the rounded-corner options and fall back to the
     * bundled thumbnail asset on error. Custom images are jpg files under the app's external
     * folder, loaded with Universal Image Loader.
     */
    private void settingsImage(ImageView imageView, String path, boolean isCustom) {
        if (!isCustom) {
            Glide.with(context).load(path).apply(requestOptions).error(getImageThumb(path)).into(imageView);
        } else {
            // The file URI is evicted from the memory and disk caches before display, so a
            // replaced file is read again from disk rather than served from cache.
            MemoryCacheUtils.removeFromCache("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getContext().getPackageName() + "/FemaleFastFitness/images/" + path + ".jpg"
                    , ImageLoader.getInstance().getMemoryCache());

            DiskCacheUtils.removeFromCache("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getContext().getPackageName() + "/FemaleFastFitness/images/" + path + ".jpg"
                    , ImageLoader.getInstance().getDiskCache());

            ImageLoader.getInstance().displayImage("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getContext().getPackageName() + "/FemaleFastFitness/images/" + path + ".jpg",
                    imageView, SettingsImageloader.getDisplayOptions(), new AnimateFirstDisplayListener());
        }
    }

    /**
     * On first setup, the previous arrow is prepared when an earlier entry exists, and the next
     * arrow when a later entry exists or the position is past the start.
     */
    private void setupNextPrevious() {
        if (posSelected - 1 >= 0) {
            funcPrevious();
        }

        if (listplay.size() > posSelected + 1 || posSelected > 0) {
            funcNext();
        }
    }

    /**
     * Hides the finish label. When an earlier entry exists, both arrows are shown and the previous
     * thumbnail is loaded; the next thumbnail is loaded too unless this is the last entry. At the
     * start, the previous arrow is hidden and the next thumbnail comes from index 1.
     */
    private void funcPrevious() {
        finishLabel.setVisibility(View.INVISIBLE);

        if (posSelected - 1 >= 0) {
            exercisePrevious.setVisibility(View.VISIBLE);
            exerciseNext.setVisibility(View.VISIBLE);
            settingsImage(exercisePrevious, getUrlImage(posSelected - 1), isCustom(posSelected - 1));

            if (posSelected != listplay.size() - 1)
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
     * Shows the next arrow when a later entry exists, and shows the previous arrow unless at index
     * 0. At the last entry, the next arrow is hidden and the previous thumbnail is loaded from
     * posSelected - 1.
     */
    private void funcNext() {


        if (posSelected + 1 < listplay.size()) {
            exerciseNext.setVisibility(View.VISIBLE);
            exercisePrevious.setVisibility(posSelected != 0 ? View.VISIBLE : View.INVISIBLE);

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

        // The finish label appears only at the last entry. Example: size 3 and posSelected 2 give
        // 3 >= 3, so it is visible.
        finishLabel.setVisibility(posSelected + 1 >= listplay.size() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Builds an asset URI under imagesThumb, using the file name that UrlHelper derives from the
     * given path.
     */
    public Uri getImageThumb(String name) {
        return Uri.parse("file:///android_asset/imagesThumb/" + UrlHelper.extractAndReplaceExtension(name));
    }

    /**
     * Runs on the main thread when an IntervalClosed event arrives; it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMakeExerciseFromNative(IntervalClosed intervalClosed) {
        if (intervalClosed != null) {
            try {
                Log.e("TimerClosed", "Successfull");

            } catch (Exception e) {

            }
        }
    }

    /**
     * A rate prompt needs three things: a video opened from this fragment, a context still
     * attached, and RateInit allowing it. Exceptions from showing the prompt are caught and
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openRate(VideoClosed videoClosed) {
        if (videoClosed != null) {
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
     * Called by RateImplementation when rating ends; clearing the flag stops later VideoClosed
     * events from prompting again until another video is opened.
     */
    @Override
    public void finisRate() {
        isWatchedVideo = false;
    }

    /**
     * Typefaces are loaded from assets on each call and applied to the timer label, name and
     * repetitions.
     */
    public void setTypeFaceView() {
        Typeface mediumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface fontTypeBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");

        timerText.setTypeface(boldTypeface);
        currentName.setTypeface(boldTypeface);
        repetitions.setTypeface(mediumTypeface);
    }

    /**
     * As a side effect, this stores the fetched record in exerciseData. Built-in names are keys
     * translated through TranslatorService, custom names are shown as stored, and a null result
     * becomes "".
     */
    private String getNameExercise(int id) {
        if (!isCustom) {
            exerciseData = retrieveSimpleExercise.getExerciseSimple(id);
        } else {
            exerciseData = retrieveCustomExercise.getExerciseDataCustom(id);
        }

        String name;
        if (!isCustom) {
            name = TranslatorService.getValue(exerciseData.getName());
        } else {
            name = exerciseData.getName();
        }

        return name == null ? "" : name;
    }
}
