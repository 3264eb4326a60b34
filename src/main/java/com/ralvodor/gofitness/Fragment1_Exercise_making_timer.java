/*
 * Shows one exercise, taken alone or from a playlist, with a photo slideshow or looping video, a
 * calendar marking days that have saved sets, a horizontal row of editable weight and repetition
 * cells, a grouped history list and a round timer. onCreate reads the arguments and loads the
 * exercise, its photos and its history through new_exercise, fillDataHistory and
 * get_my_new_implemementation_adapter, and onCreateView then builds views from those lists, so
 * that order is required. Saving, from the save button or the timer's RepetionFinish callback,
 * goes through save_Data_depend_units and then reload_data, which reloads everything for
 * posSelected. current_date (dd-MM-yyyy), history_id, history_status and history_size_initial are
 * shared state that tie the cell row to one stored history entry for the chosen day. Leaving by
 * the back button hands posSelected back to the target fragment.
 */
package com.ralvodor.gofitness;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.Counter_class.TimerView;
import com.ralvodor.gofitness.adapters.AdapterCell;
import com.ralvodor.gofitness.adapters.HistoryRecycleView;
import com.ralvodor.gofitness.adapters.ImagePagerAdapter;
import com.ralvodor.gofitness.advanced_class.AsyncResponse;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.DoneRepetitions;
import com.ralvodor.gofitness.advanced_class.Exercise_Details;
import com.ralvodor.gofitness.advanced_class.ExistMoreHistory;
import com.ralvodor.gofitness.advanced_class.GetVideoDownloads;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.advanced_class.FormatDateService;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.ScreenResolution;
import com.ralvodor.gofitness.advanced_class.ScroolRecyclerView;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.advanced_class.ShowAnim;
import com.ralvodor.gofitness.info_exercise.InfoExercise;
import com.ralvodor.gofitness.rateimplementation.RateImplementation;
import com.ralvodor.gofitness.rateimplementation.RateInit;
import com.ralvodor.gofitness.rateimplementation.callback.FinishingRate;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own callback target: SurfaceHolder and MediaPlayer events drive video playback,
 * RecyclerScrool scrolls the cell row, processFinish gets the video download result,
 * RepetionFinish is the timer's save trigger, ExistHistory toggles the history arrow, and
 * finisRate ends the rate prompt.
 */
public class Fragment1_Exercise_making_timer extends Fragment  implements
        SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener,
        ScroolRecyclerView, AsyncResponse, DoneRepetitions, ExistMoreHistory, FinishingRate {
    View v;
    /**
     * Path of the exercise video on external storage, built in new_exercise only when a card is
     * present, and read by surfaceCreated and reload_data as the MediaPlayer data source.
     */
    String path;
    CountDownTimer count_timer;
    ViewPager viewPager;
    ImagePagerAdapter adapter;
    private RecyclerView mRecyclerView;
    private RecyclerView HmRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private RelativeLayout layout_H_expand;
    private LinearLayoutManager mLayoutManagerVertical;
    private AdapterCell adapterWrite;
    private HistoryRecycleView HistoryAdapter;
    private HistoryExercise func_History;
    Exercise_Details func_exer;
    /**
     * Every stored history entry of this exercise, one per day; dataCalendar turns it into
     * calendar dots and get_my_new_implemementation_adapter uses its ids to fetch the sets.
     */
    private ArrayList<HistoryExercise> array;
    /**
     * Sets saved for the current exercise on current_date; its first history_size_initial items
     * line up with the first cells of adapterWrite when saving.
     */
    private ArrayList<HistoryExercise> array_history;
    ArrayList<String> arrayListPhoto;
    ImageView expand;
    private ImageView expand_hist;
    RelativeLayout calendar;
    ExpandableRelativeLayout expandableRelativeLayout;
    ExpandableRelativeLayout expandableRelativeLayout_timer;
    Animation open_video, open_video_first, invisible_video, visible_video;
    private Animation hide_window;
    private RelativeLayout timer_expand;
    CompactCalendarView compactCalendarView;
    TextView month, monthy, weight_txt, timer_txt;
    private TextView how_round;
    TimerView timer;
    DisplayMetrics dm;
    private SurfaceView vidSurface;
    private SurfaceHolder vidHolder;
    private MediaPlayer mediaPlayer;
    String mVideoPath;
    GetVideoDownloads get_my_video;
    FormatDateService format;
    View foto, video;
    String current_date;
    ImageButton back_button;
    private ImageButton save;
    SharedPreferance sh;
    RelativeLayout my_unit;
    private String history_id;
    /**
     * Layout modes taken by setVideoLayout; getCurentDevice only ever picks ZOOM or SCALE.
     */
    final private int VIDEO_LAYOUT_ORIGIN = 0;
    final private int VIDEO_LAYOUT_SCALE = 1;
    final private int VIDEO_LAYOUT_STRETCH = 3;
    final private int VIDEO_LAYOUT_ZOOM = 2;

    /**
     * Used by approxEqual: two weights differing by less than 0.01, such as 20 and 20.005, count
     * as equal, so the stored text is kept when saving.
     */
    final private double TOLERANCE = 0.01;
    /**
     * position is the page shown by the slideshow runnable; slide_size is set in new_exercise to
     * the photo count minus two and is the last page the runnable reaches before wrapping.
     */
    int position = 0, slide_size = 0;
    private Button watchInfo1, watchInfo2;
    private RelativeLayout layoutInfo;
    /**
     * True when a history entry exists for id on current_date; it decides whether saving updates
     * that entry or creates a new one.
     */
    private boolean history_status;
    /**
     * Number of sets already stored when the day was loaded; cells below this index are updates or
     * deletes, cells from it on are inserts.
     */
    private Integer history_size_initial;
    int day;
    ImageView image_previous;
    ImageView image_next;
    private TextView name_previous;
    private TextView name_next;
    private TextView repetitions;
    ArrayList<Exercise_Details> arrayListDetailsExer;
    private InfoExercise infoExercise;
    View mask;
    /**
     * Result of get_my_video.isSdPresent() in new_exercise; path is only rebuilt when this is
     * true.
     */
    boolean sdcard;
    private RateImplementation rateImplementation;
    File file;
    /**
     * Chooses between the video and the photo slideshow in foto_init, onPause, onResume,
     * onCreateAnimation and reload_data.
     */
    boolean state_video_exist;
    /**
     * Playlist items from the arguments; it stays empty unless type_menu is type_menu_guide or
     * type_menu_individual, and then the arrows and labels for previous and next are hidden.
     */
    ArrayList<ItemPlay> listplay;
    private TextView current_name;
    private View arrow_previous;
    private View arrow_next;
    private Button watchVideo;
    Animation animation_exit, animation_fade_out, animation_fade_in;
    private AsyncResponse response;
    String id, id_type_cat;
    /**
     * Set to true in onPause when a video exists.
     */
    boolean start = false;
    /**
     * One rotation angle shared by the calendar arrow and the history arrow; callers reset it to 0
     * after collapsing so the next turn starts from 0 degrees.
     */
    int rotationAngle = 0;
    int i = 2;
    /**
     * Picks the exit animation in onCreateAnimation: true after the back button gives exit_anim,
     * false after opening the video fragment gives exit_anim_destroy; the enter animation also
     * needs it true.
     */
    boolean anim = true;
    /**
     * intrare holds the enter flag of the last onCreateAnimation call; done makes reload_data skip
     * the media reset right after a save and is cleared there.
     */
    boolean intrare = false, done = false;
    String type_menu;
    /**
     * Main-thread handler that runs the slideshow runnable; every path that stops the slideshow
     * removes the runnable from it.
     */
    private Handler handler = new Handler();
    Animation animation_colapseH, animation_expandH, animation_expandH_withTimer,
            animation_colapseH_withTimer, animation_expandH_ifTimercolapse,
            animation_colapseH_ifTimerexpand;
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    /**
     * Needs a view that is attached to a window, since its window token identifies the window
     * whose soft keyboard is closed.
     */
    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private boolean approxEqual(double x, double y) {
        return (Math.abs(x - y) < TOLERANCE);
    }

    /**
     * Advances the photo pager one page every 3000 ms and wraps to the first page: with slide_size
     * 2 the pages go 0, 1, 2, 0. It re-posts itself each run, so it keeps going until
     * handler.removeCallbacks is called in onPause, onDestroy or at the end of animation_exit.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (position >= slide_size) {
                position = 0;
            } else {
                position++;
            }
            viewPager.setCurrentItem(position, true);
            handler.postDelayed(runnable, 3000);
        }
    };
    /**
     * Index in listplay of the exercise shown; onCreate sets it to the last item flagged selected,
     * and the arrow clicks move it by one.
     */
    private int posSelected = 0;
    /**
     * Fades each image URI in only on its first successful load; see AnimateFirstDisplayListener.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private boolean isExpandHist = false;
    private int durationAnimation = 300;
    /**
     * Makes the round label show the timer string only on the first view creation of this fragment
     * instance.
     */
    private boolean firstTimeView = true;
    /**
     * Set by processFinish when the video fragment opens; onResume then may show the rate dialog,
     * and finisRate clears it.
     */
    private boolean isWatchedVideo = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        v = inflater.inflate(R.layout.fragment1_exercise_make_timer, container, false);
        compactCalendarView = (CompactCalendarView) v.findViewById(R.id.compactcalendar_view);
        // Calendar.SUNDAY equals 1, so locales whose week starts on Sunday keep Sunday and every
        // other locale gets Monday as first day.
        day = Calendar.getInstance(getResources().getConfiguration().locale).getFirstDayOfWeek();
        if (day == 1) {
            // NU ARE LUNI CA PRIMA
            compactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        } else {
            // ARE LUNI CA PRIMA
            compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        }
        compactCalendarView.showCalendar();

        expandableRelativeLayout = (ExpandableRelativeLayout) v.findViewById(R.id.expandableLayout);
        // Runs after onCreate has loaded array, so the calendar gets its event dots before the
        // listeners are set.
        dataCalendar();

        expandableRelativeLayout_timer = (ExpandableRelativeLayout) v.findViewById(R.id.expandableLayout2);

        timer_expand = (RelativeLayout) v.findViewById(R.id.timer_l);
        how_round = (TextView) v.findViewById(R.id.round);

        // Toggles the timer panel; when the history list is open its height is animated by
        // height_only_timer so that list and timer share the space, and the round text is
        // refreshed from the timer.
        timer_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandableRelativeLayout_timer.isExpanded()) {
                    expandableRelativeLayout_timer.collapse();
                    if (isExpandHist)
                        layout_H_expand.startAnimation(animation_expandH_ifTimercolapse);
                } else {
                    expandableRelativeLayout_timer.expand();
                    if (isExpandHist)
                        layout_H_expand.startAnimation(animation_colapseH_ifTimerexpand);
                }

                how_round.setText(timer.giveRounds());
            }
        });


        // A day click toggles the calendar, moves current_date to that day and reloads the cells
        // for it; future days are replaced by today and an info dialog is shown.
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                compactCalendarView.getEvents(dateClicked);
                if (expandableRelativeLayout.isExpanded()) {
                    expandableRelativeLayout.collapse();
                    rotation_my_arrow(expand);
                    rotationAngle = 0;
                } else {
                    expandableRelativeLayout.expand();
                    rotation_my_arrow(expand);
                }
                Date date = null;
                // Formatting and parsing back in dd-MM-yyyy drops the time of day, so the check
                // below compares the start of the clicked day with now and today itself stays
                // allowed.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
                current_date = dateformat.format(dateClicked);
                try {
                    date = formatter.parse(current_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long timeInMilliseconds = date.getTime();
                // A clicked day whose midnight is later than now is a future day, so the calendar
                // and current_date fall back to today.
                if (timeInMilliseconds > System.currentTimeMillis()) {
                    compactCalendarView.setCurrentDate(new Date(System.currentTimeMillis()));
                    SimpleDateFormat mformat = new SimpleDateFormat("dd-MM-yyyy");
                    current_date = mformat.format(new Date(System.currentTimeMillis()));
                    do_info();
                }
                // Reloads only the cell row for the new current_date; the history list and
                // calendar dots are not rebuilt here.
                method_calendar_picker();
                month.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
                monthy.setText(format.get_my_date_format(current_date, getActivity()));
                hide_keyboard_from(getContext(), v);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Only the month header changes while scrolling; current_date stays as it was
                // until a day is clicked.
                month.setText("   " + dateFormatForMonth.format(firstDayOfNewMonth));
            }

        });

        month = (TextView) v.findViewById(R.id.month);
        monthy = (TextView) v.findViewById(R.id.monthy);
        month.setText( dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
        // format and current_date come from onCreate, so the day label is valid before any click.
        monthy.setText(format.get_my_date_format(current_date, getActivity()));
        expand = (ImageView) v.findViewById(R.id.expand);

        calendar = (RelativeLayout) v.findViewById(R.id.calendar);
        // Opening only expands the calendar; closing it also resets the selected day to today, and
        // both cases reload the cells for current_date.
        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expandableRelativeLayout.isExpanded()) {
                    expandableRelativeLayout.expand();
                    rotation_my_arrow(expand);
                } else {
                    rotation_my_arrow(expand);
                    rotationAngle = 0;
                    compactCalendarView.setCurrentDate(new Date(System.currentTimeMillis()));
                    SimpleDateFormat mformat = new SimpleDateFormat("dd-MM-yyyy");
                    current_date = mformat.format(new Date(System.currentTimeMillis()));
                    monthy.setText(format.get_my_date_format(current_date, getActivity()));
                    month.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
                    expandableRelativeLayout.collapse();
                }
                monthy.setText(format.get_my_date_format(current_date, getActivity()));
                method_calendar_picker();
            }
        });
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        weight_txt = (TextView) v.findViewById(R.id.weight);
        // Weight heading with the unit in parentheses, taken from the global Constants.unit.
        weight_txt.setText(Html.fromHtml(getActivity().getResources().getString(R.string.wei) + "(" + Constants.unit + ")"));
        my_unit = (RelativeLayout) v.findViewById(R.id.layout_weight);
        // Switches the global unit between kg and lbs and persists it under the key unit. my_unit
        // and back_button stay disabled until Update_TabelsDates re-enables them in onPostExecute,
        // so a second tap or a back press cannot run during the reload.
        my_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                my_unit.setEnabled(false);
                if (Constants.unit.equals("kg")) {
                    Constants.unit = "lbs";
                    sh.SalveazaSharedPreferences("unit", Constants.unit, getActivity());
                    weight_txt.setText(Html.fromHtml(getActivity().getResources().getString(R.string.wei) + "(" + Constants.unit + ")"));
                } else {
                    Constants.unit = "kg";
                    sh.SalveazaSharedPreferences("unit", Constants.unit, getActivity());
                    weight_txt.setText(Html.fromHtml(getActivity().getResources().getString(R.string.wei) + "(" + Constants.unit + ")"));
                }
                hide_keyboard_from(getActivity(), Fragment1_Exercise_making_timer.this.v);
                back_button.setEnabled(false);
                new Update_TabelsDates(getActivity()).execute();
            }
        });


        open_video = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_layout);
        open_video_first = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_layout);
        hide_window = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
        invisible_video = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
        visible_video = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        video = v.findViewById(R.id.video);
        foto = v.findViewById(R.id.foto);
        // foto_init reads state_video_exist, set by new_exercise in onCreate, to show either the
        // video area or the photo pager.
        foto_init(id);
        back_button = (ImageButton) v.findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anim = true;
                hide_keyboard_from(getActivity(), Fragment1_Exercise_making_timer.this.v);
                back_button.setEnabled(false);
                // back_pressed sends posSelected to the target fragment before the back stack is
                // popped.
                back_pressed();
                // The "frag_exer_make" entry is popped together with everything above it.
                getFragmentManager().popBackStack("frag_exer_make", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        save = (ImageButton) v.findViewById(R.id.save);
        // done is set first so that reload_data reloads data only and leaves the mask and
        // MediaPlayer untouched.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_keyboard_from(getActivity(), Fragment1_Exercise_making_timer.this.v);
                done = true;
                save_Data_depend_units();
                reload_data();
            }
        });
        animation_exit = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim_up);
        // When this animation ends the slideshow runnable is removed from the handler.
        animation_exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler != null)
                    handler.removeCallbacks(runnable);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        vidSurface = (SurfaceView) v.findViewById(R.id.surfView);
        vidHolder = vidSurface.getHolder();
        // The fragment receives the surface callbacks; surfaceCreated builds the MediaPlayer from
        // path and surfaceDestroyed releases it.
        vidHolder.addCallback(this);
        // Needs array_history from onCreate and v from the inflate above, since the cell row is
        // filled from it straight away.
        create_table_exercise();
        mask = v.findViewById(R.id.mask);
        // The surface stays invisible until animation_fade_in starts, and the mask over it is
        // hidden when that animation ends, so the video appears only after the enter fade.
        vidSurface.setVisibility(View.INVISIBLE);
        animation_fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_new_fade_in);
        animation_fade_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vidSurface.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mask.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation_fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_new_fade_out);

        // The timer receives this fragment as its listener, which is how RepetionFinish gets
        // called.
        timer.initTimerView(v, getContext(), this);
        if (firstTimeView) {
            firstTimeView = false;
            how_round.setText(getContext().getResources().getText(R.string.timer));
        }

        image_previous = (ImageView) v.findViewById(R.id.image_previous);
        // Moves one item back in the playlist; posSelected changes before func_previous and
        // reload_data so both work on the new index, and for non-custom items the mask is shown
        // first to cover the media while it changes.
        image_previous.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (posSelected - 1 >= 0) {
                    int preventivPos = posSelected - 1;
                    Integer.parseInt(listplay.get(preventivPos).id);
                    boolean custom = listplay.get(preventivPos).custom;
                    posSelected = posSelected - 1;
                    if (!custom) {
                        mask.setVisibility(View.VISIBLE);
                        func_previous();
                        reload_data();
                    } else {
                        func_previous();
                        reload_data();
                    }
                }
            }
        });

        image_next = (ImageView) v.findViewById(R.id.image_next);
        // Moves one item forward; posSelected changes before reload_data and func_next, so with
        // items 0, 1, 2 and posSelected 0 both calls see index 1.
        image_next.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (listplay.size() > posSelected + 1) {
                    int preventivPos = posSelected + 1;
                    Integer.parseInt(listplay.get(preventivPos).id);
                    boolean custom = listplay.get(preventivPos).custom;
                    posSelected = posSelected + 1;
                    if (!custom) {
                        mask.setVisibility(View.VISIBLE);
                        reload_data();
                        func_next();

                    } else {
                        func_next();
                        reload_data();
                    }
                }
            }
        });
        arrow_next = v.findViewById(R.id.row_next);
        arrow_previous = v.findViewById(R.id.row_previous);

        // Playlists of zero or one items get no arrows; otherwise init_next_previous sets
        // thumbnails and arrows for posSelected.
        if (listplay.size() > 1) {
            init_next_previous();
        } else {
            arrow_next.setVisibility(View.GONE);
            arrow_previous.setVisibility(View.GONE);
        }

        layout_H_expand = (RelativeLayout) v.findViewById(R.id.hist);

        // Full height of the open history list; the six animations below move between it, the same
        // height less the open timer, and the closed height_history_listview.
        int  height_expand = get_height_expand();

        // Worked example with height_expand 900 and height_only_timer 200: animation_expandH grows
        // from the closed height to 900, animation_expandH_withTimer to 700, and
        // animation_expandH_ifTimercolapse moves 700 to 900 when the timer closes.
        animation_expandH = new ShowAnim(layout_H_expand, (int) getResources().getDimension(R.dimen.height_history_listview),
                height_expand );
        animation_expandH.setDuration(durationAnimation);
        animation_colapseH = new ShowAnim(layout_H_expand, height_expand,
                (int) getResources().getDimension(R.dimen.height_history_listview));
        animation_colapseH.setDuration(durationAnimation);

        animation_expandH_withTimer = new ShowAnim(layout_H_expand, (int) getResources().getDimension(R.dimen.height_history_listview),
                height_expand - (int) getActivity().getResources().getDimension(R.dimen.height_only_timer));
        animation_expandH_withTimer.setDuration(durationAnimation);
        animation_colapseH_withTimer = new ShowAnim(layout_H_expand, height_expand -
                (int) getActivity().getResources().getDimension(R.dimen.height_only_timer), (int) getResources().getDimension(R.dimen.height_history_listview));
        animation_colapseH_withTimer.setDuration(durationAnimation);

        animation_expandH_ifTimercolapse = new ShowAnim(layout_H_expand, height_expand -
                (int) getActivity().getResources().getDimension(R.dimen.height_only_timer), height_expand );
        animation_expandH_ifTimercolapse.setDuration(durationAnimation);
        animation_colapseH_ifTimerexpand = new ShowAnim(layout_H_expand, height_expand,
                height_expand - (int) getActivity().getResources().getDimension(R.dimen.height_only_timer));
        animation_colapseH_ifTimerexpand.setDuration(durationAnimation);

        expand_hist = (ImageView) v.findViewById(R.id.hist_expand);
        // Chooses the open or close animation by whether the timer panel is open; closing also
        // scrolls the history list back to its first row.
        expand_hist.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isExpandHist) {
                    isExpandHist = true;
                    if (!expandableRelativeLayout_timer.isExpanded())
                        layout_H_expand.startAnimation(animation_expandH);
                    else
                    { layout_H_expand.startAnimation(animation_expandH_withTimer);}




                    rotation_my_arrow(expand_hist);
                } else {
                    isExpandHist = false;
                    if (!expandableRelativeLayout_timer.isExpanded())
                        layout_H_expand.startAnimation(animation_colapseH);
                    else
                    { layout_H_expand.startAnimation(animation_colapseH_withTimer);}
                    rotation_my_arrow(expand_hist);
                    HmRecyclerView.smoothScrollToPosition(0);
                }
            }
        });
        // Needs full_data_history, which get_my_new_implemementation_adapter built during
        // onCreate.
        create_table_history();

        name_previous = (TextView) v.findViewById(R.id.name_previous);
        // A selected TextView is the one a marquee ellipsize scrolls, so the four labels can
        // scroll long names.
        name_previous.setSelected(true);
        name_next = (TextView) v.findViewById(R.id.name_next);
        name_next.setSelected(true);
        current_name = (TextView) v.findViewById(R.id.current_name);
        current_name.setSelected(true);
        repetitions = (TextView) v.findViewById(R.id.repetitions);
        repetitions.setSelected(true);
        // Called again now that v and the labels exist; the call from new_exercise in onCreate did
        // nothing because v was still null.
        setInfoExercise(posSelected);
        layoutInfo = (RelativeLayout) v.findViewById(R.id.layout_info);
        watchInfo1 = (Button) v.findViewById(R.id.watch_info);
        watchInfo2 = (Button) v.findViewById(R.id.watch_info2);
        // Both info buttons toggle layoutInfo: 0 is passed while it is visible and 1 while it is
        // hidden.
        watchInfo1.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (layoutInfo.getVisibility() == View.VISIBLE) {
                    infoExercise.setAnimationLayout(layoutInfo, 0);
                } else {
                    infoExercise.setAnimationLayout(layoutInfo, 1);
                }
            }
        });
        watchInfo2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (layoutInfo.getVisibility() == View.VISIBLE) {
                    infoExercise.setAnimationLayout(layoutInfo, 0);
                } else {
                    infoExercise.setAnimationLayout(layoutInfo, 1);
                }
            }
        });
        watchVideo = (Button) v.findViewById(R.id.watch_video);
        watchVideo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The download result comes back through processFinish, since onCreate set this
                // fragment as the delegate.
                get_my_video.setPathVideo(getContext(), id);
            }
        });
        // Created only now, so the earlier new_exercise call skipped setNewListPhoto and the
        // photos are passed in the constructor instead.
        infoExercise = new InfoExercise(getContext(), arrayListPhoto, Integer.parseInt(id), watchVideo);
        infoExercise.initInfoExercise(v);
        // Covers the case where setInfoExercise above could not set a name because infoExercise
        // did not exist yet; errors are ignored and the label stays empty.
        try { if ((current_name.getText() == null) || (current_name.length() == 0)) {
                current_name.setText( infoExercise.getNameExercise());
                      }
        }catch (Exception e)
        {
        }

        return v;
    }

    /**
     * Height left for the open history list: screen height minus status bar, header (nav bar, cell
     * row, calendar button) and open timer. For example 1920 - 72 - (168 + 240 + 144) - 400 = 896
     * pixels.
     */
    private int get_height_expand() {

        float height_display = getActivity().getResources().getDisplayMetrics().heightPixels;
        float height_timer_expand = getActivity().getResources().getDimension(R.dimen.height_timer_expand);
        float height_navbar = getActivity().getResources().getDimension(R.dimen.height_bar);
        float height_write_list = getActivity().getResources().getDimension(R.dimen.height_write_list);
        float height_calendarButton = getActivity().getResources().getDimension(R.dimen.height_calendar_button);
        float height_header = height_navbar + height_write_list + height_calendarButton;
        float status_bar_height = getActivity().getResources().getDimension(R.dimen.status_bar_height);

        return (int)(height_display - status_bar_height - height_header -  height_timer_expand) ;
    }

    /**
     * Refreshes the thumbnails and arrows after posSelected has moved forward. With a next item,
     * all four views are shown and the next thumbnail, plus the previous one unless at index 0, is
     * loaded; at the last item the next views are hidden and the previous thumbnail is loaded.
     */
    private void func_next() {

        if (posSelected + 1 < listplay.size()) {
            image_next.setVisibility(View.VISIBLE);
            arrow_next.setVisibility(View.VISIBLE);
            image_previous.setVisibility(View.VISIBLE);
            arrow_previous.setVisibility(View.VISIBLE);
            settingsImage(image_next, posSelected + 1);
            if (posSelected != 0) {

                settingsImage(image_previous, posSelected - 1);
            }
        } else {
            image_next.setVisibility(View.INVISIBLE);
            arrow_next.setVisibility(View.INVISIBLE);
            // With exactly two items the last index is 1, so the previous views are made visible
            // again and show item 0.
            if (listplay.size() == 2) {
                image_previous.setVisibility(View.VISIBLE);
                arrow_previous.setVisibility(View.VISIBLE);
                settingsImage(image_previous, posSelected - 1);
            }
            settingsImage(image_previous, posSelected - 1);
        }
    }

    /**
     * Mirror of func_next for a backward move: at index 0 the previous views are hidden and the
     * next thumbnail shows item 1; otherwise both sides are shown and loaded.
     */
    private void func_previous() {

        if (posSelected - 1 >= 0) {
            image_previous.setVisibility(View.VISIBLE);
            arrow_previous.setVisibility(View.VISIBLE);
            image_next.setVisibility(View.VISIBLE);
            arrow_next.setVisibility(View.VISIBLE);
            settingsImage(image_previous, posSelected - 1);
            if (posSelected != listplay.size() - 1) {
                settingsImage(image_next, posSelected + 1);
            }
        } else {
            image_previous.setVisibility(View.INVISIBLE);
            arrow_previous.setVisibility(View.INVISIBLE);
            if (listplay.size() == 2) {
                image_next.setVisibility(View.VISIBLE);
                arrow_next.setVisibility(View.VISIBLE);
                settingsImage(image_next, posSelected + 1);
            }
            settingsImage(image_next, posSelected + 1);
        }
    }

    /**
     * Sets the first thumbnails for the starting posSelected; the last two checks decide arrow
     * visibility on their own, so arrow_previous is hidden only at index 0 and arrow_next only at
     * the last index.
     */
    private void init_next_previous() {
        if ((posSelected - 1 >= 0)) {
            func_previous();
        }

        if (listplay.size() > posSelected + 1) {
            func_next();
            arrow_previous.setVisibility(View.INVISIBLE);
        }

        if (posSelected == 0) {
            arrow_previous.setVisibility(View.INVISIBLE);
        } else arrow_previous.setVisibility(View.VISIBLE);

        if (listplay.size() == posSelected + 1) {
            arrow_next.setVisibility(View.INVISIBLE);
        } else arrow_next.setVisibility(View.VISIBLE);

    }

    /**
     * Image paths containing my in any letter case use the rounded option_custom; any exception,
     * such as an index outside listplay, is caught and leaves the image as it was.
     */
    private void settingsImage(ImageView img, int position) {
        try {
            if (listplay.get(position).pathImage.toLowerCase().contains("my")) {
                ImageLoader.getInstance().displayImage(listplay.get(position).pathImage, img,
                        option_custom, animateFirstListener);
            } else ImageLoader.getInstance().displayImage(listplay.get(position).pathImage, img,
                    options, animateFirstListener);
        } catch (Exception e) {
        }
    }


    /**
     * Two image display setups built in onCreate: plain cached images, and the same with a rounded
     * displayer for custom items.
     */
    DisplayImageOptions options, option_custom;

    /**
     * Clears and re-adds one calendar dot per history entry. Each date is read as dd-MM-yyyy: the
     * day is characters 0-1, the month runs from index 3 to five characters before the end and the
     * year is the last four, and D2MS turns them into milliseconds.
     */
    private void dataCalendar() {
        compactCalendarView.removeAllEvents();
        for (int i = 0; i < array.size(); i++) {
            String my_data = array.get(i).data;
            int my_day = Integer.parseInt(my_data.substring(0, 2));
            int my_month = Integer.parseInt(my_data.substring(3, my_data.length() - 5));
            int my_year = Integer.parseInt(my_data.substring(my_data.length() - 4, my_data.length()));
            compactCalendarView.addEvent(new Event(-1, D2MS(my_year, my_month, my_day), ""));

        }

    }


    /**
     * Shows the video area when a video exists; otherwise shows the pager and binds a new
     * ImagePagerAdapter and page indicator on each call, so the slideshow follows the current
     * arrayListPhoto.
     */
    private void foto_init(String id) {
        if (state_video_exist) {
            video.setVisibility(View.VISIBLE);
            foto.setVisibility(View.GONE);
        } else {
            video.setVisibility(View.GONE);
            foto.setVisibility(View.VISIBLE);
            viewPager = (ViewPager) v.findViewById(R.id.view_pager);
            adapter = new ImagePagerAdapter(getActivity(), arrayListPhoto, id);
            viewPager.setAdapter(adapter);
            CirclePageIndicator indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
            indicator.setViewPager(viewPager);
        }
    }


    /**
     * Turns the view by half a turn from the shared angle, so alternate calls show the arrow up
     * and down; the angle stays 0 or 180 by the modulo.
     */
    private void rotation_my_arrow(View v) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotation", rotationAngle, rotationAngle + 180);
        anim.setDuration(300);
        anim.start();
        rotationAngle += 180;
        rotationAngle %= 360;
    }

    /**
     * The drawer stays locked while this screen is shown and is unlocked in onDestroy.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainFemaleFt) getActivity()).lockDrawerLayout(true);
    }

    private void create_table_exercise() {
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        horizontal = true;
        fill_write();
    }

    private void create_table_history() {
        mLayoutManagerVertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        HmRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_data);
        HmRecyclerView.setLayoutManager(mLayoutManagerVertical);
        fill_history();
    }


    boolean horizontal;

    /**
     * Appends one blank row so there is always an empty cell to type into. It is appended to the
     * adapter's copy, so array_history itself is left unchanged.
     */
    private void fill_write() {
        ArrayList<HistoryExercise> test = new ArrayList<>();
        test.addAll(array_history);
        test.add(new HistoryExercise("0", "", ""));
        // The adapter is created once and then fed new lists through swap; it is still set on the
        // RecyclerView after each fill.
        if (adapterWrite == null) {
            adapterWrite = new AdapterCell(test, this);
        } else {
            adapterWrite.swap(test);
        }
        mRecyclerView.setAdapter(adapterWrite);
    }

    /**
     * Creates the history adapter only once; later reloads in reload_data and Update_TabelsDates
     * replace it with a new one.
     */
    private void fill_history() {
        if (HistoryAdapter == null) {
            HistoryAdapter = new HistoryRecycleView(getContext(), full_data_history, 1, this);
        }
        HmRecyclerView.setAdapter(HistoryAdapter);
        HistoryAdapter.CheckHistory();
    }

    /**
     * Called by the cell adapter, which received this fragment, to scroll the cell row to a given
     * cell.
     */
    @Override
    public void RecyclerScrool(int position) {
        mRecyclerView.scrollToPosition(position);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sh = new SharedPreferance();
        format = new FormatDateService();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat mformat = new SimpleDateFormat("dd-MM-yyyy");
        current_date = mformat.format(c.getTime());
        func_exer = new Exercise_Details();
        arrayListPhoto = new ArrayList<>();
        get_my_video = new GetVideoDownloads();
        get_my_video.delegate = this;
        response = this;
        timer = new TimerView();

        listplay = new ArrayList<>();
        localizable = new Localizable();
        Bundle arg = getArguments();
        // id_type_cat and id both hold the id argument; id later follows the playlist while
        // id_type_cat keeps the first value and builds the localized name key.
        id_type_cat = arg.getString("id");
        mVideoPath = arg.getString("path");
        type_menu = arg.getString("type_menu");
        id = arg.getString("id");


        // The playlist is read only for these two menu types; for other types listplay stays empty
        // and only the single exercise is shown.
        if (type_menu.equals("type_menu_guide") || type_menu.equals("type_menu_individual")) {
            List<ItemPlay> itemPlayList = arg.getParcelableArrayList("playlist");
            listplay.addAll(itemPlayList);
            for (int j = 0; j < listplay.size(); j++) {
                ItemPlay itemPlay = listplay.get(j);
                // If several items are flagged selected, the last one wins.
                if (itemPlay.selected) posSelected = j;
            }
        }

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.no_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Same as options but with a rounded displayer of radius 200, used for custom item
        // thumbnails.
        option_custom = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.no_photo)
                .displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        timer.onCreateT(getContext());
        arrayListDetailsExer = new ArrayList<>();
        // Loads photos, history and history groups for the starting exercise before any view
        // exists.
        new_exercise(id);
        rateImplementation = new RateImplementation(getContext(),getActivity(),this);
    }

    /**
     * Loads everything for one exercise id: the video path, the photo names, the history, and then
     * the labels. Photo names are foto_exer followed by 1..number_exer, so ab with 3 photos gives
     * ab1, ab2, ab3 and slide_size 1; the first item of getTextExercise is used, so that list must
     * not be empty.
     */
    private void new_exercise(String id_) {
        sdcard = get_my_video.isSdPresent();
        if (sdcard) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Android/data/"
                    + getActivity().getPackageName() + "/FemaleFastFitness/" + id_ + ".mp4";
            file = new File(path);
            if (file.exists()) {
                state_video_exist = false;
            } else state_video_exist = false;
        }

        if (!state_video_exist) {
            arrayListPhoto.clear();
            arrayListDetailsExer = func_exer.getTextExercise(Integer.valueOf(id_), getActivity());
            String name = arrayListDetailsExer.get(0).foto_exer;
            for (int i = 0; i < arrayListDetailsExer.get(0).number_exer; i++) {
                arrayListPhoto.add(name + (i + 1));
            }
            slide_size = arrayListPhoto.size() - 2;
        }
        // id is updated only here, after the photo list is built, and the info panel and pager
        // adapter get the new id only when they already exist.
        id = id_;

        if (infoExercise != null) {
            infoExercise.setNewListPhoto(arrayListPhoto, Integer.valueOf(id));
        }
        if (adapter != null) {
            adapter.setId_exercise(Integer.valueOf(id));
        }
        fillDataHistory();
        Log.e("TestVid", "Video path ===>" + path);
        setInfoExercise(posSelected);
    }

    /**
     * Does nothing until the view exists. Labels use one-based numbers: with posSelected 1 the
     * current label reads 2. and the neighbours read 1. and 3.; labels past either end are hidden.
     * Without a playlist the name comes from the localized key ex_name_ plus id_type_cat, falling
     * back to the info panel name, and errors are ignored.
     */
    private void setInfoExercise(int posSelected) {

        if ((listplay != null) && (v != null)) {
            if (listplay.size() > 0) {
                Log.e("TestVideo", "Name curent Exercise ===>" + listplay.get(posSelected).nameExercise);
                Log.e("TestVideo", "Repetitions Exercise ===>" + listplay.get(posSelected).repetitions);
                current_name.setText((posSelected + 1) + ". " + listplay.get(posSelected).nameExercise);
                repetitions.setText(listplay.get(posSelected).repetitions);

                if ((posSelected - 1) >= 0) {
                    Log.e("TestVideo", "Name <<Previous>> Exercise ===>" + listplay.get(posSelected - 1).nameExercise);
                    name_previous.setText((posSelected) + ". " + listplay.get(posSelected - 1).nameExercise);
                    name_previous.setVisibility(View.VISIBLE);
                } else {
                    name_previous.setVisibility(View.GONE);
                }
                if ((posSelected + 1) < listplay.size()) {
                    Log.e("TestVideo", "Name <<Next> Exercise ===>" + listplay.get(posSelected + 1).nameExercise);
                    name_next.setText((posSelected + 2) + ". " + listplay.get(posSelected + 1).nameExercise);
                    name_next.setVisibility(View.VISIBLE);
                } else {
                    name_next.setVisibility(View.GONE);
                }

                Log.e("TestVideo", "==========================================================================");
            } else {
                try {
                    current_name.setText(Localizable.getLocale(getActivity(), "ex_name_" + id_type_cat ));
                    if ((current_name.getText() == null) || (current_name.length() == 0)) {
                        current_name.setText( infoExercise.getNameExercise());
                    }
                } catch (Exception e) {
                }
                repetitions.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Loads the sets stored for id on current_date into array_history; a found entry counts only
     * when its id parses above zero, otherwise history_status becomes false and no sets are kept.
     * It then reloads every entry of the exercise and regroups the history list.
     */
    private void fillDataHistory() {
        array_history = new ArrayList<>();
        func_History = new HistoryExercise();
        try {
            history_status = func_History.historyExists(getActivity(), id, current_date);
        } catch (ParseException e) {
            history_status = false;
            e.printStackTrace();
        }

        if (history_status) {
            history_id = func_History.getHistoryID(getActivity(), current_date, id);
            if (Integer.parseInt(history_id) > 0) {
                array_history = func_History.getHistoryData(getActivity(), history_id);
                history_size_initial = array_history.size();
            } else {
                history_size_initial = 0;
                history_status = false;
            }
        } else {
            history_size_initial = 0;

        }

        array = func_History.getHistoryById(getActivity(), id);
        get_my_new_implemementation_adapter();

    }

    /**
     * Reloads the cell row for the day now in current_date. Unlike fillDataHistory it does not
     * check the id for being above zero; a history_id of -1, or any error reading it such as a
     * null id, turns history_status off so the next save creates a new entry.
     */
    private void method_calendar_picker() {
        array_history = new ArrayList<>();
        history_size_initial = 0;

        try {
            history_status = func_History.historyExists(getActivity(), id, current_date);
        } catch (ParseException e) {
            history_status = false;
            e.printStackTrace();
        }

        if (history_status) {
            history_id = func_History.getHistoryID(getActivity(), current_date, id);
            array_history = func_History.getHistoryData(getActivity(), history_id);
            history_size_initial = array_history.size();
        } else {
            history_size_initial = 0;
        }

        try {
            if (history_id.equals("-1")) {
                history_status = false;
            }
        } catch (Exception e) {
            history_status = false;
        }

        fill_write();
    }

    ArrayList<ArrayList<HistoryExercise>> full_data_history;
    Localizable localizable;

    // Groups consecutive history rows with the same id into separate lists
    private void get_my_new_implemementation_adapter() {
        int i;
        String final_list_id = "";
        // Joins every entry id with a comma and space, so three entries give a string like 4, 9,
        // 12, which getHistorynew uses to fetch their sets.
        for (i = 0; i < array.size(); i++) {
            final_list_id += array.get(i).id;
            if (i != array.size() - 1) {
                final_list_id += ", ";

            }
        }
        ArrayList<HistoryExercise> arrayHist = func_History.getHistorynew(getActivity(), final_list_id);
        ArrayList<HistoryExercise> currentGroup = new ArrayList<>();
        full_data_history = new ArrayList<>();
        int last_position = 0;
        for (i = 0; i < arrayHist.size(); i++) {
            // last_position grows in both branches once i is above 0, so it is always i - 1 and
            // each row is compared with the row before it; ids A, A, B become the groups [A, A]
            // and [B].
            if (!arrayHist.get(i).id.equals(arrayHist.get(last_position).id) && i != 0) {
                last_position++;
                full_data_history.add(new ArrayList<HistoryExercise>(currentGroup));
                currentGroup.clear();
            } else if (i != 0) {
                last_position++;
            }

            currentGroup.add(new HistoryExercise(arrayHist.get(i).id, arrayHist.get(i).data, arrayHist.get(i).weight, arrayHist.get(i).repetitions));

            // The last group is flushed after its final row is added, so it is never lost; an
            // empty result leaves full_data_history empty.
            if (i == arrayHist.size() - 1) {
                full_data_history.add(new ArrayList<HistoryExercise>(currentGroup));
                currentGroup.clear();
            }
        }
    }


    /**
     * Stops the slideshow, or pauses the video when one exists, and closes an open calendar or
     * history list so the screen comes back collapsed; the timer and banner are told the screen is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!state_video_exist) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        } else {
            start = true;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

        // rotationAngle is reset after each arrow turn because the two arrows share it.
        if (expandableRelativeLayout.isExpanded()) {
            expandableRelativeLayout.collapse();
            rotation_my_arrow(expand);
            rotationAngle = 0;
        }
        if (isExpandHist) {
            layout_H_expand.startAnimation(animation_colapseH);
            rotation_my_arrow(expand_hist);
            rotationAngle = 0;
            isExpandHist=false;
        }
        timer.onPauseT();
        MainFemaleFt.bannerSoma.hide_banner();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (state_video_exist) {
            if (mediaPlayer != null) mediaPlayer.start();
            if (start) {
            }
        }
        reset_expand(expand);
        reset_expand(expand_hist);
        timer.onResumeT();
        MainFemaleFt.bannerSoma.hide_banner();
        if (isWatchedVideo) {
            Log.e("WatchedVideo"," Set to see RateDialog");
            RateInit rateInit = new RateInit(getContext());
            if (rateInit.isValidShowRate())
                rateImplementation.setRateApp();
        }

    }

    /**
     * Animates from 0 to 0 over 500 ms, which just sets the rotation to 0 and matches the reset
     * rotationAngle.
     */
    private void reset_expand(View v) {
        rotationAngle = 0;
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotation", rotationAngle, rotationAngle);
        anim.setDuration(500);
        anim.start();
    }

    /**
     * Undoes what this screen set up: stops the slideshow, shows the banner again, releases the
     * timer and unlocks the drawer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        MainFemaleFt.bannerSoma.show_banner();
        timer.onDestroyT();
        ((MainFemaleFt) getActivity()).lockDrawerLayout(false);
    }

    /**
     * Calendar months start at 0, so month 3 is stored as 2; hour, minute and second keep the
     * current time from Calendar.getInstance().
     */
    public long D2MS(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        if ((foto != null) && (listplay.size() > 0)) {
            foto_init(listplay.get(posSelected).id);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(vidHolder);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setLooping(true);
            getCurentDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Tablets with a portrait video use ZOOM; every other case uses SCALE.
     */
    private void getCurentDevice() {
        boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        if (tabletSize) {
            if (videoHeight > videoWidth) {
                setVideoLayout(VIDEO_LAYOUT_ZOOM);
            } else {
                setVideoLayout(VIDEO_LAYOUT_SCALE);
            }
        } else {
            setVideoLayout(VIDEO_LAYOUT_SCALE);
        }
    }

    /**
     * Sizes the surface from the window and video aspect ratios; the sample aspect is fixed at
     * 1/1, so the ratio is just width over height. For a 1080x1920 window (0.5625) and a 1280x720
     * video (1.778), SCALE gives 1080x607, fitting the width, while ZOOM gives 3413x1920, filling
     * the height. Nothing changes when either video size is 0.
     */
    public void setVideoLayout(int layout) {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        ViewGroup.LayoutParams lp = vidSurface.getLayoutParams();
        Pair<Integer, Integer> res = ScreenResolution.getResolution(getActivity());
        int windowWidth = res.first;
        int windowHeight = res.second;
        float windowRatio = (float) windowWidth / (float) windowHeight;
        int sarNum = 1, sarDen = 1;
        if (videoHeight > 0 && videoWidth > 0) {
            // заполняем ширину и высоту
            float videoRatio = (float) videoWidth / videoHeight;
            if (sarNum > 0 && sarDen > 0) {
                videoRatio = videoRatio * sarNum / sarDen;
            }
            int mSurfaceHeight = videoHeight;
            int mSurfaceWidth = videoWidth;
            if (layout == VIDEO_LAYOUT_ORIGIN &&
                    mSurfaceWidth < windowWidth && mSurfaceHeight < windowHeight) {
                lp.width = (int) (mSurfaceHeight * videoRatio);
                lp.height = mSurfaceHeight;
            } else if (layout == VIDEO_LAYOUT_ZOOM) {
                lp.width = windowRatio > videoRatio ?
                        windowWidth : (int) (windowHeight * videoRatio);
                lp.height = windowRatio < videoRatio ?
                        windowHeight : (int) (windowWidth / videoRatio);
            } else {
                boolean full = ((layout == VIDEO_LAYOUT_STRETCH) ? true : false);
                lp.width = (full || windowRatio < videoRatio) ? windowWidth : (int) (windowHeight * videoRatio);
                lp.height = (full || windowRatio > videoRatio) ? windowHeight : (int) (windowWidth / videoRatio);

            }
            vidSurface.setLayoutParams(lp);
            // The buffer keeps the video's own size while the view size above controls scaling.
            vidHolder.setFixedSize(mSurfaceWidth, mSurfaceHeight);
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Releasing and clearing the player lets reload_data create a fresh one after the surface
        // is recreated.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void endProcessVideo() {
    }

    /**
     * Exit: anim true uses exit_anim; anim false uses exit_anim_destroy and, with a video, fades
     * the mask in over the surface first. Enter: an animation is returned only when anim is true
     * and switch_cat is attach, and when it ends the mask fades away if a video exists. Null keeps
     * the default transition.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        intrare = enter;
        if (!enter) {
            if (anim) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);

            } else {
                if (state_video_exist) {
                    mask.setVisibility(View.VISIBLE);
                    mask.startAnimation(animation_fade_out);
                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
                } else {
                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
                }
            }
        } else {
            if (enter && anim) {
                if (Constants.switch_cat.equals("attach")) {
                    // Both branches load the same animation; this one also clears the global
                    // intervals_in_animation flag.
                    if (Constants.intervals_in_animation) {
                        Constants.intervals_in_animation = false;
                        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (state_video_exist) {
                                    mask.startAnimation(animation_fade_in);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (state_video_exist) {
                                    mask.startAnimation(animation_fade_in);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }
            }
        }
        return animation;
    }

    /**
     * Writes the cells into history. Limits are 500 for kg and 1102 for lbs, applied to weight and
     * repetitions alike. Cell text must parse as numbers, since Float.valueOf and Integer.valueOf
     * throw otherwise.
     */
    public void save_Data_depend_units() {
        int i;
        ArrayList<HistoryExercise> save_data = new ArrayList<>();
        save_data.addAll(adapterWrite.getmDataset());
        int max;
        if (Constants.unit.equals("kg")) {
            max = 500;
        } else max = 1102;
        ArrayList<HistoryExercise> arrayList_cloud = new ArrayList<>();
        // Existing entry: with history_size_initial 2 and cells 40/10, blank/blank, 50/8 and the
        // blank trailing cell, the first set is updated, the second deleted, the third inserted
        // and the blank one skipped.
        if (history_status) {

            String wg = null, rep = null;

            for (i = 0; i < history_size_initial; i++) {

                // Blank fields are replaced by 20 and 5 only for the range check and for a
                // half-filled row, which is saved with that default.
                if (save_data.get(i).weight.length() == 0) {
                    wg = "20";
                } else wg = save_data.get(i).weight;

                if (save_data.get(i).repetitions.length() == 0) {
                    rep = "5";
                } else rep = save_data.get(i).repetitions;

                // Sets that fail the range check are neither updated nor deleted, so their stored
                // values stay.
                if (Float.valueOf(wg) <= max && Integer.valueOf(rep) <= max) {
                    if (!(save_data.get(i).weight.length() == 0) && !(save_data.get(i).repetitions.length() == 0)) {

                        String wg_new;
                        // Keeps the stored weight text when the new value is within TOLERANCE, so
                        // 20 typed over a stored 20.0 leaves 20.0 in place.
                        if (approxEqual(Double.parseDouble(array_history.get(i).weight), Double.parseDouble(wg))) {
                            wg_new = "" + array_history.get(i).weight;
                        } else wg_new = wg;
                        func_History.updateHistoryData(getActivity(), array_history.get(i).id, wg_new, rep);
                    } else {
                        if ((save_data.get(i).weight.length() == 0) && (save_data.get(i).repetitions.length() == 0)) {
                            func_History.delete_history_data(getActivity(), array_history.get(i).id);
                        } else {
                            String wg_new;
                            if (approxEqual(Double.parseDouble(array_history.get(i).weight), Double.parseDouble(wg))) {
                                wg_new = "" + array_history.get(i).weight;
                            } else wg_new = wg;
                            func_History.updateHistoryData(getActivity(), array_history.get(i).id, wg_new, rep);
                        }
                    }
                    arrayList_cloud.add(new HistoryExercise(history_id, wg, rep));
                }
            }

            // Cells past the stored sets are new; only rows with both fields filled and within
            // range are inserted.
            for (i = history_size_initial; i < save_data.size(); i++) {

                if (!(save_data.get(i).weight.length() == 0)
                        && !(save_data.get(i).repetitions.length() == 0)
                        && (Float.valueOf(String.valueOf(save_data.get(i).weight)) <= max)
                        && (Integer.valueOf(String.valueOf(save_data.get(i).repetitions)) <= max)) {
                    func_History.insertHistoryData(getActivity(), history_id,
                            String.valueOf(save_data.get(i).weight),
                            String.valueOf(save_data.get(i).repetitions),
                            current_date);
                    arrayList_cloud.add(new HistoryExercise(history_id, wg, rep));
                }
            }

        } else {
            // No entry yet: an entry for id and current_date is created only if some cell has a
            // weight, and its id is read back as the last one inserted.
            int not_empty_cell = 0;
            for (i = 0; i < save_data.size(); i++) {
                if (!(save_data.get(i).weight.length() == 0)) {
                    not_empty_cell++;
                }
            }
            if (not_empty_cell > 0) {
                func_History.insertNewHistory(getActivity(), id, current_date);
                history_id = func_History.getLastHistoryId(getActivity());

                for (i = 0; i < save_data.size(); i++) {
                    if (!(save_data.get(i).weight.length() == 0)
                            && !(save_data.get(i).repetitions.length() == 0)
                            && (Float.valueOf(String.valueOf(save_data.get(i).weight)) <= max)
                            && (Integer.valueOf(String.valueOf(save_data.get(i).repetitions)) <= max)) {
                        func_History.insertHistoryData(getActivity(),
                                history_id,
                                "" + save_data.get(i).weight,
                                "" + save_data.get(i).repetitions,
                                current_date);
                    }
                }
            }
        }

    }

    /**
     * Modal notice shown when a future day is picked; it cannot be cancelled by touch or back,
     * only by its OK button.
     */
    public void do_info() {
        Dialog d = new Dialog(getActivity(), R.style.ActivityDialog);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        d.setContentView(R.layout.dialog_info_future);
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        TextView v = (TextView) d.findViewById(R.id.footer_txt);
        Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");
        Button btn_ok = (Button) d.findViewById(R.id.ok_exit);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * For the two playlist menus the index reached is sent to the target fragment as extra asd
     * with RESULT_OK, so the playlist screen can follow; a target fragment must be set for these
     * types.
     */
    public void back_pressed() {
        if (intrare) {
            anim = true;
        }
        MainFemaleFt.interstitialSoma.want_interstitial();

        if (type_menu != null) {
            if (type_menu.equals("type_menu_guide")) {
                Intent i = new Intent();
                i.putExtra("asd", posSelected);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);

            } else if (type_menu.equals("type_menu_individual")) {
                Intent i = new Intent();
                i.putExtra("asd", posSelected);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
            }
        }
    }

    //video watch
    @Override
    public void processFinish(Boolean output) {
        if (output) {
            isWatchedVideo = true;
            anim = false;
            Bundle my_arg = new Bundle();
            Fragment1_Exercise_Video_new f = new Fragment1_Exercise_Video_new();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            my_arg.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Android/data/"
                    + getActivity().getPackageName() + "/FemaleFastFitness/" + id + ".mp4");
            my_arg.putString("id", id);
            f.setArguments(my_arg);
            ft.replace(R.id.fragment, f).addToBackStack("frag_my").commit();
            MainFemaleFt.interstitialSoma.want_interstitial();

        }
    }

    /**
     * Reloads the exercise at posSelected, or id without a playlist, then its calendar dots, cells
     * and a new history adapter. After navigation (done false) it also swaps the media: the video
     * is hidden, the mask fades or photos are rebound, and the MediaPlayer is reset to the new
     * path. After a save it only clears done.
     */
    private void reload_data() {

        if (!done) {
            video.setVisibility(View.GONE);
        }
        if (listplay.size() > 0) {
            new_exercise(listplay.get(posSelected).id);
        } else {
            new_exercise(id);
        }
        dataCalendar();
        fill_write();
        HistoryAdapter = new HistoryRecycleView(getContext(), (ArrayList<ArrayList<HistoryExercise>>) full_data_history, 1, this);
        HmRecyclerView.setAdapter(HistoryAdapter);
        HistoryAdapter.CheckHistory();

        if (!done) {
            if (state_video_exist) {
                mask.startAnimation(animation_fade_in);
            } else {
                foto_init(listplay.get(posSelected).id);
            }

            try {

                if (mediaPlayer != null) {
                    // stop and reset return an existing player to its idle state, which
                    // setDataSource needs before the new path can be set.
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                } else {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setLooping(true);
                getCurentDevice();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            done = false;
        }
    }

    @Override
    public void RepetionFinish() {
        done = true;
        save_Data_depend_units();
        reload_data();
    }

    @Override
    public void ExistHistory(Boolean exist) {
        if (exist) expand_hist.setVisibility(View.VISIBLE);
        else expand_hist.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finisRate() {
        isWatchedVideo=false;
    }

    /**
     * The background step does nothing, so all the reload work runs in onPostExecute on the main
     * thread after a unit change.
     */
    public class Update_TabelsDates extends AsyncTask<Void, Void, Void> {
        Context ctx;

        public Update_TabelsDates(Context context) {
            ctx = context;
        }


        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            fillDataHistory();
            // The first fully visible cell is read before fill_write rebuilds the row and is
            // restored afterwards, so the row does not jump back to the start.
            int initialposWrite = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            HistoryAdapter = new HistoryRecycleView(getContext(), (ArrayList<ArrayList<HistoryExercise>>) full_data_history, 1, Fragment1_Exercise_making_timer.this);
            HmRecyclerView.setAdapter(HistoryAdapter);
            HistoryAdapter.CheckHistory();
            fill_write();
            mRecyclerView.scrollToPosition(initialposWrite);
            // Re-enables the controls that the unit toggle disabled.
            my_unit.setEnabled(true);
            back_button.setEnabled(true);

        }
    }

    /**
     * The list is static and synchronized, so it is shared by every listener in the process and a
     * URI fades in only the first time it is ever shown; it grows by one entry per distinct URI
     * and is never cleared here.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
