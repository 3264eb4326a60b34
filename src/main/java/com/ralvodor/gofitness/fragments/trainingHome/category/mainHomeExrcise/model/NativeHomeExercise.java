/*
 * Every field is filled through its own setter and read back by the receiver. Nothing checks that
 * all four are set, so any field left unset comes back as null from its getter.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralvodor.gofitness.database.model.Exercise;

/**
 * Payload of an exercise click: the exercise, its shown name, and the name and image views that
 * the detail screen's shared-element transition starts from.
 */
public class NativeHomeExercise {

    private Exercise exercise;
    private String nameExercise;
    /**
     * These are live view references, so keeping an instance past the click also keeps those
     * views, and the screen that owns them, in memory.
     */
    private TextView workoutExerciseName;
    private ImageView workoutExerciseImage;

    public Exercise getExercise() {
        return exercise;
    }

    public String getNameExercise() {
        return nameExercise;
    }

    public ImageView getWorkoutExerciseImage() {
        return workoutExerciseImage;
    }

    public TextView getWorkoutExerciseName() {
        return workoutExerciseName;
    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }

    public void setNameExercise(String nameExercise) {
        this.nameExercise = nameExercise;
    }

    public void setWorkoutExerciseImage(ImageView workoutExerciseImage) {
        this.workoutExerciseImage = workoutExerciseImage;
    }

    public void setWorkoutExerciseName(TextView workoutExerciseName) {
        this.workoutExerciseName = workoutExerciseName;
    }
}
