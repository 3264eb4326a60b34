/*
 * Callback that receives the id, display name and custom flag of a tapped exercise.
 */
package com.ralvodor.gofitness.fragments.history.execiseHistory.callback;

public interface ItemExerciseAccess {
    void itemExerciseClicked(String idExercise, String nameExercise, int isCustom);
}
