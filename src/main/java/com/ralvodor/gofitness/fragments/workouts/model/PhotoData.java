/*
 * Describes one photo of an exercise, read from JSON and passable both as Parcelable and as
 * Serializable. Besides the stored image path, it derives thumbnail locations two ways:
 * getImageThumb builds a URI into the app's bundled imagesThumb assets from the name UrlHelper
 * extracts, while getImageUrlThumb rewrites the stored path itself into a webp file under
 * imagesThumb.
 */
package com.ralvodor.gofitness.fragments.workouts.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.ralvodor.gofitness.util.UrlHelper;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PhotoData implements Serializable, Parcelable{
     /**
      * The JSON keys id, image and exercise fill idPhoto, urlImage and idExercise.
      */
     @SerializedName("id")
    int idPhoto;
   @SerializedName (value = "image")
  String urlImage;
   @SerializedName ("exercise")
    int idExercise;

    public PhotoData() {
    }

    /**
     * Reads int, string, int in writeToParcel's order.
     */
    protected PhotoData(Parcel in) {
        idPhoto = in.readInt();
        urlImage = in.readString();
        idExercise = in.readInt();
    }

    public static final Creator<PhotoData> CREATOR = new Creator<PhotoData>() {
        @Override
        public PhotoData createFromParcel(Parcel in) {
            return new PhotoData(in);
        }

        @Override
        public PhotoData[] newArray(int size) {
            return new PhotoData[size];
        }
    };

    public int getIdExercise() {
        return idExercise;
    }

    public int getIdPhoto() {
        return idPhoto;
    }

    public Uri getImageThumb() {
        String imageThumb=UrlHelper.extractAndReplaceExtension(urlImage);
        Log.d("TestNameThumb","Thumb image->"+imageThumb);
        return Uri.parse("file:///android_asset/imagesThumb/" + imageThumb);
    }
    public String getImageUrlThumb() {
        // urlImage must be non-null here. Each replace runs over the whole string:
        // images/squat.jpg becomes imagesThumb/squat.webp; .jpg, .png and .JPG all become .webp,
        // other extensions stay as they are, and every occurrence of images, not only the folder
        // name, becomes imagesThumb.
        String imageThumb=urlImage.replace(".jpg",".webp").replace(".png",".webp").replace(".JPG",".webp").replace("images","imagesThumb");
        Log.d("TestNameThumb","Thumb URL image->"+imageThumb);
        return imageThumb;
    }
    public String getUrlImage() {
        return urlImage;
    }

    public void setIdExercise(int idExercise) {
        this.idExercise = idExercise;
    }

    public void setIdPhoto(int idPhoto) {
        this.idPhoto = idPhoto;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the Parcel constructor; a null urlImage round-trips as null.
        parcel.writeInt(idPhoto);
        parcel.writeString(urlImage);
        parcel.writeInt(idExercise);
    }


}
