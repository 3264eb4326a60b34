package com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory.structure;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Category;
import com.ralvodor.gofitness.database.service.CategoryService;

import java.util.ArrayList;

public class CategoryHomePresenter {

    private CategoryHomeView categoryHomeView;
    private CategoryService categoryService;

    public CategoryHomePresenter(DatabaseHelper databaseHelper, CategoryHomeView categoryHomeView) {
        this.categoryHomeView = categoryHomeView;
        this.categoryService = new CategoryService(databaseHelper);
    }

    /**
     * Reads the categories table, each category with its exercise count, and hands the list to
     * the view in the same call.
     */
    public void getAllCategory() {
        ArrayList<Category> listCategory = new ArrayList<>(categoryService.loadAll());
        categoryHomeView.allCategory(listCategory);
    }
}
