/*
 * Loads the exercises of one superset and expands them into a play order covering its rounds.
 * getExercisesSuperset looks up the superset's exercise ids and loads each exercise. Only when
 * more than one exercise is found does it pass the list to the view and keep a copy.
 * getFinalExercisePlayer repeats that stored copy once per round, so getExercisesSuperset must
 * have stored a list before it is called.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.structure;

import android.util.Log;

import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.database.model.Superset;
import com.ralvodor.gofitness.database.service.ExerciseService;
import com.ralvodor.gofitness.database.service.WorkoutExerciseService;

import java.util.ArrayList;
import java.util.List;

public class PlanNativeExercisePresenter {


    private PlanNativeExerciseView planNativeExerciseView;
    private ArrayList<Exercise> listExercise;
    private WorkoutExerciseService workoutExerciseService;
    private ExerciseService exerciseService;
    private Superset superset;

    public PlanNativeExercisePresenter(PlanNativeExerciseView planNativeExerciseView,
                                       Superset superset, WorkoutExerciseService workoutExerciseService,
                                       ExerciseService exerciseService) {
        this.planNativeExerciseView = planNativeExerciseView;
        this.workoutExerciseService = workoutExerciseService;
        this.superset = superset;
        this.exerciseService = exerciseService;
    }

    private ArrayList<Exercise> getExerciseList() {
        return listExercise;
    }

    private void setExerciseList(ArrayList<Exercise> listExercise) {
        // Stores a copy, so later changes to the caller's list do not alter what gets repeated per
        // round.
        this.listExercise = new ArrayList<>(listExercise);
    }

    private void testListExercise(ArrayList<Exercise> listExercise) {
        for (Exercise exercise : listExercise) {
            Log.e("TestExerciseList", "exercise==>" + exercise.getExerciseName());
        }
        Log.e("TestExerciseList", "=================================");
    }

    public void getExercisesSuperset() {
        List<Long> exerciseIDList =
                workoutExerciseService.loadExerciseIdListBySupersetId(superset.getSupersetId());
        ArrayList<Exercise> listExercise = new ArrayList<>();

        for (Long id : exerciseIDList) {
            listExercise.add(exerciseService.load(id));
        }
        // With zero or one exercise the view is not called, and the stored list keeps its previous
        // value, which is null before any successful load.
        if (listExercise.size() > 1) {

            planNativeExerciseView.listExerciseSuperset(listExercise);
            setExerciseList(listExercise);
        }
        // Logs whatever was loaded, even when the list was not sent to the view.
        testListExercise(listExercise);
    }


    public ArrayList<Exercise> getFinalExercisePlayer() {
        ArrayList<Exercise> exerciseList = new ArrayList<>();
        // Works on a copy of the stored list, for example exercises A and B with round 3 give A,
        // B, A, B, A, B.
        ArrayList<Exercise> list = new ArrayList<>(getExerciseList());
        int round = superset.getRound();
        // An empty stored list yields an empty result, and so does a round of zero or less,
        // because the loop never runs.
        if (list.size() > 0) {
            for (int i = 0; i < round; i++) {
                exerciseList.addAll(list);
            }
        }
        return exerciseList;
    }
}
