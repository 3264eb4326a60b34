/*
 * One exercise slot inside a superset: an id, a position, an int muscle group code and a nested
 * ExerciseDataHome. Gson fills it from JSON. ExtraSupersetsDataHome writes a list of these with
 * writeTypedList and rebuilds them through this CREATOR, which calls the protected Parcel
 * constructor.
 */
package com.ralvodor.gofitness.api.moldelsHome;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExtraSupersetExerciseDataHome implements Parcelable {

    @SerializedName("id")
    int id;

    @SerializedName("exercise")
    ExerciseDataHome exercise;

    /**
     * A primitive int, so it is 0 when the position key is missing from the JSON.
     */
    @SerializedName("position")
    int position;

    @SerializedName("muscle_group")
    int muscleGroup;

    public ExerciseDataHome getExercise() {
        return exercise;
    }

    public int getId() {
        return id;
    }

    public int getMuscleGroup() {
        return muscleGroup;
    }

    public int getPosition() {
        return position;
    }

    public void setExercise(ExerciseDataHome exercise) {
        this.exercise = exercise;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMuscleGroup(int muscleGroup) {
        this.muscleGroup = muscleGroup;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeParcelable writes the nested object's class name before its contents, or a null
        // marker. That is why the read side passes a class loader that can find ExerciseDataHome.
        dest.writeParcelable(this.exercise, flags);
        dest.writeInt(this.position);
        dest.writeInt(this.muscleGroup);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping the last two
     * readInt calls would silently exchange position and muscleGroup, since both are plain ints.
     */
    protected ExtraSupersetExerciseDataHome(Parcel in) {
        this.id = in.readInt();
        this.exercise = in.readParcelable(ExerciseDataHome.class.getClassLoader());
        this.position = in.readInt();
        this.muscleGroup = in.readInt();
    }

    public static final Parcelable.Creator<ExtraSupersetExerciseDataHome> CREATOR = new Parcelable.Creator<ExtraSupersetExerciseDataHome>() {
        @Override
        public ExtraSupersetExerciseDataHome createFromParcel(Parcel source) {
            return new ExtraSupersetExerciseDataHome(source);
        }

        @Override
        public ExtraSupersetExerciseDataHome[] newArray(int size) {
            return new ExtraSupersetExerciseDataHome[size];
        }
    };
}
