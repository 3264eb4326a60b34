/*
 * A photo record tied to an exercise by exercise_id, with its own id and two image strings. Gson
 * fills it from JSON, and Parcelable lets it be passed between Android components and rebuilt
 * through CREATOR.
 */
package com.ralvodor.gofitness.api.moldelsHome;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotoDataHome implements Parcelable {

    @SerializedName("id")
    int id;

    /**
     * The JSON key "image_name" lands in imagePhoto, while the key "image" lands in the field
     * image. The field names do not mirror the keys, so check the annotation before renaming
     * either one.
     */
    @SerializedName("image_name")
    String imagePhoto;

    @SerializedName("image")
    String image;

    @SerializedName("exercise_id")
    int exerciseID;

    public int getExerciseID() {
        return exerciseID;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImagePhoto() {
        return imagePhoto;
    }

    public void setExerciseID(int exerciseID) {
        this.exerciseID = exerciseID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImagePhoto(String imagePhoto) {
        this.imagePhoto = imagePhoto;
    }

    public static final Creator<PhotoDataHome> CREATOR = new Creator<PhotoDataHome>() {
        @Override
        public PhotoDataHome createFromParcel(Parcel source) {
            return new PhotoDataHome(source);
        }

        @Override
        public PhotoDataHome[] newArray(int size) {
            return new PhotoDataHome[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, imagePhoto, image and exerciseID in that order, and the Parcel constructor
        // reads them in the same order. Swapping the two string writes would silently exchange the
        // two image values.
        dest.writeInt(this.id);
        dest.writeString(this.imagePhoto);
        dest.writeString(this.image);
        dest.writeInt(this.exerciseID);
    }

    protected PhotoDataHome(Parcel in) {
        this.id = in.readInt();
        this.imagePhoto = in.readString();
        this.image = in.readString();
        this.exerciseID = in.readInt();
    }
}
