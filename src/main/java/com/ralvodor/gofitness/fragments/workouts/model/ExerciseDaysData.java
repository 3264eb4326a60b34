/*
 * Holds one exercise's entry within a workout day, filled by Gson from the JSON keys named in the
 * annotations and passed between Android components as a Parcelable. Sets and repetitions, warm-up
 * ones included, are kept as strings, and the nested exercise is carried whole. The Parcel
 * constructor and writeToParcel form one pair, and CREATOR routes every unparcel through that
 * constructor.
 */
package com.ralvodor.gofitness.fragments.workouts.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExerciseDaysData implements Parcelable {
    /**
     * The JSON key id fills idDay, while the key day fills idDayExercise below; the field names do
     * not follow the keys.
     */
    @SerializedName ("id")
private int idDay;
private int idExercise;
    @SerializedName ("day")
private int idDayExercise;
private String nameExercise;

    /**
     * Reads fields in exactly writeToParcel's order: three ints, five strings, one int, then the
     * serialized exercise. Any change must be mirrored there, or later values shift into the
     * wrong fields.
     */
    protected ExerciseDaysData(Parcel in) {
        idDay = in.readInt();
        idExercise = in.readInt();
        idDayExercise = in.readInt();
        nameExercise = in.readString();
        warmUpSets = in.readString();
        warmUpRepetitions = in.readString();
        sets = in.readString();
        repetitions = in.readString();
        order = in.readInt();
        // The exercise travels through Java serialization inside the parcel, so ExerciseData has
        // to stay Serializable for both write and read, and the cast fails if another type was
        // written.
        exerciseData = (ExerciseData) in.readSerializable();
    }

    /**
     * Android finds this static field by the name CREATOR to unparcel the class; newArray lets the
     * framework build typed arrays.
     */
    public static final Creator<ExerciseDaysData> CREATOR = new Creator<ExerciseDaysData>() {
        @Override
        public ExerciseDaysData createFromParcel(Parcel in) {
            return new ExerciseDaysData(in);
        }

        @Override
        public ExerciseDaysData[] newArray(int size) {
            return new ExerciseDaysData[size];
        }
    };

    public ExerciseData getExerciseData() {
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

    public void setExerciseData(ExerciseData exerciseData) {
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

    /**
     * Fields declared here are still parceled in the constructor's order, not in declaration
     * order; a missing order key leaves 0.
     */
    @SerializedName ("exercise")
    private ExerciseData exerciseData;
    @SerializedName ("warm_up_sets")
private String warmUpSets;
    @SerializedName ("warm_up_repetitions")
private String warmUpRepetitions;
    @SerializedName ("sets")
private String sets;
    @SerializedName ("repetitions")
private String repetitions;
    @SerializedName ("order")
private int order;


    /**
     * No-arg constructor lets Gson create the object and then set fields reflectively, and lets
     * callers build it through setters.
     */
    public ExerciseDaysData() {
    }

    @Override
    public int describeContents() {
        // Zero because none of the parceled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order here is the read order of the Parcel constructor; any of the five strings
        // may be null, since writeString and readString carry null through.
        parcel.writeInt(idDay);
        parcel.writeInt(idExercise);
        parcel.writeInt(idDayExercise);
        parcel.writeString(nameExercise);
        parcel.writeString(warmUpSets);
        parcel.writeString(warmUpRepetitions);
        parcel.writeString(sets);
        parcel.writeString(repetitions);
        parcel.writeInt(order);
        // A null exercise is written as a null marker and comes back as null.
        parcel.writeSerializable(exerciseData);
    }
}
