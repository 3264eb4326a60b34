/*
 * Holds one exercise of the home daily plan as Gson fills it from the JSON keys id, name,
 * description, video_name, video, cell_image_name and cell_image, with plain getters and setters.
 * It can also travel in a Parcel: writeToParcel and the Parcel constructor handle the same seven
 * fields in the same order. CREATOR lets Android rebuild single instances and arrays from a
 * parcel.
 */
package com.ralvodor.gofitness.api.modelsHomeDay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Exercise of the home daily plan (GET home/exercises/unassigned, exercise_unassigned_home table).
 * Parcelable because DaysExerciseHome parcels it along with itself.
 */
public class ExerciseUnassignedHome implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("video_name")
    private String videoName;
    @SerializedName("video")
    private String video;
    @SerializedName("cell_image_name")
    private String cellImageName;
    @SerializedName("cell_image")
    private String cellImage;

    /**
     * A no-argument constructor for Gson and for code that fills an instance through the setters.
     */
    public ExerciseUnassignedHome() {
    }

    public String getCellImage() {
        return cellImage;
    }

    public String getCellImageName() {
        return cellImageName;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setCellImage(String cellImage) {
        this.cellImage = cellImage;
    }

    public void setCellImageName(String cellImageName) {
        this.cellImageName = cellImageName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the reads in the Parcel constructor exactly. Adding a field
        // means adding its write and its read at the same position; otherwise later values shift,
        // for example video landing in videoName.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(videoName);
        parcel.writeString(video);
        parcel.writeString(cellImageName);
        parcel.writeString(cellImage);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: an int, then six
     * strings.
     */
    protected ExerciseUnassignedHome(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        description = parcel.readString();
        videoName = parcel.readString();
        video = parcel.readString();
        cellImageName = parcel.readString();
        cellImage = parcel.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild parcelled instances;
     * newArray only allocates the array.
     */
    public static final Creator<ExerciseUnassignedHome> CREATOR = new Creator<ExerciseUnassignedHome>() {
        @Override
        public ExerciseUnassignedHome createFromParcel(Parcel in) {
            return new ExerciseUnassignedHome(in);
        }

        @Override
        public ExerciseUnassignedHome[] newArray(int size) {
            return new ExerciseUnassignedHome[size];
        }
    };
}
