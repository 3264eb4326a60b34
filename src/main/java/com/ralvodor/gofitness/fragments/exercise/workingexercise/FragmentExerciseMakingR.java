/*
 * Keeps one exercise on screen at a time, named by the id and isCustom fields, and rebuilds its
 * header, photos, video button and history whenever the playlist arrows change those two fields.
 * onCreate reads the arguments, the playlist and the stored history; onCreateView inflates
 * layoutId and binds the views; onViewCreated wires the listeners, builds the history adapter and
 * pager, and adds a layout listener that sizes the pager once. Every save or delete goes through
 * ServiceHistory, and then swapHistoryExercise reloads the whole list into the same adapter. The
 * edit row's state (currentDate, idPrimaryKey and the selected history row) is set by the
 * adapter's callbacks and put back to today by enableCancelButton(false). Interval-timer and video
 * events from EventBus reach it only between onStart and onStop.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralvodor.gofitness.Counter_class.TimerView;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.adapters.ImagePagerAdapter;
import com.ralvodor.gofitness.advanced_class.FormatDateService;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomExercise;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomPhoto;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimpleExercise;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimplePhoto;
import com.ralvodor.gofitness.fragments.exercise.videoexercise.FragmentExerciseVideo;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.adapter.HistoryAdapterView;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.ActionDeleteEditResponse;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.IntervalClosed;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.VideoClosed;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.utils.ServiceHistory;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.rateimplementation.RateImplementation;
import com.ralvodor.gofitness.rateimplementation.RateInit;
import com.ralvodor.gofitness.rateimplementation.callback.FinishingRate;
import com.ralvodor.gofitness.util.AnimateFirstDisplayListener;
import com.ralvodor.gofitness.util.SettingsImageloader;
import com.ralvodor.gofitness.util.VibrateHepatic;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Exercise screen: the exercise's photos, video and info, the rest timer and, below them, the sets
 * log. Today's set is written in the first row; the edit mode opens a second row that writes on a
 * day picked in the calendar or changes a record picked in the history list. A playlist passed by
 * a workout is stepped through with the next and previous thumbnails.
 * FragmentExerciseMakingDailyR is this screen with its own layout, rest timer, thumbnails and
 * "Finish"; the package-visible methods below are what it changes.
 */
public class FragmentExerciseMakingR extends Fragment implements FinishingRate, ActionDeleteEditResponse.responseDelete, ActionDeleteEditResponse {
    // provides simple exercises
    private RetrieveSimpleExercise retrieveSimpleExercise;

    /**
     * provides custom exercises; isCustom decides whether this one or retrieveSimpleExercise is
     * read
     */
    private RetrieveCustomExercise retrieveCustomExercise;
    // return information about name exercise
    private ExerciseData exerciseData;
    // provides simple exercise photo
    private RetrieveSimplePhoto retrieveSimplePhoto;
    // provides custom photo
    private RetrieveCustomPhoto retrieveCustomPhoto;
    /**
     * Read from the arguments; only "type_menu_guide" and "type_menu_individual" load a playlist.
     */
    private String type_menu;
    /**
     * The inflated root. onResume puts the back-key listener on it, and initViewPager finds the
     * page indicator in it, so both need onCreateView to have run first.
     */
    private View view;
    /**
     * Replaced by a new adapter each time initViewPager shows another exercise.
     */
    private ImagePagerAdapter adapter;
    private ArrayList<PhotoDataCustom> arrayListPhoto;
    /**
     * isCustom describes the exercise now shown and changes with the playlist; firstTimeView lets
     * the timer label be set only on this instance's first view.
     */
    private boolean isCustom, firstTimeView = true;
    /**
     * Assigned and used only by the timer hooks below.
     */
    private TimerView timer;
    /**
     * Index into listplay of the item shown; it stays 0 when there is no playlist.
     */
    int posSelected = 0;
    /**
     * Id of the exercise shown; showPlaylistItem replaces it when the arrows move.
     */
    private int id;
    /**
     * Empty unless a guide or individual playlist was passed. The size checks on the arrows rely
     * on that.
     */
    ArrayList<ItemPlay> listplay;
    private RateImplementation rateImplementation;
    /**
     * Raised by openVideo and cleared by finisRate; openRate offers a rating only while it is
     * true.
     */
    private boolean isWatchedVideo = false;

    private ServiceHistory serviceHistory;
    /**
     * Created once in createTableHistory and kept across view recreation; swapHistoryExercise
     * feeds it new data.
     */
    private HistoryAdapterView historyAdapter;
    /**
     * Kept so scrollToEditRow can scroll the history to a record.
     */
    private LinearLayoutManager mLayoutManagerVertical;
    private FormatDateService format;
    /**
     * Nested list; the adapter addresses a record by a parent and a child position, as
     * scrollToEditRow shows.
     */
    private ArrayList<ArrayList<HistoryExercise>> listHistory;
    /**
     * Toggled by the edit button; true while the edit row and the delete buttons are shown.
     */
    private boolean isEdit = false;
    private String currentDate;
    private String todayDate;
    /**
     * "-1" until editRowRecord stores the key of the record picked for editing; the update button
     * sends it.
     */
    private String idPrimaryKey = "-1";
    /**
     * Both are -1 when no history row is selected; scrollToEditRow sets them and
     * enableCancelButton(false) resets them.
     */
    private int posParentDeselect = -1;
    private int posChildDeselect = -1;
    /**
     * Month label above the calendar: abbreviated month and year in the default locale.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());

    /**
     * Read by GlobalLayoutListener (and FragmentExerciseMakingDailyR's pagerSizer), which sizes
     * the pager from the screen width and scrolls once the layout is measured.
     */
    Context context;
    /**
     * Filled in onCreate from the default display; its widthPixels is the width the pager is
     * given.
     */
    DisplayMetrics displaymetrics;
    /**
     * True until the first layout pass has scrolled the screen.
     */
    boolean firstScroll = true;

    /**
     * Collapsed in onViewCreated and expanded only in edit mode, when expandWrite collapses in its
     * place.
     */
    @BindView(R.id.expand_edit)
    ExpandableRelativeLayout expandEdit;
    @BindView(R.id.expand_write)
    ExpandableRelativeLayout expandWrite;
    @BindView(R.id.expandableTimer)
    ExpandableRelativeLayout expandableTimer;
    /**
     * Tapping it toggles expandableTimer open or closed.
     */
    @BindView(R.id.timer_expand)
    RelativeLayout timerExpand;
    @BindView(R.id.timerText)
    TextView timerText;
    @BindView(R.id.current_name)
    TextView currentName;
    @BindView(R.id.watch_video)
    Button watchVideo;
    @BindView(R.id.watch_info)
    ImageButton watchInfo;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.repetitions)
    TextView repetitions;
    @BindView(R.id.exerciseNext)
    ImageView exerciseNext;
    @BindView(R.id.exercisePrevious)
    ImageView exercisePrevious;
    @BindView(R.id.write_exercise)
    ImageButton writeExercise;
    @BindView(R.id.container_watch)
    RelativeLayout containerWatch;
    @BindView(R.id.recyclerHistory)
    RecyclerView recyclerHistory;
    @BindView(R.id.topNavigation)
    RelativeLayout topNavigation;
    @BindView(R.id.write_layout)
    LinearLayout writeLayout;
    @BindView(R.id.main_container)
    RelativeLayout mainContainer;
    @BindView(R.id.refresh_write)
    ImageButton refreshWrite;
    @BindView(R.id.add_write)
    ImageButton addWrite;
    @BindView(R.id.add_write_today)
    ImageButton addWriteToday;
    @BindView(R.id.weight_write)
    EditText weightWrite;
    @BindView(R.id.repetitions_write)
    EditText repetitionsWrite;
    @BindView(R.id.weight_write_today)
    EditText weightWriteToday;
    @BindView(R.id.repetitions_write_today)
    EditText repetitionsWriteToday;
    @BindView(R.id.today_write)
    TextView todayWrite;
    @BindView(R.id.edit_exercise)
    ImageButton editExercise;
    /**
     * A tap on a day sets currentDate, the day the edit row saves under.
     */
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView compactCalendarView;
    @BindView(R.id.tW)
    TextView tW;
    @BindView(R.id.tW2)
    TextView tW2;
    @BindView(R.id.tR)
    TextView tR;
    @BindView(R.id.tR2)
    TextView tR2;
    @BindView(R.id.month)
    TextView month;
    /**
     * Shown by calendarWrite, hidden again by a day tap or finishCalendar.
     */
    @BindView(R.id.container_calendar)
    RelativeLayout containerCalendar;
    @BindView(R.id.calendar_write)
    Button calendarWrite;
    @BindView(R.id.finish_calendar)
    TextView finishCalendar;
    @BindView(R.id.cancel_write_edit)
    TextView cancelWriteEdit;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.containerPhoto)
    RelativeLayout containerPhoto;

    /**
     * Fragments need a public no-argument constructor for recreation; the inputs come from
     * getArguments instead.
     */
    public FragmentExerciseMakingR() {

    }

    /**
     * FinishingRate callback given to RateImplementation in onCreate. Clearing the flag stops
     * later VideoClosed events from offering a rating until openVideo raises it again.
     */
    @Override
    public void finisRate() {
        isWatchedVideo = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer is created first; it calls getContext() itself, so it does not depend on the
        // context field set next.
        createTimer();
        // Cached for the listeners and helpers below, which use it after onCreate.
        context = getContext();
        // Starts empty, so every size check works when no playlist is passed.
        listplay = new ArrayList<ItemPlay>();
        Bundle args = getArguments();
        // getArguments must not be null; the fragment is expected to be built with "type_menu",
        // "id" and "isCustom".
        type_menu = args.getString("type_menu");
        id = args.getInt("id");
        // The opening exercise; moving along the playlist replaces id and isCustom.
        isCustom = args.getBoolean("isCustom");
        // then true if a training is guided or playlist individual workout
        if (type_menu.equals("type_menu_guide") || type_menu.equals("type_menu_individual")) {
            // For these two menu types the "playlist" argument must be present, since the list
            // goes straight into addAll.
            ArrayList<ItemPlay> listPlayTemp = args.getParcelableArrayList("playlist");
            listplay.addAll(listPlayTemp);
            // The last flagged item wins: with flags on items 1 and 3, posSelected ends as 3. If
            // none is flagged, it stays 0.
            for (int i = 0; i < listplay.size(); i++)
                if (listplay.get(i).selected)
                    posSelected = i;
        }
        // The four retrievers must exist before getPhotoList and getNameExercise read from them.
        retrieveCustomPhoto = new RetrieveCustomPhoto(context);
        retrieveSimplePhoto = new RetrieveSimplePhoto(context);
        retrieveCustomExercise = new RetrieveCustomExercise(context);
        retrieveSimpleExercise = new RetrieveSimpleExercise(context);

        // Photos of the opening exercise; initViewPager loads the list again when the view is
        // built.
        arrayListPhoto = new ArrayList<>(getPhotoList(id, isCustom));

        // This fragment is passed as the FinishingRate, so finisRate runs when RateImplementation
        // reports back.
        rateImplementation = new RateImplementation(getContext(), getActivity(), this);

        // Both start as today in day-month-year form. currentDate is the day the edit row saves
        // under; todayDate is what the today row always uses.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        currentDate = todayDate = sdf.format(Calendar.getInstance().getTime());
        serviceHistory = new ServiceHistory(context);
        // History is loaded before the view so that createTableHistory can hand it to the new
        // adapter.
        listHistory = serviceHistory.getHistoryExercise(String.valueOf(id), isCustom);
        format = new FormatDateService();

        displaymetrics = new DisplayMetrics();
        // Needs the activity, so this runs only once the fragment is attached.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layoutId lets a subclass use another layout, but that layout must hold every view id
        // bound below.
        view = inflater.inflate(layoutId(), container, false);
        PresentBottomBar.isPresentBottomBar(getContext(), view);
        // Focus on the root lets the key listener set in onResume receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        ButterKnife.bind(this, view);
        return view;
    }

    /** The layout inflated by onCreateView. */
    int layoutId() {
        return R.layout.fragment_exercise_making_r;
    }

    /** The rest timer, from onCreate to onDestroy; FragmentExerciseMakingDailyR runs its own. */
    void createTimer() {
        timer = new TimerView();
        timer.onCreateT(getContext());
    }

    void initTimer(View view) {
        // This fragment is passed to the timer view as well.
        timer.initTimerView(view, getContext(), this);
    }

    void pauseTimer() {
        timer.onPauseT();
    }

    void resumeTimer() {
        timer.onResumeT();
    }

    void destroyTimer() {
        timer.onDestroyT();
    }

    /** The interval timer dialog closed: the rest timer takes its settings. */
    void applyIntervalSettings() {
        timer.modifyNewData();
        timer.resetUserInterface();
    }

    /** Sizes the pager once the layout is measured. */
    ViewTreeObserver.OnGlobalLayoutListener pagerSizer() {
        // The listener gets this fragment so it can read context, displaymetrics and the bound
        // views.
        return new GlobalLayoutListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is released only when the fragment itself is destroyed, not when its view is.
        destroyTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The rest timer pauses while the screen is not in front.
        pauseTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume, which replaces the previous listener rather than adding
        // another.
        view.setOnKeyListener((view, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                // Pops the entry named "frag_exer_make" and everything above it, so this fragment
                // must be added under that back stack name.
                getParentFragmentManager().popBackStack("frag_exer_make", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            }
            // Other keys and the back key's release are not consumed.
            return false;
        });
        resumeTimer();
        // Each resume returns the edit row to adding on today.
        enableCancelButton(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so the subscriber methods below receive IntervalClosed
        // and VideoClosed only while the screen is visible.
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
        // Timer panel and edit row start closed each time the view is built.
        expandableTimer.collapse();
        expandEdit.collapse();
        timerExpand.setOnClickListener(view1 -> {
            if (expandableTimer.isExpanded())
                expandableTimer.collapse();
            else
                expandableTimer.expand();
        });
        // The timer must be bound to this view before its label text is set.
        initTimer(view);
        if (firstTimeView) {
            firstTimeView = false;
            timerText.setText(TranslatorService.getValue("timer2"));
        }
        watchVideo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Reads id at click time, so after the arrows move it opens the video of the item
                // shown.
                openVideo(id);
            }
        });
        watchInfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                // Opens the quick info dialog for the current id and isCustom.
                QuickInfoExercise quickInfoExercise = QuickInfoExercise.newInstance(isCustom, id);
                quickInfoExercise.show(fragmentTransaction, "quickInfoExercise");
            }
        });

        // Name from the exercise store; with a playlist, setupHeadInfoPlaylist overwrites it a few
        // lines below.
        currentName.setText(getNameExercise(id));
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                getParentFragmentManager().popBackStack("frag_exer_make", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        // posSelected is raised before funcNext and showPlaylistItem, which both read it: in a
        // 3-item list at index 1 it becomes 2, the last item.
        exerciseNext.setOnClickListener(view1 -> {
            if (listplay.size() > posSelected + 1) {
                posSelected++;
                funcNext();
                showPlaylistItem();
            }
        });
        // The mirror of the next arrow; nothing happens at index 0.
        exercisePrevious.setOnClickListener(view1 -> {
            if (posSelected - 1 >= 0) {
                posSelected--;
                funcPrevious();
                showPlaylistItem();
            }
        });
        writeExercise.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                // Opens the write dialog for the current exercise.
                FragmentExerciseWrite fragmentExerciseWrite = FragmentExerciseWrite.newInstance(isCustom, id);
                fragmentExerciseWrite.show(fragmentTransaction, "quickInfoExercise");
            }
        });
        // Wires the today row, the edit row and the calendar before the history exists; their
        // listeners reach the adapter only when clicked.
        initWriteViews(view);
        // Creates the adapter that enableCancelButton, called on every onResume, uses to deselect
        // rows.
        createTableHistory();
        setTypeFaceView();
        // Builds the pager for the opening exercise and sets the video button's visibility.
        initViewPager(id, isCustom);
        setupHeadInfoPlaylist(posSelected);

        // Sizes the pager once the bars above and below it are measured, then shows the history.
        recyclerHistory.setVisibility(View.INVISIBLE);
        // The listener from pagerSizer removes itself after its first pass.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(pagerSizer());
    }

    /** Shows the playlist item the arrows moved to: its name, photos and history. */
    void showPlaylistItem() {
        // The header is set from the playlist item before id and isCustom are replaced.
        setTextToHead(posSelected);
        // The isCustom field must change before initViewPager, because setVisWatchVideo reads the
        // field rather than the argument.
        isCustom = listplay.get(posSelected).custom;
        // The item's id is text; Integer.valueOf parses it, so it must be a decimal integer.
        id = Integer.valueOf(listplay.get(posSelected).id);
        initViewPager(id, isCustom);
        swapHistoryExercise();
    }

    /**
     * Called by GlobalLayoutListener (or FragmentExerciseMakingDailyR's pagerSizer) after the pager
     * is sized: the screen opens with the photos at the top, timer and today's row below them and the
     * history further down.
     */
    void nestedScrollTo() {
        // containerPhoto's top is its offset inside the scroll content, so this puts the photos at
        // the top of the screen.
        nestedScrollview.scrollTo(0, containerPhoto.getTop());
    }

    private void initWriteViews(final View view) {
        // One filter array is shared by all four input fields.
        final InputFilter[] FilterArray = new InputFilter[1];
        // At most 6 characters, e.g. "102.55" as a weight or "999999" as repetitions.
        FilterArray[0] = new InputFilter.LengthFilter(6);
        // Weight allows a decimal point; repetitions allow digits only.
        weightWrite.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        weightWrite.setFilters(FilterArray);
        repetitionsWrite.setInputType(InputType.TYPE_CLASS_NUMBER);
        repetitionsWrite.setFilters(FilterArray);
        weightWriteToday.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        weightWriteToday.setFilters(FilterArray);
        repetitionsWriteToday.setInputType(InputType.TYPE_CLASS_NUMBER);
        repetitionsWriteToday.setFilters(FilterArray);

        // Today's row always writes under today, whatever day the edit row has picked.
        addWriteToday.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            // Nothing is saved unless both fields hold text.
            if (!weightWriteToday.getText().toString().isEmpty() && !repetitionsWriteToday.getText().toString().isEmpty()) {
                String weight = weightWriteToday.getText().toString();
                String repetitions = repetitionsWriteToday.getText().toString();
                // The fields are cleared and the keyboard hidden before the save, ready for the
                // next set.
                weightWriteToday.setText("");
                repetitionsWriteToday.setText("");
                hideKeyboard(context, view);
                // false and "0" mean a new record, not an update.
                serviceHistory.saveDataExercise(isCustom, todayDate, weight, repetitions, String.valueOf(id), false, "0");
                swapHistoryExercise();
            }
        });

        addWrite.setOnClickListener(v -> {
            // "0" is passed as the key because this is not an edit.
            if (!weightWrite.getText().toString().isEmpty() && !repetitionsWrite.getText().toString().isEmpty()) {
                String weight = weightWrite.getText().toString();
                String repetitions = repetitionsWrite.getText().toString();
                weightWrite.setText("");
                repetitionsWrite.setText("");
                // Focus returns to the weight field for the next set.
                weightWrite.requestFocus();
                modifyDataHistory(weight, repetitions, false, "0");
            }
        });

        refreshWrite.setOnClickListener(v -> {
            // Updates the record whose key editRowRecord stored in idPrimaryKey.
            if (!weightWrite.getText().toString().isEmpty() && !repetitionsWrite.getText().toString().isEmpty()) {
                // Saves with the edit flag on, so the record under idPrimaryKey is changed rather
                // than added.
                modifyDataHistory(weightWrite.getText().toString(), repetitionsWrite.getText().toString(), true, idPrimaryKey);
                // Leaves update mode, which also clears the selection and puts currentDate back to
                // today.
                enableCancelButton(false);
                weightWrite.setText("");
                repetitionsWrite.setText("");
                weightWrite.clearFocus();
                repetitionsWrite.clearFocus();
            }
        });

        cancelWriteEdit.setOnClickListener(v -> {
            // Drops what was typed and leaves update mode without saving.
            weightWrite.setText("");
            repetitionsWrite.setText("");
            enableCancelButton(false);
        });

        // Edit mode swaps today's row for the edit row and shows the delete buttons of the
        // history.
        editExercise.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            // The adapter is told the new mode so it shows or hides its delete controls.
            isEdit = !isEdit;
            editExercise.setImageResource(isEdit ? R.drawable.btn_save_selector : R.drawable.btn_selector_edit);
            historyAdapter.isEditRecord(isEdit);
            if (isEdit) {
                expandWrite.collapse();
                expandEdit.expand();
                // Scrolls the edit row into view as it opens.
                nestedScrollview.smoothScrollTo(0, writeLayout.getTop());
            } else {
                expandEdit.collapse();
                expandWrite.expand();
                // Leaving edit mode also ends any record update in progress.
                enableCancelButton(false);
            }
        });

        // Label for the month the calendar opens on.
        month.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                // A day after today falls back to today.
                currentDate = dateFormat.format(dateClicked);
                // Parsing the formatted text back keeps only the day, at its start, so today
                // itself is never later than now.
                Date date = null;
                try {
                    date = dateFormat.parse(currentDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date.getTime() > System.currentTimeMillis()) {
                    // The calendar is moved back to today as well.
                    compactCalendarView.setCurrentDate(new Date(System.currentTimeMillis()));
                    currentDate = todayDate;
                }
                // Set again because the calendar may have moved back to today.
                month.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
                // Shows the picked day in the app's date format in place of "today".
                todayWrite.setText(format.get_my_date_format(currentDate, getActivity()));
                hideKeyboard(context, view);
                containerCalendar.setVisibility(View.GONE);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                month.setText("   " + dateFormatForMonth.format(firstDayOfNewMonth));
            }
        });

        calendarWrite.setOnClickListener(v -> {
            // Shows the calendar; the keyboard is hidden so it does not cover the calendar.
            containerCalendar.setVisibility(View.VISIBLE);
            hideKeyboard(context, view);
        });

        finishCalendar.setOnClickListener(v -> {
            hideKeyboard(context, view);
            containerCalendar.setVisibility(View.GONE);
        });

        // Labels are read through TranslatorService rather than fixed strings.
        tW.setText(TranslatorService.getValue("weight2"));
        tR.setText(TranslatorService.getValue("reps"));
        tW2.setText(TranslatorService.getValue("weight2"));
        tR2.setText(TranslatorService.getValue("reps"));
        cancelWriteEdit.setText(TranslatorService.getValue("cancel2"));
        finishCalendar.setText(TranslatorService.getValue("finish"));

        // Add and update are usable only while both fields of the edit row hold text.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks both fields again after every edit.
                activeButtonModify();
            }
        };
        weightWrite.addTextChangedListener(textWatcher);
        repetitionsWrite.addTextChangedListener(textWatcher);
        // Run once so the buttons start disabled while the fields are empty.
        activeButtonModify();
    }

    private void createTableHistory() {
        // A new layout manager for each new RecyclerView, while the adapter is reused.
        mLayoutManagerVertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerHistory.setLayoutManager(mLayoutManagerVertical);
        // The adapter survives view recreation; only the layout manager is new.
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapterView(getContext(), listHistory, 1, this, this);
        }
        recyclerHistory.setAdapter(historyAdapter);
    }

    private void modifyDataHistory(String weight, String repetitions, boolean isEditSelected, String idPrimaryKey) {
        // Saves under currentDate, which is the picked calendar day, today or the edited record's
        // day.
        serviceHistory.saveDataExercise(isCustom, currentDate, weight, repetitions, String.valueOf(id), isEditSelected, idPrimaryKey);
        swapHistoryExercise();
    }

    /**
     * Reloads the history of the current exercise, also after the playlist moves to another one.
     */
    private void swapHistoryExercise() {
        // Reads the stored history again for the current id and isCustom and replaces the
        // adapter's data.
        listHistory = serviceHistory.getHistoryExercise(String.valueOf(id), isCustom);
        historyAdapter.swapHistory(listHistory);
    }

    private void activeButtonModify() {
        // Both buttons follow the same rule: enabled only while both edit-row fields hold text.
        boolean isActiveButton = !weightWrite.getText().toString().isEmpty() && !repetitionsWrite.getText().toString().isEmpty();
        refreshWrite.setEnabled(isActiveButton);
        addWrite.setEnabled(isActiveButton);
    }

    private void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard opened for the window that holds view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showkeyboard(Context context, EditText editText) {
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard on editText; SHOW_IMPLICIT is only a request, and the system may
        // not show it.
        keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Callback from the history adapter. With true, the edit row switches to update mode (cancel
     * and update shown, add hidden). With false it goes back to adding on today.
     */
    @Override
    public void enableCancelButton(boolean enable) {
        cancelWriteEdit.setVisibility(enable ? View.VISIBLE : View.GONE);
        refreshWrite.setVisibility(enable ? View.VISIBLE : View.GONE);
        addWrite.setVisibility(enable ? View.GONE : View.VISIBLE);

        if (enable) {
            weightWrite.requestFocus();
            // The weight field is focused first so the keyboard opens on it.
            showkeyboard(context, weightWrite);
        } else {
            hideKeyboard(context, weightWrite);
            // Deselects before the indices are reset, because deselectRow needs the previous
            // position.
            historyAdapter.deselectRow(posParentDeselect, posChildDeselect);
            posChildDeselect = -1;
            posParentDeselect = -1;
            // Later saves from the edit row go back to today.
            currentDate = this.todayDate;
            todayWrite.setText(TranslatorService.getValue("today"));
            compactCalendarView.setCurrentDate(new Date(System.currentTimeMillis()));
        }
    }

    @Override
    public void deleteDateExHistory(String date) {
        // Deletes by date alone, then reloads the list.
        serviceHistory.deleteDateExerciseHistory(date);
        swapHistoryExercise();
    }

    @Override
    public void deleteRecordHistory(String keyPrimary) {
        // Deletes the single record with this key, then reloads.
        serviceHistory.deleteidPrimaryKeyHistory(keyPrimary);
        swapHistoryExercise();
    }

    /**
     * Loads the record into the edit row and keeps its key for the update button.
     */
    @Override
    public void editRowRecord(HistoryExercise exercise) {
        weightWrite.setText(exercise.weight);
        repetitionsWrite.setText(exercise.repetitions);
        idPrimaryKey = exercise.idPrimaryKey;
        // Updates save under the record's own day, not the day picked in the calendar.
        currentDate = exercise.data;
        // Each '-' becomes '/', so a day saved as dd-MM-yyyy shows as dd/MM/yyyy.
        todayWrite.setText(exercise.data.replace("-", "/"));
    }

    @Override
    public void scrollToEditRow(int pos, int posCont, int height) {
        // Places parent row pos -posCont*height px from the top. With posCont 2 and height 120,
        // that is 240 px above it, so with child rows of that height the third child lands at the
        // top.
        mLayoutManagerVertical.scrollToPositionWithOffset(pos, -posCont * height);
        // The old row is cleared only when a different one is picked, so selecting the same row
        // again keeps it selected.
        if (pos != posParentDeselect || posCont != posChildDeselect) {
            historyAdapter.deselectRow(posParentDeselect, posChildDeselect);
        }
        posParentDeselect = pos;
        posChildDeselect = posCont;
        // The new positions are stored first, so the next cancel or a different pick can clear
        // this row.
        historyAdapter.selectRow(posParentDeselect, posChildDeselect);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMakeExerciseFromNative(IntervalClosed intervalClosed) {
        // Runs on the main thread per the subscription, because applyIntervalSettings touches
        // views.
        if (intervalClosed != null) {
            try {
                Log.e("TimerClosed", "Successfull");
                applyIntervalSettings();
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openRate(VideoClosed videoClosed) {
        if (videoClosed != null) {
            // Rating is offered only after a video opened from this screen and not yet rated.
            if (isWatchedVideo) {
                if (getContext() != null) {
                    RateInit rateInit = new RateInit(getContext());
                    // RateInit decides whether a rating prompt may be shown now.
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
        // With no playlist the header keeps the name set from getNameExercise.
        if (listplay.size() == 0) return;
        // Header becomes "n. name" and the item's repetitions.
        setTextToHead(posSelected);
        setupNextPrevious();
    }

    private void setTextToHead(int posSelected) {
        // Header name and repetitions come from the playlist item, not the exercise store.
        currentName.setText(getNameExercisePlaylist(posSelected));
        repetitions.setText(getRepetitionPlaylist(posSelected));
    }

    private void setupNextPrevious() {
        // Each call sets both arrows. When both apply, funcNext runs last and its settings stand.
        if (posSelected - 1 >= 0) {
            funcPrevious();
        }
        if (listplay.size() > posSelected + 1) {
            funcNext();
        }
    }

    /**
     * At index 1 of 3, both arrows show: next with item 2's thumbnail, previous with item 0's.
     */
    void funcNext() {
        if (posSelected + 1 < listplay.size()) {
            exerciseNext.setVisibility(View.VISIBLE);
            exercisePrevious.setVisibility(posSelected != 0 ? View.VISIBLE : View.INVISIBLE);
            settingsImage(exerciseNext, getUrlImage(posSelected + 1), isCustom(posSelected + 1));
            // At index 0 there is no previous item.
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
     * At index 1 of 3, both arrows show; on the last item only the previous thumbnail is loaded.
     */
    void funcPrevious() {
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
     * Package-visible so FragmentExerciseMakingDailyR can load built-in thumbnails its own way.
     */
    void settingsImage(ImageView imageView, String url, boolean isCustom) {
        // custom images are loaded from the app's folder on external storage, bypassing the caches
        if (!isCustom) {
            ImageLoader.getInstance().displayImage(url, imageView, SettingsImageloader.getDisplayOptions(), new AnimateFirstDisplayListener());
        } else {
            String uri = "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/" + getContext().getPackageName() + "/FemaleFastFitness/images/"
                    + url + ".jpg";
            // The file at this path can change, so its cached copies are removed first and the
            // current file is shown.
            MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
            ImageLoader.getInstance().displayImage(uri,
                    imageView, SettingsImageloader.getDisplayOptions(), new AnimateFirstDisplayListener());
        }
    }

    private boolean isCustom(int posSelected) {
        return listplay.get(posSelected).custom;
    }

    private String getUrlImage(int posSelected) {
        // A null path becomes "", which is then passed to the image loader.
        return listplay.get(posSelected).pathImage == null ? "" : listplay.get(posSelected).pathImage;
    }

    private void initViewPager(int id, boolean isCustom) {
        // Loads the photos of the given exercise, not the field values.
        arrayListPhoto = getPhotoList(id, isCustom);
        // A new adapter per exercise, so the pager and indicator show only its photos.
        adapter = new ImagePagerAdapter(getActivity(), arrayListPhoto, String.valueOf(id));
        viewPager.setAdapter(adapter);
        // The indicator is looked up in the root view and attached again to each new adapter.
        CirclePageIndicator circlePageIndicator = view.findViewById(R.id.indicator);
        circlePageIndicator.setViewPager(viewPager);
        // Uses the isCustom field, so callers must update it before this runs.
        setVisWatchVideo(containerWatch);
    }

    private void setVisWatchVideo(View container) {
        // Custom exercises get no video button.
        if (container != null)
            if (isCustom)
                container.setVisibility(View.INVISIBLE);
            else
                container.setVisibility(View.VISIBLE);
    }

    private ArrayList<PhotoDataCustom> getPhotoList(int id, boolean isCustom) {
        // isCustom picks the source: the simple photo store or the custom one.
        if (!isCustom) return retrieveSimplePhoto.getPhotoExericeSimple(id);
        else return retrieveCustomPhoto.getPhotoExericeCustom(id);
    }

    private String getNameExercise(int id) {
        // Simple names are translation keys; custom names are shown as stored.
        if (!isCustom) {
            // exerciseData keeps the last exercise looked up.
            exerciseData = retrieveSimpleExercise.getExerciseSimple(id);
        } else {
            exerciseData = retrieveCustomExercise.getExerciseDataCustom(id);
        }
        String name = !isCustom ? TranslatorService.getValue(exerciseData.getName())
                : exerciseData.getName();
        // A null name becomes "", so the header is never given null.
        return name == null ? "" : name;
    }

    private String getNameExercisePlaylist(int i) {
        String name = listplay.get(i).nameExercise;
        name = name == null ? "" : name;
        // i + 1 is added as a number before the text is joined: index 0 with name "Squat" gives
        // "1. Squat".
        return i + 1 + ". " + name;
    }

    private String getRepetitionPlaylist(int i) {
        String reps = listplay.get(i).repetitions;
        reps = reps == null ? "" : reps;
        // Null repetitions show as empty text.
        return reps;
    }

    private void openVideo(int id) {
        // Set before the dialog opens so the VideoClosed event sent when it closes finds the flag
        // raised.
        isWatchedVideo = true;
        if (context.getPackageName() != null) {
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            // The video file is named after the id inside the app's folder on external storage,
            // e.g. id 12 gives ".../12.mp4".
            FragmentExerciseVideo fragmentExerciseVideo = FragmentExerciseVideo.newInstance(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                            + context.getPackageName() + "/FemaleFastFitness/"
                            + id + ".mp4", String.valueOf(id));
            fragmentExerciseVideo.show(fragmentTransaction, "videoExercise");
        }
    }

    public void setTypeFaceView() {
        // Both fonts are created from the bundled assets each time this method runs.
        Typeface montserratMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface montserratBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");

        // Titles use the bold face; labels and inputs use medium.
        timerText.setTypeface(montserratBold);
        currentName.setTypeface(montserratBold);
        repetitions.setTypeface(montserratMedium);
        tW.setTypeface(montserratMedium);
        tR.setTypeface(montserratMedium);
        tW2.setTypeface(montserratMedium);
        tR2.setTypeface(montserratMedium);
        weightWrite.setTypeface(montserratMedium);
        repetitionsWrite.setTypeface(montserratMedium);
        weightWriteToday.setTypeface(montserratMedium);
        repetitionsWriteToday.setTypeface(montserratMedium);
        todayWrite.setTypeface(montserratMedium);
        cancelWriteEdit.setTypeface(montserratMedium);
    }
}
