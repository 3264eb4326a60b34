/*
 * Lets the screen receive the grouped exercises and their matching selector state from
 * CustomExerciseAddPresenter.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.structure;

import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.model.GroupExerciseAdd;
import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.model.GroupExerciseAddSelector;

import java.util.ArrayList;

public interface CustomExerciseAddView {

    /**
     * Both lists come in the same category order, and group i in one matches group i in the other.
     */
    void allGroupExercise(ArrayList<GroupExerciseAdd> listGroupData, ArrayList<GroupExerciseAddSelector> listGroupSmartData);
}
