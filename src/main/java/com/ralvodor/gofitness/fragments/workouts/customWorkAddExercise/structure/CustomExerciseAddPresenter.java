/*
 * Gathers every category's exercises and turns them into two parallel lists for the view. One list
 * holds the exercises grouped by category, and the other holds a selector group with one SmartItem
 * per exercise. getAllGroupExercise does all the work in one pass: it fetches the categories,
 * fills their exercise lists, mirrors each list as SmartItems, and hands both lists to the view in
 * a single callback. If there are no categories, the view still gets called, with two empty lists.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.structure;

import com.ralvodor.gofitness.fragments.category.service.CategoryDataRetrieve;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;
import com.ralvodor.gofitness.fragments.exercise.model.SmartItem;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSmartExercise;
import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.model.GroupExerciseAdd;
import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.model.GroupExerciseAddSelector;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;

import java.util.ArrayList;

public class CustomExerciseAddPresenter {


    //................................MODEL.................................................//

    private RetrieveSmartExercise retrieveSmartExercise;
    private CategoryDataRetrieve categoryDataRetrieve;

    //......................................VIEW............................................//
    private CustomExerciseAddView customExerciseAddView;

    /**
     * All three collaborators are kept as passed in; getAllGroupExercise uses the two retrievers
     * and then calls back into the view.
     */
    public CustomExerciseAddPresenter(CustomExerciseAddView customExerciseAddView, RetrieveSmartExercise retrieveSmartExercise, CategoryDataRetrieve categoryDataRetrieve) {
        this.customExerciseAddView = customExerciseAddView;
        this.retrieveSmartExercise = retrieveSmartExercise;
        this.categoryDataRetrieve = categoryDataRetrieve;
    }

    public void getAllGroupExercise() {

        ArrayList<GroupExerciseAdd> listData = new ArrayList<>();
        // Reused on every loop pass to hold the current category's id.
        int idCategory;

        // GET ALL DATA AND ADD INTO GROUP DATA//

        ArrayList<CategoryData> listCategory = categoryDataRetrieve.giveAllCategory();
        for (int i = 0; i < listCategory.size(); i++) {
            ArrayList<ExerciseTools> listItem;
            CategoryData data = listCategory.get(i);
            idCategory = data.getIdCategory();
            // Category 10 gets only its custom exercises, while every other category gets native
            // ones followed by custom ones. For example, 3 native and 2 custom give a list of 5
            // with the natives at indexes 0 to 2.
            if (idCategory != 10) {
                // native
                listItem = new ArrayList<>(retrieveSmartExercise.getAllExerciseCategory(idCategory));
                ArrayList<ExerciseTools> listItemCustom = new ArrayList<>(retrieveSmartExercise.getAllExerciseCustomCategory(idCategory));
                listItem.addAll(listItemCustom);
            } else {
                // custom
                listItem = new ArrayList<>(retrieveSmartExercise.getAllExerciseCustomCategory(idCategory));

            }

            GroupExerciseAdd groupExerciseAdd = new GroupExerciseAdd();
            groupExerciseAdd.setCategoryData(data);
            groupExerciseAdd.setListExercise(listItem);

            listData.add(groupExerciseAdd);// add a group and her values

        }

        // GET ALL GROUP AND CLASS SMART ITEM FOR SELECTOR ITEM //

        ArrayList<GroupExerciseAddSelector> listGroupData = new ArrayList<>();

        // Walks the groups in the same order they were built, so selector group i always describes
        // exercise group i.
        for (int i = 0; i < listData.size(); i++) {
            CategoryData categoryData = listData.get(i).getCategoryData();
            ArrayList<SmartItem> list = new ArrayList<>();
            for (int j = 0; j < listData.get(i).getListExercise().size(); j++) {

                ExerciseTools exerciseTools = listData.get(i).getListExercise().get(j);

                // Copies the exercise id and its custom flag. The second argument is false, so no
                // item starts out selected.
                SmartItem itemGroup = new SmartItem(exerciseTools.getIdExercise(), false, exerciseTools.isCustom());//default false

                list.add(itemGroup);
            }
            GroupExerciseAddSelector groupExerciseAddSelector = new GroupExerciseAddSelector();
            groupExerciseAddSelector.setCategoryData(categoryData);
            groupExerciseAddSelector.setListExercise(list);

            listGroupData.add(groupExerciseAddSelector); // add a group selector for the same group
        }

       // Both lists have the same length and category order, so the view can match them by index.
       customExerciseAddView.allGroupExercise(listData, listGroupData);//send to view

    }

}
