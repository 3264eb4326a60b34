/*
 * Turns a workout's stored exercises into day groups for the custom home workout screen, and
 * passes these groups and the workout name to the view. giveExerciseWorkout and
 * getListExerciseWorkout both load exercises from ServiceHomeWorkouts and run them through
 * getExerciseWorkout. That method sorts the exercises by day, inserts a header row for each day,
 * sets the pause flags and lets DaysName rename the rows, then groups everything into
 * WorkoutHomeData entries. getArrayToPlay turns one day's exercise list into playback items.
 * updateNameWorkAndDay saves either a new workout or a changed name and day count.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.structure;

import android.content.Context;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.daysname.services.DaysName;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.callbacks.ReturnHomeCustomWkExercise;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.modelExpand.DayHomeData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.modelExpand.WorkoutHomeData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.service.ServiceHomeWorkouts;

import java.util.ArrayList;
import java.util.Collections;

public class CustomHomeWorkPresenter implements ReturnHomeCustomWkExercise {
    private CustomHomeWorkExerciseView customWorkoutsView;
    private ServiceHomeWorkouts serviceWorkouts;
    /**
     * Holds the last grouping built by giveExerciseWorkout; getListExerciseWorkout leaves it
     * unchanged.
     */
    private ArrayList<WorkoutHomeData> listExerciseWorkout;
    private DaysName daysName;

    public CustomHomeWorkPresenter(CustomHomeWorkExerciseView customWorkoutsView, ServiceHomeWorkouts serviceWorkouts, DaysName daysName){
        this.customWorkoutsView = customWorkoutsView;
        this.serviceWorkouts = serviceWorkouts;
        this.daysName = daysName;
        listExerciseWorkout = new ArrayList<>();
    }

    /**
     * Builds one WorkoutHomeData for each day from 1 to days, holding that day's exercises in
     * sorted order. A day with no exercises still gets an entry with an empty list. Every day
     * value must parse as an integer, or the sort throws NumberFormatException.
     */
    private ArrayList<WorkoutHomeData> getExerciseWorkout(ArrayList<IndividualWorkout> listWorkout, int idWorkout, int days){
        //listWorkWithPause
        ArrayList<IndividualWorkout> listIndividualWorkout = new ArrayList<>(listWorkout);
        ArrayList<IndividualWorkout> listWorkoutZilePause = new ArrayList<>();
        int dayCount = 0;
        String dayText = TranslatorService.getValue("day");
        // Sorting by numeric day puts each day's exercises in one contiguous run, which the
        // running dayCount below relies on.
        Collections.sort(listIndividualWorkout, (o1, o2) -> Integer.parseInt(o1.day) - Integer.parseInt(o2.day));
        for(int i = 1; i < days+1; i++){
            // Header row for day i: id -1 later marks it as a day rather than an exercise, and
            // num_day carries the day number.
            IndividualWorkout workoutDay = new IndividualWorkout("-1",dayText+" "+i,"-1","","-1","-1","-1","-1", String.valueOf(i),"-1",false, "");
            listWorkoutZilePause.add(workoutDay);
            //loop ca sa vad numaru de exercitii
            for(int j = 0; j < listIndividualWorkout.size(); j++){
                if(listIndividualWorkout.get(j).day.equals(String.valueOf(i))){
                    // dayCount is never reset, so after day i it counts the exercises of days 1 to
                    // i together.
                    dayCount++;
                }
            }

            //seteaza sa nu mai fie adaugat pause la ultimul produs al zile
            for(int j = 0; j < listIndividualWorkout.size(); j++){
                if(listIndividualWorkout.get(j).day.equals(String.valueOf(i))){
                    IndividualWorkout workCustom = listIndividualWorkout.get(j);
                    // In the sorted list, dayCount-1 is the index of day i's last exercise. With 2
                    // exercises on day 1 and 3 on day 2, dayCount is 2 and then 5, so indexes 1
                    // and 4 get false and the other three get true.
                    if(j == dayCount-1){
                        IndividualWorkout finalWorkCustom = new IndividualWorkout(workCustom.id,workCustom.day, workCustom.editable, workCustom.nume_exercitiu,
                                workCustom.nume_tip,workCustom.nume_workout,workCustom.foto,workCustom.id_exercices,workCustom.num_day,
                                workCustom.custom,false, workCustom.repetition);
                        listWorkoutZilePause.add(finalWorkCustom);
                    }else{
                        IndividualWorkout finalWorkCustom = new IndividualWorkout(workCustom.id,workCustom.day, workCustom.editable, workCustom.nume_exercitiu,
                                workCustom.nume_tip,workCustom.nume_workout,workCustom.foto,workCustom.id_exercices,workCustom.num_day,
                                workCustom.custom,true, workCustom.repetition);
                        listWorkoutZilePause.add(finalWorkCustom);
                    }
                }
            }

        }

        //Overwrite workout name in days
        ArrayList<IndividualWorkout> changeDayWork = new ArrayList<>(daysName.getNameDay(listWorkoutZilePause, idWorkout));
        //end of workoutName

        ArrayList<IndividualWorkout> exerciseWorkout = new ArrayList<>();
        ArrayList<DayHomeData> listDays = new ArrayList<>();

        //Separate into two lists exercise and workout name for each day
        for(int i = 0; i < changeDayWork.size(); i++){
            IndividualWorkout workoutIndividual = changeDayWork.get(i);
            // Header rows become DayHomeData entries with the day number as id; every other row is
            // treated as an exercise.
            if(Integer.valueOf(workoutIndividual.id) == -1){
                DayHomeData dayItem = new DayHomeData();
                dayItem.setIdWorkout(idWorkout);
                dayItem.setId(Integer.valueOf(workoutIndividual.num_day));
                dayItem.setDayName(workoutIndividual.nume_exercitiu);
                listDays.add(dayItem);
            }else{
                exerciseWorkout.add(workoutIndividual);
            }
        }
        //end of separation

        ArrayList<WorkoutHomeData> wDayData = new ArrayList<>();
        for(int i = 0; i < listDays.size(); i++){
            ArrayList<IndividualWorkout> exerDay = new ArrayList<>();
            DayHomeData itemDay = listDays.get(i);
            for(int j = 0; j < exerciseWorkout.size(); j++){
                IndividualWorkout itemExers =  exerciseWorkout.get(j);
                // Assigns an exercise to a day when its parsed day string equals the header's
                // num_day.
                if(itemDay.getId() == Integer.valueOf(itemExers.day)){
                    exerDay.add(itemExers);
                }
            }
            WorkoutHomeData itemWorkoutDay = new WorkoutHomeData();
            itemWorkoutDay.setDayData(itemDay);
            itemWorkoutDay.setListExerDay(exerDay);
            wDayData.add(itemWorkoutDay);
        }
        return wDayData;
    }

    /**
     * Maps the exercises to ItemPlay objects in the same order. Only the item at index
     * idItemSelected is marked active, so an index outside the list marks none. Exercises whose
     * custom field is not "1" get the video address url plus id plus .mp4 and a localized name.
     * Exercises with custom equal to "1" are flagged as custom and keep their stored name.
     */
    public ArrayList<ItemPlay> getArrayToPlay(ArrayList<IndividualWorkout> listExer, int idItemSelected, String url, Context context){
        ArrayList<ItemPlay> listFinish = new ArrayList<>();
        for(int i = 0; i < listExer.size(); i++){
            IndividualWorkout itemCheck = listExer.get(i);
            boolean isCustomExercise = itemCheck.custom.equals("1");
            boolean isActive = false;
            if(idItemSelected == i){
                isActive = true;
            }
            if(!isCustomExercise){
                listFinish.add(new ItemPlay(itemCheck.id_exercices,url+itemCheck.id_exercices+".mp4",false,isActive,itemCheck.foto,
                                            Localizable.getLocale(context,itemCheck.nume_exercitiu),itemCheck.repetition));
            }else{
                listFinish.add(new ItemPlay(itemCheck.id_exercices,url+itemCheck.id_exercices+"xxxx.mp4",true,isActive,itemCheck.foto,
                                            itemCheck.nume_exercitiu,itemCheck.repetition));
            }
        }
        return listFinish;
    }

    @Override
    public void giveExerciseWorkout(int idWork, int daysWorkout){
        ArrayList<IndividualWorkout> exerWorkout = serviceWorkouts.getWorkoutsExercices(String.valueOf(idWork));
        // The result is cached in listExerciseWorkout before it is handed to the view.
        listExerciseWorkout = getExerciseWorkout(exerWorkout,idWork,daysWorkout);
        customWorkoutsView.allExerciseCustom(listExerciseWorkout);
    }

    /**
     * Builds the same grouping as giveExerciseWorkout but returns it directly, without touching
     * the view or the cached list.
     */
    public ArrayList<WorkoutHomeData> getListExerciseWorkout(int idWork, int daysWorkout){
        ArrayList<IndividualWorkout> wkExercises = serviceWorkouts.getWorkoutsExercices(String.valueOf(idWork));
        ArrayList<WorkoutHomeData> listExer = getExerciseWorkout(wkExercises,idWork,daysWorkout);
        return listExer;
    }

    @Override
    public void giveNameWorkout(int idWk) {
        String workoutName = serviceWorkouts.getNameWorkout(idWk);
        customWorkoutsView.setNameWorkout(workoutName);
    }

    @Override
    public void updateNameWorkAndDay(int idWork, String nameWork, String oldName, int oldDays, int newDays, boolean isAddNewWorkout) {
        // A new workout is saved with the name as typed; the My Workout default and the change
        // check apply only when editing.
        if (isAddNewWorkout) {
            serviceWorkouts.saveWorkout(nameWork, newDays);
        } else {
            if (nameWork.length() == 0) {
                nameWork = "My Workout";
            }
            // Skips the write when neither the name nor the day count changed. After a write, the
            // name is read back from the service so that the view shows the stored value.
            if (!nameWork.equals(oldName) || oldDays != newDays) {
                serviceWorkouts.updateWorkoutName(nameWork, newDays, idWork);
                String workoutName = serviceWorkouts.getNameWorkout(idWork);
                customWorkoutsView.setNameWorkout(workoutName);
            }

        }
    }
}
