package com.ralvodor.gofitness.fragments.workouts.customWorkExerice.modelExpand;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;

import java.util.ArrayList;

/**
 * One day of a custom gym workout: the day's data plus its exercises in display order. Both fields
 * are null until set. The getter returns the live list, so editing it edits this day.
 */
public class WorkoutData {

    private DayData dayData;
    private ArrayList<IndividualWorkout> listExerDay;

    public DayData getDayData() {
        return dayData;
    }

    public ArrayList<IndividualWorkout> getListExerDay() {
        return listExerDay;
    }

    public void setDayData(DayData dayData) {
        this.dayData = dayData;
    }

    public void setListExerDay(ArrayList<IndividualWorkout> listExerDay) {
        this.listExerDay = listExerDay;
    }
}
