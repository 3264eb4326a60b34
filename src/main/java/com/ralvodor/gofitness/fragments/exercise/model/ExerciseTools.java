package com.ralvodor.gofitness.fragments.exercise.model;

import android.net.Uri;

import com.ralvodor.gofitness.util.UrlHelper;

public class ExerciseTools {

    private boolean custom;
    private String nameExercise;
    private int idExercise;
    private String urlImage;
    private String muscleManichen;

    public int getIdExercise() {
        return idExercise;
    }

    /**
     * Derived on each call rather than stored, so it always follows the current urlImage.
     */
    public Uri getImageThumb() {
        return Uri.parse("file:///android_asset/imagesThumb/" + UrlHelper.extractAndReplaceExtension(urlImage));
    }

    public String getMuscleManichen() {
        return muscleManichen;
    }

    /**
     * Same construction as getImageThumb but from muscleManichen, which the custom-exercise
     * queries never set, so on those items it stays null.
     */
    public Uri getImageThumbManichen() {
        return Uri.parse("file:///android_asset/imagesThumb/" + UrlHelper.extractAndReplaceExtension(muscleManichen));
    }

    public String getNameExercise() {
        return nameExercise;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setIdExercise(int idExercise) {
        this.idExercise = idExercise;
    }

    public void setMuscleManichen(String muscleManichen) {
        this.muscleManichen = muscleManichen;
    }

    public void setNameExercise(String nameExercise) {
        this.nameExercise = nameExercise;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }
}
