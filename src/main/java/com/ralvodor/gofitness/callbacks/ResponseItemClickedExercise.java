/*
 * Declares a callback that receives an ExerciseTools item, its position and an isSuperset flag in
 * one call.
 */
package com.ralvodor.gofitness.callbacks;

import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;

public interface ResponseItemClickedExercise {
    void responseItemClick(ExerciseTools exerciseTools, int position, boolean isSuperset);
}
