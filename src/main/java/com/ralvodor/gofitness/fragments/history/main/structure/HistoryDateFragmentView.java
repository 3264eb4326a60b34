/*
 * Methods the presenter calls to tell the screen whether history is empty and to hand over the
 * list of dates.
 */
package com.ralvodor.gofitness.fragments.history.main.structure;

import com.ralvodor.gofitness.advanced_class.HistoryExercise;

import java.util.ArrayList;

public interface HistoryDateFragmentView {
    void isEmptyHistory(boolean isEmpty);

    void allDateHistoryList(ArrayList<HistoryExercise> listHistoryDate);
}
