/*
 * Callback that receives the history id of an entry deleted in edit mode.
 */
package com.ralvodor.gofitness.fragments.history.execiseHistory.callback;

public interface DeleteExerciseHistory {
    void deleteItemExercise(int idHistory);
}
