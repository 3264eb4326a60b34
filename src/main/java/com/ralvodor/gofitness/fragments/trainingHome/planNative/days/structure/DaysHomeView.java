/*
 * View contract the presenter calls with the loaded list of days for display.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.days.structure;

import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.DayHomeData;

import java.util.ArrayList;

public interface DaysHomeView {
    void allDays(ArrayList<DayHomeData>  daysHomeDataArrayList);
}
