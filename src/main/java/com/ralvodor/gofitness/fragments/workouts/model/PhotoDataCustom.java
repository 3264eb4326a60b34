/*
 * Holds a photo for a custom exercise in memory, with a string id instead of an int, and carries
 * no JSON annotations or Parcel support. Its getImageThumb builds the same asset-folder thumbnail
 * URI as PhotoData, from the file name UrlHelper extracts from urlImage.
 */
package com.ralvodor.gofitness.fragments.workouts.model;

import android.net.Uri;

import com.ralvodor.gofitness.util.UrlHelper;

public class PhotoDataCustom {
    String idPhoto;
    String urlImage;
    int idExercise;

    public PhotoDataCustom() {
    }

    public int getIdExercise() {
        return idExercise;
    }

    public String getIdPhoto() {
        return idPhoto;
    }

    public Uri getImageThumb() {
        String imageThumb=UrlHelper.extractAndReplaceExtension(urlImage);
        return Uri.parse("file:///android_asset/imagesThumb/" + imageThumb);
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setIdExercise(int idExercise) {
        this.idExercise = idExercise;
    }

    public void setIdPhoto(String idPhoto) {
        this.idPhoto = idPhoto;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }
}
