/*
 * Row actions the adapter reports to its host: a clicked workout, a workout being removed, and
 * adding a new one.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkouts.callbacks;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;

public interface ActionItemResponse {
    interface onItemAccess {
        void addNewCustom();
        void itemClicked(IndividualWorkout compoundWorkouts);
        void itemRemove(IndividualWorkout compoundWorkouts);
    }
}
