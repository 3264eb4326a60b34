/*
 * Runs one work countdown for a daily exercise screen. A single Counter counts down work
 * milliseconds, its ticks update total_time, the progress bar and the sounds, and its finish
 * returns the screen to idle. The start, pause and resume state is kept in bt_start_resume and is
 * driven both by the button and by onPauseT and onResumeT. modifyNewData sets the work length, and
 * onCreateT must run before initTimerView.
 */
package com.ralvodor.gofitness.Counter_class;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;

public class TimerViewDaily implements Return_time, OnFinishListener {

    private Context context;
    private int round = 3;
    private int cycle = 2;
    private long work = 60000;
    private long rest = 15000;
    private long prepare = 3000;
    private int count_round = 0;
    private long total_prepare = 0;
    private long curent_millis = 0;
    private long curent_millis_total = 0;
    private String bt_start_resume = "START";
    private int identificator = 1;

    private Item_Intervals timer_item;

    private boolean finish_sound_work = true;
    private boolean start_tick_work = true;
    private boolean start_tick_rest = true;
    private boolean modify_timer = true;
    private boolean usersPause = false;
    private String stringHowRound="";

    private TimeFormat time_format;
    private MediaPlayerTimer bell, media_tck, media_finish;

    private ProgressBar progressBar;
    private TextView workTime, restTime, total_time;
    private ImageButton startButton;
    private Counter counter;
    private Intervals_Query intervals_query;

    /**
     * Each tick shows the remainder and progress; the ticking sound starts on the first tick, and
     * the finishing sound starts once less than 3800 ms remain.
     */
    private void function_Work(long millisUntilFinished, int identificator) {
        total_time.setText(time_format.format2(millisUntilFinished));
        setProgressBar(millisUntilFinished, identificator);
        curent_millis = millisUntilFinished;
        if (start_tick_work) {
            start_tick_work = false;
                media_tck.init("clock_pips_60_sek", context, true);
                media_tck.useMedia();
        }
        if (millisUntilFinished < 3800 && finish_sound_work) {
            finish_sound_work = false;
                media_finish.init("clock_pips", context, true);
                media_finish.useMedia();
        }
    }

    /**
     * Any finish ends the only phase and returns everything to idle, whatever the tag.
     */
    private void function_Work_Finish() {
        count_round = 0;
        bt_start_resume = "START";
        startButton.setImageResource(R.drawable.play_count);
        resetUserInterface();
    }

    /**
     * Stops the counter while curent_millis keeps the last tick, so a resume continues from it;
     * false keeps an already played finishing sound from replaying.
     */
    private void pauseCountdownTimer() {
        counter.stop();
        startButton.setImageResource(R.drawable.play_count);
        bt_start_resume = "RESUME";
        resetPlayerSound(false);
    }
    private void resetPlayerSound(boolean set) {
        if (set) {
            finish_sound_work = true;
        }
        start_tick_work = true;
        bell.stopPlaying();
        media_tck.stopPlaying();
        media_finish.stopPlaying();
    }

    private void setCounter(long milisegundos, int identificator) {
        counter = new Counter();
        counter.setOnTickListener(this, identificator);
        counter.setOnFinishListener(this);
        counter.start(milisegundos);
    }

    /**
     * Always measured against work. For example, work = 60000 with 15000 ms left gives 100 − 15000
     * / 600 = 75. With work below 100 the divisor is 0, the exception is swallowed and the
     * previous value is drawn.
     */
    private void setProgressBar(long millisUntilFinished, int identificator) {
        try {
            total_prepare = 100 - ((int) (millisUntilFinished / (get_current_my_timer(identificator) / 100)));
        } catch (Exception e) {
        }
        progressBar.setProgress((int) total_prepare);
    }

    private void startPauseOrResumeCountdownTimer() {
        if (bt_start_resume.equals("START") || bt_start_resume.equals("RESUME")) {
            startResumeCountdownTimer();
            usersPause = true;
        } else if (bt_start_resume.equals("PAUSE")) {
            pauseCountdownTimer();
        }
    }

    private void startResumeCountdownTimer() {
        // A fresh start counts down the full work length under code 2; a resume restarts from the
        // remainder saved by the last tick.
        if (bt_start_resume.equals("START")) {
            curent_millis = work;
            identificator = 2;
            curent_millis_total = (prepare + round * (work + rest)) - rest;
            progressBar.setProgress(0);
        }
        setCounter(curent_millis, identificator);
        startButton.setImageResource(R.drawable.pause_count);
        bt_start_resume = "PAUSE";
    }

    /**
     * The null check covers a stop before any start, when no counter exists yet.
     */
    private void stopCountdownTimer() {
        if (counter != null) {
            counter.stop();
        }
        resetUserInterface();
        progressBar.setProgress(0);
    }

    /**
     * The phase code is ignored because this timer has only one phase.
     */
    public long get_current_my_timer(int set_time) {
        return work;
    }

    public void initTimerView(View rootView, Context associatedContext) {
        Typeface roboto_cond_r = Typeface.createFromAsset(associatedContext.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        Typeface roboto_cond_b = Typeface.createFromAsset(associatedContext.getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        startButton = rootView.findViewById(R.id.ib_start_resume);
        startButton.setOnClickListener(v -> startPauseOrResumeCountdownTimer());
        total_time = rootView.findViewById(R.id.total_time);
        total_time.setTypeface(roboto_cond_b);
        progressBar = rootView.findViewById(R.id.progressBar_tm);
        restTime = rootView.findViewById(R.id.restTime);
        restTime.setText(TranslatorService.getValue("rest"));
        restTime.setTypeface(roboto_cond_r);
        resetUserInterface();
    }

    /**
     * A zero input becomes 1 ms instead of 0, so a start still creates a countdown with a positive
     * length.
     */
    public void modifyNewData(long work_time1) {
        if (work_time1 != 0) {
            work = work_time1;
        } else {
            work = 1;
        }
    }

    /**
     * The tag is passed on, but only work lengths are used for progress.
     */
    @Override
    public void my_time(long secs, int identificator) {
        function_Work(secs, identificator);
    }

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

    @Override
    public void onFinish(int identificator) {
        function_Work_Finish();
    }

    /**
     * As in the interval timer, a running countdown paused here is marked for automatic resume,
     * while a user pause stays paused.
     */
    public void onPauseT() {
        if (bt_start_resume.equals("RESUME")) {
            usersPause = true;
        } else if (bt_start_resume.equals("PAUSE")) {
            usersPause = false;
        }
        try {
            if (!bt_start_resume.equals("START")) {
                pauseCountdownTimer();
            }
        } catch (Exception ignored) {
        }
    }

    public void onResumeT() {
        Log.e("PauseT", "PauseT is ==>" + usersPause);
        if (bt_start_resume.equals("RESUME") && !usersPause) {
            usersPause = false;
            startResumeCountdownTimer();
        } else if (bt_start_resume.equals("START")) {
            progressBar.setProgress(0);
        }
    }

    /**
     * Shows the full work length as the idle display, with progress cleared and sounds re-armed
     * and stopped.
     */
    public void resetUserInterface() {
        resetPlayerSound(true);
        count_round = 0;
        identificator = 1;
        bt_start_resume = "START";
        startButton.setImageResource(R.drawable.play_count);
        stringHowRound = TranslatorService.getValue("round2") + " 0/" + round;
        total_time.setText(time_format.format3(work));
        start_tick_rest = true;
        progressBar.setProgress(0);
    }
}
