package com.ralvodor.gofitness.fragments.trainingHome.planNative.days.callbacks;

import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.ExerciseHomeDaysData;

import java.util.ArrayList;

/**
 * Reports a chosen day together with its workout and exercise list.
 */
public interface ItemsHomeDaySelected {
    void itemsDay(int workout,ArrayList<ExerciseHomeDaysData> exerciseHomeDaysArrayList,int day);
}
