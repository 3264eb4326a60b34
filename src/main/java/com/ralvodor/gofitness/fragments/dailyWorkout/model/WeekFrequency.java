/*
 * Describes a weekly schedule option: an id, a name, days per week and a workout type number. Gson
 * reads it from JSON, and it can be passed between Android components either as Serializable or as
 * Parcelable. The Parcel constructor and writeToParcel use the same field order: id, name,
 * daysOfWeek, workoutType. Adding a field means changing both at the same position, or the values
 * shift into the wrong fields.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class WeekFrequency implements Serializable, Parcelable {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("days_a_week")
    public int daysOfWeek;

    @SerializedName("workout")
    public int workoutType;

    protected WeekFrequency(Parcel in) {
        id = in.readInt();
        name = in.readString();
        daysOfWeek = in.readInt();
        workoutType = in.readInt();
    }

    public int getDaysOfWeek() {
        return daysOfWeek;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getWorkoutType() {
        return workoutType;
    }

    public void setDaysOfWeek(int daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWorkoutType(int workoutType) {
        this.workoutType = workoutType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(daysOfWeek);
        dest.writeInt(workoutType);
    }

    public WeekFrequency() {}

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild objects from a Parcel, and to build
     * arrays through newArray.
     */
    public static final Creator<WeekFrequency> CREATOR = new Creator<WeekFrequency>() {
        @Override
        public WeekFrequency createFromParcel(Parcel in) {
            return new WeekFrequency(in);
        }

        @Override
        public WeekFrequency[] newArray(int size) {
            return new WeekFrequency[size];
        }
    };
}
