/*
 * Holds a user's profile from the web API, with Gson mapping the snake_case JSON keys onto the
 * fields, and carries it between Android components as a Parcel. The Parcel constructor reads the
 * same ten values that writeToParcel writes, in the same order: id, first name, last name,
 * username, email, experience, active daily workout, workout days, timezone, workout location. The
 * nested Subscription is filled by Gson but is neither written nor read here, so an instance
 * rebuilt from a parcel has a null subscription.
 */
package com.ralvodor.gofitness.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfoWeb implements Parcelable {
    /**
     * activeDailyWorkout, experience and workoutLocation are floats and go through the parcel with
     * writeFloat and readFloat.
     */
    @SerializedName("active_daily_workout")
    private float activeDailyWorkout;
    @SerializedName("email")
    private String email;
    @SerializedName("experience")
    private float experience;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("id")
    private String id;
    @SerializedName("last_name")
    private String lastName;
    /**
     * This field is package-private, unlike the others, and it is the only field not included in
     * the parcel.
     */
    @SerializedName("subscription")
    Subscription subscription;
    @SerializedName("timezone")
    private String timezone;
    @SerializedName("username")
    private String username;
    @SerializedName("workout_days")
    private String workoutDays;
    @SerializedName("workout_location")
    private float workoutLocation;

    /**
     * Strings are read with readString, which returns null for a string that was written as null.
     * Missing names, email or timezone therefore stay null after the round trip.
     */
    protected UserInfoWeb(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        username = in.readString();
        email = in.readString();
        // The floats are placed between the strings, so adding a field means placing it at the
        // same position both here and in writeToParcel.
        experience = in.readFloat();
        activeDailyWorkout = in.readFloat();
        workoutDays = in.readString();
        timezone = in.readString();
        workoutLocation = in.readFloat();
    }

    /**
     * Lets Parcel rebuild single instances and arrays. newArray returns an array whose slots are
     * all null.
     */
    public static final Creator<UserInfoWeb> CREATOR = new Creator<UserInfoWeb>() {
        @Override
        public UserInfoWeb createFromParcel(Parcel in) {
            return new UserInfoWeb(in);
        }

        @Override
        public UserInfoWeb[] newArray(int size) {
            return new UserInfoWeb[size];
        }
    };

    public float getActiveDailyWorkout() {
        return activeDailyWorkout;
    }

    public String getEmail() {
        return email;
    }

    public float getExperience() {
        return experience;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public Subscription getSubscription() {
        return subscription;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUsername() {
        return username;
    }

    public String getWorkoutDays() {
        return workoutDays;
    }

    public float getWorkoutLocation() {
        return workoutLocation;
    }

    public void setActiveDailyWorkout(float activeDailyWorkout) {
        this.activeDailyWorkout = activeDailyWorkout;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExperience(float experience) {
        this.experience = experience;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWorkoutDays(String workoutDays) {
        this.workoutDays = workoutDays;
    }

    public void setWorkoutLocation(float workoutLocation) {
        this.workoutLocation = workoutLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written in the order the constructor reads them. Within the parcel, each
        // value is identified only by its position, not by a name.
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(username);
        dest.writeString(email);
        dest.writeFloat(experience);
        dest.writeFloat(activeDailyWorkout);
        dest.writeString(workoutDays);
        dest.writeString(timezone);
        dest.writeFloat(workoutLocation);
    }
}
