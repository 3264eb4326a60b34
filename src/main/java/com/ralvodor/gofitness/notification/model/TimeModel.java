package com.ralvodor.gofitness.notification.model;

import com.google.gson.annotations.SerializedName;

/**
 * Time of day of a reminder ("time": {"hour": 9, "min": 30, "sec": 0}), 24-hour clock.
 */
public class TimeModel {

    @SerializedName("hour")
    private int hour;

    @SerializedName("min")
    private int min;

    @SerializedName("sec")
    private int sec;

    public TimeModel() {
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getSec() {
        return sec;
    }
}
