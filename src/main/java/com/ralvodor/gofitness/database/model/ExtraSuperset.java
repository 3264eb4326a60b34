/*
 * Mutable record for an extra superset that can be passed between Android components as a
 * Parcelable. writeToParcel flattens all thirteen fields in a fixed sequence. The protected Parcel
 * constructor, reached through CREATOR, reads them back in the same sequence. Beyond that round
 * trip, the class only stores values: getters and setters do no checking. Unset fields stay at
 * zero or null, and writeString and readString carry a null through unchanged.
 */
package com.ralvodor.gofitness.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraSuperset implements Parcelable{
    private long extraSupersetId;
    private String extraSupersetName;
    /**
     * Links this superset to its extra workout; it is written with writeLong, so it must be read
     * back with readLong in the same slot.
     */
    private long extraWorkoutId;
    private int round;
    private int defaultTime;
    private String extraSupersetImage;
    /**
     * The two rest times and workTime are plain ints with no unit fixed here, so callers must
     * agree on the unit when setting and reading them.
     */
    private int restTimeBetweenExercises;
    private int restTimeBetweenRounds;
    private int workTime;
    private int kcal;
    private String muscleGroup;
    /**
     * Stored exactly as set; nothing in this class derives it from other data.
     */
    private int exercises;
    private String extraSupersetEquipment;

    public ExtraSuperset(){
    }

    public int getDefaultTime() {
        return defaultTime;
    }

    public int getExercises() {
        return exercises;
    }

    public String getExtraSupersetEquipment() {
        return extraSupersetEquipment;
    }

    public long getExtraSupersetId() {
        return extraSupersetId;
    }

    public String getExtraSupersetImage() {
        return extraSupersetImage;
    }

    public String getExtraSupersetName() {
        return extraSupersetName;
    }

    public long getExtraWorkoutId() {
        return extraWorkoutId;
    }

    public int getKcal() {
        return kcal;
    }

    public String getMuscleGroup() {
        return muscleGroup;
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

    public int getWorkTime() {
        return workTime;
    }

    public void setDefaultTime(int defaultTime) {
        this.defaultTime = defaultTime;
    }

    public void setExercises(int exercises) {
        this.exercises = exercises;
    }

    public void setExtraSupersetEquipment(String extraSupersetEquipment) {
        this.extraSupersetEquipment = extraSupersetEquipment;
    }

    public void setExtraSupersetId(long extraSupersetId) {
        this.extraSupersetId = extraSupersetId;
    }

    public void setExtraSupersetImage(String extraSupersetImage) {
        this.extraSupersetImage = extraSupersetImage;
    }

    public void setExtraSupersetName(String extraSupersetName) {
        this.extraSupersetName = extraSupersetName;
    }

    public void setExtraWorkoutId(long extraWorkoutId) {
        this.extraWorkoutId = extraWorkoutId;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setMuscleGroup(String muscleGroup) {
        this.muscleGroup = muscleGroup;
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

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }

    /**
     * Android finds this field by name when unparcelling, so it must remain public, static, final
     * and named CREATOR.
     */
    public static final Creator<ExtraSuperset> CREATOR = new Creator<ExtraSuperset>() {
        @Override
        public ExtraSuperset createFromParcel(Parcel in) {
            return new ExtraSuperset(in);
        }

        @Override
        public ExtraSuperset[] newArray(int size) {
            // Allocates an array of the requested size with every slot null.
            return new ExtraSuperset[size];
        };
    };


    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as long, string, long, int, int, string, int, int, int, int, string, int,
        // string; any change here needs the identical change in the constructor below.
        dest.writeLong(extraSupersetId);
        dest.writeString(extraSupersetName);
        dest.writeLong(extraWorkoutId);
        dest.writeInt(round);
        dest.writeInt(defaultTime);
        dest.writeString(extraSupersetImage);
        dest.writeInt(restTimeBetweenExercises);
        dest.writeInt(restTimeBetweenRounds);
        dest.writeInt(workTime);
        dest.writeInt(kcal);
        dest.writeString(muscleGroup);
        dest.writeInt(exercises);
        dest.writeString(extraSupersetEquipment);
    }

    /**
     * Each read consumes the next value in order, so one missing or extra read shifts every later
     * field; dropping the round read, for example, would load defaultTime into round.
     */
    protected ExtraSuperset(Parcel in) {
        this.extraSupersetId = in.readLong();
        this.extraSupersetName = in.readString();
        this.extraWorkoutId = in.readLong();
        this.round = in.readInt();
        this.defaultTime = in.readInt();
        this.extraSupersetImage = in.readString();
        this.restTimeBetweenExercises = in.readInt();
        this.restTimeBetweenRounds = in.readInt();
        this.workTime = in.readInt();
        this.kcal = in.readInt();
        this.muscleGroup = in.readString();
        this.exercises = in.readInt();
        this.extraSupersetEquipment = in.readString();
    }
}
