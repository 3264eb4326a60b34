package com.ralvodor.gofitness.fragments.workouts.customWorkExerice.service;

import android.content.Context;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;

import java.util.ArrayList;

/**
 * Custom gym workouts in the DataBase tables workouts, work_custom and repetitionWork, read and
 * written through the IndividualWorkout helpers.
 */
public class ServiceWorkouts {

    private Context context;
    private IndividualWorkout individualWorkout;

    public ServiceWorkouts(Context context) {
        this.context = context;
        this.individualWorkout = new IndividualWorkout();
    }

    /**
     * Deletes one work_custom row by its own id.
     */
    public void deleteCustomWorkout(String id) {
        individualWorkout.deleteCustomWorkout(context, id);
    }

    /**
     * Returns an empty string when no workout has that id.
     */
    public String getNameWorkout(int currentWrkt) {
        return individualWorkout.getNameWorkout(context, currentWrkt);
    }

    /**
     * Lists every work_custom row of one workout with name, category, photo, custom flag and reps.
     */
    public ArrayList<IndividualWorkout> getWorkoutsExercices(String idWorkout) {
        return individualWorkout.getWorkoutsExercices(idWorkout, context);
    }

    public void saveWorkout(String nume, int size) {
        individualWorkout.saveWorkout(context, nume, String.valueOf(size));
    }

    /**
     * Expects a non-empty list of one workout's exercises in their new order.
     */
    public void updateDragAndDrop(ArrayList<IndividualWorkout> items) {
        individualWorkout.update_drag_and_drop(context, items);
    }

    /**
     * days is written into nmb_days.
     */
    public void updateWorkoutName(String s, int days, int wrkt) {
        individualWorkout.updateWorkoutNameDays(context, s, String.valueOf(days), wrkt);
    }
}
