/*
 * Callback contract that hands a NativeTransaction to the code that starts a native workout when
 * an item is chosen.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.callbacks;

import com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.model.NativeTransaction;

public interface ItemHomeNativeClicked {

    interface differentItem {
        void startNativeWorkout(NativeTransaction nativeTransaction);
    }
}
