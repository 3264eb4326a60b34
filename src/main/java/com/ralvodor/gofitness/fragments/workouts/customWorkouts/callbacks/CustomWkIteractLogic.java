/*
 * Callback that receives the loaded workouts list, plus a method that starts the query with a
 * Context.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkouts.callbacks;

import android.content.Context;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;

import java.util.ArrayList;

public interface CustomWkIteractLogic {
    interface onRequestCustomWorkouts{
        void onSuccessCustomWorkouts(ArrayList<IndividualWorkout> individualWorkouts);
    }
    void startCustomQuery(Context context);
}
