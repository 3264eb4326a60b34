/*
 * Connects CustomWorkoutsView to RetrieveCustomWorkout. giveCustWorkout asks the retriever for all
 * workouts and passes itself as the callback; because getWorkouts calls back before it returns,
 * the view's allCustomWorkouts has already run when giveCustWorkout returns. removeCustomObject
 * deletes the workout's row by its id and does not notify the view.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkouts.structure;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.fragments.workouts.customWorkouts.callbacks.CustWorkoutPresenterCallback;
import com.ralvodor.gofitness.fragments.workouts.customWorkouts.callbacks.CustomWkIteractLogic;
import com.ralvodor.gofitness.fragments.workouts.customWorkouts.service.RetrieveCustomWorkout;

import java.util.ArrayList;

public class CustomWorkoutsPresenter implements CustomWkIteractLogic.onRequestCustomWorkouts, CustWorkoutPresenterCallback {

    CustomWorkoutsView customWorkoutsView;
    RetrieveCustomWorkout retrieveCustomWorkout;

    public CustomWorkoutsPresenter(CustomWorkoutsView customWorkoutsView, RetrieveCustomWorkout retrieveCustomWorkout) {
        this.customWorkoutsView = customWorkoutsView;
        this.retrieveCustomWorkout = retrieveCustomWorkout;
    }

    @Override
    public void giveCustWorkout() {
        // The returned list is ignored; results reach the view only through
        // onSuccessCustomWorkouts.
        retrieveCustomWorkout.getWorkouts(this);
    }

    @Override
    public void onSuccessCustomWorkouts(ArrayList<IndividualWorkout> individualWorkouts) {
        customWorkoutsView.allCustomWorkouts(individualWorkouts);
    }

    public void removeCustomObject(IndividualWorkout individualWorkout) {
        retrieveCustomWorkout.deleteWorkout(individualWorkout.id);
    }
}
