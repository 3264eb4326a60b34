/*
 * Builds a custom workout's exercises grouped by day and pushes them, with the workout name, to a
 * CustomWorkExerciseView. Rows from ServiceWorkouts are sorted by day and interleaved with one
 * header row per day. DaysName then receives them to fill in day names, and they are split into
 * DayData headers plus each day's exercises, wrapped as WorkoutData. The presenter also turns an
 * exercise list into ItemPlay entries with cached video paths. It saves or renames a workout
 * through the service and then refreshes the shown name.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkExerice.structure;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.daysname.services.DaysName;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.callbacks.ReturnCustomWkExercise;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.modelExpand.DayData;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.modelExpand.WorkoutData;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.service.ServiceWorkouts;

import java.util.ArrayList;
import java.util.Collections;

public class CustomWorkPresenter implements ReturnCustomWkExercise {

    private final CustomWorkExerciseView customWorkoutsView;
    private final ServiceWorkouts serviceWorkouts;
    private final DaysName daysName;
    /**
     * Holds the list last built and sent to the view by giveExerciseWorkout; it starts empty.
     */
    private ArrayList<WorkoutData> listExerciseWorkout;

    public CustomWorkPresenter(CustomWorkExerciseView customWorkoutsView,
                               ServiceWorkouts serviceWorkouts,
                               DaysName daysName) {
        this.customWorkoutsView = customWorkoutsView;
        this.serviceWorkouts = serviceWorkouts;
        this.daysName = daysName;

        listExerciseWorkout = new ArrayList<>();
    }

    private ArrayList<WorkoutData> getExerciseWorkout(ArrayList<IndividualWorkout> list, int id, int numDay) {

        // Sorts a copy, so the caller's list keeps its order.
        ArrayList<IndividualWorkout> listenter = new ArrayList(list);
        ArrayList<IndividualWorkout> tempList = new ArrayList<>();
        String textDay = TranslatorService.getValue("day");
        // running count of exercises up to and including the current day (list is sorted by day)
        int total = 0;

        // Days are compared as integers, so day 10 follows day 9; a non-numeric day throws
        // NumberFormatException.
        Collections.sort(listenter, (x, o) ->Integer.parseInt(x.day) - Integer.parseInt(o.day));

        // Exercises whose day lies outside 1..numDay get no header and are left out of tempList.
        for (int i = 1; i < (numDay + 1); i++) {

            // Header row for day i, marked by id "-1", with i in num_day. The exercise-name slot
            // stays empty unless getNameDay finds a stored name; an empty name is shown as
            // "Day N" by position.
            tempList.add(new IndividualWorkout("-1", textDay + " " +i, "-1", "",
                    "-1", "-1", "-1", "-1", String.valueOf(i), "-1", false, ""));

            for (int a = 0; a < listenter.size(); a++) {

                if (listenter.get(a).day.equals(String.valueOf(i))) total++;
            }

            for (int a = 0; a < listenter.size(); a++) {


                if (listenter.get(a).day.equals(String.valueOf(i))) {

                    IndividualWorkout data = listenter.get(a);

                    // Because the list is sorted and total counts every entry up to day i, index
                    // total-1 is the last exercise of day i. That row gets false and the others
                    // get true; e.g. days 1,1,2 give true,false for day 1 and false for day 2.
                    if (a == (total - 1)) {

                        tempList.add(new IndividualWorkout(data.id, data.day, data.editable,
                                data.nume_exercitiu, data.nume_tip, data.nume_workout,
                                data.foto, data.id_exercices, data.num_day, data.custom, false, data.repetition));
                    } else {
                        tempList.add(new IndividualWorkout(data.id, data.day, data.editable,
                                data.nume_exercitiu, data.nume_tip, data.nume_workout,
                                data.foto, data.id_exercices, data.num_day, data.custom, true, data.repetition));
                    }
                }
            }
        }

        // Header rows carry the day number in num_day and the day name in nume_exercitiu, which
        // the loop below reads from what getNameDay returns.
        ArrayList<IndividualWorkout> listDayName = new ArrayList<>(daysName.getNameDay(tempList, id));

        ArrayList<IndividualWorkout>  listworkForDay= null;
        ArrayList<DayData>  listNameDay = null;
        DayData dayData = null;

        listworkForDay = new ArrayList<>();
        listNameDay = new ArrayList<>();

        // Splits rows by id: headers become DayData keyed by num_day, and the rest are kept as
        // exercises; a non-numeric id throws NumberFormatException.
        for (int i = 0; i < listDayName.size(); i++) {

            IndividualWorkout workout = listDayName.get(i);

            // entries with id -1 are the day headers
            if (Integer.parseInt(workout.id) == -1) {
                dayData = new DayData();
                dayData.setIdWorkout(id);
                dayData.setId(Integer.parseInt(workout.num_day));
                dayData.setDayName(workout.nume_exercitiu);
                listNameDay.add(dayData);
            } else {
                listworkForDay.add(workout);
            }
        }

        ArrayList<WorkoutData> listWorkData = new ArrayList<>();

        // Pairs each header, in header order, with the exercises whose day equals its number, so a
        // day with no exercises still appears with an empty list.
        for (int i = 0; i < listNameDay.size(); i++) {

            ArrayList<IndividualWorkout> listWorkForDay = new ArrayList<>();

            dayData = listNameDay.get(i);

            for (int x = 0; x < listworkForDay.size(); x++) {

                IndividualWorkout individualWorkout = listworkForDay.get(x);

                if ((dayData.getId()) == Integer.parseInt(individualWorkout.day)) {
                    listWorkForDay.add(individualWorkout);
                }
            }

            WorkoutData data = new WorkoutData();
            data.setDayData(dayData);
            data.setListExerDay(listWorkForDay);
            listWorkData.add(data);
        }

        return listWorkData;
    }

    /**
     * Maps each exercise to an ItemPlay; only the entry at checkPosition is selected, so a
     * position outside the list selects none.
     */
    public ArrayList<ItemPlay> getArrayToPlay(ArrayList<IndividualWorkout> individualWorkouts, int checkPosition, String pathCache) {

        ArrayList<ItemPlay> itemPlays = new ArrayList<>();

        for (int i = 0; i < individualWorkouts.size(); i++) {

            IndividualWorkout data = individualWorkouts.get(i);
            boolean check = data.custom.equals("1");
            boolean isSelect = (checkPosition == i) ? true : false;

            // Rows whose custom is "1" get the "xxxx.mp4" name and the true flag; e.g. pathCache
            // "/c/" and id 12 give "/c/12xxxx.mp4", otherwise "/c/12.mp4".
            if (!check) {
                itemPlays.add(new ItemPlay(data.id_exercices, pathCache + data.id_exercices + ".mp4", false, isSelect,
                        data.foto, data.nume_exercitiu, data.repetition));

            } else {
                itemPlays.add(new ItemPlay(data.id_exercices, pathCache + data.id_exercices + "xxxx.mp4", true, isSelect,
                        data.foto, data.nume_exercitiu, data.repetition));

            }
        }

        return itemPlays;
    }

    /**
     * Returns the grouped list without storing it or telling the view, unlike giveExerciseWorkout.
     */
    public ArrayList<WorkoutData> getListExerciseWorkout(int idCustom, int numDay) {
        return getExerciseWorkout(serviceWorkouts.getWorkoutsExercices(String.valueOf(idCustom)), idCustom, numDay);
    }

    @Override
    public void giveExerciseWorkout(int idCustom, int numDay) {

        listExerciseWorkout = getExerciseWorkout(serviceWorkouts.getWorkoutsExercices(String.valueOf(idCustom)), idCustom, numDay);

        customWorkoutsView.allExerciseCustom(listExerciseWorkout);
    }

    @Override
    public void giveNameWorkout(int idCustom) {
        String desc = serviceWorkouts.getNameWorkout(idCustom);
        customWorkoutsView.setNameWorkout(desc);
    }

    @Override
    public void updateNameWorkAndDay(int idCustom, String name, String nameFromTextFld, int savedDays, int days, boolean isNew) {

        // A new workout is saved as given, with no default name and no refresh of the shown name.
        if (isNew) {
            serviceWorkouts.saveWorkout(name, days);
        } else {
            // The default is applied before the comparison, so an empty name with a field reading
            // "My Workout" and an unchanged day count writes nothing.
            if (name.length() == 0) name = "My Workout";
            // Skips the write when neither the name nor the day count changed.
            if (name.equals(nameFromTextFld) && savedDays == days) return;

            serviceWorkouts.updateWorkoutName(name, days, idCustom);
            // Re-reads the name from the service so the view shows what was stored.
            customWorkoutsView.setNameWorkout(serviceWorkouts.getNameWorkout(idCustom));
        }
    }
}
