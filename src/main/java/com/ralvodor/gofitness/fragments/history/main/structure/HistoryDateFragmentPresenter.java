/*
 * Connects the history-dates screen to ServiceHistoryTab: it reads the distinct dates, pushes
 * either the emptiness flag or the full list to HistoryDateFragmentView, and forwards deletions to
 * the service.
 */
package com.ralvodor.gofitness.fragments.history.main.structure;

import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.fragments.history.service.ServiceHistoryTab;

import java.util.ArrayList;

public class HistoryDateFragmentPresenter {

    private HistoryDateFragmentView historyDateView;
    private ServiceHistoryTab serviceHistory;

    private ArrayList<HistoryExercise> listHistoryDate;

    public HistoryDateFragmentPresenter(HistoryDateFragmentView historyDateView, ServiceHistoryTab serviceHistory) {
        this.historyDateView = historyDateView;
        this.serviceHistory = serviceHistory;
    }


    public void checkEmptyHistory() {
        // Loads the whole distinct-date list only to test whether it has no entries.
        historyDateView.isEmptyHistory(serviceHistory.getHistoryDistinct().size() == 0);
    }


    public void deleteHistoryDate(String date) {
        serviceHistory.deleteHistoryDate(date);

    }

    public void getAllDateHistory() {
        listHistoryDate = serviceHistory.getHistoryDistinct();
        historyDateView.allDateHistoryList(listHistoryDate);
    }
}
