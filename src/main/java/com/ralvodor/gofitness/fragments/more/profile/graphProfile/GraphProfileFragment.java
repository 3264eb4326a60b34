/*
 * Shows a one-screen summary of the workout plan chosen in preferences: nine bar columns, a line
 * drawn from the first column to the last, and four counters that animate from zero to
 * plan-specific targets. onCreate reads the stored plan number into time, cal, water and selected,
 * and onCreateView then uses selected to choose between two layouts. onViewCreated binds the views
 * and fills the labels. Label text comes from the TranslatorService cache, or from an async
 * TranslatorDataUpdate lookup when a key has no cached text. It then waits for the first global
 * layout, so that column sizes are known, before starting every animation and placing the start
 * and end label boxes. The continue button vibrates briefly and asks the host activity to close
 * this fragment.
 */
package com.ralvodor.gofitness.fragments.more.profile.graphProfile;

import com.talranex.glazy.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.PreloadingPhotoApp;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.graphProfile.designe.LineAnimate;
import com.ralvodor.gofitness.fragments.more.profile.graphProfile.designe.ResizeAnimation;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GraphProfileFragment extends Fragment {
    /**
     * Nine bar columns, bound as plain View with no type check; only col1 and col9 supply the
     * line's end points.
     */
    @BindView(R.id.col_1) View col1;
    @BindView(R.id.col_2) View col2;
    @BindView(R.id.col_3) View col3;
    @BindView(R.id.col_4) View col4;
    @BindView(R.id.col_5) View col5;
    @BindView(R.id.col_6) View col6;
    @BindView(R.id.col_7) View col7;
    @BindView(R.id.col_8) View col8;
    @BindView(R.id.col_9) View col9;
    @BindView(R.id.line_animate) LineAnimate lineAnimate;
    @BindView(R.id.container_bar) LinearLayout containerBar;
    @BindView(R.id.current_name) TextView currentName;
    @BindView(R.id.daily_routine) TextView dailyRoutine;
    @BindView(R.id.work_time) TextView workTime;
    @BindView(R.id.cal_count) TextView calCount;
    @BindView(R.id.water_volum) TextView waterVolum;
    @BindView(R.id.mood_face) TextView moodFace;
    @BindView(R.id.work_time_value) TextView workTimeValue;
    @BindView(R.id.cal_count_value) TextView calCountValue;
    @BindView(R.id.water_volum_value) TextView waterVolumValue;
    @BindView(R.id.mood_face_value) TextView moodFaceValue;
    @BindView(R.id.next) Button next;
    @BindView(R.id.current_work) TextView currentWork;
    @BindView(R.id.is_ready) TextView isReady;
    @BindView(R.id.start_container) RelativeLayout startContainer;
    @BindView(R.id.end_container) RelativeLayout endContainer;
    @BindView(R.id.current_text_start) TextView currentTextStart;
    @BindView(R.id.current_text_end) TextView currentTextEnd;

    /**
     * Captured in onCreate and used for preferences, dp conversion and the translator.
     */
    private Context context;
    /**
     * Duration in milliseconds shared by every counter animation, so all four counters finish
     * together.
     */
    private long timeAnimation = 1000L;
    /**
     * Stays false when no arguments bundle was set; newInstance stores it under the same key that
     * onCreate reads.
     */
    private boolean lunchFirstTime = false;
    /**
     * Plan targets set by getMuscleTypeList. They keep their zero defaults if the stored plan
     * number is not 1, 2 or 3, and the counters then animate to zero.
     */
    private int time = 0;
    private int cal = 0;
    private float water = 0f;
    /**
     * Plan number from preferences; 1 picks graph_profile_fragment_1 and any other value picks
     * graph_profile_fragment_2.
     */
    private int selected = 1;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private Vibrator vibe;
    /**
     * Vibration length in milliseconds for the continue button.
     */
    private int timeVibe = 10;
    /**
     * Filled by addEmoji with eight strings; the mood counter uses the animated integer as an
     * index into this list.
     */
    private ArrayList<String> listEmoji;
    private TranslatorDataUpdate translator;

    /**
     * Order matters: index 0 is shown first, and the last entry is where the mood counter stops.
     */
    private void addEmoji(){
        listEmoji = new ArrayList<>();
        listEmoji.add("\u2639\ufe0f\ufe0f");
        listEmoji.add("\uD83D\uDE41");
        listEmoji.add("\uD83D\uDE15");
        listEmoji.add("\uD83D\uDE11");
        listEmoji.add("\uD83D\uDE10");
        listEmoji.add("\uD83D\uDE42");
        listEmoji.add("\uD83D\uDE0A");
        listEmoji.add("\uD83D\uDE0E");
    }

    /**
     * Passes the layout-params width as both width arguments, and 0f and paddingVertical as the
     * other pair. That width is a pixel size only when the layout sets one; MATCH_PARENT or
     * WRAP_CONTENT arrive as -1 or -2. The cast throws ClassCastException if the params are not
     * MarginLayoutParams.
     */
    private ResizeAnimation getResizeAnimation(View view, int paddingVertical){
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int width = layoutParams.width;
        return new ResizeAnimation(view, width, 0f, width, paddingVertical);
    }

    /**
     * Stores the first-launch flag in the arguments bundle so that it survives fragment
     * re-creation; the key must match the one read in onCreate.
     */
    public static GraphProfileFragment newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        GraphProfileFragment fragment = new GraphProfileFragment();
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the stored plan number, defaulting to "1" when unset, and writes the matching
     * translated plan name into currentWork with three specific characters removed. It uses the
     * cached text when that is non-empty; otherwise it fetches the key asynchronously and removes
     * the same characters in the callback. A non-numeric preference makes parseInt throw
     * NumberFormatException, and numbers other than 1 to 3 leave currentWork unchanged.
     */
    private void setTextNameWorkout(){
        String selectedNumber = prefsUtilsWtContext.getStringPreferenceProfile("active_daily_workout");
        if (selectedNumber == null){
            selectedNumber = "1";
        }
        int selected = Integer.parseInt(selectedNumber);
        if (selected == 1){
            if (TranslatorService.getValue("lose_weight").length() != 0){
                String value = TranslatorService.getValue("lose_weight").replace("\uD83D\uDCAA","").replace("\uD83D\uDD25","").replace("⚡","");
                currentWork.setText(value);
            } else {
                translator.getTranslateForOne("lose_weight", value -> {
                    value = value.replace("\uD83D\uDCAA","").replace("\uD83D\uDD25","").replace("⚡","");
                    currentWork.setText(value);
                });
            }
        } else if (selected == 2) {
            if (TranslatorService.getValue("daily_workout_get_fitter_and_tone_muscle").length() != 0){
                String value = TranslatorService.getValue("daily_workout_get_fitter_and_tone_muscle").replace("\uD83D\uDCAA","").replace("\uD83D\uDD25","").replace("⚡","");
                currentWork.setText(value);
            } else {
                translator.getTranslateForOne("daily_workout_get_fitter_and_tone_muscle", value -> {
                    value = value.replace("\uD83D\uDCAA","").replace("\uD83D\uDD25","").replace("⚡","");
                    currentWork.setText(value);
                });
            }

        } else if (selected == 3) {
            if (TranslatorService.getValue("increase_muscle_mass_and_size").length() != 0){
                String value = TranslatorService.getValue("increase_muscle_mass_and_size").replace("\uD83D\uDCAA","").replace("\uD83D\uDD25","").replace("⚡","");
                currentWork.setText(value);
            } else {
                translator.getTranslateForOne("increase_muscle_mass_and_size" , value -> {
                    value = value.replace("\uD83D\uDCAA","").replace("\uD83D\uDD25","").replace("⚡","");
                    currentWork.setText(value);
                });
            }

        }
    }

    /**
     * Called from onViewCreated after binding, because it writes into bound views and needs the
     * translator created in onCreate.
     */
    private void setTextView(){
        setTextNameWorkout();
        setTranslate(currentName, "ideal");
        setTranslate(isReady, "program_is_ready");
        setTranslate(next, "continue");
        setTranslate(dailyRoutine, "daily_routine");
        setTranslate(workTime, "workout_time");
        setTranslate(calCount, "calories");
        setTranslate(waterVolum, "water");
        setTranslate(moodFace, "mood");
        setTranslate(currentTextStart, "now");
        setTranslate(currentTextEnd, "after_4_weeks");
    }

    /**
     * Uses the cached value when it is non-empty; otherwise it requests that one key through the
     * translator and sets the text when the callback delivers it, so the label can stay blank
     * until then.
     */
    private void setTranslate(TextView textView, String translateString){
        if (TranslatorService.getValue(translateString).length() ==0){
            translator.getTranslateForOne(translateString, textView::setText);
        } else {
            textView.setText(TranslatorService.getValue(translateString));
        }
    }

    /**
     * Any exception is swallowed, so the click handler still goes on to close the fragment when
     * vibration fails.
     */
    private void setVibre(){
        try {
            vibe.vibrate(timeVibe);
        }catch (Exception ignored){}
    }

    /**
     * Counts an integer from 0 to value over timeAnimation and adds a suffix, so value 950 with
     * name "cal" ends at "950 cal". When the animation ends, a posted runnable makes endContainer
     * visible; both integer counters register this listener.
     */
    private void startCountAnimation(TextView textView, int value, String name) {
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(timeAnimation);
        animator.addUpdateListener(animation -> {
            String number = animation.getAnimatedValue().toString() + " " + name;
            textView.setText(number);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.e("EndTest" , "OnAnimatedEnd");
                new Handler().post(() -> endContainer.setVisibility(View.VISIBLE));
            }
        });
        animator.start();
    }

    /**
     * Steps through listEmoji by index from 0 to value, so value must be at most listEmoji.size()
     * - 1, or get() throws IndexOutOfBoundsException.
     */
    private void startCountAnimationEmoji(TextView textView, int value){
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(timeAnimation);
        animator.addUpdateListener(animation -> {
            textView.setText(listEmoji.get((int) animation.getAnimatedValue()));
        });
        animator.start();
    }

    /**
     * DecimalFormat("#.##") keeps at most two decimals and drops trailing zeros, so a frame value
     * of 0.5 shows "0.5 l" and a target of 2.01 ends at "2.01 l". Unlike the integer counter, it
     * does not reveal endContainer.
     */
    private void startCountAnimationFloat(TextView textView, float value, String name) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, value);
        animator.setDuration(timeAnimation);
        animator.addUpdateListener(animation -> {
            String number = new DecimalFormat("#.##").format(animation.getAnimatedValue())  + " " + name;
            textView.setText(number);
        });
        animator.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: preferences must exist before getMuscleTypeList runs, and
        // getMuscleTypeList must run here so that selected is set before onCreateView picks the
        // layout.
        context = getContext();
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        Bundle bundle = getArguments();
        if (bundle != null){
            lunchFirstTime = bundle.getBoolean("lunchFirstTime");
        }
        getMuscleTypeList();
        addEmoji();
        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        AmplitudeEvent.sendAmplitude("[View] Plan is Ready view appeared");
        // Created here, before onViewCreated calls setTextView, which needs it for uncached keys.
        translator = new TranslatorDataUpdate(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must contain every id bound in onViewCreated, or binding throws.
        if (selected == 1) {
            return inflater.inflate(R.layout.graph_profile_fragment_1, container, false);
        }else {
            return inflater.inflate(R.layout.graph_profile_fragment_2, container, false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void addMarker() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first, because every later statement touches bound views.
        ButterKnife.bind(this, view);
        PresentBottomBar.isProfileFirstTime(context, view, lunchFirstTime);
        // Widths, heights and positions are zero before layout, so the geometry and animations
        // wait for the first global layout.
        col1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] loc = new int[2];
                col1.getLocationOnScreen(loc);
                // The line starts at col1's horizontal centre, at containerBar height minus col1
                // height minus 10dp minus half a column width. It ends at col9's centre, half a
                // width above col9's top. Example: width 40, col1 left 20, containerBar height
                // 600, col1 height 200 and 10dp = 20px give startX 40 and startY 600 - 200 - 20 -
                // 20 = 360.
                int col1W = col1.getWidth(), startX = col1.getLeft() + col1W / 2,
                        startY = containerBar.getHeight() - col1.getHeight() - Utils.dpToPx(context,10) - col1W / 2,
                        endX = col9.getLeft() + col1W/2, endY = col9.getBottom() -col9.getHeight() - col1W/2;

                // Each column gets a ResizeAnimation whose vertical pair runs from 0 to its
                // measured height.
                col1.startAnimation(getResizeAnimation(col1, col1.getHeight()));
                col2.startAnimation(getResizeAnimation(col2, col2.getHeight()));
                col3.startAnimation(getResizeAnimation(col3, col3.getHeight()));
                col4.startAnimation(getResizeAnimation(col4, col4.getHeight()));
                col5.startAnimation(getResizeAnimation(col5, col5.getHeight()));
                col6.startAnimation(getResizeAnimation(col6, col6.getHeight()));
                col7.startAnimation(getResizeAnimation(col7, col7.getHeight()));
                col8.startAnimation(getResizeAnimation(col8, col8.getHeight()));
                col9.startAnimation(getResizeAnimation(col9, col9.getHeight()));
                // Any exception from init or from the colour lookups is swallowed, so the counters
                // and the label placement below still run.
                try {
                    lineAnimate.init(startX, startY,
                            endX, endY, 280, getResources().getColor(R.color.profile_red_pale),
                            getResources().getColor(R.color.profile_green), Utils.dpToPx(context, 4));
                } catch (Exception ignored){}
                // Targets come from getMuscleTypeList; the mood counter ends on the last listEmoji
                // entry.
                startCountAnimation(workTimeValue, time, "min");
                startCountAnimation(calCountValue, cal, "cal");
                startCountAnimationFloat(waterVolumValue, water, "l");
                startCountAnimationEmoji(moodFaceValue, listEmoji.size() - 1);
                // Centres each label box on its line point shifted 10dp right, then lifts it by
                // its own height plus 7dp. Example: startX 40, 10dp = 20, box width 100 gives X =
                // 40 + 20 - 50 = 10; startY 360, box height 60, 7dp = 14 gives Y = 286.
                startContainer.setX(startX + Utils.dpToPx(context, 10) - (startContainer.getWidth()/2));
                startContainer.setY(startY - (startContainer.getHeight()) - Utils.dpToPx(context, 7));
                endContainer.setX(endX + Utils.dpToPx(context, 10) - (endContainer.getWidth()/2));
                endContainer.setY(endY - (endContainer.getHeight()) - Utils.dpToPx(context, 7));
                // Runs once: removing the listener keeps later layout passes from restarting every
                // animation.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        setTextView();
        // The host activity must be PreloadingPhotoApp, or the cast throws ClassCastException; the
        // null check skips closing once the fragment is detached.
        next.setOnClickListener(v -> {
            setVibre();
            if (getActivity() != null){
                ((PreloadingPhotoApp)getActivity()).closeFragment();
            }
        });
        next.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the stored plan number, defaulting to "1", to targets: 1 gives 45 min, 950 cal and 2.01
     * l; 2 gives 50, 550 and 1.01; 3 gives 55, 450 and 1.01. Other numbers leave the targets
     * unchanged but still set selected, which then picks the second layout. It needs
     * prefsUtilsWtContext, so it works only after onCreate has created it.
     */
    public void getMuscleTypeList(){

        String selectedNumber = prefsUtilsWtContext.getStringPreferenceProfile("active_daily_workout");
        if (selectedNumber == null){
            selectedNumber = "1";
        }
        int selected = Integer.parseInt(selectedNumber);
        if (selected == 1){
            time = 45;
            cal = 950;
            water = 2.01f;
        } else if (selected == 2) {
            time = 50;
            cal = 550;
            water = 1.01f;
        } else if (selected == 3) {
            time = 55;
            cal = 450;
            water = 1.01f;
        }
        this.selected = selected;
    }
}
