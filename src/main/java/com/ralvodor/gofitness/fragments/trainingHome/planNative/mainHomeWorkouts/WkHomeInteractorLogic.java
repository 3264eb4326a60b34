/*
 * Loads every row of the workoutsData table and builds a WorkoutsHomeData for each one, then hands
 * the whole list to the caller's listener. The text fields go through TranslatorService, and each
 * workout gets a one-entry content list holding its translated description. The read runs
 * synchronously on the calling thread inside startQuery. The listener is called before the cursor
 * and databases are closed.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks.WorkHomeInteractorLogicCallbacks;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.LevelHomeTextData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.WorkoutsHomeContent;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.WorkoutsHomeData;

import java.util.ArrayList;
import java.util.List;

public class WkHomeInteractorLogic implements WorkHomeInteractorLogicCallbacks {

    @Override
    public void startQuery(onRequestWorkouts onRequestWorkouts, android.content.Context context) {
        listWorkoutDB(onRequestWorkouts,context);
    }

    /**
     * Wraps the text in a single-item content list, so each workout's expandable content holds
     * exactly one entry.
     */
    private ArrayList<WorkoutsHomeContent> getContentWorkout(String description){
        ArrayList<WorkoutsHomeContent> workoutsHomeContentArrayList = new ArrayList<>();
        WorkoutsHomeContent workoutsHomeContent = new WorkoutsHomeContent();
        workoutsHomeContent.setText(description);
        workoutsHomeContentArrayList.add(workoutsHomeContent);
        return workoutsHomeContentArrayList;
    }

    private void listWorkoutDB(onRequestWorkouts onRequestWorkouts,android.content.Context context){
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase database = dataBase.getReadableDatabase();
        // Columns are read by position, from index 1 through 7; index 0 is never read. The table's
        // column order must therefore match these indexes.
        Cursor cursor = database.rawQuery("SELECT * FROM workoutsData", null);
        List<WorkoutsHomeData> listWorkouts = new ArrayList<>();
        while (cursor.moveToNext()) {
            int idWorkout = cursor.getInt(1);
            String headTitle = cursor.getString(2);
            String shortDescription = cursor.getString(3);
            String descriptionWorkout = cursor.getString(4);
            String urlImage = cursor.getString(5);
            int order = cursor.getInt(6);
            String level = cursor.getString(7);
            WorkoutsHomeData workoutsHomeData = new WorkoutsHomeData();
            workoutsHomeData.setIdWorkout(idWorkout);
            // Title, short description, full description and level name are looked up through
            // TranslatorService.getValue. The image URL and order are used as stored.
            workoutsHomeData.setHeadTitleWorkout(TranslatorService.getValue(headTitle));
            workoutsHomeData.setShortDescription(TranslatorService.getValue(shortDescription));
            workoutsHomeData.setDescritptionWorkout(TranslatorService.getValue(descriptionWorkout));
            workoutsHomeData.setUrlImage(urlImage);
            workoutsHomeData.setOrder(order);
            LevelHomeTextData levelHome = new LevelHomeTextData();
            levelHome.setName(TranslatorService.getValue(level));
            workoutsHomeData.setLevel(levelHome);
            workoutsHomeData.setListItems(getContentWorkout(TranslatorService.getValue(descriptionWorkout)));
            listWorkouts.add(workoutsHomeData);
        }
        // The listener gets the list, which is empty when the table has no rows, before any
        // cleanup below runs.
        onRequestWorkouts.onSuccessWorkouts(listWorkouts);
        cursor.close();
        database.close();
        dataBase.close();
    }

}
