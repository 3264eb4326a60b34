package com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory.structure;

import com.ralvodor.gofitness.database.model.Category;

import java.util.ArrayList;

public interface CategoryHomeView {
    /**
     * Receives every home exercise category with its exercise count.
     */
    void allCategory(ArrayList<Category> categoryArrayList);
}
