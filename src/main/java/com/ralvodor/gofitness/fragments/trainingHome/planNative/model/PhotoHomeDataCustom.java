/*
 * Plain holder shaped like PhotoHomeData, except that the photo id is a String; it has no JSON key
 * annotations and no serialization support.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.model;

public class PhotoHomeDataCustom {
    String idPhoto;
    int idExercise;
    String urlImage;

    public PhotoHomeDataCustom() {
    }

    public int getIdExercise() {
        return idExercise;
    }

    public String getIdPhoto() {
        return idPhoto;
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
