/*
 * Groups the callbacks the custom workout list uses to tell its host about a row tap, a row
 * deletion or a request to add a new workout.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.callbacks;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;

public interface ActionHomeItemResponse {

    interface onItemAccess {
        void itemClicked(IndividualWorkout workout);
        void itemRemove(IndividualWorkout workout);
        void addNewCustom();
    }

}
