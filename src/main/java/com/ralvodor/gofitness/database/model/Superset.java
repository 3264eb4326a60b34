/*
 * A superset record that Android can pass between components as a Parcelable. It holds ids, a
 * name, equipment, round and timing values, image references, kcal and premium. The writeToParcel
 * method and the Parcel constructor form a pair. Fields are written in a fixed order and read back
 * in that same order, and CREATOR calls the constructor when the parcel is rebuilt.
 */
package com.ralvodor.gofitness.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Superset implements Parcelable{
    private long supersetId;
    private String supersetName;
    private String supersetEquipment;
    private long workoutId;
    private int round;
    private int defaultTime;
    private String supersetImage;
    private int restTimeBetweenExercises;
    private int restTimeBetweenRounds;
    private String supersetBackgroundImage;
    private int workTime;
    private int kcal;
    private int premium;

    /**
     * An empty constructor lets callers build an instance and fill it through setters. The Parcel
     * constructor is used only for restoring.
     */
    public Superset() {
    }

    public int getDefaultTime() {
        return defaultTime;
    }

    public int getKcal() {
        return kcal;
    }

    public int getPremium() {
        return premium;
    }

    public int getRestTimeBetweenExercises() {
        return restTimeBetweenExercises;
    }

    public int getRestTimeBetweenRounds() {
        return restTimeBetweenRounds;
    }

    public int getRound() {
        return round;
    }

    public String getSupersetBackgroundImage() {
        return supersetBackgroundImage;
    }

    public String getSupersetEquipment() {
        return supersetEquipment;
    }

    public long getSupersetId() {
        return supersetId;
    }

    public String getSupersetImage() {
        return supersetImage;
    }

    public String getSupersetName() {
        return supersetName;
    }

    public int getWorkTime() {
        return workTime;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public void setDefaultTime(int defaultTime) {
        this.defaultTime = defaultTime;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public void setRestTimeBetweenExercises(int restTimeBetweenExercises) {
        this.restTimeBetweenExercises = restTimeBetweenExercises;
    }

    public void setRestTimeBetweenRounds(int restTimeBetweenRounds) {
        this.restTimeBetweenRounds = restTimeBetweenRounds;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setSupersetBackgroundImage(String supersetBackgroundImage) {
        this.supersetBackgroundImage = supersetBackgroundImage;
    }

    public void setSupersetEquipment(String supersetEquipment) {
        this.supersetEquipment = supersetEquipment;
    }

    public void setSupersetId(long supersetId) {
        this.supersetId = supersetId;
    }

    public void setSupersetImage(String supersetImage) {
        this.supersetImage = supersetImage;
    }

    public void setSupersetName(String supersetName) {
        this.supersetName = supersetName;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }

    public void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.supersetId);
        dest.writeString(this.supersetName);
        dest.writeString(this.supersetEquipment);
        dest.writeLong(this.workoutId);
        dest.writeInt(this.round);
        dest.writeInt(this.defaultTime);
        dest.writeString(this.supersetImage);
        dest.writeInt(this.restTimeBetweenExercises);
        dest.writeInt(this.restTimeBetweenRounds);
        dest.writeString(this.supersetBackgroundImage);
        dest.writeInt(this.workTime);
        dest.writeInt(this.kcal);
        dest.writeInt(this.premium);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: long, string, string, long, int,
     * int, string, int, int, string, int, int, int.
     */
    protected Superset(Parcel in) {
        this.supersetId = in.readLong();
        this.supersetName = in.readString();
        this.supersetEquipment = in.readString();
        this.workoutId = in.readLong();
        this.round = in.readInt();
        this.defaultTime = in.readInt();
        this.supersetImage = in.readString();
        this.restTimeBetweenExercises = in.readInt();
        this.restTimeBetweenRounds = in.readInt();
        this.supersetBackgroundImage = in.readString();
        this.workTime = in.readInt();
        this.kcal = in.readInt();
        this.premium = in.readInt();
    }

    /**
     * The Android framework uses this creator to rebuild a Superset from a parcel, and to make
     * typed arrays when it restores a list of them.
     */
    public static final Creator<Superset> CREATOR = new Creator<Superset>() {
        @Override
        public Superset createFromParcel(Parcel source) {
            return new Superset(source);
        }

        @Override
        public Superset[] newArray(int size) {
            return new Superset[size];
        }
    };
}
