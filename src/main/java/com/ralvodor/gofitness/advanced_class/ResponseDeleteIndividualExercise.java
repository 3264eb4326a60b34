/*
 * Callback handing one IndividualWorkout to its implementer for deleteIndividualExercise.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ResponseDeleteIndividualExercise {
    void deleteIndividualExercise(IndividualWorkout individualWorkout);
}
