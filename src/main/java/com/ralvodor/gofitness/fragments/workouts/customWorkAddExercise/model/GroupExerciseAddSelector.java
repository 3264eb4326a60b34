/*
 * Pairs a category with one SmartItem per exercise and mirrors a GroupExerciseAdd for the same
 * category. The presenter builds the item list in the same order as that group's exercise list.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.model;

import com.ralvodor.gofitness.fragments.exercise.model.SmartItem;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;

import java.util.ArrayList;

public class GroupExerciseAddSelector {

    private CategoryData categoryData;
    /**
     * Index j here matches index j of the matching GroupExerciseAdd list, so a selection at j
     * refers to that exercise.
     */
    private ArrayList<SmartItem> listExercise;


    public CategoryData getCategoryData() {
        return categoryData;
    }

    public ArrayList<SmartItem> getListExercise() {
        return listExercise;
    }

    public void setCategoryData(CategoryData categoryData) {
        this.categoryData = categoryData;
    }

    public void setListExercise(ArrayList<SmartItem> listExercise) {
        this.listExercise = listExercise;
    }
}
