/*
 * Listener contract for Counter's preparation phase: sound, go, 3-2-1 count, exercise name and
 * default time cues.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.timersCallbacks;

public interface PreviewCallbacks {
    void startPreview(OnPreviewListener onPreviewListener);

    interface OnPreviewListener {
        void partSoundPick();
        void partPreview_Go();
        void partPreview_Count321(int second);
        void partPreview_NameExercise();
        void partPreview_DefaultTime();
    }

}
