/*
 * Gson model of one exercise entry within a workout day. It maps JSON keys such as "sets" and
 * "warm_up_repetitions" onto fields and has plain getters and setters. It is also Parcelable:
 * writeToParcel and the Parcel constructor move the nine int and string fields in one fixed order.
 * The nested exerciseData is not written, so an instance rebuilt from a parcel has it null.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExerciseHomeDaysData implements Parcelable {

    @SerializedName("id")
    private int idDay;
    /**
     * No SerializedName is given, so under Gson's default naming the JSON key is the field name
     * itself.
     */
    private int idExercise;
    /**
     * The JSON "day" key fills this field, not idDay; idDay takes the "id" key.
     */
    @SerializedName("day")
    private int idDayExercise;
    private String nameExercise;
    /**
     * Set and repetition counts are stored as strings, exactly as received, with no numeric
     * parsing here.
     */
    @SerializedName("warm_up_sets")
    private String warmUpSets;
    @SerializedName("warm_up_repetitions")
    private String warmUpRepetitions;
    @SerializedName("sets")
    private String sets;
    @SerializedName("repetitions")
    private String repetitions;
    @SerializedName("order")
    private int order;
    /**
     * Nested object filled by Gson; the Parcel methods do not carry it.
     */
    @SerializedName("exercise")
    private ExerciseHomeData exerciseData;

    /**
     * No-argument constructor that Gson and callers use to create empty instances before filling
     * them.
     */
    public ExerciseHomeDaysData() {
    }

    public ExerciseHomeData getExerciseData() {
        return exerciseData;
    }

    public int getIdDay() {
        return idDay;
    }

    public int getIdDayExercise() {
        return idDayExercise;
    }

    public int getIdExercise() {
        return idExercise;
    }

    public String getNameExercise() {
        return nameExercise;
    }

    public int getOrder() {
        return order;
    }

    public String getRepetitions() {
        return repetitions;
    }

    public String getSets() {
        return sets;
    }

    public String getWarmUpRepetitions() {
        return warmUpRepetitions;
    }

    public String getWarmUpSets() {
        return warmUpSets;
    }

    public void setExerciseData(ExerciseHomeData exerciseData) {
        this.exerciseData = exerciseData;
    }

    public void setIdDay(int idDay) {
        this.idDay = idDay;
    }

    public void setIdDayExercise(int idDayExercise) {
        this.idDayExercise = idDayExercise;
    }

    public void setIdExercise(int idExercise) {
        this.idExercise = idExercise;
    }

    public void setNameExercise(String nameExercise) {
        this.nameExercise = nameExercise;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRepetitions(String repetitions) {
        this.repetitions = repetitions;
    }

    public void setSets(String sets) {
        this.sets = sets;
    }

    public void setWarmUpRepetitions(String warmUpRepetitions) {
        this.warmUpRepetitions = warmUpRepetitions;
    }

    public void setWarmUpSets(String warmUpSets) {
        this.warmUpSets = warmUpSets;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reads in the Parcel constructor exactly. A Parcel stores no
     * field names, so swapping two writes of the same type silently exchanges their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idDay);
        dest.writeInt(this.idExercise);
        dest.writeInt(this.idDayExercise);
        dest.writeString(this.nameExercise);
        dest.writeString(this.warmUpSets);
        dest.writeString(this.warmUpRepetitions);
        dest.writeString(this.sets);
        dest.writeString(this.repetitions);
        dest.writeInt(this.order);
    }

    /**
     * Reads three ints, then five strings, then order, in the sequence writeToParcel wrote them.
     */
    protected ExerciseHomeDaysData(Parcel in) {
        this.idDay = in.readInt();
        this.idExercise = in.readInt();
        this.idDayExercise = in.readInt();
        this.nameExercise = in.readString();
        this.warmUpSets = in.readString();
        this.warmUpRepetitions = in.readString();
        this.sets = in.readString();
        this.repetitions = in.readString();
        this.order = in.readInt();
    }

    /**
     * Required by the Parcelable contract so the platform can recreate instances and typed arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<ExerciseHomeDaysData> CREATOR = new Parcelable.Creator<ExerciseHomeDaysData>() {
        @Override
        public ExerciseHomeDaysData createFromParcel(Parcel source) {
            return new ExerciseHomeDaysData(source);
        }

        @Override
        public ExerciseHomeDaysData[] newArray(int size) {
            return new ExerciseHomeDaysData[size];
        }
    };
}
