/*
 * Shows one exercise, either alone or as one item of a playlist, with a photo pager, a set timer,
 * an editable row of weight and repetition entries for the chosen date, a calendar that marks
 * dates with saved history, and a list of past sessions. onCreate reads the arguments and loads
 * photos and history through new_exercise, and onCreateView then wires the views and builds the
 * entry row, the pager and the history list from that loaded state. Saving, either from the save
 * button or from RepetionFinish, writes the entries through func_History, and reload_data then
 * rebuilds everything for the exercise at posSelected. The previous and next arrows move
 * posSelected through listplay and reload the same way. The fields array, array_history,
 * history_id, history_status and history_size_initial are shared state that save_Data_depend_units
 * reads as the last fillDataHistory or method_calendar_picker call left them.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralvodor.gofitness.Counter_class.TimerView;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.adapters.HistoryRecycleView;
import com.ralvodor.gofitness.adapters.ImagePagerAdapter;
import com.ralvodor.gofitness.advanced_class.AsyncResponse;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DoneRepetitions;
import com.ralvodor.gofitness.advanced_class.ExistMoreHistory;
import com.ralvodor.gofitness.advanced_class.FormatDateService;
import com.ralvodor.gofitness.advanced_class.GetVideoDownloads;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.ScroolRecyclerView;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.advanced_class.ShowAnim;
import com.ralvodor.gofitness.fragments.exercise.infoexercise.InfoExercise;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomPhoto;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimplePhoto;
import com.ralvodor.gofitness.fragments.exercise.videoexercise.Fragment1_Exercise_Video_new;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.adapter.AdapterCell;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.rateimplementation.RateImplementation;
import com.ralvodor.gofitness.rateimplementation.RateInit;
import com.ralvodor.gofitness.rateimplementation.callback.FinishingRate;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Implements the callbacks it hands to its helpers: it passes itself to GetVideoDownloads,
 * TimerView, AdapterCell, HistoryRecycleView and RateImplementation, so processFinish,
 * RecyclerScrool, RepetionFinish, ExistHistory and finisRate can be called from outside this
 * class.
 */
public class Fragment1_Exercise_making_timer extends Fragment implements ScroolRecyclerView, AsyncResponse, DoneRepetitions, ExistMoreHistory, FinishingRate {

    /**
     * approxEqual treats weights closer than this as equal, so re-saving 20 as 20.004 keeps the
     * stored weight string instead of writing the new one.
     */
    private final double TOLERANCE = 0.01;
    private View video;
    private SharedPreferance sh;
    private FormatDateService format;
    private View view, foto;
    private String mVideoPath;
    private String type_menu;
    private ExpandableRelativeLayout expandableRelativeLayout, expandableRelativeLayout_timer;
    private CompactCalendarView compactCalendarView;
    private String current_date, history_id;
    private ArrayList<HistoryExercise> array;
    private RelativeLayout my_unit, timer_expand, calendar, layout_H_expand;
    private ArrayList<HistoryExercise> array_history;
    private ArrayList<ArrayList<HistoryExercise>> full_data_history;
    private GetVideoDownloads get_my_video;
    private File file;
    /**
     * Set from get_my_video.isSdPresent in new_exercise; path and file are only refreshed while
     * this is true.
     */
    boolean sdcard;
    private TextView month, monthy, weight_txt;
    private ImageView expand, expand_hist;
    private DisplayMetrics dm;
    private Integer history_size_initial;
    /**
     * Current page of the photo pager that runnable advances; it wraps to 0 once it reaches
     * slide_size.
     */
    private int position = 0;
    private boolean history_status;
    /**
     * slide_size is the photo count minus 2, set in new_exercise, and is the last page index
     * runnable steps to before wrapping.
     */
    private int day, id, slide_size;
    private AsyncResponse response;
    private Button watchInfo, watchVideo, watchInfo2;
    private TextView name_previous, name_next, current_name, repetitions, how_round;
    private RelativeLayout layoutInfo;
    private View mask, arrow_next, arrow_previous;
    private TimerView timer;
    private ImageButton back_button, save;
    private String path;
    private boolean start = false;
    private int rotationAngle = 0;
    private LinearLayoutManager mLayoutManager, mLayoutManagerVertical;
    private RecyclerView mRecyclerView, HmRecyclerView;
    private HistoryRecycleView HistoryAdapter;
    private InfoExercise infoExercise;
    private ArrayList<ItemPlay> listplay;
    private ImageView image_next, image_previous;
    private AdapterCell adapterWrite;
    private Animation animation_expandH, animation_colapseH, animation_expandH_withTimer, animation_colapseH_withTimer, animation_exit, animation_colapseH_ifTimerexpand, animation_expandH_ifTimercolapse;
    /**
     * Chooses the exit animation in onCreateAnimation: the back button sets it true (right to
     * left) and opening the video sets it false (left to right).
     */
    private boolean anim = true;
    /**
     * Holds the last enter flag passed to onCreateAnimation; back_pressed reads it.
     */
    private boolean intrare = false;
    /**
     * Once true, reload_data stops hiding the video view; the save button and RepetionFinish set
     * it before reloading.
     */
    private boolean done = false;
    private RetrieveSimplePhoto retrieveSimplePhoto;
    private RetrieveCustomPhoto retrieveCustomPhoto;

    private ArrayList<PhotoDataCustom> arrayListPhoto;
    private ImagePagerAdapter adapter;
    private ViewPager viewPager;
    private final Handler handler = new Handler();
    private RateImplementation rateImplementation;

    private final SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());

    /**
     * Advances the photo pager every 3000 ms and reposts itself, so it keeps running until
     * removeCallbacks runs in onDestroy or at the end of animation_exit. With slide_size 3 the
     * pages go 0, 1, 2, 3 and then back to 0.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (position >= slide_size) {
                position = 0;
            } else {
                position++;
            }
            viewPager.setCurrentItem(position, true);
            handler.postDelayed(this, 3000);
        }
    };
    /**
     * Index into listplay of the exercise on screen. It drives setInfoExercise, reload_data and
     * the arrow thumbnails, and back_pressed returns it to the target fragment.
     */
    private int posSelected = 0;
    /**
     * True while the history panel is in its tall state; it decides which ShowAnim the timer and
     * history toggles run.
     */
    private boolean isExpandHist = false;
    private boolean isCustom;

    /**
     * Hides the soft keyboard using the window token of the given view; it is called before
     * saving, switching units, going back and after a calendar day click.
     */
    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions options;
    private DisplayImageOptions option_custom;

    /**
     * Fades an image in only the first time its URI finishes loading. The list is static and
     * synchronized, so it is shared by every instance for the life of the process, and a URI that
     * has been shown once never fades again.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                if (!displayedImages.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Needs the arguments "path", "type_menu", "id" and "isCustom". type_menu must not be null, or
     * the equals call throws. It must run before onCreateView, because new_exercise here fills the
     * history fields that the view setup reads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sh = new SharedPreferance();

        format = new FormatDateService();
        // current_date is today as dd-MM-yyyy, the key every history lookup and insert uses until
        // the calendar changes it.
        Calendar newCalendar = Calendar.getInstance();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        current_date = dateFormatter.format(newCalendar.getTime());
        arrayListPhoto = new ArrayList<>();
        get_my_video = new GetVideoDownloads();
        get_my_video.delegate = this;
        response = this;
        timer = new TimerView();
        listplay = new ArrayList<>();
        Bundle bundle = getArguments();
        mVideoPath = bundle.getString("path");
        type_menu = bundle.getString("type_menu");
        id = bundle.getInt("id");
        isCustom = bundle.getBoolean("isCustom");
        // Only the guide and individual menus carry a playlist; in any other menu listplay stays
        // empty and the fragment works on the single id.
        if (type_menu.equals("type_menu_guide") || type_menu.equals("type_menu_individual")) {
            ArrayList<ItemPlay> listPlayTransfer = bundle.getParcelableArrayList("playlist");
            listplay.addAll(listPlayTransfer);
            // If several items are flagged selected, the last one wins; if none is flagged,
            // posSelected stays 0.
            for (int i = 0; i < listplay.size(); i++) {
                if (listplay.get(i).selected) {
                    posSelected = i;
                }
            }
        }

        // Loader options for the arrow thumbnails, with memory and disk caching and fixed
        // placeholders for loading, empty URI and failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.errr)
                .showImageForEmptyUri(R.drawable.error_gif)
                .showImageOnFail(R.drawable.no_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // Same options as above plus a rounded-corner displayer with radius 200.
        option_custom = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.errr)
                .showImageForEmptyUri(R.drawable.error_gif)
                .showImageOnFail(R.drawable.no_photo)
                .displayer(new RoundedBitmapDisplayer(200))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // The timer must be created here before initTimerView binds it to the inflated view in
        // onCreateView.
        timer.onCreateT(getContext());

        // The photo retrievers must exist before new_exercise, which calls them again for the
        // current id.
        rateImplementation = new RateImplementation(getContext(), getActivity(), this);
        retrieveCustomPhoto = new RetrieveCustomPhoto(getContext());
        retrieveSimplePhoto = new RetrieveSimplePhoto(getContext());

        if (!isCustom) {
            arrayListPhoto = retrieveSimplePhoto.getPhotoExericeSimple(id);
        } else {
            arrayListPhoto = retrieveCustomPhoto.getPhotoExericeCustom(id);
        }

        // Fills array, array_history and full_data_history, which dataCalendar, fill_write and
        // create_table_history read during onCreateView.
        new_exercise(id, isCustom);


    }


    /**
     * Records the enter flag in intrare. Exits slide right to left when anim is true and left to
     * right otherwise. An enter animation is returned only when anim is true and
     * Constant.switchCat is "attach"; in every other case null leaves the default transition.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        intrare = enter;
        if (!enter) {
            if (anim) {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.animbounce_right_to_left_disable);
            } else {
                return AnimationUtils.loadAnimation(getActivity(), R.anim.animbounce_left_to_right_disable);
            }

        } else {
            // Both branches load the same bounce_from_right animation, and their listeners are
            // empty; the first branch also clears Constant.intervals_in_animation.
            if (anim && (Constant.switchCat.equals("attach"))) {
                if (Constant.intervals_in_animation) {
                    Constant.intervals_in_animation = false;
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_from_right);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {


                        }
                    });
                    return animation;
                } else {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_from_right);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                    });
                    return animation;
                }

            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in the view field, which create_table_exercise, foto_init,
        // setInfoExercise and the key-hiding calls all read, so those helpers need this method to
        // have run.
        view = inflater.inflate(R.layout.fragment1_exercise_making_result_withtimer, container, false);
        PresentBottomBar.isPresentBottomBar(getContext(), view);
        compactCalendarView = view.findViewById(R.id.compactcalendar_view);
        // A Sunday-first locale gets Sunday, and every other locale gets its own first weekday.
        day = Calendar.getInstance(getResources().getConfiguration().locale).getFirstDayOfWeek();
        if (day == Calendar.SUNDAY) {
            compactCalendarView.setFirstDayOfWeek(Calendar.SUNDAY);
        } else {
            compactCalendarView.setFirstDayOfWeek(day);
        }
        compactCalendarView.showCalendar();

        expandableRelativeLayout = view.findViewById(R.id.expandableLayout);
        // Marks every saved date from array, which onCreate already filled through new_exercise.
        dataCalendar();

        //////// TimerView
        expandableRelativeLayout_timer = view.findViewById(R.id.expandableLayout_timer);
        timer_expand = view.findViewById(R.id.relative_timer);
        how_round = view.findViewById(R.id.How_roung);
        // Toggles the timer panel. When the history panel is tall, it also shrinks or grows that
        // panel by the _59sdp difference so both fit on screen, and then refreshes the round label
        // from the timer.
        timer_expand.setOnClickListener(view -> {
            if (expandableRelativeLayout_timer.isExpanded()) {
                expandableRelativeLayout_timer.collapse();
                if (isExpandHist) {
                    layout_H_expand.startAnimation(animation_expandH_ifTimercolapse);

                }

            } else {
                expandableRelativeLayout_timer.expand();
                if (isExpandHist) {
                    layout_H_expand.startAnimation(animation_colapseH_ifTimerexpand);
                }
            }
            how_round.setText(timer.giveRounds());
        });
        //////////////////////
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                compactCalendarView.getEvents(dateClicked);
                // A day click also toggles the calendar panel, so picking a day closes it.
                // rotationAngle is reset after collapsing so the shared arrow counter starts from
                // 0 again.
                if (expandableRelativeLayout.isExpanded()) {
                    expandableRelativeLayout.collapse();
                    rotation_my_arrow(expand);
                    rotationAngle = 0;
                } else {
                    expandableRelativeLayout.expand();
                    rotation_my_arrow(expand);
                }

                DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                current_date = new SimpleDateFormat("dd-MM-yyyy").format(dateClicked);
                Date date = null;
                try {
                    date = df.parse(current_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The clicked date is parsed back at midnight, so today passes because its
                // midnight is earlier than now. Any later day is replaced by today, and do_info
                // explains why.
                if (date.getTime() > System.currentTimeMillis()) {
                    compactCalendarView.setCurrentDate(new Date(System.currentTimeMillis()));
                    current_date = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis()));
                    do_info();
                }

                // Loads the entries saved for current_date into the entry row before the two
                // labels are refreshed.
                method_calendar_picker();
                month.setText((dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth())));
                monthy.setText((format.get_my_date_format(current_date, getActivity())));
                hide_keyboard_from(getContext(), view);


            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Unlike onDayClick, the month label here is prefixed with three spaces.
                month.setText(" " + " " + " " + dateFormatForMonth.format(firstDayOfNewMonth));

            }
        });
        month = view.findViewById(R.id.month);
        monthy = view.findViewById(R.id.monty);
        month.setText((dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth())));

        monthy.setText(format.get_my_date_format(current_date, getActivity()));
        expand = view.findViewById(R.id.imageView31);
        calendar = view.findViewById(R.id.relative_calendar);
        // Collapsing the calendar resets the selection to today, so closing it always returns the
        // entry row to today's sets; expanding keeps current_date. The entries are reloaded in
        // both cases.
        calendar.setOnClickListener(view -> {
            if (expandableRelativeLayout.isExpanded()) {
                rotation_my_arrow(expand);
                rotationAngle = 0;
                compactCalendarView.setCurrentDate(new Date(System.currentTimeMillis()));
                current_date = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis()));
                monthy.setText((format.get_my_date_format(current_date, getActivity())));
                month.setText((dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth())));
                expandableRelativeLayout.collapse();
            } else {
                expandableRelativeLayout.expand();
                rotation_my_arrow(expand);
            }
            monthy.setText((format.get_my_date_format(current_date, getActivity())));
            method_calendar_picker();
        });

        dm = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        weight_txt = view.findViewById(R.id.text_weight);
        weight_txt.setText(Html.fromHtml(getActivity().getResources().getString(R.string.encode_kg) + "(" + Constant.unit + ")"));
        my_unit = view.findViewById(R.id.you_prefer);
        // Flips Constant.unit between kg and lbs, persists the choice and relabels the weight
        // header; any value other than "kg" switches to "kg". my_unit and back_button stay
        // disabled until Update_TabelsDates.onPostExecute enables them again.
        my_unit.setOnClickListener(view -> {

            my_unit.setEnabled(false);
            if (Constant.unit.equals("kg")) {
                Constant.unit = "lbs";
                sh.SalveazaSharedPreferences("unit", "lbs", getActivity());
                weight_txt.setText(Html.fromHtml(getActivity().getResources().getString(R.string.encode_kg) + "(" + Constant.unit + ")"));
            } else {
                Constant.unit = "kg";
                sh.SalveazaSharedPreferences("unit", "kg", getActivity());
                weight_txt.setText(Html.fromHtml(getActivity().getResources().getString(R.string.encode_kg) + "(" + Constant.unit + ")"));

            }
            hide_keyboard_from(getActivity(), this.view);
            back_button.setEnabled(false);
            new Update_TabelsDates(getActivity()).execute();
        });

        video = view.findViewById(R.id.relative_video);
        foto = view.findViewById(R.id.relative_foto);
        back_button = view.findViewById(R.id.back_button);
        // anim true selects the right-to-left exit. back_pressed reports posSelected to the caller
        // before the back stack is popped through the "frag_exer_make" entry inclusive.
        back_button.setOnClickListener(view -> {
            anim = true;
            hide_keyboard_from(getActivity(), this.view);
            back_button.setEnabled(false);
            back_pressed();
            getParentFragmentManager().popBackStack("frag_exer_make", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });
        //save button
        save = view.findViewById(R.id.save_button);
        // done is set first so reload_data keeps the video view visible; the save is written
        // before the reload reads the history back.
        save.setOnClickListener(view -> {
            hide_keyboard_from(getActivity(), this.view);
            done = true;
            save_Data_depend_units();
            reload_data();
        });

        // When this exit animation ends, the photo auto-advance stops.
        animation_exit = AnimationUtils.loadAnimation(getActivity(), R.anim.withtimer_anim_exit);
        animation_exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mask = view.findViewById(R.id.barrier_mask);
        // Binds the timer to the inflated view and passes this fragment as its callback.
        timer.initTimerView(view, getContext(), this);
        // Only the first view creation of this instance sets the round label to set1.
        if (firstTimeView) {
            firstTimeView = false;
            how_round.setText(getContext().getResources().getText(R.string.set1));
        }

        // ArrrowButtons
        image_previous = view.findViewById(R.id.imageView20);
        // Steps back one item unless already at index 0. posSelected changes first, then
        // func_previous updates the arrow thumbnails and reload_data loads that exercise.
        // Non-custom items also show the barrier mask.
        image_previous.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if ((posSelected - 1) >= 0) {
                    int pos = posSelected - 1;
                    Integer.parseInt(listplay.get(pos).id);
                    boolean isNextCustom = listplay.get(pos).custom;
                    posSelected = posSelected - 1;
                    if (!isNextCustom) {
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

        image_next = view.findViewById(R.id.imageView19);
        // Steps forward one item unless at the last index. For non-custom items reload_data runs
        // before func_next, and for custom items after it; both paths show the new exercise at
        // posSelected.
        image_next.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listplay.size() > (posSelected + 1)) {
                    int pos = posSelected + 1;

                    Integer.parseInt(listplay.get(pos).id);
                    boolean isNextCustom = listplay.get(pos).custom;

                    posSelected = posSelected + 1;
                    if (!isNextCustom) {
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

        arrow_next = view.findViewById(R.id.view4);
        arrow_previous = view.findViewById(R.id.view5);
        // The arrows only make sense with more than one item; a single exercise or an empty
        // playlist hides them.
        if (listplay.size() > 1) {
            init_next_previous();
        } else {
            arrow_next.setVisibility(View.GONE);
            arrow_previous.setVisibility(View.GONE);
        }

        layout_H_expand = view.findViewById(R.id.relativeLayout_hist);
        // Tall height of the history panel, computed from screen height minus the fixed bars; the
        // _80sdp height is its short state.
        int LayoutHeight = get_height_expand();

        // The six animations pair heights in opposite directions: _80sdp and LayoutHeight while
        // the timer is collapsed, _80sdp and LayoutHeight minus _59sdp while it is expanded, and
        // the two tall heights for when the timer toggles while history is tall.
        animation_expandH = new ShowAnim(layout_H_expand, (int) getResources().getDimension(R.dimen._80sdp), LayoutHeight);
        animation_expandH.setDuration(durationAnimation);
        animation_colapseH = new ShowAnim(layout_H_expand, LayoutHeight, (int) getResources().getDimension(R.dimen._80sdp));
        animation_colapseH.setDuration(durationAnimation);

        animation_expandH_withTimer = new ShowAnim(layout_H_expand, (int) getResources().getDimension(R.dimen._80sdp), (LayoutHeight - (int) getActivity().getResources().getDimension(R.dimen._59sdp)));
        animation_expandH_withTimer.setDuration(durationAnimation);
        animation_colapseH_withTimer = new ShowAnim(layout_H_expand, (LayoutHeight - (int) getActivity().getResources().getDimension(R.dimen._59sdp)), (int) getResources().getDimension(R.dimen._80sdp));
        animation_colapseH_withTimer.setDuration(durationAnimation);

        animation_expandH_ifTimercolapse = new ShowAnim(layout_H_expand, (LayoutHeight - (int) getActivity().getResources().getDimension(R.dimen._59sdp)), LayoutHeight);
        animation_expandH_ifTimercolapse.setDuration(durationAnimation);
        animation_colapseH_ifTimerexpand = new ShowAnim(layout_H_expand, LayoutHeight, (LayoutHeight - (int) getActivity().getResources().getDimension(R.dimen._59sdp)));
        animation_colapseH_ifTimerexpand.setDuration(durationAnimation);

        expand_hist = view.findViewById(R.id.expand_hist);
        // Toggles the history panel between short and tall, choosing the pair that matches the
        // timer panel state, and rotates its arrow. Collapsing also scrolls the history list back
        // to the top.
        expand_hist.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (!isExpandHist) {
                    isExpandHist = true;

                    if (!expandableRelativeLayout_timer.isExpanded()) {
                        layout_H_expand.startAnimation(animation_expandH);
                    } else {
                        layout_H_expand.startAnimation(animation_expandH_withTimer);
                    }
                    rotation_my_arrow(expand_hist);
                } else {
                    isExpandHist = false;

                    if (!expandableRelativeLayout_timer.isExpanded()) {
                        layout_H_expand.startAnimation(animation_colapseH);
                    } else {
                        layout_H_expand.startAnimation(animation_colapseH_withTimer);
                    }
                    rotation_my_arrow(expand_hist);


                    HmRecyclerView.smoothScrollToPosition(0);
                }


            }
        });

        name_previous = view.findViewById(R.id.Name_previous);
        // The name labels are selected so that a marquee ellipsize set in the layout can scroll
        // long names.
        name_previous.setSelected(true);
        name_next = view.findViewById(R.id.name_next);
        name_next.setSelected(true);
        current_name = view.findViewById(R.id.current_name);
        current_name.setSelected(true);
        repetitions = view.findViewById(R.id.repetitions);
        repetitions.setSelected(true);

        // Info Exercise
        layoutInfo = view.findViewById(R.id.layout_info);

        watchInfo = view.findViewById(R.id.Info);
        // Hides the info layout with mode 0 when it is visible and shows it with mode 1 otherwise.
        watchInfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (layoutInfo.getVisibility() == View.VISIBLE) {
                    infoExercise.setAnimationLayout(layoutInfo, 0);

                } else {
                    infoExercise.setAnimationLayout(layoutInfo, 1);
                }
            }
        });
        watchVideo = view.findViewById(R.id.video);
        // Asks for WRITE_EXTERNAL_STORAGE and, once it is granted, opens the video directly
        // through processFinish(true), the same entry point GetVideoDownloads reaches through its
        // delegate.
        watchVideo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String[] PERMISSIONS = {
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                Permissions.check(getActivity(), PERMISSIONS, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        processFinish(true);
                    }
                });
            }
        });

        // InfoExercise is created here, after the views exist; the new_exercise call in onCreate
        // skipped setNewListPhoto because this field was still null.
        infoExercise = new InfoExercise(getContext(), arrayListPhoto, id, watchVideo, isCustom);
        infoExercise.initInfoExercise(view);
        try {
            // Falls back to the exercise's own name when the layout left the label empty; any
            // failure here is ignored and the label stays as it is.
            if ((current_name.getText() == null) || current_name.length() == 0) {
                current_name.setText(infoExercise.getNameExercise());
            }
        } catch (Exception ignored) {

        }


        // Order matters: the entry row and pager need the view, create_table_history needs
        // full_data_history from fillDataHistory, and setInfoExercise overwrites the fallback name
        // with the numbered playlist name.
        create_table_exercise();
        foto_init(id);
        create_table_history();
        setInfoExercise(posSelected);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * For the guide and individual menus, sends posSelected under the extra "asd" with RESULT_OK
     * to the target fragment, so the caller can continue at the exercise reached here; other menus
     * send nothing. Those two menus need a target fragment to be set.
     */
    public void back_pressed() {
        if (intrare) {
            anim = true;
        }
        if (type_menu != null && type_menu.equals("type_menu_guide")) {
            Intent intent = new Intent();
            intent.putExtra("asd", posSelected);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        } else if (type_menu != null && type_menu.equals("type_menu_individual")) {
            Intent intent = new Intent();
            intent.putExtra("asd", posSelected);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }

    }

    /**
     * On true, opens the video fragment with the path of <id>.mp4 in the app's external data
     * folder and the id as a string. anim becomes false so this fragment exits left to right, and
     * isWatchedVideo makes the next onResume consider the rate dialog. false does nothing.
     */
    @Override
    public void processFinish(Boolean output) {
        if (output) {
            isWatchedVideo = true;
            anim = false;
            Bundle args = new Bundle();
            Fragment fragment = new Fragment1_Exercise_Video_new();

            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            args.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/" + id + ".mp4");
            args.putString("id", String.valueOf(id));
            fragment.setArguments(args);
            // commitAllowingStateLoss lets the transaction run even after state has been saved,
            // for example when the permission callback arrives late.
            fragmentTransaction.replace(R.id.fragment_container_at_main, fragment).addToBackStack("frag_my").commitAllowingStateLoss();
        }
    }

    /**
     * Stops the photo auto-advance and releases the timer together with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        timer.onDestroyT();
    }

    /**
     * Snaps both panel arrows back to 0 degrees, because onPause collapsed the panels, and resumes
     * the timer.
     */
    @Override
    public void onResume() {
        super.onResume();

        reset_expand(expand);
        reset_expand(expand_hist);
        timer.onResumeT();
        getActivity();

        // The rate prompt is considered only after a video was opened and until finisRate clears
        // the flag; RateInit decides whether it may show now.
        if (isWatchedVideo) {
            Log.e("WatchedVideo", " Set to see RateDialog");
            RateInit rateInit = new RateInit(getContext());
            if (rateInit.isValidShowRate()) {
                rateImplementation.setRateApp();
            }
        }


    }


    /**
     * Collapses both panels and resets the shared rotation counter, so the views come back in
     * their short state, then pauses the timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        start = true;
        if (expandableRelativeLayout.isExpanded()) {
            expandableRelativeLayout.collapse();
            rotation_my_arrow(expand);
            rotationAngle = 0;
        }
        if (isExpandHist) {
            layout_H_expand.startAnimation(animation_colapseH);
            rotation_my_arrow(expand_hist);
            rotationAngle = 0;
            isExpandHist = false;
        }
        timer.onPauseT();
    }

    /**
     * Animates rotation from 0 to 0 over 500 ms, which returns the arrow to upright and resets the
     * counter that rotation_my_arrow shares.
     */
    private void reset_expand(View v) {
        rotationAngle = 0;
        ObjectAnimator animation = ObjectAnimator.ofFloat(v, "rotation", rotationAngle, rotationAngle);
        animation.setDuration(500);
        animation.start();
    }

    /**
     * rotationAngle is shared by both arrows. From 0 it animates 0 to 180 and stores 180; the next
     * call animates 180 to 360 and stores 0 again. That sharing is why callers reset it to 0 after
     * a collapse.
     */
    private void rotation_my_arrow(View v) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(v, "rotation", rotationAngle, 180 + rotationAngle);
        animation.setDuration(300);
        animation.start();
        rotationAngle += 180;
        rotationAngle = rotationAngle % 360;
    }

    /**
     * Modal notice that only its OK button can close, because touching outside and the back key
     * are both disabled.
     */
    public void do_info() {
        final Dialog info_dialog2 = new Dialog(getActivity(), R.style.Base_Theme_MaterialComponents_Light_NoActionBar);
        info_dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        info_dialog2.setContentView(R.layout.layout_customdialog_date_now);
        info_dialog2.setCanceledOnTouchOutside(false);
        info_dialog2.setCancelable(false);
        Button ok = info_dialog2.findViewById(R.id.ok);
        ok.setOnClickListener(v -> info_dialog2.dismiss());
        info_dialog2.show();

    }

    /**
     * Reloads array_history for current_date. history_size_initial counts the rows already saved,
     * and save_Data_depend_units uses it to split updates from inserts. func_History must already
     * exist, which fillDataHistory guarantees.
     */
    private void method_calendar_picker() {
        array_history = new ArrayList<>();
        history_size_initial = 0;
        int isCustoms = isCustom ? 1 : 0;
        try {
            history_status = func_History.historyExists(getActivity(), String.valueOf(id), current_date, isCustoms);
        } catch (ParseException e) {
            history_status = false;
            e.printStackTrace();
        }
        if (history_status) {
            history_id = func_History.getHistoryID(getActivity(), current_date, String.valueOf(id), isCustoms);
            array_history = func_History.getHistoryData(getActivity(), history_id);
            history_size_initial = array_history.size();
        }
        // An id of "-1" means no record; because the check sits in a try, a null history_id also
        // ends as history_status false.
        try {
            if (history_id.equals("-1")) {
                history_status = false;
            }

        } catch (Exception e) {
            history_status = false;

        }

        fill_write();
    }

    /**
     * Reloads today's record for this exercise and all its past records. It also runs from
     * Update_TabelsDates.onPostExecute. Only an id above 0 counts as
     * an existing record.
     */
    private void fillDataHistory() {
        array_history = new ArrayList<>();
        // A fresh HistoryExercise helper is kept in func_History for method_calendar_picker and
        // save_Data_depend_units to reuse.
        func_History = new HistoryExercise();
        int isCustoms = isCustom ? 1 : 0;
        try {
            history_status = func_History.historyExists(getActivity(), String.valueOf(id), current_date, isCustoms);
        } catch (ParseException e) {
            history_status = false;
            e.printStackTrace();
        }

        if (history_status) {
            history_id = func_History.getHistoryID(getActivity(), current_date, String.valueOf(id), isCustoms);
            // Parsed to tell a real record from a non-positive placeholder; a non-numeric id
            // throws here.
            int historyIdValue = Integer.parseInt(history_id);
            if (historyIdValue > 0) {
                array_history = func_History.getHistoryData(getActivity(), history_id);
                history_size_initial = array_history.size();
            } else {
                history_size_initial = 0;
                history_status = false;
            }

        } else {
            history_size_initial = 0;
        }
        // All records of this exercise across dates; dataCalendar marks their dates and
        // get_my_new_implemementation_adapter loads their sets.
        array = func_History.getHistoryById(getActivity(), String.valueOf(id), isCustoms);
        get_my_new_implemementation_adapter();
    }

    private HistoryExercise func_History;

    /**
     * Joins the record ids as "5, 7, 9" for one query, then splits the returned rows into one
     * group per record in full_data_history. pos always points at the previous row, so for ids 5,
     * 5, 7 the groups become [5, 5] and [7]. No rows leaves full_data_history empty.
     */
    private void get_my_new_implemementation_adapter() {
        StringBuilder string_data = new StringBuilder();
        for (int i = 0; i < array.size(); i++) {
            string_data.append(array.get(i).id);
            if (i != array.size() - 1) {
                string_data.append(", ");
            }
        }
        ArrayList<HistoryExercise> my_data_from_sql = func_History.getNewHistory(getActivity(), string_data.toString());
        ArrayList<HistoryExercise> item_data = new ArrayList<>();
        full_data_history = new ArrayList<>();
        int pos = 0;

        // rows come ordered by history id; start a new group whenever the id changes
        for (int y = 0; y < my_data_from_sql.size(); y++) {
            if (!my_data_from_sql.get(y).id.equals(my_data_from_sql.get(pos).id) && y != 0) {
                pos++;
                full_data_history.add(new ArrayList<>(item_data));
                item_data.clear();
            } else if (y != 0) {
                pos++;
            }
            item_data.add(new HistoryExercise(my_data_from_sql.get(y).idPrimaryKey, my_data_from_sql.get(y).id, my_data_from_sql.get(y).data, my_data_from_sql.get(y).weight, my_data_from_sql.get(y).repetitions));
            // The last row flushes the group still open, since no later id change will.
            if (y == my_data_from_sql.size() - 1) {
                full_data_history.add(new ArrayList<>(item_data));
                item_data.clear();
            }
        }


    }


    /**
     * Horizontal list of set entries; the layout manager is kept so Update_TabelsDates can read
     * and restore the scroll position.
     */
    private void create_table_exercise() {
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(mLayoutManager);
        fill_write();
    }

    private void create_table_history() {
        mLayoutManagerVertical = new LinearLayoutManager(getContext());
        HmRecyclerView = view.findViewById(R.id.HmRecyclerview);
        HmRecyclerView.setLayoutManager(mLayoutManagerVertical);
        fill_history();
    }

    /**
     * The adapter is created only once here and keeps the full_data_history list it was given;
     * reload_data and Update_TabelsDates build a new one because fillDataHistory replaces that
     * list.
     */
    private void fill_history() {
        if (HistoryAdapter == null) {
            HistoryAdapter = new HistoryRecycleView(getContext(), full_data_history, 1, this);
        }
        HmRecyclerView.setAdapter(HistoryAdapter);
        HistoryAdapter.CheckHistory();
    }


    private void fill_write() {

        // The blank row is the entry slot for a new set. It is appended to a copy of
        // array_history, so later edits to array_history do not reach the adapter directly.
        ArrayList<HistoryExercise> mlist = new ArrayList<>();
        mlist.addAll(array_history);
        mlist.add(new HistoryExercise("0", "", ""));
        // The first call creates the adapter with the scroll callback and this fragment; later
        // calls swap in the new list and reattach it.
        if (adapterWrite == null) {
            adapterWrite = new AdapterCell(mlist, this::RecyclerScrool, this);
        } else {
            adapterWrite.swap(mlist);
        }
        mRecyclerView.setAdapter(adapterWrite);
    }

    private boolean firstTimeView = true;

    /**
     * Switches the fragment to the exercise id_get: it updates id, reloads its photos, sets
     * slide_size, points infoExercise and the pager adapter at it, refreshes the history state and
     * labels. path is rebuilt only when storage is present, otherwise it keeps its previous value.
     */
    private void new_exercise(int id_get, boolean isCustom) {
        sdcard = get_my_video.isSdPresent();
        if (sdcard) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/" + id_get + ".mp4";
            file = new File(path);
        }

        id = id_get;

        if (!isCustom) {
            arrayListPhoto = retrieveSimplePhoto.getPhotoExericeSimple(id);
        } else {
            arrayListPhoto = retrieveCustomPhoto.getPhotoExericeCustom(id);
        }

        // For 5 photos slide_size is 3, so runnable cycles pages 0 to 3.
        slide_size = arrayListPhoto.size() - 2;
        if (infoExercise != null)
            infoExercise.setNewListPhoto(arrayListPhoto, id, isCustom);
        if (adapter != null) {
            adapter.setId_exercise(id);
        }

        fillDataHistory();
        Log.e("TestVid", "Video path ===>" + path);

        setInfoExercise(posSelected);

    }

    /**
     * With a playlist, takes the id and custom flag from listplay at posSelected; otherwise it
     * reloads the current id. new_exercise must run first, because the calendar, entry row and
     * history list read the arrays it fills. Only playlist mode rebuilds the photo pager.
     */
    private void reload_data() {
        if (!done) {
            video.setVisibility(View.GONE);
        }
        if (listplay.size() > 0) {
            isCustom = listplay.get(posSelected).custom;
            new_exercise(Integer.valueOf(listplay.get(posSelected).id), isCustom);
        } else {
            new_exercise(id, isCustom);

        }

        dataCalendar();
        fill_write();
        HistoryAdapter = new HistoryRecycleView(getContext(), full_data_history, 1, this);
        HmRecyclerView.setAdapter(HistoryAdapter);
        HistoryAdapter.CheckHistory();
        if (listplay.size() > 0) {
            foto_init(Integer.valueOf(listplay.get(posSelected).id));
        }

    }

    /**
     * Parses each dd-MM-yyyy date by position: the day is the first two characters, the month runs
     * from index 3 up to five characters before the end, and the year is the last four. For a
     * ten-character date the month is characters 3 and 4.
     */
    private void dataCalendar() {
        compactCalendarView.removeAllEvents();
        for (int y = 0; y < array.size(); y++) {
            int day, month, year;

            String data = array.get(y).data;
            String day_string = data.substring(0, 2);
            int my_month = Integer.parseInt((data.substring(3, data.length() - 5)));
            String year_string = data.substring(data.length() - 4, data.length());

            day = Integer.parseInt(day_string);
            month = my_month;
            year = Integer.parseInt(year_string);

            Event ev1 = new Event(Color.WHITE, D2MS(year, month, day), "");
            compactCalendarView.addEvent(ev1);
        }
    }

    /**
     * Calendar months are zero-based, hence month - 1. The time of day stays the current time,
     * because only the date fields are set.
     */
    public long D2MS(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, (month - 1), day);
        return calendar.getTimeInMillis();
    }

    private boolean isWatchedVideo = false;

    @Override
    public void finisRate() {
        isWatchedVideo = false;

    }

    /**
     * Writes the entry row to storage. Weight and repetitions above the unit limit are skipped, so
     * 600 in kg is never saved. 1102 lbs is roughly 500 kg, so both limits cap about the same
     * mass.
     */
    public void save_Data_depend_units() {
        ArrayList<HistoryExercise> mHistoryExerciseList = new ArrayList<>();
        mHistoryExerciseList.addAll(adapterWrite.getmDataset());

        String String_weight = null;
        String String_repetitions = null;
        int limit_by_unit;
        if (Constant.unit.equals("kg")) {
            limit_by_unit = 500;
        } else {
            limit_by_unit = 1102;
        }

        ArrayList<HistoryExercise> H_to_Draw = new ArrayList<>();
        // Rows below history_size_initial line up index by index with array_history. A blank field
        // counts as 20 kg or 5 reps only for the limit check. Both fields filled means an update,
        // both blank means a delete, and one blank means an update with that default.
        if (history_status) {
            for (int i = 0; i < history_size_initial; i++) {

                if (mHistoryExerciseList.get(i).weight.length() == 0) {
                    String_weight = "20";
                } else {
                    String_weight = mHistoryExerciseList.get(i).weight;
                }

                if (mHistoryExerciseList.get(i).repetitions.length() == 0) {
                    String_repetitions = "5";
                } else {
                    String_repetitions = mHistoryExerciseList.get(i).repetitions;
                }
                float weightValue = Float.valueOf(String_weight);
                int repetitionsValue = Integer.valueOf(String_repetitions);

                if ((weightValue <= limit_by_unit) && (repetitionsValue <= limit_by_unit)) {


                    if ((mHistoryExerciseList.get(i)).weight.length() != 0 && ((mHistoryExerciseList.get(i)).repetitions.length() != 0)) {
                        double before = Double.parseDouble(array_history.get(i).weight);
                        double after = Double.parseDouble(String_weight);

                        // Keeps the stored weight string when the change is below TOLERANCE, so
                        // only a real change rewrites the weight.
                        if (approxEqual(before, after)) {
                            String storedWeight = "" + array_history.get(i).weight;

                            func_History.updateHistoryData(getActivity(), array_history.get(i).id, storedWeight, String_repetitions);
                        } else {
                            func_History.updateHistoryData(getActivity(), array_history.get(i).id, String_weight, String_repetitions);

                        }
                    } else if (((mHistoryExerciseList.get(i)).weight.length() == 0) && ((mHistoryExerciseList.get(i)).repetitions.length() == 0)) {
                        func_History.deleteHistoryData(getActivity(), array_history.get(i).id);
                    } else {
                        double before = Double.parseDouble(array_history.get(i).weight);
                        double after = Double.parseDouble(String_weight);

                        if (approxEqual(before, after)) {
                            String storedWeight = "" + array_history.get(i).weight;

                            func_History.updateHistoryData(getActivity(), array_history.get(i).id, storedWeight, String_repetitions);
                        } else {
                            func_History.updateHistoryData(getActivity(), array_history.get(i).id, String_weight, String_repetitions);

                        }
                    }
                    H_to_Draw.add(new HistoryExercise(history_id, String_weight, String_repetitions));


                }

            }
            // Rows past the saved ones are new sets and are inserted under the existing history_id
            // only when both fields are filled and within the limit.
            for (int i = history_size_initial; i < mHistoryExerciseList.size(); i++) {

                if (((mHistoryExerciseList.get(i)).weight.length() != 0) && ((mHistoryExerciseList.get(i)).repetitions.length() != 0) && (Float.valueOf(String.valueOf((mHistoryExerciseList.get(i)).weight)) <= limit_by_unit) && (Integer.valueOf(String.valueOf((mHistoryExerciseList.get(i)).repetitions)) <= limit_by_unit)) {
                    func_History.insertHistoryData(getActivity(), history_id, String.valueOf((mHistoryExerciseList.get(i)).weight), String.valueOf((mHistoryExerciseList.get(i)).repetitions), current_date);
                    H_to_Draw.add(new HistoryExercise(history_id, String_weight, String_repetitions));


                }
            }


        } else {

            // With no record for this date, a header row is created only if at least one entry has
            // a weight, and the valid sets are inserted under the id getLastHistoryId returns.
            int size_exercice = 0;
            for (int i = 0; i < mHistoryExerciseList.size(); i++) {
                if ((mHistoryExerciseList.get(i)).weight.length() != 0) {
                    size_exercice++;
                }
            }
            int isCustoms = isCustom ? 1 : 0;
            if (size_exercice > 0) {
                func_History.insertNewHistory(getActivity(), String.valueOf(id), current_date, isCustoms);
                history_id = func_History.getLastHistoryId(getActivity());
                for (int i = 0; i < mHistoryExerciseList.size(); i++) {

                    if (((mHistoryExerciseList.get(i)).weight.length() != 0) && ((mHistoryExerciseList.get(i)).repetitions.length() != 0) && (Float.valueOf(String.valueOf((mHistoryExerciseList.get(i)).weight)) <= limit_by_unit) && (Integer.valueOf(String.valueOf((mHistoryExerciseList.get(i)).repetitions)) <= limit_by_unit)) {
                        func_History.insertHistoryData(getActivity(), history_id, "" + (mHistoryExerciseList.get(i)).weight, "" + (mHistoryExerciseList.get(i)).repetitions, current_date);

                    }
                }

            }

        }


    }

    /**
     * Scroll request from the entry adapter; it jumps without animation.
     */
    @Override
    public void RecyclerScrool(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Two weights within TOLERANCE count as the same value, so 20.0 and 20.005 are equal.
     */
    private boolean approxEqual(double a, double b) {

        return Math.abs(a - b) < TOLERANCE;
    }

    private int durationAnimation = 300;

    /**
     * The tall history panel gets the screen height left after the status bar, the top bar, the
     * entry row, the calendar button and the timer area.
     */
    private int get_height_expand() {
        float height = getActivity().getResources().getDisplayMetrics().heightPixels;
        float heightName = getActivity().getResources().getDimension(R.dimen.height_timer_expand);
        float heightText = getActivity().getResources().getDimension(R.dimen.height_bar) + getActivity().getResources().getDimension(R.dimen.height_write_list) + getActivity().getResources().getDimension(R.dimen.height_calendar_button);
        float heightTabBar = getActivity().getResources().getDimension(R.dimen.status_bar_height);
        return (int) (height - heightTabBar - heightText - heightName);
    }

    /**
     * Called when a timer round finishes; it saves and reloads exactly as the save button does.
     */
    @Override
    public void RepetionFinish() {
        done = true;
        save_Data_depend_units();
        reload_data();
    }

    /**
     * Shows the history expand arrow only when there is history; INVISIBLE keeps the arrow's space
     * in the layout.
     */
    @Override
    public void ExistHistory(Boolean output) {
        if (output) {
            expand_hist.setVisibility(View.VISIBLE);
        } else {
            expand_hist.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reloads history after a unit change, then rebuilds both lists and
     * enables the buttons disabled by the unit click.
     */
    public class Update_TabelsDates extends AsyncTask<Void, Void, Void> {
        Context context;

        private Update_TabelsDates(Context context) {
            this.context = context;

        }

        /**
         * No background work is done, so onPostExecute simply runs the rebuild on the main thread
         * after the click handler has returned.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            fillDataHistory();

            // Remembers the first fully visible entry before fill_write swaps the list, and
            // restores it afterwards so the unit switch does not jump the row.
            int firstVisiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            HistoryAdapter = new HistoryRecycleView(getContext(), full_data_history, 1, Fragment1_Exercise_making_timer.this);
            HmRecyclerView.setAdapter(HistoryAdapter);
            HistoryAdapter.CheckHistory();
            fill_write();
            mRecyclerView.scrollToPosition(firstVisiblePosition);
            my_unit.setEnabled(true);
            back_button.setEnabled(true);
        }

    }


    /**
     * Labels are numbered from 1: at position 2 the current label reads "3. name", the previous
     * reads "2. name" and the next reads "4. name". The previous and next labels disappear at the
     * ends. Without a playlist it falls back to the exercise name and hides repetitions.
     */
    private void setInfoExercise(int position) {
        if ((listplay != null) && (view != null)) {
            if (listplay.size() > 0) {
// set Exercise
                Log.e("TestVideo", "Name curent Exercise ===>" + listplay.get(position).nameExercise);
                Log.e("TestVideo", "Repetitions Exercise ===>" + listplay.get(position).repetitions);

                current_name.setText((position + 1) + ". " + listplay.get(position).nameExercise);
                repetitions.setText(listplay.get(position).repetitions);

                if (position - 1 >= 0) {
// set Previous Exercise
                    Log.e("TestVideo", "Name <<Previous>> Exercise ===>" + listplay.get(position - 1).nameExercise);
                    name_previous.setText(position + ". " + listplay.get(position - 1).nameExercise);
                    name_previous.setVisibility(View.VISIBLE);
                } else {
                    name_previous.setVisibility(View.GONE);
                }

                if ((position + 1) < listplay.size()) {
//set Next Exercise
                    Log.e("TestVideo", "Name <<Next> Exercise ===>" + listplay.get(position + 1).nameExercise);
                    name_next.setText((position + 2) + ". " + listplay.get(position + 1).nameExercise);
                    name_next.setVisibility(View.VISIBLE);
                } else {
                    name_next.setVisibility(View.GONE);
                }
                Log.e("TestVideo", "==========================================================================");
            } else {
                try {
                    if ((current_name.getText() == null) || current_name.length() == 0) {
                        current_name.setText(infoExercise.getNameExercise());
                    }
                } catch (Exception ignored) {

                }
                repetitions.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Shows the photo area instead of the video, builds a new pager adapter from the current
     * arrayListPhoto for id_exercise, and binds the page dots to it.
     */
    private void foto_init(int id_exercise) {
        video.setVisibility(View.GONE);
        foto.setVisibility(View.VISIBLE);
        viewPager = view.findViewById(R.id.view_pager);
        adapter = new ImagePagerAdapter(getActivity(), arrayListPhoto, String.valueOf(id_exercise));
        viewPager.setAdapter(adapter);
        CirclePageIndicator pageIndicator = view.findViewById(R.id.circle);
        pageIndicator.setViewPager(viewPager);
    }

    // Next Previous shit
    private void func_previous() {
        if ((posSelected - 1) >= 0) {
            image_previous.setVisibility(View.VISIBLE);
            arrow_previous.setVisibility(View.VISIBLE);
            image_next.setVisibility(View.VISIBLE);
            arrow_next.setVisibility(View.VISIBLE);
            this.settingsImage(image_previous, posSelected - 1);
            // At the last index there is no next item, so its thumbnail is left unchanged.
            if (posSelected != (listplay.size() - 1)) {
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
            this.settingsImage(image_next, posSelected + 1);
        }
    }

    /**
     * Mirror of func_previous for forward moves: at the last index the next arrow hides and only
     * the previous thumbnail is set.
     */
    private void func_next() {
        if ((posSelected + 1) < listplay.size()) {
            image_next.setVisibility(View.VISIBLE);
            arrow_next.setVisibility(View.VISIBLE);
            image_previous.setVisibility(View.VISIBLE);
            arrow_previous.setVisibility(View.VISIBLE);
            settingsImage(image_next, posSelected + 1);
            // At index 0 there is no previous item, so its thumbnail is left unchanged.
            if (posSelected != 0) {
                settingsImage(image_previous, posSelected - 1);
            }
        } else {
            image_next.setVisibility(View.INVISIBLE);
            arrow_next.setVisibility(View.INVISIBLE);
            if (listplay.size() == 2) {
                image_previous.setVisibility(View.VISIBLE);
                arrow_previous.setVisibility(View.VISIBLE);
                settingsImage(image_previous, posSelected - 1);
            }
            settingsImage(image_previous, posSelected - 1);
        }
    }

    /**
     * Sets the starting arrow state from posSelected; the last two checks override the visibility
     * the func calls set. For 3 items at index 2, only func_previous runs, the previous arrow
     * shows and the next arrow hides.
     */
    private void init_next_previous() {

        if ((posSelected - 1) >= 0) {
            func_previous();

        }

        if (listplay.size() > (posSelected + 1)) {
            func_next();
            arrow_previous.setVisibility(View.INVISIBLE);
        }

        if (posSelected == 0) {
            arrow_previous.setVisibility(View.INVISIBLE);
        } else {
            arrow_previous.setVisibility(View.VISIBLE);
        }
        if (listplay.size() == (posSelected + 1)) {
            arrow_next.setVisibility(View.INVISIBLE);
        } else {
            arrow_next.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built-in items load pathImage as given. Custom items load <pathImage>.jpg from the images
     * folder in the app's external data directory through a file URI.
     */
    private void settingsImage(ImageView imgview, int position) {
        if (!listplay.get(position).custom) {
            ImageLoader.getInstance().displayImage(listplay.get(position).pathImage, imgview, options, animateFirstListener);
        } else {
            // drop cached copies so an edited custom image is reloaded from disk
            MemoryCacheUtils.removeFromCache("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getContext().getPackageName() + "/FemaleFastFitness/" + "images" + "/" + listplay.get(position).pathImage + ".jpg", ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getContext().getPackageName() + "/FemaleFastFitness/" + "images" + "/" + listplay.get(position).pathImage + ".jpg", ImageLoader.getInstance().getDiskCache());
            ImageLoader.getInstance().displayImage("file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getContext().getPackageName() + "/FemaleFastFitness/" + "images" + "/" + listplay.get(position).pathImage + ".jpg", imgview, options, animateFirstListener);
        }


    }

    private void setUnifyADS(View view) {
    }
}
