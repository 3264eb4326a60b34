/*
 * Listener contract for Counter's rest phase: a per-second count and a stop-small-next cue.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.timersCallbacks;

public interface RestCallbacks {

    void startRest(OnRestListener onRestListener);

    interface OnRestListener {
        void restPart_RestCount(int second);
        void restPart_StopSmallNext();
    }
}
