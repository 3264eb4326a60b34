/*
 * One exercise entry of a day, filled by Gson from snake_case JSON keys and passed between Android
 * components as a Parcelable. writeToParcel and the protected parcel constructor must handle the
 * same fields in the same order, because a Parcel gives values back by position, not by name.
 * Primitive fields keep 0 when the JSON omits their key.
 */
package com.ralvodor.gofitness.api.modelsHomeDay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DaysExerciseHome implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("rounds")
    private int rounds;
    /**
     * Only the annotation ties this field to the key round_group, so renaming the Java field is
     * harmless but changing the annotation breaks parsing.
     */
    @SerializedName("round_group")
    private int roundGroup;
    @SerializedName("order")
    private int order;
    @SerializedName("work_time")
    private int workTime;
    @SerializedName("rest_time")
    private int restTime;
    /**
     * The JSON key day holds a plain int id, not a nested day object.
     */
    @SerializedName("day")
    private int idDay;
    /**
     * Same pattern for the key exercise: only an id is stored here.
     */
    @SerializedName("exercise")
    private int idExercise;
    @SerializedName("description")
    private String description;
    /**
     * Carries no SerializedName annotation, unlike the other fields. It is set only through its setter or the
     * parcel constructor.
     */
    private ExerciseUnassignedHome exerciseUnassignedHome;


    public DaysExerciseHome() {
    }

    public String getDescription() {
        return description;
    }

    public ExerciseUnassignedHome getExerciseUnassignedHome() {
        return exerciseUnassignedHome;
    }

    public int getId() {
        return id;
    }

    public int getIdDay() {
        return idDay;
    }

    public int getIdExercise() {
        return idExercise;
    }

    public int getOrder() {
        return order;
    }

    public int getRestTime() {
        return restTime;
    }

    public int getRoundGroup() {
        return roundGroup;
    }

    public int getRounds() {
        return rounds;
    }

    public int getWorkTime() {
        return workTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExerciseUnassignedHome(ExerciseUnassignedHome exerciseUnassignedHome) {
        this.exerciseUnassignedHome = exerciseUnassignedHome;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdDay(int idDay) {
        this.idDay = idDay;
    }

    public void setIdExercise(int idExercise) {
        this.idExercise = idExercise;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setRoundGroup(int roundGroup) {
        this.roundGroup = roundGroup;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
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
        parcel.writeInt(id);
        parcel.writeInt(rounds);
        parcel.writeInt(roundGroup);
        parcel.writeInt(order);
        parcel.writeInt(workTime);
        parcel.writeInt(restTime);
        parcel.writeInt(idDay);
        parcel.writeInt(idExercise);
        parcel.writeString(description);
        // A null nested object is written as a null marker and read back as null.
        parcel.writeParcelable(exerciseUnassignedHome,i);
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray when it needs a typed
     * array of them.
     */
    public static final Creator<DaysExerciseHome> CREATOR = new Creator<DaysExerciseHome>() {
        @Override
        public DaysExerciseHome createFromParcel(Parcel in) {
            return new DaysExerciseHome(in);
        }

        @Override
        public DaysExerciseHome[] newArray(int size) {
            return new DaysExerciseHome[size];
        }
    };

    /**
     * Reads must match the write order exactly: with rounds 3 and roundGroup 1, swapping those two
     * reads would silently produce rounds 1 and roundGroup 3.
     */
    protected DaysExerciseHome(Parcel parcel){
        id = parcel.readInt();
        rounds = parcel.readInt();
        roundGroup = parcel.readInt();
        order = parcel.readInt();
        workTime = parcel.readInt();
        restTime = parcel.readInt();
        idDay = parcel.readInt();
        idExercise = parcel.readInt();
        description = parcel.readString();
        // The class loader lets readParcelable find the nested class and its CREATOR from the
        // class name stored in the parcel.
        exerciseUnassignedHome = parcel.readParcelable(ExerciseUnassignedHome.class.getClassLoader());
    }
}
