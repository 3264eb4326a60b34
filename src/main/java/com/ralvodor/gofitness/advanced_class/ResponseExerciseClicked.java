/*
 * Callback receiving an IndividualWorkout and a position through respponseItemClick.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ResponseExerciseClicked {
    void respponseItemClick(IndividualWorkout individualWorkout, int position);
}
