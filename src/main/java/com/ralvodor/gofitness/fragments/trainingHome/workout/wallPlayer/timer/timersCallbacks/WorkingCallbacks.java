/*
 * Listener contract for Counter's work phase: milestone cues, a history-id request, and progress
 * updates both per whole second and from the raw remaining millis.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.timersCallbacks;

public interface WorkingCallbacks {
    void startWorking(OnWorkingListener onWorkingListener);

    interface OnWorkingListener {
        void workPart_getHisoryIdServer();
        void workPart_HalfExercise();
        void workPart_TenMoreSeconds();
        void workPart_ShowSmallNext();
        void workPart_Count54321(int second);
        void workPart_FinishedWork();

        void workPart_ProgProcent(long millis);
        void workPart_ProgText(int second);
    }
}
