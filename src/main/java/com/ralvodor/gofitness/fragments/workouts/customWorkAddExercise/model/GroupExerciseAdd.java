/*
 * Holds one category together with the exercises listed under it. The presenter builds one of
 * these per category, setting the category first and then the list. Both setters store the given
 * reference as is, so later changes to the caller's list show here.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.model;

import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;

import java.util.ArrayList;

public class GroupExerciseAdd {

    private CategoryData categoryData;
    /**
     * In the presenter, native exercises come first and the category's custom exercises are
     * appended after them.
     */
    private ArrayList<ExerciseTools> listExercise;

    public CategoryData getCategoryData() {
        return categoryData;
    }

    public ArrayList<ExerciseTools> getListExercise() {
        return listExercise;
    }

    public void setCategoryData(CategoryData categoryData) {
        this.categoryData = categoryData;
    }

    public void setListExercise(ArrayList<ExerciseTools> listExercise) {
        this.listExercise = listExercise;
    }
}
