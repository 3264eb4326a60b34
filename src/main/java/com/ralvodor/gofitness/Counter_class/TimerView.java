/*
 * Runs an interval workout timer on a fragment's views: a prepare countdown, then a number of work
 * rounds with rest periods between them, while a second countdown shows the time left in the whole
 * session. Each phase gets a new Counter. Its ticks come back through my_time and its finish
 * through onFinish, both tagged with an identificator (1 prepare, 2 work, 3 rest, 4 total), and
 * these dispatch to the matching function_ method. Finishing one phase starts the next. The string
 * bt_start_resume holds the START, PAUSE or RESUME state that the button and the lifecycle hooks
 * share. onCreateT must run before initTimerView, which loads the saved timer settings and draws
 * the idle screen.
 */
package com.ralvodor.gofitness.Counter_class;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;

public class TimerView implements Return_time, OnFinishListener {
    private Context context;

    //The number of rounds
    private int round = 3;
    //The number of cycles
    private int cycle = 2;

    //Time work
    private long work = 30000;
    //Time Rest
    private long rest = 15000;
    //Prepare time
    private long prepare = 3000;

    /**
     * Zero-based index of the current work round; labels show it as count_round + 1.
     */
    private int count_round = 0;
    private int count_cycle = 0;
    private boolean reset_active = false;
    private long rest_between_cycle = 4;
    private long total_prepare = 0;
    /**
     * Remaining milliseconds of the running phase, as reported by its last tick; a resume restarts
     * the phase counter from this value, with identificator naming the phase.
     */
    private long curent_millis = 0;
    private long curent_millis_total = 0;
    /**
     * START means idle, PAUSE means running (the button shows the pause icon), and RESUME means
     * paused with saved remainders.
     */
    private String bt_start_resume = "START";
    private int identificator = 1;
    private Item_Intervals timer_item;
    /**
     * These flags make a sound or colour change happen once per phase instead of on every tick;
     * finishing or resetting the phase re-arms them.
     */
    private boolean finish_sound_work = true;
    private boolean start_tick_work = true;
    private boolean start_tick_rest = true;
    /**
     * Gates modifyNewData so the saved settings are reloaded only when this is true.
     */
    private boolean modify_timer = true;
    /**
     * Records whether the current pause was made by the user, so that onResumeT resumes
     * automatically only after a pause made by onPauseT.
     */
    private boolean usersPause = false;
    private String stringHowRound = "";

    private Fragment currentFragment;

    private TimeFormat time_format;
    private MediaPlayerTimer bell, media_tck, media_finish;

    private ProgressBar progressBar;
    private TextView how_round, restTime, round_time, rest_time, total_time,
            prepare_t, workTime;

    //Button start/ reset
    private ImageButton startButton;
    private Button reset, interval;

    private RelativeLayout preapare_l;
    private Counter counter, counter_total;
    private Intervals_Query intervals_query;

    /**
     * Setting modify_timer lets the next modifyNewData call reload the settings chosen in the
     * dialog; executePendingTransactions shows the dialog at once instead of on a later frame.
     */
    private void frameIntervals() {
        Log.e("RunDialog", "Interval Start");
        modify_timer = true;
        FragmentManager fragmentManager = currentFragment.getParentFragmentManager();
        DialogFragment newFragment = IntervalTimerDialog.newInstance();
        if (fragmentManager != null) {
            newFragment.show(fragmentManager, "quickIntervalTimer");
            fragmentManager.executePendingTransactions();
        }
    }

    private void function_Prepare(long millisUntilFinished) {
        // Adds 1000 ms before formatting, so the display runs one second ahead of the raw
        // remainder; for example, 2400 ms left is formatted as 3400.
        prepare_t.setText(time_format.format4(millisUntilFinished + 1000));
        curent_millis = millisUntilFinished;
    }

    /**
     * When the prepare phase ends, this hides the overlay, labels round 1 of round, rings the bell
     * and starts the first work counter under code 2.
     */
    private void function_Prepare_Finish() {
        preapare_l.setVisibility(RelativeLayout.GONE);
        identificator = 2;
        stringHowRound = TranslatorService.getValue("round2") + " " + (count_round + 1) + "/" + round;
        how_round.setText(stringHowRound);
        bell.init("boxingbell", context, false);
        bell.useMedia();
        setCounter(work, identificator);
    }

    private void function_Rest(long millisUntilFinished, int identificator) {
        // The first rest tick turns the rest text black; function_Rest_Finish turns it back to
        // white and re-arms this flag for the next rest.
        if (start_tick_rest) {
            start_tick_rest = false;
            rest_time.setTextColor(context.getResources().getColor(R.color.black));
        }
        rest_time.setText(time_format.format2(millisUntilFinished));
        setProgressBar(millisUntilFinished, identificator);
        curent_millis = millisUntilFinished;
    }

    /**
     * count_round was already incremented when the preceding work phase finished, so the label
     * here names the upcoming round.
     */
    private void function_Rest_Finish() {
        rest_time.setTextColor(context.getResources().getColor(R.color.white));
        bell.init("boxingbell", context, false);
        bell.useMedia();
        start_tick_rest = true;
        rest_time.setText(time_format.format3(rest));
        identificator = 2;
        stringHowRound = TranslatorService.getValue("round2") + " " + (count_round + 1) + "/" + round;
        how_round.setText(stringHowRound);
        setCounter(work, identificator);
    }

    private void function_Total_Time(long millisUntilFinished) {
        total_time.setText(time_format.format2(millisUntilFinished));
        curent_millis_total = millisUntilFinished;
    }

    private void function_Work(long millisUntilFinished, int identificator) {
        round_time.setText(time_format.format2(millisUntilFinished));
        setProgressBar(millisUntilFinished, identificator);
        curent_millis = millisUntilFinished;
        // The first work tick starts the ticking sound; once less than 3800 ms remain, the
        // finishing sound starts, and only once per phase.
        if (start_tick_work) {
            start_tick_work = false;
            round_time.setTextColor(context.getResources().getColor(R.color.black));
            media_tck.init("clock_pips_60_sek", context, true);
            media_tck.useMedia();
        }
        if (millisUntilFinished < 3800 && finish_sound_work) {
            finish_sound_work = false;
            media_finish.init("clock_pips", context, true);
            media_finish.useMedia();
        }
    }

    private void function_Work_Finish() {
        round_time.setTextColor(context.getResources().getColor(R.color.white));
        // With round = 3, the work phases that finish at count_round 0 and 1 each lead into a
        // rest, while the one at count_round 2 ends the session and resets the screen.
        if (count_round < round - 1) {
            media_tck.stopPlaying();
            media_finish.stopPlaying();
            finish_sound_work = true;
            start_tick_work = true;
            round_time.setText(time_format.format3(work));
            identificator = 3;
            setCounter(rest, identificator);
            count_round++;

        } else {
            count_round = 0;
            bt_start_resume = "START";
            startButton.setImageResource(R.drawable.play_count);
            resetUserInterface();
        }
    }

    /**
     * Both counters stop, but curent_millis and curent_millis_total keep their last ticks, so
     * startResumeCountdownTimer continues from there. Passing false leaves finish_sound_work as it
     * is, so a finishing sound that has already played does not replay in the same phase.
     */
    private void pauseCountdownTimer() {
        counter.stop();
        counter_total.stop();
        reset.setEnabled(true);
        interval.setEnabled(true);
        counter.stop();
        startButton.setImageResource(R.drawable.play_count);
        bt_start_resume = "RESUME";
        resetPlayerSound(false);
    }

    /**
     * true also re-arms the finishing sound; the ticking sound is always re-armed, and all three
     * players are stopped.
     */
    private void resetPlayerSound(boolean set) {
        if (set) {
            finish_sound_work = true;
        }
        start_tick_work = true;
        bell.stopPlaying();
        media_tck.stopPlaying();
        media_finish.stopPlaying();
    }

    /**
     * Each call replaces the counter reference, so later stop calls reach only the most recent
     * phase counter.
     */
    private void setCounter(long milisegundos, int identificator) {
        counter = new Counter();
        counter.setOnTickListener(this, identificator);
        counter.setOnFinishListener(this);
        counter.start(milisegundos);
    }

    private void setCounter_total(long milisegundos, int identificator) {
        counter_total = new Counter();
        counter_total.setOnTickListener(this, identificator);
        counter_total.setOnFinishListener(this);
        counter_total.start(milisegundos);
    }

    /**
     * Converts the remainder into percent elapsed. With work = 30000 and 12000 ms left, the steps
     * are 30000 / 100 = 300, then 12000 / 300 = 40, giving 100 - 40 = 60. If the phase length is
     * under 100 ms the divisor is 0 and the exception is swallowed, so the previous total_prepare
     * is drawn again.
     */
    private void setProgressBar(long millisUntilFinished, int identificator) {
        try {
            total_prepare = 100 - ((int) (millisUntilFinished / (get_current_my_timer(identificator) / 100)));
        } catch (Exception e) {
        }
        progressBar.setProgress((int) total_prepare);
    }

    /**
     * usersPause is set after any start or resume, so a later onPauseT of a running timer clears
     * it again.
     */
    private void startPauseOrResumeCountdownTimer() {
        if (bt_start_resume.equals("START") || bt_start_resume.equals("RESUME")) {
            startResumeCountdownTimer();
            usersPause = true;
        } else if (bt_start_resume.equals("PAUSE")) {
            pauseCountdownTimer();
        }
    }

    private void startResumeCountdownTimer() {
        // Only a fresh start rebuilds the durations. With defaults, the total is 3000 + 3 × (30000
        // + 15000) − 15000 = 123000 ms, where one rest is subtracted because no rest follows the
        // last round. A RESUME reuses the saved remainders and identificator.
        if (bt_start_resume.equals("START")) {
            curent_millis = prepare;
            identificator = 1;
            curent_millis_total = (prepare + round * (work + rest)) - rest;
            preapare_l.setVisibility(RelativeLayout.VISIBLE);
            progressBar.setProgress(0);
        }
        reset.setEnabled(false);
        interval.setEnabled(false);
        setCounter(curent_millis, identificator);
        // The total counter is tagged 4, so its ticks reach function_Total_Time; onFinish has no
        // case for 4, so its end triggers nothing.
        setCounter_total(curent_millis_total, 4);
        startButton.setImageResource(R.drawable.pause_count);
        bt_start_resume = "PAUSE";
    }

    private void stopCountdownTimer() {
        counter.stop();
        reset_active = true;
        counter_total.stop();
        resetUserInterface();
        progressBar.setProgress(0);
        preapare_l.setVisibility(RelativeLayout.GONE);
    }


    /**
     * Maps a phase code to its full length; code 4 or any unknown code gives 0.
     */
    public long get_current_my_timer(int set_time) {
        long my_time = 0;
        switch (set_time) {
            case 1: {
                my_time = prepare;
                break;
            }
            case 2: {
                my_time = work;
                break;
            }
            case 3: {
                my_time = rest;
                break;
            }
        }
        return my_time;
    }

    public String giveRounds() {
        return stringHowRound;
    }

    /**
     * Needs onCreateT to have run first, because modifyNewData uses intervals_query and context,
     * and resetUserInterface uses time_format and the players.
     */
    public void initTimerView(View rootView, Context associatedContext, Fragment associatedFragment) {
        currentFragment = associatedFragment;
        Typeface roboto_cond_r = Typeface.createFromAsset(associatedContext.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        Typeface robotoMedium = Typeface.createFromAsset(associatedContext.getAssets(), "fonts/roboto_medium.ttf");
        Typeface roboto_cond_b = Typeface.createFromAsset(associatedContext.getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        startButton = rootView.findViewById(R.id.ib_start_resume);
        reset = rootView.findViewById(R.id.reset);
        interval = rootView.findViewById(R.id.interval);
        startButton.setOnClickListener(v -> startPauseOrResumeCountdownTimer());
        reset.setOnClickListener(v -> {
            try {
                stopCountdownTimer();
            } catch (Exception ignored) {
            }
        });
        interval.setOnClickListener(v -> frameIntervals());
        round_time = rootView.findViewById(R.id.round_time);
        how_round = rootView.findViewById(R.id.how_round);
        rest_time = rootView.findViewById(R.id.rest_time);
        total_time = rootView.findViewById(R.id.total_time);
        prepare_t = rootView.findViewById(R.id.prepare_t);
        workTime = rootView.findViewById(R.id.workTime);
        restTime = rootView.findViewById(R.id.restTime);
        round_time.setTypeface(roboto_cond_b);
        rest_time.setTypeface(roboto_cond_b);
        total_time.setTypeface(roboto_cond_b);
        prepare_t.setTypeface(roboto_cond_b);
        how_round.setTypeface(roboto_cond_b);
        workTime.setText(TranslatorService.getValue("work_time"));
        restTime.setText(TranslatorService.getValue("rest_time"));
        interval.setText(TranslatorService.getValue("intervalsKey"));
        reset.setText(TranslatorService.getValue("resetKey"));
        workTime.setTypeface(roboto_cond_r);
        restTime.setTypeface(roboto_cond_r);
        reset.setTypeface(robotoMedium);
        interval.setTypeface(robotoMedium);
        progressBar = rootView.findViewById(R.id.progressBar_tm);
        preapare_l = rootView.findViewById(R.id.preapare_l);
        modifyNewData();
        resetUserInterface();
    }

    /**
     * A stored item sets work, rest and round but leaves prepare unchanged; with no item, all four
     * return to their defaults.
     */
    public void modifyNewData() {
        if (modify_timer) {
            modify_timer = false;
            timer_item = intervals_query.getDataTimerSelected(context);
            if (timer_item != null) {
                work = (long) timer_item.work_time;
                rest = (long) timer_item.rest_time;
                round = timer_item.rounds;
            } else {
                round = 3;
                work = 30000;
                rest = 15000;
                prepare = 3000;
            }
        }
    }

    /**
     * Routes each tick to the function for the phase tag the counter was created with; unknown
     * tags are ignored.
     */
    @Override
    public void my_time(long secs, int identificator) {
        switch (identificator) {
            case 1: {
                function_Prepare(secs);
                break;
            }
            case 2: {
                function_Work(secs, identificator);
                break;
            }
            case 3: {
                function_Rest(secs, identificator);
                break;
            }
            case 4: {
                function_Total_Time(secs);
                break;
            }
        }
    }

    /**
     * Builds the helpers and keeps the context that later colour, sound and query calls use;
     * existTableIntervals runs before any settings query.
     */
    public void onCreateT(Context context) {
        time_format = new TimeFormat();
        bell = new MediaPlayerTimer();
        media_tck = new MediaPlayerTimer();
        media_finish = new MediaPlayerTimer();
        intervals_query = new Intervals_Query();
        intervals_query.existTableIntervals(context);
        this.context = context;
    }

    public void onDestroyT() {
        try {
            stopCountdownTimer();
        } catch (Exception ignored) {
        }
    }

    /**
     * The session ends through the last work finish, not through the total counter, which has no
     * case here.
     */
    @Override
    public void onFinish(int identificator) {
        switch (identificator) {
            case 1: {
                function_Prepare_Finish();
                break;
            }
            case 2: {
                function_Work_Finish();
                break;
            }
            case 3: {
                function_Rest_Finish();
                break;
            }
        }
    }

    /**
     * A user-paused timer (RESUME) is marked so that onResumeT leaves it paused. A running one
     * (PAUSE) is marked not user-paused and is paused here, so onResumeT will restart it.
     */
    public void onPauseT() {
        if (bt_start_resume.equals("RESUME")) {
            usersPause = true;
        } else if (bt_start_resume.equals("PAUSE")) {
            usersPause = false;
        }
        try {
            // An idle timer has nothing to pause, so it stays in its start state.
            if (!bt_start_resume.equals("START")) {
                pauseCountdownTimer();
            }
        } catch (Exception ignored) {
        }
    }

    public void onResumeT() {
        Log.e("PauseT", "PauseT is ==>" + usersPause);
        // Restarts only a timer that onPauseT paused; on an idle timer it just clears the progress
        // bar.
        if (bt_start_resume.equals("RESUME") && !usersPause) {
            usersPause = false;
            startResumeCountdownTimer();
        } else if (bt_start_resume.equals("START")) {
            progressBar.setProgress(0);
        }
    }

    /**
     * Restores the idle screen; total_time shows the same prepare + rounds − one rest sum that a
     * fresh start counts down.
     */
    public void resetUserInterface() {
        resetPlayerSound(true);
        count_round = 0;
        count_cycle = 0;
        identificator = 1;
        bt_start_resume = "START";
        startButton.setImageResource(R.drawable.play_count);
        reset.setEnabled(true);
        interval.setEnabled(true);
        stringHowRound = TranslatorService.getValue("round2") + " 0/" + round;
        how_round.setText(stringHowRound);
        round_time.setText(time_format.format3(work));
        rest_time.setText(time_format.format3(rest));
        total_time.setText(time_format.format3((prepare + round * (work + rest)) - rest));
        round_time.setTextColor(context.getResources().getColor(R.color.black));
        rest_time.setTextColor(context.getResources().getColor(R.color.white));
        start_tick_rest = true;
        progressBar.setProgress(0);
        preapare_l.setVisibility(RelativeLayout.GONE);
    }
}
