/*
 * Reports a day's selected exercises together with the workout id and the selected day position.
 */
package com.ralvodor.gofitness.fragments.workouts.days.callbacks;

import com.ralvodor.gofitness.fragments.workouts.model.ExerciseDaysData;

import java.util.ArrayList;

public interface ItemsDaySelected {
    void itemsDay(int idWorkout, ArrayList<ExerciseDaysData>selectedItems, int selectedDayPosition);
}
