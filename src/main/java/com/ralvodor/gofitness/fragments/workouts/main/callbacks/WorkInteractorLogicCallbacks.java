/*
 * Contract for the loader of workouts: startQuery begins loading and reports the resulting list
 * back through the onRequestWorkouts listener passed in.
 */
package com.ralvodor.gofitness.fragments.workouts.main.callbacks;

import android.content.Context;

import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;

import java.util.List;

public interface WorkInteractorLogicCallbacks {
    void startQuery(onRequestWorkouts requestWorkouts, Context context);

    interface onRequestWorkouts {
        void onSuccessWorkouts(List<WorkoutsData> workoutsData);
    }

}
