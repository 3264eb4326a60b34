package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralvodor.gofitness.database.model.Exercise;

public interface ResponseItemClickedHomeExercise {
    /**
     * Gets the clicked exercise, its shown name, and the name and image views that the detail
     * screen's shared-element transition starts from.
     */
    void responseItemClick(Exercise exercise, String exerciseName, TextView workoutExerciseName, ImageView workoutExerciseImage);
}
