/*
 * Receives the complete DayData list that DaysPresenter delivers after a query.
 */
package com.ralvodor.gofitness.fragments.workouts.days.structure;

import com.ralvodor.gofitness.fragments.workouts.model.DayData;

import java.util.ArrayList;

public interface DaysView {
    void allDays(ArrayList<DayData> dayDatas);
}
