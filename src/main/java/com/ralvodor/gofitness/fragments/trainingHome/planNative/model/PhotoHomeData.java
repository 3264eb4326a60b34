/*
 * Gson model of an exercise photo. The JSON "id", "exercise" and "image" keys fill the photo id,
 * the owning exercise's id and the image URL. The fields are package-private, so code in the same
 * package can also reach them directly.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.model;

import com.google.gson.annotations.SerializedName;

public class PhotoHomeData {
    @SerializedName("id")
    int idPhoto;
    @SerializedName("exercise")
    int idExercise;
    @SerializedName("image")
    String urlImage;

    public PhotoHomeData() {
    }

    public int getIdExercise() {
        return idExercise;
    }

    public int getIdPhoto() {
        return idPhoto;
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
}
