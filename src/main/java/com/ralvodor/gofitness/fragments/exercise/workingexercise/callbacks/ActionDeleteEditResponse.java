/*
 * Callback contracts for exercise-history actions: the nested interface covers deleting records or
 * dates, editing a row and toggling cancel; the outer scrolls to an edited row.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks;

import com.ralvodor.gofitness.advanced_class.HistoryExercise;

public interface ActionDeleteEditResponse {

    interface responseDelete {
        void deleteRecordHistory(String idPrimaryKey);

        void deleteDateExHistory(String date_history);

        void editRowRecord(HistoryExercise historyExercise);

        void enableCancelButton(boolean status);
    }

    void scrollToEditRow(int parentPosition, int row, int child);
}
