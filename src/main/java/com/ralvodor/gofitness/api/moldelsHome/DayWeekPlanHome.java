/*
 * Represents one day of a week plan: a day id plus that day's list of DaysExerciseHome entries.
 * Gson fills it from JSON, and it is passed between Android components as a Parcelable.
 * WeekPlanHome holds a list of these and parcels each one through this class's CREATOR.
 */
package com.ralvodor.gofitness.api.moldelsHome;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvodor.gofitness.api.modelsHomeDay.DaysExerciseHome;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class DayWeekPlanHome implements Parcelable {

    @SerializedName("day_id")
    int dayId;

    private ArrayList<DaysExerciseHome> listExerciseDays;

    public DayWeekPlanHome() {
    }

    public int getDayId() {
        return dayId;
    }

    public ArrayList<DaysExerciseHome> getListExerciseDays() {
        return listExerciseDays;
    }

    public void setDayId(int dayId) {
        this.dayId = dayId;
    }

    public void setListExerciseDays(ArrayList<DaysExerciseHome> listExerciseDays) {
        this.listExerciseDays = listExerciseDays;
    }



    public static final Creator<DayWeekPlanHome> CREATOR = new Creator<DayWeekPlanHome>() {
        @Override
        public DayWeekPlanHome createFromParcel(Parcel source) {
            return new DayWeekPlanHome(source);
        }

        @Override
        public DayWeekPlanHome[] newArray(int size) {
            return new DayWeekPlanHome[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, int first and then the typed list, must match the read order in the
        // Parcel constructor. writeTypedList records -1 for a null list, which
        // createTypedArrayList reads back as null.
        dest.writeInt(this.dayId);
        dest.writeTypedList(this.listExerciseDays);
    }

    protected DayWeekPlanHome(Parcel in) {
        this.dayId = in.readInt();
        this.listExerciseDays = in.createTypedArrayList(DaysExerciseHome.CREATOR);
    }
}
