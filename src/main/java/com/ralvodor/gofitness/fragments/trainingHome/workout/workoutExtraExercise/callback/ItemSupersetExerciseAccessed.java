/*
 * Callback for opening one superset exercise, given the exercise, a name, and the views showing
 * its name and image.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.callback;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralvodor.gofitness.database.model.Exercise;

public interface ItemSupersetExerciseAccessed {

    void openExercise(Exercise exercise, String name, TextView textName, ImageView imageExercise);

}
