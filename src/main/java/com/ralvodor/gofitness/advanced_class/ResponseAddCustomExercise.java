/*
 * Callback receiving an IndividualWorkout and a counter through respponseDayItemClick.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ResponseAddCustomExercise {
    void respponseDayItemClick(IndividualWorkout individualWorkout, int counter);
}
