/*
 * Mutable exercise record that can travel between Android components as a Parcelable.
 * writeToParcel flattens all seven fields, and the protected Parcel constructor, reached through
 * CREATOR, reads them back. A Parcel carries no field names, so write order and read order must
 * match exactly. A new field has to be added to both at the same position.
 */
package com.ralvodor.gofitness.database.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Exercise implements Parcelable{
    private long exerciseId;
    private long categoryId;
    private String exerciseName;
    private String videoName;
    private String cellImage;
    private int restTimeExercise;
    /**
     * The capitalised name is used as it stands by the getter, setter and parcel code alike.
     */
    private int WorkTimeExercise;

    public Exercise(){
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCellImage() {
        return cellImage;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public int getRestTimeExercise() {
        return restTimeExercise;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getWorkTimeExercise() {
        return WorkTimeExercise;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCellImage(String cellImage) {
        this.cellImage = cellImage;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public void setRestTimeExercise(int restTimeExercise) {
        this.restTimeExercise = restTimeExercise;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setWorkTimeExercise(int workTimeExercise) {
        WorkTimeExercise = workTimeExercise;
    }

    /**
     * Android locates this field by name when unparcelling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<Exercise> CREATOR = new Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel in) {
            return new Exercise(in);
        }

        @Override
        public Exercise[] newArray(int size) {
            // Allocates an array of the requested size with every slot null.
            return new Exercise[size];
        };
    };


    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as long, string, string, long, string, int, int; the constructor below must read
        // in exactly this sequence.
        dest.writeLong(exerciseId);
        dest.writeString(exerciseName);
        dest.writeString(videoName);
        dest.writeLong(categoryId);
        dest.writeString(cellImage);
        dest.writeInt(restTimeExercise);
        dest.writeInt(WorkTimeExercise);
    }

    /**
     * Reads mirror writeToParcel; swapping the two string reads, for example, would put the video
     * name into exerciseName.
     */
    protected Exercise(Parcel in) {
        this.exerciseId = in.readLong();
        this.exerciseName = in.readString();
        this.videoName = in.readString();
        this.categoryId = in.readLong();
        this.cellImage = in.readString();
        this.restTimeExercise = in.readInt();
        this.WorkTimeExercise = in.readInt();
    }
}
