/*
 * Contract for a component that runs a workouts query with a given context and reports the
 * resulting WorkoutsHomeData list back through the nested listener's single success callback.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks;

import android.content.Context;

import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.WorkoutsHomeData;

import java.util.List;

public interface WorkHomeInteractorLogicCallbacks {

    interface onRequestWorkouts {

        void onSuccessWorkouts(List<WorkoutsHomeData> workoutsArrayList);

    }

    void startQuery(onRequestWorkouts listener, Context context);

}
