/*
 * Callback passing a workout, a counter and a deleted flag together.
 */
package com.ralvodor.gofitness.advanced_class;

public interface Response_itemClick_workout {

    void respponseItemClick(IndividualWorkout workout,int counter,boolean deleted_individual_workout);
}
