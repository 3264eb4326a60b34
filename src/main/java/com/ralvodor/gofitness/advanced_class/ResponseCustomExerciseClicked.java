/*
 * Callback receiving an IndividualWorkout and a position through respponseCustomItemClick.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ResponseCustomExerciseClicked {
    void respponseCustomItemClick(IndividualWorkout individualWorkout, int position);
}
