/*
 * Gson turns this bean into JSON and back, binding each field to the snake_case key in its
 * @SerializedName instead of its Java name. Renaming a Java field leaves the wire format alone,
 * but editing a SerializedName string changes the key sent and read. Numeric fields left unset go
 * out as 0, which the receiver cannot tell apart from a real zero.
 */
package com.ralvodor.gofitness.fragments.more.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * The training profile: the fields sent with PATCH users/self and read back from its answer.
 * workoutLocation is 0 for the gym and 1 for home.
 */
public class ProfileData {

    @SerializedName("gender")
    private int gender;
    @SerializedName("age")
    private int age;
    @SerializedName("weight")
    private int weight;
    /**
     * Each unit string travels beside its value and nothing here converts between units, so a
     * weight and its unit must be set together to stay consistent.
     */
    @SerializedName("weight_measure_unit")
    private String weightMeasureUnit;
    /**
     * height is the only float here, so a value like 1.75 survives. Weight, age and the other
     * numbers are ints, so a JSON value such as 70.5 does not fit them and Gson fails the parse
     * instead of rounding.
     */
    @SerializedName("height")
    private float height;
    @SerializedName("height_measure_unit")
    private String heightMeasureUnit;
    @SerializedName("experience")
    private int experience;
    @SerializedName("active_daily_workout")
    private int activeDailyWorkout;
    /**
     * Workout days are carried as one string; this class neither parses nor checks its contents.
     */
    @SerializedName("workout_days")
    private String workoutDays;
    /**
     * The timezone string is passed through as given, with no validation here.
     */
    @SerializedName("timezone")
    private String timezone;
    @SerializedName("workout_location")
    private int workoutLocation;

    /**
     * Gson can build an instance through this no-argument constructor before it fills the fields
     * from the JSON keys.
     */
    public ProfileData() {
    }

    public int getActiveDailyWorkout() {
        return activeDailyWorkout;
    }

    public int getAge() {
        return age;
    }

    public int getExperience() {
        return experience;
    }

    public int getGender() {
        return gender;
    }

    public float getHeight() {
        return height;
    }

    public String getHeightMeasureUnit() {
        return heightMeasureUnit;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getWeight() {
        return weight;
    }

    public String getWeightMeasureUnit() {
        return weightMeasureUnit;
    }

    public String getWorkoutDays() {
        return workoutDays;
    }

    public int getWorkoutLocation() {
        return workoutLocation;
    }

    public void setActiveDailyWorkout(int activeDailyWorkout) {
        this.activeDailyWorkout = activeDailyWorkout;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setHeightMeasureUnit(String heightMeasureUnit) {
        this.heightMeasureUnit = heightMeasureUnit;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWeightMeasureUnit(String weightMeasureUnit) {
        this.weightMeasureUnit = weightMeasureUnit;
    }

    public void setWorkoutDays(String workoutDays) {
        this.workoutDays = workoutDays;
    }

    public void setWorkoutLocation(int workoutLocation) {
        this.workoutLocation = workoutLocation;
    }
}
