package com.ralvodor.gofitness.fragments.trainingHome.planNative.days.callbacks;

import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.ExerciseHomeDaysData;

import java.util.ArrayList;

/**
 * Reports a tapped exercise: its position in the day's exercise list, that list, and the day's
 * group position.
 */
public interface ItemsHomeDaySelected {
    void itemsDay(int position,ArrayList<ExerciseHomeDaysData> exerciseHomeDaysArrayList,int positionGroup);
}
