/*
 * Counterpart of GroupHomeExerciseAdd that pairs a Category with SmartItem entries instead of
 * exercises. The accessors keep the names getCategoryData and setCategoryData although the field
 * is category.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.model;

import com.ralvodor.gofitness.database.model.Category;
import com.ralvodor.gofitness.fragments.exercise.model.SmartItem;

import java.util.ArrayList;

public class GroupHomeExerciseAddSelector {

    private Category category;
    /**
     * The presenter builds this list with one SmartItem per exercise of the matching group, in the
     * same order.
     */
    private ArrayList<SmartItem> listExercise;

    public GroupHomeExerciseAddSelector() {
    }

    public Category getCategoryData() {
        return category;
    }

    public ArrayList<SmartItem> getListExercise() {
        return listExercise;
    }

    public void setCategoryData(Category category) {
        this.category = category;
    }

    public void setListExercise(ArrayList<SmartItem> listExercise) {
        this.listExercise = listExercise;
    }
}
