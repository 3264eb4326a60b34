/*
 * Gson model of an exercise nested in home content, holding its id, name, video fields, cell image
 * name, category id and photo list. writeToParcel and the Parcel constructor must keep one field
 * order. Photos go through writeTypedList and createTypedArrayList with PhotoDataHome.CREATOR, so
 * PhotoDataHome has to be Parcelable as well.
 */
package com.ralvodor.gofitness.api.moldelsHome;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Exercise as the home content endpoints nest it, in a category or a superset, with its photos.
 * Parcelable because ExtraSupersetExerciseDataHome parcels it.
 */
public class ExerciseDataHome implements Parcelable {

    @SerializedName("id")
    int id;

    @SerializedName("name")
    String name;

    @SerializedName("video_name")
    String videoName;

    @SerializedName("video")
    String video;

    @SerializedName("cell_image_name")
    String cellImageName;

    @SerializedName("category")
    int category;

    @SerializedName("photos")
    ArrayList<PhotoDataHome> listPhotos;

    public int getCategory() {
        return category;
    }

    public String getCellImageName() {
        return cellImageName;
    }

    public int getId() {
        return id;
    }

    public ArrayList<PhotoDataHome> getListPhotos() {
        return listPhotos;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.videoName);
        dest.writeString(this.video);
        dest.writeString(this.cellImageName);
        dest.writeInt(this.category);
        // A null photo list is written as a count of -1, and createTypedArrayList reads that back
        // as null, so a missing list stays null rather than turning empty.
        dest.writeTypedList(this.listPhotos);
    }

    protected ExerciseDataHome(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.videoName = in.readString();
        this.video = in.readString();
        this.cellImageName = in.readString();
        this.category = in.readInt();
        // Must be the last read, matching writeTypedList as the last write.
        this.listPhotos = in.createTypedArrayList(PhotoDataHome.CREATOR);
    }

    /**
     * Android looks up this field by the name CREATOR when it rebuilds the exercise, including
     * inside ExtraSupersetExerciseDataHome's parcel.
     */
    public static final Parcelable.Creator<ExerciseDataHome> CREATOR = new Parcelable.Creator<ExerciseDataHome>() {
        @Override
        public ExerciseDataHome createFromParcel(Parcel source) {
            return new ExerciseDataHome(source);
        }

        @Override
        public ExerciseDataHome[] newArray(int size) {
            return new ExerciseDataHome[size];
        }
    };
}
