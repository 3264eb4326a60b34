/*
 * Mutable holder pairing one Category with the ExerciseTools list built for it. The presenter
 * fills one per category through the setters, and the setter stores the list reference it is given
 * without copying it.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.model;

import com.ralvodor.gofitness.database.model.Category;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;

import java.util.ArrayList;

public class GroupHomeExerciseAdd {
    private Category categoryData;
    /**
     * Null until setListExercise is called, since the constructor sets nothing.
     */
    private ArrayList<ExerciseTools> listExercise;

    public GroupHomeExerciseAdd() {
    }

    public Category getCategoryData() {
        return categoryData;
    }

    public ArrayList<ExerciseTools> getListExercise() {
        return listExercise;
    }

    public void setCategoryData(Category categoryData) {
        this.categoryData = categoryData;
    }

    public void setListExercise(ArrayList<ExerciseTools> listExercise) {
        this.listExercise = listExercise;
    }
}
