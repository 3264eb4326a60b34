/*
 * Loads every row of the workoutsData table into WorkoutsData objects and delivers the whole list
 * to the caller's onRequestWorkouts callback. The work runs synchronously on the calling thread:
 * it opens a readable database, walks the cursor, translates each text column through
 * TranslatorService, invokes the callback once, then closes the cursor, database and helper. An
 * empty table still produces one callback, with an empty list.
 */
package com.ralvodor.gofitness.fragments.workouts.main;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.workouts.main.callbacks.WorkInteractorLogicCallbacks;
import com.ralvodor.gofitness.fragments.workouts.model.LevelTextData;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsContent;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;
import com.ralvodor.gofitness.fragments.workouts.util.explib.ECCardData;

import java.util.ArrayList;
import java.util.List;

public class WkInteractorLogic implements WorkInteractorLogicCallbacks {

    private List<ECCardData> dataset;


    @Override

    public void startQuery(onRequestWorkouts onRequestWorkouts, Context context){

        // The callback fires before this method returns, on the same thread that called
        // startQuery.
        listWorkoutDB(onRequestWorkouts, context);
    }

    /**
     * Wraps one already translated description into a single-item list used as the workout's list
     * items.
     */
    private ArrayList<WorkoutsContent> getContentWorkout(String description){

        ArrayList<WorkoutsContent> contentList = new ArrayList<>();
        WorkoutsContent workoutsContent = new WorkoutsContent();

        workoutsContent.setText(description);
        contentList.add(workoutsContent);

        return contentList;
    }
    private void listWorkoutDB(onRequestWorkouts onRequestWorkouts, Context context){
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sqLiteDatabase = dataBase.getReadableDatabase();
        String query = "SELECT * FROM workoutsData";

        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        List<WorkoutsData> workoutsDataList = new ArrayList<>();

        while (cursor.moveToNext()) {

            // Columns are read by position, skipping column 0, so they rely on the column order
            // that SELECT * returns; adding or reordering table columns shifts every value.
            int idWorkout = cursor.getInt(1);
            String headerWorkout = cursor.getString(2);
            String shortDescription = cursor.getString(3);
            String descriptionWorkout = cursor.getString(4);
            String urlImage = cursor.getString(5);
            int orderNumb = cursor.getInt(6);
            String levelName = cursor.getString(7);

            WorkoutsData workoutsData = new WorkoutsData();
            workoutsData.setIdWorkout(idWorkout);
            // Header, both descriptions and the level name pass through TranslatorService.getValue
            // before being stored, while the image URL and order number are kept exactly as read.
            workoutsData.setHeadTitleWorkout(TranslatorService.getValue(headerWorkout));
            Log.e("TestWorkout", "TestWorkout--->"+ headerWorkout);
            workoutsData.setShortDescription(TranslatorService.getValue(shortDescription));
            workoutsData.setDescritptionWorkout(TranslatorService.getValue(descriptionWorkout));
            workoutsData.setUrlImage(urlImage);
            workoutsData.setOrder(orderNumb);

            LevelTextData levelTextData = new LevelTextData();
            levelTextData.setName(TranslatorService.getValue(levelName));

            workoutsData.setLevel(levelTextData);
            // The list item repeats the translated full description, so it matches the text in
            // descritptionWorkout.
            workoutsData.setListItems(getContentWorkout(TranslatorService.getValue(descriptionWorkout)));

            workoutsDataList.add(workoutsData);

        }
        // The callback receives plain objects already copied out of the cursor, so closing the
        // cursor afterwards does not affect them.
        onRequestWorkouts.onSuccessWorkouts(workoutsDataList);
        cursor.close();
        sqLiteDatabase.close();
        dataBase.close();

    }

}
