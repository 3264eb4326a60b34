/*
 * Reads and writes exercise history through a HistoryExercise helper bound to one Context. Saving
 * first looks up the history header for an exercise, date and extra flag, then creates the header
 * if needed and adds a set row, or updates an existing row when editing. Loading fetches every
 * header for an exercise, then all their set rows in one query, and groups rows with the same
 * history id into inner lists. The boolean extra flag is passed to storage as 1 or 0 throughout.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise.utils;

import android.content.Context;

import com.ralvodor.gofitness.advanced_class.HistoryExercise;

import java.text.ParseException;
import java.util.ArrayList;

public class ServiceHistory {

    HistoryExercise funcHistory;
    Context context;

    public ServiceHistory(Context context) {
        this.context = context;
        funcHistory = new HistoryExercise();
    }

    /**
     * Tolerance of 0.01 absorbs parse rounding: 10.004 and 10.0 count as equal, 10.02 and 10.0 do
     * not.
     */
    private boolean approxEqual(double a, double b) {
        double eps = 0.01d;
        return Math.abs(a - b) < eps;
    }

    /**
     * A ParseException is logged and reported as "no history", which sends saveDataExercise down
     * its create-new-header path.
     */
    private boolean existHisory(String idExercise, String date, boolean extraExercise) {
        try {
            return funcHistory.historyExists(context, idExercise, date, (extraExercise) ? 1 : 0);
        } catch (ParseException w) {
            w.printStackTrace();
        }

        return false;
    }

    private String getHistoryId(String idExercise, String date, boolean extractExercise) {
        return funcHistory.getHistoryID(context, date, idExercise, (extractExercise) ? 1 : 0);
    }

    /**
     * Both stored and new values go through Double.parseDouble, so non-numeric text throws
     * NumberFormatException; a missing row (null) changes nothing.
     */
    private void verifyDataAndUpdate(String idPrimaryKey, String weight, String reps) {

        HistoryExercise historyData = funcHistory.getHistoryDataRow(context, idPrimaryKey);

        if (historyData != null) {
            double weightHitory = Double.parseDouble(historyData.weight);
            double repsHistory = Double.parseDouble(historyData.repetitions);

            double weightNew = Double.parseDouble(weight);
            double repsNew = Double.parseDouble(reps);

            boolean equalWeight = approxEqual(weightHitory, weightNew);
            boolean equalReps = approxEqual(repsHistory, repsNew);

            // A changed weight rewrites weight and reps together; with the same weight only reps
            // are written, and if both match nothing is written.
            if (!equalWeight) {
                funcHistory.updateHistoryData(context, idPrimaryKey, weight, reps);
            } else {
                if (!equalReps)
                    funcHistory.updateHistoryDataReps(context, idPrimaryKey, reps);
            }


        }
    }


    public void deleteDateExerciseHistory(String date) {
        funcHistory.deleteHistoryDay(context, date);
    }

    public void deleteidPrimaryKeyHistory(String idPrimaryKey) {
        funcHistory.deleteHistoryData(context, idPrimaryKey);
    }


    public ArrayList<ArrayList<HistoryExercise>> getHistoryExercise(String idActiveEx, boolean extractExercise) {

        ArrayList<HistoryExercise> historyExercises = funcHistory.getHistoryById(context, idActiveEx,
                (extractExercise) ? 1 : 0);

        // Builds a comma-separated id list, e.g. ids 3, 7 and 9 give "3, 7, 9"; the separator is
        // skipped after the last id.
        String ids_history_data = "";
        for (int i = 0; i < historyExercises.size(); i++) {
            ids_history_data += historyExercises.get(i).id;

            if (i != historyExercises.size() - 1) {
                ids_history_data += ", ";
            }
        }

        ArrayList<HistoryExercise> new_history_data = funcHistory.getNewHistory(context, ids_history_data); //Get data items analyze

        ArrayList<HistoryExercise> temp = new ArrayList<>();
        ArrayList<ArrayList<HistoryExercise>> final_history_data = new ArrayList<>();
        // After the first pass j always equals i - 1, so each row is compared with the row just
        // before it.
        int j = 0;

        for (int i = 0; i < new_history_data.size(); i++) {
            // A changed id closes the current group: for ids [5, 5, 8] the rows become [[5, 5],
            // [8]]. An empty row list yields an empty result.
            if (!new_history_data.get(i).id.equals(new_history_data.get(j).id)) {

                //Create ArrayList of data exercise excecutent in list history
                if (i != 0) {
                    j += 1;
                    // The group is copied before temp is cleared, because temp is reused for the
                    // next group.
                    final_history_data.add(new ArrayList<>(temp));
                    temp.clear();
                }

                temp.add(new HistoryExercise(idActiveEx, extractExercise,
                        new_history_data.get(i).idPrimaryKey, new_history_data.get(i).id,
                        new_history_data.get(i).data, new_history_data.get(i).weight,
                        new_history_data.get(i).repetitions));

                // The last row has no successor to trigger a flush, so the open group is added
                // here in both branches.
                if (i == new_history_data.size() - 1) {
                    final_history_data.add(new ArrayList<>(temp));
                    temp.clear();
                }


            } else {
                //Create ArrayList of data exercise excecutent in list history
                if (i != 0)
                    j += 1;

                temp.add(new HistoryExercise(idActiveEx, extractExercise,
                        new_history_data.get(i).idPrimaryKey,
                        new_history_data.get(i).id, new_history_data.get(i).data,
                        new_history_data.get(i).weight, new_history_data.get(i).repetitions));

                if (i == new_history_data.size() - 1) {
                    final_history_data.add(new ArrayList<>(temp));
                    temp.clear();
                }
            }

        }

        return final_history_data;
    }


    public void saveDataExercise(boolean extractExercise, String date, String weight, String reps, String idActiveEx, boolean edit, String idPrimaryKey) {

        // The id is read before the existence check; "-1" means no header id was found even though
        // history was reported to exist.
        String idHistory = getHistoryId(idActiveEx, date, extractExercise);

        if (existHisory(idActiveEx, date, extractExercise)) {
            if (idHistory.equals("-1")) {
                funcHistory.insertNewHistory(context, idActiveEx, date,
                        (extractExercise) ? 1 : 0);

                // Reads the newest header id, so it must run straight after insertNewHistory for
                // the set row to attach to the header just made.
                idHistory = funcHistory.getLastHistoryId(context);

                funcHistory.insertHistoryData(context, idHistory, weight, reps, date);

            } else {
                // Edit mode updates the row named by idPrimaryKey instead of adding a new set;
                // idHistory is not used on this path.
                if (edit) {
                    verifyDataAndUpdate(idPrimaryKey, weight, reps);
                } else
                    funcHistory.insertHistoryData(context, idHistory, weight, reps, date);
            }

        } else {
            funcHistory.insertNewHistory(context, idActiveEx, date,
                    (extractExercise) ? 1 : 0);

            idHistory = funcHistory.getLastHistoryId(context);

            funcHistory.insertHistoryData(context, idHistory, weight, reps, date);

        }

    }


}
