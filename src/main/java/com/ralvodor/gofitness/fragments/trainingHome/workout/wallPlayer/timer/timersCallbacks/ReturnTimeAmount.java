/*
 * Told by Counter when its timer ends, along with the phase identifier.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.timersCallbacks;

public interface ReturnTimeAmount {
     void onFinish(int identifier);
}
