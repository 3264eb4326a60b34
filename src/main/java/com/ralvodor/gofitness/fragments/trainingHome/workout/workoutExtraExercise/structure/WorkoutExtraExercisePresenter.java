/*
 * Loads the exercises of one extra superset from the database, hands them to a view, and later
 * builds the sequence sent to the player. getExercisesSuperset reads the superset's exercise ids
 * and loads each exercise. With two or more it shows the list and keeps a copy; otherwise the
 * superset's muscle group picks a cardio or active-rest screen. getFinalExercisePlayer repeats
 * that kept copy per round, so it depends on getExercisesSuperset having stored a list first.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.structure;

import android.util.Log;

import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.database.model.ExtraSuperset;
import com.ralvodor.gofitness.database.service.ExerciseService;
import com.ralvodor.gofitness.database.service.ExtraSupersetExerciseService;

import java.util.ArrayList;
import java.util.List;

public class WorkoutExtraExercisePresenter {

    private WorkoutExtraExerciseView workoutExtraExerciseView;

    private ExtraSupersetExerciseService extraSupersetExerciseService;
    private ExerciseService exerciseService;

    private ExtraSuperset extraSuperset;

    /**
     * Copy of the last list that had more than one exercise; stays null until getExercisesSuperset
     * stores one.
     */
    private ArrayList<Exercise> listExercise;


    public WorkoutExtraExercisePresenter(WorkoutExtraExerciseView workoutExtraExerciseView,
                                         ExtraSuperset extraSuperset,
                                         ExtraSupersetExerciseService extraSupersetExerciseService,
                                         ExerciseService exerciseService) {
        this.workoutExtraExerciseView = workoutExtraExerciseView;
        this.extraSupersetExerciseService = extraSupersetExerciseService;
        this.extraSuperset = extraSuperset;
        this.exerciseService = exerciseService;
    }


    private ArrayList<Exercise> getExerciseList(){
        return listExercise;
    }

    private void setExerciseList(ArrayList<Exercise> exerciseList){
        // Copied so later changes to the caller's list do not reach the stored one.
        listExercise = new ArrayList<>(exerciseList);
    }


    /**
     * Logs each exercise name, then a separator line, at error level under one tag.
     */
    private void testListExercise(ArrayList<Exercise> exerciseList){
        for (Exercise exercise:exerciseList){
            Log.e("TestExerciseList",""+"exercise==>"+exercise.getExerciseName());
        }
        Log.e("TestExerciseList","=================================");

    }

    public void getExercisesSuperset(long extraWorkoutId){
        List<Long> exerciseIds = extraSupersetExerciseService.loadExerciseIdListBySupersetId(extraSuperset.getExtraSupersetId());
        ArrayList<Exercise> exerciseList = new ArrayList<>();
        // Exercises keep the order of the returned ids, with one load call per id.
        for(Long idExercise : exerciseIds){
            Exercise exercise = exerciseService.load(idExercise);
            exerciseList.add(exercise);
        }
        // Only two or more exercises form a list; with one or none, a muscle group other than the
        // two checked shows nothing.
        if(exerciseList.size()>1){
            workoutExtraExerciseView.listExerciseSuperset(exerciseList);
            setExerciseList(exerciseList);
        }else{
            if(extraSuperset.getMuscleGroup().equals("CARDIO")){
                workoutExtraExerciseView.displayCardioDay();
            }else if (extraSuperset.getMuscleGroup().equals("ACTIVE REST DAY")){
                workoutExtraExerciseView.displayActiveRestDay();
            }
        }
        testListExercise(exerciseList);

    }






    /**
     * Returns a new list. Workout id 2 gets the exercises once; others get them round times in
     * order. For example, A, B, C with round 3 give A B C A B C A B C (9 entries), and round 0
     * gives an empty list.
     */
    public ArrayList<Exercise> getFinalExercisePlayer(){
        ArrayList<Exercise> sendToPlayer = new ArrayList<>();
        ArrayList<Exercise> exerciseList = new ArrayList<>(getExerciseList());
        int round = extraSuperset.getRound();
        if(exerciseList.size()>0){
            // workout 2 plays the list once, the others repeat it for every round
            if(extraSuperset.getExtraWorkoutId()==2){
                sendToPlayer.addAll(exerciseList);
                return sendToPlayer;
            }else{
                for (int i=0;i<round;i++){
                    sendToPlayer.addAll(exerciseList);
                }

            }
        }
        return sendToPlayer;
    }

}
