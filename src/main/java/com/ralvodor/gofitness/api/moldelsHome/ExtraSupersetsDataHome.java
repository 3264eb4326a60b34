/*
 * Describes one superset of an extra workout: name, equipment and muscle group text, an ordered
 * list of ExtraSupersetExerciseDataHome entries, integer round, timing and kcal settings, and two
 * image strings. Gson fills it from JSON by the @SerializedName keys. ExtraWorkoutDataHome holds a
 * list of these under the key "days" and parcels them with writeTypedList, which in turn parcels
 * each nested exercise through that exercise's CREATOR. No method computes anything; values pass
 * unchanged between JSON, accessors and Parcel.
 */
package com.ralvodor.gofitness.api.moldelsHome;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ExtraSupersetsDataHome implements Parcelable {

    @SerializedName("id")
    int id;

    @SerializedName("name")
    String name;

    @SerializedName("equipment")
    String equipment;

    /**
     * Here the muscle group is a String, while each exercise entry in listExercise carries its own
     * int muscle_group. This class stores both independently and derives neither from the other.
     */
    @SerializedName("muscle_group")
    String muscleGroup;

    /**
     * Null when the "exercises" key is absent from the JSON. A null list survives a parcel round
     * trip as null, not as an empty list.
     */
    @SerializedName("exercises")
    ArrayList<ExtraSupersetExerciseDataHome> listExercise;


    /**
     * This and the following int settings default to 0 when their JSON keys are missing, and a 0
     * passes through parceling unchanged.
     */
    @SerializedName("round")
    int round;

    @SerializedName("default_time")
    int defaultTime;

    @SerializedName("rest_time_between_exercises")
    int restTimeBetweenExercises;

    @SerializedName("rest_time_between_rounds")
    int restTimeBetweenRounds;

    @SerializedName("work_time")
    int workTime;

    @SerializedName("kcal")
    int kcal;

    @SerializedName("image_name")
    String imageName;

    @SerializedName("image")
    String image;

    public int getDefaultTime() {
        return defaultTime;
    }

    public String getEquipment() {
        return equipment;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageName() {
        return imageName;
    }

    public int getKcal() {
        return kcal;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it also
     * change this object.
     */
    public ArrayList<ExtraSupersetExerciseDataHome> getListExercise() {
        return listExercise;
    }

    public String getMuscleGroup() {
        return muscleGroup;
    }

    public String getName() {
        return name;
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

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setListExercise(ArrayList<ExtraSupersetExerciseDataHome> listExercise) {
        this.listExercise = listExercise;
    }

    public void setMuscleGroup(String muscleGroup) {
        this.muscleGroup = muscleGroup;
    }

    public void setName(String name) {
        this.name = name;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes is the parcel format. The Parcel constructor reads the same 13 values
     * in the same order, so adding a field means adding a write and a read at matching positions
     * in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.equipment);
        dest.writeString(this.muscleGroup);
        // Written as a typed list, so the read side must use ExtraSupersetExerciseDataHome.CREATOR
        // to rebuild each element; a null list is recorded as -1.
        dest.writeTypedList(this.listExercise);
        dest.writeInt(this.round);
        dest.writeInt(this.defaultTime);
        dest.writeInt(this.restTimeBetweenExercises);
        dest.writeInt(this.restTimeBetweenRounds);
        dest.writeInt(this.workTime);
        dest.writeInt(this.kcal);
        dest.writeString(this.imageName);
        dest.writeString(this.image);
    }

    protected ExtraSupersetsDataHome(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.equipment = in.readString();
        this.muscleGroup = in.readString();
        this.listExercise = in.createTypedArrayList(ExtraSupersetExerciseDataHome.CREATOR);
        this.round = in.readInt();
        this.defaultTime = in.readInt();
        this.restTimeBetweenExercises = in.readInt();
        this.restTimeBetweenRounds = in.readInt();
        this.workTime = in.readInt();
        this.kcal = in.readInt();
        this.imageName = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<ExtraSupersetsDataHome> CREATOR = new Parcelable.Creator<ExtraSupersetsDataHome>() {
        @Override
        public ExtraSupersetsDataHome createFromParcel(Parcel source) {
            return new ExtraSupersetsDataHome(source);
        }

        @Override
        public ExtraSupersetsDataHome[] newArray(int size) {
            return new ExtraSupersetsDataHome[size];
        }
    };
}
