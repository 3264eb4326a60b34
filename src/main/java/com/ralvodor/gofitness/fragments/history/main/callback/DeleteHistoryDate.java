/*
 * Callback that receives the stored date of a history day to delete.
 */
package com.ralvodor.gofitness.fragments.history.main.callback;

public interface DeleteHistoryDate {
    void deleteThisDate(String date);
}
