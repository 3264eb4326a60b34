/*
 * Declares a callback that receives an ExerciseTools item together with its int position.
 */
package com.ralvodor.gofitness.callbacks;

import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;

public interface ResponseEditExercise {
    void respponseEditClick(ExerciseTools exerciseTools, int position);
}
