/*
 * Mutable holder for one photo row, created empty and filled through the setters. exerciseId ties
 * the photo to its exercise and stays 0 until it is set.
 */
package com.ralvodor.gofitness.database.model;

/**
 * Photo of a home exercise (exercise_photos table).
 */
public class ExercisePhotos {

    private long photoId;
    private String photoName;
    private long exerciseId;

    public ExercisePhotos() {
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public long getPhotoId() {
        return photoId;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }
}
