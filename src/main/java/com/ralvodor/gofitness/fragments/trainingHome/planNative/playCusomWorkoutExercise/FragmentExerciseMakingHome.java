/*
 * Shows one exercise of a workout with its name, repetitions, a pager of its photos, a rest timer
 * and buttons for video, info and notes. onCreate reads the arguments (id, isCustom, type_menu
 * and, for the guide or individual menus, a playlist of ItemPlay items) and takes posSelected from
 * the item marked selected. onViewCreated wires the listeners and draws the first exercise. The
 * next and previous arrows move posSelected through the playlist and copy that item's id and
 * custom flag into the shared fields id and isCustom, which the pager and the video, info and
 * write buttons read afterwards. Watching a video sets isWatchedVideo, so a later VideoClosed
 * event can offer a rating; finisRate clears that flag.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.playCusomWorkoutExercise;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.Counter_class.TimerViewDaily;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.service.CustomExerciseService;
import com.ralvodor.gofitness.database.service.ExercisePhotosService;
import com.ralvodor.gofitness.database.service.ExerciseService;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomExercise;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomPhoto;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimpleExercise;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimplePhoto;
import com.ralvodor.gofitness.fragments.exercise.videoexercise.FragmentExerciseVideo;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseWrite;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.IntervalClosed;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.VideoClosed;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.QuickInfoHomeExercise;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.adapter.ImageAdapter;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.rateimplementation.RateImplementation;
import com.ralvodor.gofitness.rateimplementation.RateInit;
import com.ralvodor.gofitness.rateimplementation.callback.FinishingRate;
import com.ralvodor.gofitness.util.AnimateFirstDisplayListener;
import com.ralvodor.gofitness.util.DownloadCacheVideo;
import com.ralvodor.gofitness.util.SettingsImageloader;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;
import com.viewpagerindicator.CirclePageIndicator;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements FinishingRate so that RateImplementation can call finisRate when the rating flow
 * ends. EventBus registration follows onStart and onStop, so the subscriber methods only receive
 * events while the fragment is started.
 */
public class FragmentExerciseMakingHome extends androidx.fragment.app.Fragment implements FinishingRate {

	private static final String JPG = ".jpg";
	private RetrieveSimplePhoto retrieveSimplePhoto;
	private RetrieveCustomPhoto retrieveCustomPhoto;
	private RetrieveSimpleExercise retrieveSimpleExercise;
	private ExerciseData exerciseData;
	private RetrieveCustomExercise retrieveCustomExercise;
	private Context context;
	/**
	 * Photo records for the current exercise, reloaded by initViewPager on each exercise change.
	 */
	private ArrayList<PhotoDataCustom> arrayListPhoto;
	private String type_menu;
	private ImageAdapter adapter;
	/**
	 * True until the first onViewCreated sets the translated timer label; later view recreations
	 * skip that step.
	 */
	private boolean firstTimeView = true;
	/**
	 * Index into listplay of the exercise on screen. With an empty listplay it stays 0, and every
	 * use that indexes the list is guarded by a size or isEmpty check.
	 */
	private int posSelected = 0;
	private View view;
	private String mVideoPath;
	/**
	 * Set by the video button and cleared by finisRate; openRate offers the rating only while it
	 * is true.
	 */
	private boolean isWatchedVideo = false;
	/**
	 * Rest length handed to the timer at setup and on each arrow move, so every exercise starts
	 * from the same value.
	 */
	private long restTime = 60000L;
	/**
	 * Current exercise id and source. Both start from the arguments and are overwritten from the
	 * playlist item on each arrow move.
	 */
	private int id;
	private boolean isCustom;
	/**
	 * Playlist items. It is filled only for the guide and individual menus and stays empty
	 * otherwise.
	 */
	private ArrayList<ItemPlay> listplay;
	private RateImplementation rateImplementation;
	private TimerViewDaily timer;
	@BindView(R.id.backButton)
	ImageButton backButton;
	@BindView(R.id.contWriteExercise)
	RelativeLayout contWriteExercise;
	@BindView(R.id.containerWatch)
	RelativeLayout containerWatch;
	@BindView(R.id.currentName)
	TextView currentName;
	@BindView(R.id.exerciseNext)
	ImageView exerciseNext;
	@BindView(R.id.exercisePrevious)
	ImageView exercisePrevious;
	@BindView(R.id.expandableTimer)
	ExpandableRelativeLayout expandableTimer;
	@BindView(R.id.repetitions)
	TextView repetitions;
	@BindView(R.id.timerExpand)
	RelativeLayout timerExpand;
	@BindView(R.id.timerText)
	TextView timerText;
	@BindView(R.id.viewPager)
	ViewPager viewPager;
	@BindView(R.id.watchInfo)
	ImageButton watchInfo;
	@BindView(R.id.watchVideo)
	Button watchVideo;
	@BindView(R.id.btnWrite)
	ImageButton writeExercise;
    
    /**
     * Redraws both arrows after a forward move. If a later item exists, the next arrow shows that
     * item's image, and the previous arrow shows the earlier item unless this is index 0. For
     * example, with 3 items at posSelected 1, next shows item 2 and previous shows item 0.
     */
    private void funcNext() {
        if (this.posSelected + 1 < this.listplay.size()) {
            this.exerciseNext.setVisibility(View.VISIBLE);
            this.exercisePrevious.setVisibility((this.posSelected != 0) ? View.VISIBLE : View.INVISIBLE);
            settingsImage(this.exerciseNext, this.getUrlImage(this.posSelected + 1), this.isCustom(this.posSelected + 1));
            if (this.posSelected != 0) {
                this.settingsImage(this.exercisePrevious, this.getUrlImage(this.posSelected - 1), this.isCustom(this.posSelected - 1));
            }
        }
        else {
            // At the last item the next arrow is hidden and the previous arrow shows the item
            // before it.
            this.exerciseNext.setVisibility(View.INVISIBLE);
            // With exactly two items the previous arrow is made visible here, since the first
            // branch may have hidden it at index 0.
            if (this.listplay.size() == 2) {
                this.exercisePrevious.setVisibility(View.VISIBLE);
                this.settingsImage(this.exercisePrevious, this.getUrlImage(this.posSelected - 1), this.isCustom(this.posSelected - 1));
            }
            this.settingsImage(this.exercisePrevious, this.getUrlImage(this.posSelected - 1), this.isCustom(this.posSelected - 1));
        }
    }
    
    /**
     * Mirror of funcNext for a backward move. With an earlier item, previous shows it and next
     * shows the following item unless this is the last index. For example, with 3 items at
     * posSelected 2, previous shows item 1 and next is hidden.
     */
    private void funcPrevious() {
        if (this.posSelected - 1 >= 0) {
            this.exercisePrevious.setVisibility(View.VISIBLE);
            this.exerciseNext.setVisibility((this.posSelected != this.listplay.size() - 1) ? View.VISIBLE : View.INVISIBLE);
            settingsImage(this.exercisePrevious, this.getUrlImage(this.posSelected - 1), this.isCustom(this.posSelected - 1));
            if (this.posSelected != this.listplay.size() - 1) {
                this.settingsImage(this.exerciseNext, this.getUrlImage(this.posSelected + 1), this.isCustom(this.posSelected + 1));
            }
        }
        else {
            // At index 0 the previous arrow is hidden and the next arrow shows item 1.
            this.exercisePrevious.setVisibility(View.INVISIBLE);
            if (this.listplay.size() == 2) {
                this.exerciseNext.setVisibility(View.VISIBLE);
                this.settingsImage(this.exerciseNext, this.getUrlImage(this.posSelected + 1), this.isCustom(this.posSelected + 1));
            }
            this.settingsImage(this.exerciseNext, this.getUrlImage(this.posSelected + 1), this.isCustom(this.posSelected + 1));
        }
    }
    
    /**
     * Loads the exercise record from the simple or custom source according to the field isCustom
     * and keeps it in exerciseData. Built-in names are keys passed through TranslatorService,
     * while custom names are shown as stored. A null result becomes an empty string.
     */
    private String getNameExercise(final int exerciseId) {
        if (!this.isCustom) {
            this.exerciseData = this.retrieveSimpleExercise.getExerciseSimple(exerciseId);
        }
        else {
            this.exerciseData = this.retrieveCustomExercise.getExerciseDataCustom(exerciseId);
        }
        String value;
        if (!this.isCustom) {
            value = TranslatorService.getValue(this.exerciseData.getName());
        }
        else {
            value = this.exerciseData.getName();
        }
        if (value == null) {
            value = "";
        }
        return value;
    }
    
    /**
     * Builds the header label as a 1-based number plus the name. For example, position 0 with the
     * name Squat gives "1. Squat", and a null name gives "1. ".
     */
    private String getNameExercisePlaylist(final int position) {
        final String nameExercise = this.listplay.get(position).nameExercise;
        Log.e("StrinTest", "String ===>" + nameExercise);
        Log.e("", "");
        final StringBuilder sb = new StringBuilder();
        sb.append(position + 1);
        sb.append(". ");
        sb.append((nameExercise == null) ? "" : nameExercise);
        return sb.toString();
    }
    
    /**
     * Picks the photo source from the custom argument, not from the field isCustom.
     */
    private ArrayList<PhotoDataCustom> getPhotoList(final int exerciseId, final boolean custom) {
        ArrayList<PhotoDataCustom> photos;
        if (!custom) {
            photos = this.retrieveSimplePhoto.getPhotoExericeSimple(exerciseId);
        }
        else {
            photos = this.retrieveCustomPhoto.getPhotoExericeCustom(exerciseId);
        }
        return photos;
    }
    
    /**
     * A null repetitions value becomes an empty string, so setText never receives null.
     */
    private String getRepetitionPlaylist(final int position) {
        String repetitions;
        if ((repetitions = this.listplay.get(position).repetitions) == null) {
            repetitions = "";
        }
        return repetitions;
    }
    
    /**
     * A null pathImage becomes an empty string, which settingsImage then turns into a URL or file
     * name ending in just ".jpg".
     */
    private String getUrlImage(final int position) {
        String imageName;
        if (this.listplay.get(position).pathImage == null) {
            imageName = "";
        }
        else {
            imageName = this.listplay.get(position).pathImage;
        }
        return imageName;
    }
    
    /**
     * Rebuilds the pager for an exercise with a fresh adapter and rebinds the page indicator to
     * it. The video button's visibility then follows the field isCustom, not the argument custom.
     */
    private void initViewPager(final int exerciseId, final boolean custom) {
        this.arrayListPhoto = this.getPhotoList(exerciseId, custom);
        // The adapter is fed photo names from getAllPhotoExercise, not the arrayListPhoto records
        // loaded just above.
        this.adapter = new ImageAdapter(this.getActivity(), this.getAllPhotoExercise(exerciseId, custom), null, this, custom);
        this.viewPager.setAdapter(this.adapter);
        ((CirclePageIndicator)this.view.findViewById(R.id.indicator)).setViewPager(this.viewPager);
        this.setVisWatchVideo(this.containerWatch);
    }
    
    private boolean isCustom(final int position) {
        return this.listplay.get(position).custom;
    }
    
    private void openVideo(final int exerciseId) {
        this.isWatchedVideo = true;
        if (this.context.getPackageName() != null) {
            final FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
            final StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            sb.append("/Android/data/");
            sb.append(this.context.getPackageName());
            sb.append("/FemaleFastFitness/");
            sb.append(exerciseId);
            sb.append(".mp4");
            FragmentExerciseVideo.newInstance(sb.toString(), String.valueOf(exerciseId)).show(transaction, "videoExercise");
        }
    }
    
    /**
     * Updates the header text only; the arrows are redrawn separately by funcNext, funcPrevious or
     * setupNextPrevious.
     */
    private void setTextToHead(final int position) {
        this.currentName.setText(this.getNameExercisePlaylist(position));
        this.repetitions.setText(this.getRepetitionPlaylist(position));
    }
    
    /**
     * Hides the watch container for custom exercises with INVISIBLE, which keeps its layout
     * space, and shows it otherwise with VISIBLE.
     */
    private void setVisWatchVideo(final View view) {
        if (view != null) {
            if (this.isCustom) {
                view.setVisibility(View.INVISIBLE);
            }
            else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Built-in images load from the remote base URL plus the name and ".jpg". Custom images load
     * from a file URI in the images folder under the app's external data directory.
     */
    private void settingsImage(final ImageView imageView, final String imageName, final boolean custom) {
        if (!custom) {
            ImageLoader.getInstance().displayImage(Constant.getBaseUrlRalvodorImage() + imageName + ".jpg", imageView, SettingsImageloader.getDisplayOptions(), new AnimateFirstDisplayListener());
        }
        else {
            final StringBuilder sb = new StringBuilder();
            sb.append("file:///");
            sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            sb.append("/Android/data/");
            sb.append(this.getContext().getPackageName());
            sb.append("/FemaleFastFitness/images/");
            sb.append(imageName);
            sb.append(".jpg");
            final String imageUri = sb.toString();
            // The memory and disk cache entries for the custom URI are removed first, so the file
            // is read again instead of being served from cache.
            MemoryCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(imageUri, ImageLoader.getInstance().getDiskCache());
            ImageLoader.getInstance().displayImage(imageUri, imageView, SettingsImageloader.getDisplayOptions(), new AnimateFirstDisplayListener());
        }
    }
    
    /**
     * Returns at once for an empty playlist, as when the menu type is neither guide nor
     * individual. The header then keeps the plain name set in onViewCreated.
     */
    private void setupHeadInfoPlaylist(final int position) {
        if (this.listplay.size() == 0) {
            return;
        }
        this.setTextToHead(position);
        this.setupNextPrevious();
    }
    
    /**
     * Calls funcPrevious when an earlier item exists and funcNext when a later one exists. Both
     * may run, and the later call wins where they set the same arrow. With a single item neither
     * runs, so both arrows keep their layout visibility.
     */
    private void setupNextPrevious() {
        if (this.posSelected - 1 >= 0) {
            this.funcPrevious();
        }
        if (this.listplay.size() > this.posSelected + 1) {
            this.funcNext();
            return;
        }
    }
    
    /**
     * Callback from the rating flow. Clearing the flag stops further VideoClosed events from
     * reopening the rating until a video is watched again.
     */
    @Override
    public void finisRate() {
        this.isWatchedVideo = false;
    }
    
    /**
     * Returns photo names for an exercise from the photo service for built-in exercises, or from
     * the custom exercise service otherwise; the custom path narrows the long id to int. Both
     * services are built with a new DatabaseHelper on every call. An empty result returns a new
     * empty list instead of the filled one.
     */
    public ArrayList<String> getAllPhotoExercise(final long exerciseId, final boolean custom) {
        final ArrayList<String> list = new ArrayList<String>();
        final ExercisePhotosService exercisePhotosService = new ExercisePhotosService(new DatabaseHelper(this.context));
        final CustomExerciseService customExerciseService = new CustomExerciseService(new DatabaseHelper(this.context));
        if (!custom) {
            list.addAll(exercisePhotosService.loadAllPhotosNamesByExerciseId(exerciseId));
        }
        else {
            list.addAll(customExerciseService.getListPhotoCustom((int)exerciseId));
        }
        ArrayList<String> list2;
        if (list.size() > 0) {
            list2 = list;
        }
        else {
            list2 = new ArrayList<String>();
        }
        return list2;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        (this.timer = new TimerViewDaily()).onCreateT(this.getContext());
        this.context = this.getContext();
        this.listplay = new ArrayList();
        final Bundle arguments = this.getArguments();
        // Arguments are required, and type_menu must be present or the equals check below throws.
        this.mVideoPath = arguments.getString("path");
        this.type_menu = arguments.getString("type_menu");
        this.id = arguments.getInt("id");
        this.isCustom = arguments.getBoolean("isCustom");
        if (this.type_menu.equals("type_menu_guide") || this.type_menu.equals("type_menu_individual")) {
            final ArrayList playlist = arguments.getParcelableArrayList("playlist");
            this.listplay.addAll(playlist);
            // If several items are marked selected, the last one wins; if none is, posSelected
            // stays 0.
            for (int i = 0; i < this.listplay.size(); ++i) {
                if (this.listplay.get(i).selected) {
                    this.posSelected = i;
                }
            }
        }
        this.retrieveCustomPhoto = new RetrieveCustomPhoto(this.context);
        this.retrieveSimplePhoto = new RetrieveSimplePhoto(this.context);
        this.retrieveCustomExercise = new RetrieveCustomExercise(this.context);
        this.retrieveSimpleExercise = new RetrieveSimpleExercise(this.context);
        // Photos for the starting exercise are loaded here, before any view exists; initViewPager
        // reloads them later.
        this.arrayListPhoto = new ArrayList<PhotoDataCustom>(this.getPhotoList(this.id, this.isCustom));
        this.rateImplementation = new RateImplementation(this.getContext(), this.getActivity(), this);
        new DownloadCacheVideo(this.context, String.valueOf(this.id), null);
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.view = layoutInflater.inflate(R.layout.fragment_exercise_work_home, viewGroup, false);
        PresentBottomBar.isPresentBottomBar(this.getContext(), this.view);
        // The root view takes focus so the key listener set in onResume receives the back key.
        this.view.setFocusableInTouchMode(true);
        this.view.requestFocus();
        ButterKnife.bind(this, this.view);
        return this.view;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer lifecycle calls mirror the fragment's onCreate, onPause, onResume and
        // onDestroy.
        this.timer.onDestroyT();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        this.timer.onPauseT();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The key listener sits on the root view, which only gets key events while it holds focus.
        if (this.getActivity() != null) {
            // the back key pops this screen off the back stack
            this.view.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Popping inclusively by name removes the "frag_exer_make" entry and every
                    // entry above it.
                    this.getParentFragmentManager().popBackStack("frag_exer_make", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return true;
                }
                return false;
            });
        }
        this.timer.onResumeT();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so the subscriber methods below only
        // run while the fragment is started.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The timer panel starts collapsed, and a click on timerExpand toggles it.
        this.expandableTimer.collapse();
        this.timerExpand.setOnClickListener(v -> {
            if (this.expandableTimer.isExpanded()) {
                this.expandableTimer.collapse();
                return;
            }
            this.expandableTimer.expand();
        });
        // The timer is bound to the new view before it gets the rest time and is then reset to
        // show it.
        this.timer.initTimerView(view, this.getContext());
        this.timer.modifyNewData(this.restTime);
        this.timer.resetUserInterface();
        if (this.firstTimeView) {
            this.firstTimeView = false;
            this.timerText.setText(TranslatorService.getValue("timer2"));
        }
        this.watchVideo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                FragmentExerciseMakingHome.this.isWatchedVideo = true;
                // The video name is looked up by the field id at click time, so after arrow moves
                // it follows the current exercise.
                final String videoName = new ExerciseService(new DatabaseHelper(FragmentExerciseMakingHome.this.context)).loadVideoNameById(FragmentExerciseMakingHome.this.id);
                if (FragmentExerciseMakingHome.this.context.getPackageName() != null) {
                    FragmentExerciseVideo.newInstanceHome(videoName, true).show(FragmentExerciseMakingHome.this.getParentFragmentManager().beginTransaction(), "videoExercise");
                }
            }
        });
        this.watchInfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                final FragmentTransaction transaction = FragmentExerciseMakingHome.this.getParentFragmentManager().beginTransaction();
                String description = "";
                if (FragmentExerciseMakingHome.this.isCustom) {
                    // Custom exercises take their description from the custom table; built-in ones
                    // use a localized key instead.
                    description = new CustomExerciseService(new DatabaseHelper(FragmentExerciseMakingHome.this.context)).getExerciseDataCustom(FragmentExerciseMakingHome.this.id).getDescription();
                }
                // With a playlist the numbered playlist label is used; otherwise the name comes
                // from the exercise record.
                final String name = FragmentExerciseMakingHome.this.listplay.isEmpty() ? FragmentExerciseMakingHome.this.getNameExercise(FragmentExerciseMakingHome.this.id) : FragmentExerciseMakingHome.this.getNameExercisePlaylist(FragmentExerciseMakingHome.this.posSelected);
                if (!FragmentExerciseMakingHome.this.isCustom) {
                    // For built-in exercises the key is "description_" plus the id; for example,
                    // id 7 gives "description_7".
                    description = Localizable.getLocale(FragmentExerciseMakingHome.this.context, "description_" + FragmentExerciseMakingHome.this.id);
                }
                QuickInfoHomeExercise.newInstance(name, description, FragmentExerciseMakingHome.this.getAllPhotoExercise(FragmentExerciseMakingHome.this.id, FragmentExerciseMakingHome.this.isCustom), FragmentExerciseMakingHome.this.isCustom).show(transaction, "quickInfoExercise");
            }
        });
        // Sets the plain name first; setupHeadInfoPlaylist at the end replaces it with the
        // numbered label when a playlist exists.
        this.currentName.setText(this.getNameExercise(this.id));
        this.backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                FragmentExerciseMakingHome.this.getParentFragmentManager().popBackStack("frag_exer_make", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        // Moves forward only when another item exists; otherwise the click does nothing.
        this.exerciseNext.setOnClickListener(v -> {
            final int size = this.listplay.size();
            final int next = this.posSelected + 1;
            if (size > next) {
                this.posSelected = next;
                this.funcNext();
                this.setTextToHead(this.posSelected);
                // isCustom and id must be updated before initViewPager, because setVisWatchVideo
                // and the buttons read the fields.
                this.isCustom = this.listplay.get(this.posSelected).custom;
                this.id = Integer.valueOf(this.listplay.get(this.posSelected).id);
                this.timer.modifyNewData(this.restTime);
                this.timer.onDestroyT();
                this.initViewPager(this.id, this.isCustom);
            }
        });
        // Moves back only when posSelected is above 0; otherwise the click does nothing.
        this.exercisePrevious.setOnClickListener(v -> {
            final int previous = this.posSelected - 1;
            if (previous >= 0) {
                this.posSelected = previous;
                this.funcPrevious();
                this.setTextToHead(this.posSelected);
                this.id = Integer.valueOf(this.listplay.get(this.posSelected).id);
                this.isCustom = this.listplay.get(this.posSelected).custom;
                this.timer.modifyNewData(this.restTime);
                this.timer.onDestroyT();
                this.initViewPager(this.id, this.isCustom);
            }
        });
        this.writeExercise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                // Opens the write dialog for whatever id and isCustom are current at click time.
                FragmentExerciseWrite.newInstance(FragmentExerciseMakingHome.this.isCustom, FragmentExerciseMakingHome.this.id).show(FragmentExerciseMakingHome.this.getParentFragmentManager().beginTransaction(), "quickInfoExercise");
            }
        });
        this.setTypeFaceView();
        // Runs after every listener is wired; the pager reads isCustom, and the header then takes
        // posSelected from onCreate.
        this.initViewPager(this.id, this.isCustom);
        this.setupHeadInfoPlaylist(this.posSelected);
        // The write-exercise container is set to GONE, so it is hidden and takes no space.
        this.contWriteExercise.setVisibility(View.GONE);
    }
    
    /**
     * Runs on the main thread and only logs when an IntervalClosed event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMakeExerciseFromNative(final IntervalClosed intervalClosed) {
        if (intervalClosed != null) {
            try {
                Log.e("TimerClosed", "Successfull");
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Runs on the main thread. The rating is offered only after a video opened from this screen,
     * while a context is still attached and RateInit allows it. Exceptions thrown by setRateApp
     * are caught and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openRate(final VideoClosed videoClosed) {
        if (videoClosed != null && this.isWatchedVideo) {
            Log.e("WatchedVideo", " Set to see RateDialog");
            if (this.getContext() != null && new RateInit(this.getContext()).isValidShowRate()) {
                try {
                    this.rateImplementation.setRateApp();
                }
                catch (Exception ex) {}
            }
        }
    }
    
    /**
     * The bold face goes to the timer label and the exercise name, and the medium face to the
     * repetitions. Fonts are loaded from assets on every call.
     */
    public void setTypeFaceView() {
        final Typeface medium = Typeface.createFromAsset(this.context.getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface.createFromAsset(this.context.getAssets(), "fonts/Montserrat-Medium.ttf");
        final Typeface bold = Typeface.createFromAsset(this.context.getAssets(), "fonts/Montserrat-Bold.ttf");
        this.timerText.setTypeface(bold);
        this.currentName.setTypeface(bold);
        this.repetitions.setTypeface(medium);
    }
}
