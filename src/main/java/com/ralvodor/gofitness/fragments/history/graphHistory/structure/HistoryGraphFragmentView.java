/*
 * Receives grouped exercise history; each inner list holds consecutive entries sharing one id.
 */
package com.ralvodor.gofitness.fragments.history.graphHistory.structure;

import com.ralvodor.gofitness.advanced_class.HistoryExercise;

import java.util.ArrayList;

public interface HistoryGraphFragmentView {

    void allHistoryExercise(ArrayList<ArrayList<HistoryExercise>> allHistory);

}
