/*
 * One day of a workout: texts, order, workout time, kcal, the parent workout id and a list of
 * DaysExerciseHome entries, filled by Gson and carried between Android components as a Parcelable.
 * The exercises key maps straight to an ArrayList, so each nested object goes through
 * DaysExerciseHome's own key mapping. When parcelled, the list is written last, and each element
 * is rebuilt on read through DaysExerciseHome's CREATOR.
 */
package com.ralvodor.gofitness.api.modelsHomeDay;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class DaysHome implements Parcelable {
    /**
     * Fields have package access, so code in this package can read or set them without the
     * accessors.
     */
    @SerializedName("id")
    int id;
    @SerializedName("description")
    String description;
    @SerializedName("warm_up_description")
    String warmUpDescription;
    @SerializedName("recommendations")
    String recommendations;
    @SerializedName("order")
    int order;
    @SerializedName("workout_time")
    int workoutTime;
    @SerializedName("kcal")
    int kcal;
    /**
     * The JSON key workout carries only the parent workout's id.
     */
    @SerializedName("workout")
    int workoutId;
    /**
     * Stays null when the JSON has no exercises key; an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("exercises")
    ArrayList<DaysExerciseHome> listExercise;

    public DaysHome(){}

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getKcal() {
        return kcal;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public ArrayList<DaysExerciseHome> getListExercise() {
        return listExercise;
    }

    public int getOrder() {
        return order;
    }

    public String getRecommendations() {
        return recommendations;
    }

    public String getWarmUpDescription() {
        return warmUpDescription;
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public int getWorkoutTime() {
        return workoutTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setListExercise(ArrayList<DaysExerciseHome> listExercise) {
        this.listExercise = listExercise;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRecommendations(String recommendations) {
        this.recommendations = recommendations;
    }

    public void setWarmUpDescription(String warmUpDescription) {
        this.warmUpDescription = warmUpDescription;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public void setWorkoutTime(int workoutTime) {
        this.workoutTime = workoutTime;
    }

    /**
     * Nothing written holds a file descriptor, so 0 is the flags value.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The sequence is one int, three strings, four ints, then the exercise list. Any change must be mirrored in
        // the parcel constructor below, or later fields shift and read the wrong values.
        parcel.writeInt(id);
        parcel.writeString(description);
        parcel.writeString(warmUpDescription);
        parcel.writeString(recommendations);
        parcel.writeInt(order);
        parcel.writeInt(workoutTime);
        parcel.writeInt(kcal);
        parcel.writeInt(workoutId);
        // writeList stores the size and then each element by value, tagging each Parcelable
        // element with its class name; a null list is written as a -1 size.
        parcel.writeList(listExercise);
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray when it needs a typed
     * array of them.
     */
    public static final Creator<DaysHome> CREATOR = new Creator<DaysHome>() {
        @Override
        public DaysHome createFromParcel(Parcel in) {
            return new DaysHome(in);
        }

        @Override
        public DaysHome[] newArray(int size) {
            return new DaysHome[size];
        }
    };

    /**
     * Mirrors writeToParcel field for field; the list must stay the last read because it is the
     * last write.
     */
    protected DaysHome(Parcel parcel){
        id = parcel.readInt();
        description = parcel.readString();
        warmUpDescription = parcel.readString();
        recommendations = parcel.readString();
        order = parcel.readInt();
        workoutTime = parcel.readInt();
        kcal = parcel.readInt();
        workoutId = parcel.readInt();
        // readArrayList returns a raw list; the class loader resolves each element's class name so
        // that DaysExerciseHome.CREATOR is used, and a -1 size comes back as null.
        listExercise = parcel.readArrayList(DaysExerciseHome.class.getClassLoader());
    }
}
