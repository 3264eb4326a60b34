/*
 * Builds the data for the add-exercise screen and hands it to the view in one call. For each
 * category from CategoryService it collects exercises from ExerciseService, then derives a
 * parallel list of SmartItem groups from them. The two lists match by index, so entry j of each
 * describes the same category. The presenter keeps no state between calls beyond the view and the
 * two services passed to the constructor.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.structure;

import com.ralvodor.gofitness.database.model.Category;
import com.ralvodor.gofitness.database.service.CategoryService;
import com.ralvodor.gofitness.database.service.ExerciseService;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.model.SmartItem;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.model.GroupHomeExerciseAdd;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.model.GroupHomeExerciseAddSelector;

import java.util.ArrayList;

public class CustomHomeExerciseAddPresenter {

    private CustomHomeExerciseAddView customExerciseAddView;
    private ExerciseService exerciseService;
    private CategoryService categoryService;


    public CustomHomeExerciseAddPresenter(CustomHomeExerciseAddView customExerciseAddView, ExerciseService exerciseService, CategoryService categoryService) {
        this.customExerciseAddView = customExerciseAddView;
        this.exerciseService = exerciseService;
        this.categoryService = categoryService;
    }

    /**
     * Each call rebuilds both lists from the services and calls allGroupExercise exactly once.
     * With no categories the view receives two empty lists.
     */
    public void getAllGroupExercise() {
        ArrayList<GroupHomeExerciseAdd> listGroupMuscle = new ArrayList<>();


        ArrayList<GroupHomeExerciseAddSelector> listGroupSelect = new ArrayList<>();

        // Copies the loaded categories into a new list, so group order follows the order loadAll
        // returns.
        ArrayList<Category> listAllCategories = new ArrayList<>(categoryService.loadAll());
        for (int i = 0; i < listAllCategories.size(); i++) {
            Category category = listAllCategories.get(i);
            ArrayList<ExerciseTools> listAllExerciseTools = new ArrayList<>();
            // A category id of 10 takes only the custom home exercises. Every other id takes the
            // home exercises first, with the custom ones appended after them. For example, 4 home
            // and 2 custom exercises give a list of 6, with the custom ones at positions 4 and 5.
            if ((int) category.getCategoryId() != 10) {
                ArrayList<ExerciseTools> listExercise = new ArrayList<>(exerciseService.loadExercisesByCategoryIdHome(category.getCategoryId()));
                ArrayList<ExerciseTools> listAllExerciseToolsContext = new ArrayList<>(exerciseService.getAllExerciseCustomCategoryHome((int) category.getCategoryId()));
                //SUNT ANEXATE
                listAllExerciseTools.addAll(listExercise);
                listAllExerciseTools.addAll(listAllExerciseToolsContext);

                exerciseService.loadExercisesByCategoryId(category.getCategoryId());
            } else {
                ArrayList<ExerciseTools> listAllExerciseToolsCustom = new ArrayList<>(exerciseService.getAllExerciseCustomCategoryHome((int) category.getCategoryId()));
                //DOAR CUSTOM
                listAllExerciseTools.addAll(listAllExerciseToolsCustom);
            }

            GroupHomeExerciseAdd itemExercise = new GroupHomeExerciseAdd();
            itemExercise.setCategoryData(category);
            itemExercise.setListExercise(listAllExerciseTools);
            listGroupMuscle.add(itemExercise);
        }

        // Second pass over the finished groups: each exercise becomes one SmartItem holding its
        // id, false and its custom flag, in the same order. A group of 3 exercises therefore
        // yields 3 SmartItems.
        for (int j = 0; j < listGroupMuscle.size(); j++) {
            Category category = listGroupMuscle.get(j).getCategoryData();
            ArrayList<SmartItem> listSmartExercise = new ArrayList<>();
            for (int idSmart = 0; idSmart < listGroupMuscle.get(j).getListExercise().size(); idSmart++) {
                ExerciseTools exercise = listGroupMuscle.get(j).getListExercise().get(idSmart);
                SmartItem smartItem = new SmartItem(exercise.getIdExercise(), false, exercise.isCustom());
                listSmartExercise.add(smartItem);
            }

            GroupHomeExerciseAddSelector itemExerciseSelector = new GroupHomeExerciseAddSelector();
            itemExerciseSelector.setCategoryData(category);
            itemExerciseSelector.setListExercise(listSmartExercise);
            listGroupSelect.add(itemExerciseSelector);
        }


        // Both lists go to the view together, and index j in the second list describes the same
        // category as index j in the first.
        customExerciseAddView.allGroupExercise(listGroupMuscle, listGroupSelect);
    }

}
