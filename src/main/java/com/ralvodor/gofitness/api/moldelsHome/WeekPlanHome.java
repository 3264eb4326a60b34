/*
 * Top of the week plan tree: a list of DayWeekPlanHome read from the JSON key "days". Parceling
 * writes that list, and each day writes its own exercise list, so one Parcel carries the whole
 * plan.
 */
package com.ralvodor.gofitness.api.moldelsHome;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class WeekPlanHome implements Parcelable {

    @SerializedName("days")
    ArrayList<DayWeekPlanHome> days;

    public WeekPlanHome() {
    }

    public ArrayList<DayWeekPlanHome> getDays() {
        return days;
    }

    public void setDays(ArrayList<DayWeekPlanHome> days) {
        this.days = days;
    }



    public static final Creator<WeekPlanHome> CREATOR = new Creator<WeekPlanHome>() {
        @Override
        public WeekPlanHome createFromParcel(Parcel source) {
            return new WeekPlanHome(source);
        }

        @Override
        public WeekPlanHome[] newArray(int size) {
            return new WeekPlanHome[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the only parcelled field. A null list is written as -1 and restored as null,
        // while an empty list comes back empty.
        dest.writeTypedList(this.days);
    }

    protected WeekPlanHome(Parcel in) {
        this.days = in.createTypedArrayList(DayWeekPlanHome.CREATOR);
    }
}
