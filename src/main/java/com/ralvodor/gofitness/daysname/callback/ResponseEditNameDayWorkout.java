/*
 * Callback a caller implements to receive a chosen IndividualWorkout together with its day id.
 */
package com.ralvodor.gofitness.daysname.callback;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;

public interface ResponseEditNameDayWorkout {
    void respponseDayNameClick(IndividualWorkout individualWorkout, int dayId);
}
