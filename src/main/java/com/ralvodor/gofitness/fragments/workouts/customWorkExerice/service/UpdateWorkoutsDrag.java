/*
 * Saves a drag-and-drop reordering of a workout's exercises and days, running on a background
 * thread. doInBackground flattens the reordered days into rows, and each row's day is the 1-based
 * position of its day. It flattens the pre-drag days the same way, then gives each reordered row
 * the row id found at the same flat position. The rows go to ServiceWorkouts.updateDragAndDrop,
 * and each day name is then stored under its new position through DaysName.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkExerice.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.daysname.services.DaysName;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.modelExpand.DayData;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.modelExpand.WorkoutData;

import java.util.ArrayList;

public class UpdateWorkoutsDrag extends AsyncTask<Void, Void, Void> {


    private Context context;
    private ArrayList<WorkoutData> listUpdateExercise;
    private ArrayList<WorkoutData> listInitialExercise;
    private int idWorkout;
    private ServiceWorkouts servicePlanTraining;

    /**
     * Reordered rows, with each day numbered by its position in listUpdateExercise.
     */
    private ArrayList<IndividualWorkout> modifyList;
    /**
     * Rows of the list as it was before the drag; only their ids are read, in flat order.
     */
    private ArrayList<IndividualWorkout> arrayListId;

    public UpdateWorkoutsDrag(Context context, ArrayList<WorkoutData> listExercise,
                              ArrayList<WorkoutData> initialList, int idWorkout,
                              ServiceWorkouts servicePlanTraining) {
        this.context = context;
        this.listUpdateExercise = listExercise;
        this.listInitialExercise = initialList;
        this.idWorkout = idWorkout;
        this.servicePlanTraining = servicePlanTraining;

        this.modifyList = new ArrayList<>();
        this.arrayListId = new ArrayList<>();

    }

    @Override
    protected Void doInBackground(Void... voids) {


        ArrayList<DayData> reverseDays = new ArrayList<>();


        // Days are numbered from 1 in list order, so a day dragged to second place is saved as day
        // 2.
        int nameId = 1;

        for (int k = 0; k < listUpdateExercise.size(); k++) {
            WorkoutData day = listUpdateExercise.get(k);

            for (int i = 0; i < day.getListExerDay().size(); i++) {
                IndividualWorkout individualWorkout = day.getListExerDay().get(i);
                modifyList.add(new IndividualWorkout(individualWorkout.id, String.valueOf(nameId), individualWorkout.id_exercices,
                        individualWorkout.editable, idWorkout, individualWorkout.repetition));

                Log.e("TestListUpdate", " item id==>" + individualWorkout.id_exercices);
            }
            DayData dayData = new DayData();
            dayData.setIdWorkout(idWorkout);
            dayData.setId(nameId);
            // The name moves with the day to its new position.
            dayData.setDayName(day.getDayData().getDayName());

            reverseDays.add(dayData);

            nameId++;
        }

        nameId = 1;

        for (int k = 0; k < listInitialExercise.size(); k++) {
            WorkoutData day = listInitialExercise.get(k);

            for (int i = 0; i < day.getListExerDay().size(); i++) {
                IndividualWorkout individualWorkout = day.getListExerDay().get(i);
                arrayListId.add(new IndividualWorkout(individualWorkout.id, String.valueOf(nameId), individualWorkout.id_exercices,
                        individualWorkout.editable, idWorkout, individualWorkout.repetition));

                Log.e("TestListInitial", " item id==>" + individualWorkout.id_exercices);
            }
            nameId++;
        }

        // Row ids keep their original order; the reordered content is written into them
        for (int i = 0; i < modifyList.size(); i++) {
            IndividualWorkout item = modifyList.get(i);
            // The initial list must hold at least as many exercises as the reordered one, or get
            // throws. Example: ids 10 and 11 are on day 1 and 12 on day 2, and the last exercise
            // is dragged to the top of day 1. Row 10 then gets it as day 1, row 11 the former
            // first as day 1, and row 12 the former second as day 2.
            IndividualWorkout itemNewId = arrayListId.get(i);

            IndividualWorkout newItem = new IndividualWorkout(itemNewId.id, item.day, item.id_exercices,
                    item.editable, idWorkout, item.repetition);
            modifyList.set(i, newItem);
        }

        // With no rows the update call is skipped, but the day names below are still written.
        if (modifyList.size() > 0) {
            servicePlanTraining.updateDragAndDrop(modifyList);
        }


        DaysName daysName = new DaysName(context);


        for (int i = 0; i < reverseDays.size(); i++) {
            DayData currentDay = reverseDays.get(i);
            daysName.setNameDay(currentDay.getIdWorkout(), currentDay.getId(), currentDay.getDayName());
        }

        return null;
    }
}
