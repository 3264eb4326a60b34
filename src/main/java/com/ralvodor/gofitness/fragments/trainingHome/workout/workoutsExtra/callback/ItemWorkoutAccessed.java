/*
 * Callback fired when a workout card is tapped, carrying the workout, its title view and the title
 * as shown.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra.callback;

import android.widget.TextView;

import com.ralvodor.gofitness.database.model.ExtraWorkout;

public interface ItemWorkoutAccessed {
    void workoutOpen(ExtraWorkout extraWorkout, TextView nameTextView, String name);
}
