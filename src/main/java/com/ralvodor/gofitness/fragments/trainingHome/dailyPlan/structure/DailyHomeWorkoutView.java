/*
 * Callbacks the daily home presenter uses to update its screen: the week's day tabs and selection,
 * the plan and its default day, and the weather icon, temperature, loading animation and hidden
 * state.
 */
package com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.structure;

import com.ralvodor.gofitness.api.moldelsHome.DayWeekPlanHome;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.OneDayData;

import java.util.ArrayList;

public interface DailyHomeWorkoutView
{
    void currentDay(String currentDay);
    void setImageWeather(String image);
    void setTempWeather(String temp);
    void daySelected(int numberDay);
    void allDayWeek(ArrayList<OneDayData> dayList);
    void weekAllExercise(ArrayList<DayWeekPlanHome> list);
    void selectedDefaultWork(DayWeekPlanHome dayWeekPlan);
    void setHideWeather();
    void startAnimRequest();
}
