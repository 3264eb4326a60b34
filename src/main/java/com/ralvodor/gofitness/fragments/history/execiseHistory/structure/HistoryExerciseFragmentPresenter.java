/*
 * Loads the exercise history for one date from ServiceHistoryTab and pushes it to the view.
 * Deletion is only forwarded to the service and does not update the view.
 */
package com.ralvodor.gofitness.fragments.history.execiseHistory.structure;

import com.ralvodor.gofitness.advanced_class.TypeExercise;
import com.ralvodor.gofitness.fragments.history.service.ServiceHistoryTab;

import java.util.ArrayList;

public class HistoryExerciseFragmentPresenter {
    private HistoryExrciseFragmentView historyExrciseFragmentView;
    private ServiceHistoryTab serviceHistory;
    private ArrayList<TypeExercise> listHistoryExercise;

    public HistoryExerciseFragmentPresenter(HistoryExrciseFragmentView historyExrciseFragmentView,
                                            ServiceHistoryTab serviceHistory) {
        this.serviceHistory = serviceHistory;
        this.historyExrciseFragmentView = historyExrciseFragmentView;
    }

    public void getHistoryForDate(String date){
        // Copies the service result into a new list that the presenter keeps, then hands that list
        // to the view.
        listHistoryExercise = new ArrayList<>(serviceHistory.getExeccicesFromHistoryDate(date));
        historyExrciseFragmentView.historyExerciseDate(listHistoryExercise);
    }

    public void deleteExerciseHistory(int idHistory){
        serviceHistory.deleteExerciseHistory(idHistory);
    }
}
