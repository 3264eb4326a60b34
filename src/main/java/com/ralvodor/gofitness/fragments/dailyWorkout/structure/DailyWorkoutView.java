/*
 * Screen callbacks that DailyWorkoutPresenter drives to show the rotated week's workouts, the
 * ordered day strip and selected day, weather state, and the profile once the server accepts it.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.structure;

import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutData;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.OneDayData;
import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;

import java.util.ArrayList;

public interface DailyWorkoutView {
    void allWorkout(ArrayList<DailyWorkoutData> listWorkout);

    void allDayWeek(ArrayList<OneDayData> listDayWeek);

    void currentDay(String currentDay);

    void daySelected(int position);

    void selectedDefaultWork(DailyWorkoutData defaultWork);

    void textWarmDescription(String text);

    void setImageWeather(String name);

    void setTempWeather(String temp);

    /**
     * Called only after a successful update response with a non-null body.
     */
    void setFullProfile(ProfileData newProfileData);

    void startAnimRequest();

    void setHideWeather();
}
