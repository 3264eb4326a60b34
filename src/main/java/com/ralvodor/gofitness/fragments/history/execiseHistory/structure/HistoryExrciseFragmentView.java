/*
 * View side of the presenter, which receives the exercise list loaded for a date.
 */
package com.ralvodor.gofitness.fragments.history.execiseHistory.structure;

import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.util.ArrayList;

public interface HistoryExrciseFragmentView {
    void historyExerciseDate(ArrayList<TypeExercise> listHistoryExercise);
}
