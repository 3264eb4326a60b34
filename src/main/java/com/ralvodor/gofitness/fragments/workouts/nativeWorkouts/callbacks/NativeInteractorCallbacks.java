/*
 * Declares a query that takes a Context and the workouts-request callback from the main workouts
 * package. A nested callback receives the loaded WorkoutsData list on success.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.callbacks;

import android.content.Context;

import com.ralvodor.gofitness.fragments.workouts.main.callbacks.WorkInteractorLogicCallbacks;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;

import java.util.List;

public interface NativeInteractorCallbacks {
    void startNativeQuery(WorkInteractorLogicCallbacks.onRequestWorkouts onRequestWorkouts, Context context);

    interface onRequestNativeWorkouts{
        void onSuccessNativeWorkouts(List<WorkoutsData> listWorkouts);

    }
}
