package com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory.callback;

import com.ralvodor.gofitness.database.model.Category;

public interface ItemCategory {
    /**
     * Receives the category card the user tapped.
     */
    void accessedCategory(Category category);
}
