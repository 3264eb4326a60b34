package com.ralvodor.gofitness.fragments.trainingHome.planNative.model;

import p6.c_2;

/**
 * Photo entry whose photo id is an int, unlike the String id in PhotoHomeDataCustom.
 */
public class PhotoHomeData {
    @c_2("id")
    int idPhoto;
    @c_2("exercise")
    int idExercise;
    @c_2("image")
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
