/*
 * Declares the request for custom workouts, which takes a Context, and the listener that receives
 * the loaded list on success.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.callbacks;

import android.content.Context;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;

import java.util.ArrayList;

public interface CustomHomeWkIteractLogic {

    interface onRequestCustomWorkouts{
        void onSuccessCustomWorkouts(ArrayList<IndividualWorkout> workout);
    }

    void startCustomQuery(Context context);
}
