/*
 * Connects the custom workout screen to its database service. giveCustWorkout asks the service for
 * all workouts and passes itself as the listener. The service then calls onSuccessCustomWorkouts
 * synchronously, which forwards the list to the view. removeCustomObject deletes by the workout's
 * id and does not refresh the view.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.structure;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.callbacks.CustHomeWorkoutPresenterCallback;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.callbacks.CustomHomeWkIteractLogic;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.service.RetrieveHomeCustomWorkout;

import java.util.ArrayList;

public class CustomHomeWorkoutsPresenter implements CustomHomeWkIteractLogic.onRequestCustomWorkouts,
        CustHomeWorkoutPresenterCallback {

    CustomHomeWorkoutsView customWorkoutsView;
    RetrieveHomeCustomWorkout retrieveCustomWorkout;

    public CustomHomeWorkoutsPresenter(CustomHomeWorkoutsView mainActView, RetrieveHomeCustomWorkout mModelCustomWorkouts) {
        customWorkoutsView = mainActView;
        retrieveCustomWorkout = mModelCustomWorkouts;
    }

    @Override
    public void onSuccessCustomWorkouts(ArrayList<IndividualWorkout> workouts) {
        customWorkoutsView.allCustomWorkouts(workouts);
    }

    /**
     * Deletes the custom workout from the database.
     *
     * @param workout the workout to delete
     */
    public void removeCustomObject(IndividualWorkout workout) {
        retrieveCustomWorkout.deleteWorkout(workout.id);
    }

    @Override
    public void giveCustWorkout() {
        // The return value is ignored; the list reaches the view only through
        // onSuccessCustomWorkouts.
        retrieveCustomWorkout.getWorkouts(this);
    }
}
