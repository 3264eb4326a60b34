/*
 * Wraps an Android CountDownTimer that ticks every 100 ms, forwarding each tick's remaining
 * milliseconds and the finish to listeners, tagged with an integer identifier so shared callbacks
 * can tell counters apart.
 */
package com.ralvodor.gofitness.Counter_class;

import android.os.CountDownTimer;

public class Counter {
    private CountDownTimer counter;
    long millis5;
    OnFinishListener onFinishListener;
    Return_time return_time;
    int identificator;
    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }
    public void setOnTickListener(Return_time return_time, int identificator) {
        this.return_time = return_time;
        this.identificator = identificator;
    }
    /**
     * Both listeners must be set first, since the timer callbacks call them without checks. Only
     * the newest timer is kept in counter, so stop cancels only that one.
     */
    public void start(long milisec) {
        counter = new CountDownTimer(milisec, 100) {
            @Override
            public void onFinish() {
                onFinishListener.onFinish(identificator);
            }
            @Override
            public void onTick(long millisUntilFinished) {
                return_time.my_time(millisUntilFinished, identificator);
            }
        }.start();
    }
    public void stop() {
        counter.cancel();
    }
}
