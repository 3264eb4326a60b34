/*
 * Loads the history of one exercise for a date and hands it to the view as a list of groups.
 * getHistoryExercise first asks the service for entries by date and exercise number. It joins
 * their ids into a comma-separated string and requests a second entry list with that string. It
 * then splits the result into runs of consecutive entries with equal id and passes these runs to
 * the view.
 */
package com.ralvodor.gofitness.fragments.history.graphHistory.structure;

import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.fragments.history.service.ServiceHistoryTab;

import java.util.ArrayList;

public class HistoryGraphFragmentPresenter {

    private HistoryGraphFragmentView historyGraphFragmentView;
    private ServiceHistoryTab serviceHistory;
    /**
     * Last grouped result, replaced on every getHistoryExercise call.
     */
    private ArrayList<ArrayList<HistoryExercise>> fullDataHistory;

    public HistoryGraphFragmentPresenter(HistoryGraphFragmentView historyGraphFragmentView, ServiceHistoryTab serviceHistory) {
        this.serviceHistory = serviceHistory;
        this.historyGraphFragmentView = historyGraphFragmentView;
    }

    /**
     * Runs synchronously on the caller's thread and ends with one call to allHistoryExercise, also
     * when nothing is found.
     */
    public void getHistoryExercise(final String date, final int numberExercise) {
        ArrayList<HistoryExercise> historyExercise = serviceHistory.getHistoryById(date, numberExercise);
        // Ids 3, 7 and 9 give "3, 7, 9", with no separator after the last id. An empty first
        // result gives an empty string.
        String itemInput = "";
        for(int i = 0; i < historyExercise.size(); i++) {
            itemInput += historyExercise.get(i).id;
            if(i != historyExercise.size() - 1) {
                itemInput += ", ";
            }
        }

        ArrayList<HistoryExercise> historynew = serviceHistory.getHistorynew(itemInput);

        // Group consecutive entries that share the same id
        ArrayList<HistoryExercise> listInside = new ArrayList<>();
        ArrayList<ArrayList<HistoryExercise>> listOutside = new ArrayList<>();
        // pos ends each step equal to i, so at the next step the entry is compared with the one
        // just before it. At i == 0 the entry is compared with itself.
        int pos = 0;

        for(int i = 0; i < historynew.size(); i++) {
            boolean isEquals = historynew.get(i).id.equals(historynew.get(pos).id);
            if(isEquals || i == 0) {
                if(i != 0) pos++;
            } else {
                pos++;
                listOutside.add(new ArrayList<>(listInside));
                listInside.clear();
            }
            // Each entry is copied into a new HistoryExercise, so the groups hold objects separate
            // from the service result.
            listInside.add(new HistoryExercise(historynew.get(i).idPrimaryKey, historynew.get(i).id,
                    historynew.get(i).data, historynew.get(i).weight,
                    historynew.get(i).repetitions));
            // The last run has no following id to close it, so it is flushed here. Ids A, A, B
            // yield [[A, A], [B]], and an empty input yields an empty outer list.
            if(i == historynew.size() - 1) {
                listOutside.add(new ArrayList<>(listInside));
                listInside.clear();
            }
        }

        fullDataHistory = new ArrayList<>(listOutside);
        historyGraphFragmentView.allHistoryExercise(fullDataHistory);

    }

}
