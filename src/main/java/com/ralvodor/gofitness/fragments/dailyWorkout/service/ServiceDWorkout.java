/*
 * Reads a week's workout days from the local SQLite database into DailyWorkoutData objects.
 * getDayWorkoutCurrentWeek queries each requested orderW value and calls getListExercise for every
 * day row. getListExercise calls getExerciseData for every exercise row, and getExerciseData calls
 * getPhotoExercise, giving a nested tree of days, exercises, details and photos. Each method opens
 * and closes its own DataBase instance, so the nested calls hold several connections and cursors
 * open at once. Stored names and descriptions pass through TranslatorService.getValue before they
 * are set on the objects.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutData;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutExerciseData;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoData;

import java.util.ArrayList;

public class ServiceDWorkout {

    private Context context;

    public ServiceDWorkout(Context context) {
        this.context = context;
    }


    /**
     * Builds one day's exercises from exercDailyWorkData in the row order SQLite returns, since
     * the query has no ORDER BY; the order column is copied but not used for sorting. Columns 0
     * and 1 are not read, idDay comes from the parameter, and an unknown idDay gives an empty
     * list.
     */
    private ArrayList<DailyWorkoutExerciseData> getListExercise(int idDay) {
        ArrayList<DailyWorkoutExerciseData> list = new ArrayList<>();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase dbReader = dataBase.getReadableDatabase();
        Cursor cursor = dbReader.rawQuery("SELECT * FROM exercDailyWorkData where idDay="+idDay,null);
        while(cursor.moveToNext()){
            String sets = cursor.getString(2);
            String repetitions= cursor.getString(3);
            String description= cursor.getString(4);
            int rest_time = cursor.getInt(5);
            int order = cursor.getInt(6);
            int idExercise = cursor.getInt(7);

            DailyWorkoutExerciseData dailyWorkoutExerciseData = new DailyWorkoutExerciseData();
            dailyWorkoutExerciseData.setIdDay(idDay);
            dailyWorkoutExerciseData.setSets(sets);
            dailyWorkoutExerciseData.setRepetitions(repetitions);
            dailyWorkoutExerciseData.setDescription(description);
            dailyWorkoutExerciseData.setRepetitions(repetitions);
            dailyWorkoutExerciseData.setRestTime(rest_time);
            dailyWorkoutExerciseData.setOrder(order);
            dailyWorkoutExerciseData.setExerciseId(idExercise);
            // Runs while this cursor is still open, so a day with n exercises costs n further
            // exerciseData queries plus n photoData queries.
            dailyWorkoutExerciseData.setExerciseData(getExerciseData(idExercise));

            list.add(dailyWorkoutExerciseData);
        }
        cursor.close();
        dbReader.close();
        dataBase.close();
        return list;
    }

    /**
     * Returns the details of one exercise. If no row matches, the empty ExerciseData created first
     * is returned with default fields; if several rows match, each replaces data and the last one
     * wins.
     */
    private ExerciseData getExerciseData(int idExercise) {
        ExerciseData data = new ExerciseData();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase dbReader = dataBase.getReadableDatabase();
        Cursor cursor = dbReader.rawQuery("SELECT * FROM exerciseData where idExercise="+ idExercise, null);
        while (cursor.moveToNext()){
            int id = cursor.getInt(1);
            String name = cursor.getString(2);
            String description = cursor.getString(3);
            String video = cursor.getString(4);
            int category =cursor.getInt(5);
            int custom = cursor.getInt(6);
            boolean isCustom = false;

            // Any positive value in column 6 marks the exercise as custom; 0 or a negative value
            // does not.
            if (custom>0) isCustom=true;

            ArrayList<PhotoData> list = new ArrayList<>();
            // Photos are looked up by the idExercise parameter, not by the id read from column 1.
            list.addAll(getPhotoExercise(idExercise));
            data = new ExerciseData();
            data.setId(id);
            data.setName(TranslatorService.getValue(name));
            data.setDescription(TranslatorService.getValue(description));
            data.setVideo(video);
            data.setCategory(category);
            data.setCustom(isCustom);
            data.setImages(list);
        }
        cursor.close();
        dbReader.close();
        dataBase.close();
        return data;
    }

    /**
     * An exercise without photo rows gives an empty list rather than null.
     */
    private ArrayList<PhotoData> getPhotoExercise(int idExercise) {
        ArrayList<PhotoData> photoList = new ArrayList<>();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase dbReader = dataBase.getReadableDatabase();
        Cursor cursor = dbReader.rawQuery("SELECT * FROM photoData where idExercise="+idExercise, null);
        while (cursor.moveToNext()){
            int idPhoto = cursor.getInt(1);
            String urlImage = cursor.getString(2);
            int idExerciseData = cursor.getInt(3);
            PhotoData photoData = new PhotoData();
            photoData.setIdPhoto(idPhoto);
            photoData.setUrlImage(urlImage);
            photoData.setIdExercise(idExerciseData);
            photoList.add(photoData);
        }
        cursor.close();
        dbReader.close();
        dataBase.close();
        return photoList;
    }

    /**
     * Results follow the order of the argument: for orders [3, 1], every row with orderW 3 comes
     * before those with orderW 1. A value with no rows adds nothing, a repeated value adds its
     * days twice, and an empty argument returns an empty list.
     */
    public ArrayList<DailyWorkoutData> getDayWorkoutCurrentWeek(ArrayList<Integer> orders) {
        ArrayList<DailyWorkoutData> list = new ArrayList<>();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase dbReader = dataBase.getReadableDatabase();

        Cursor cursor = null;

        for (int order : orders) {
            // The same reader serves every query, and each cursor is closed at the end of its pass
            // before the next one opens.
            cursor = dbReader.rawQuery("SELECT * FROM dailyWorkoutData where orderW=" + order, null);
            while (cursor.moveToNext()) {
                int orderW = cursor.getInt(1);
                int idDay = cursor.getInt(2);

                String description = cursor.getString(3);
                String warmUpDescription = cursor.getString(4);
                String recommendations = cursor.getString(5);

                DailyWorkoutData dailyWorkoutData = new DailyWorkoutData();
                dailyWorkoutData.setOrderW(orderW);
                dailyWorkoutData.setIdDay(idDay);
                dailyWorkoutData.setDescription(TranslatorService.getValue(description));
                dailyWorkoutData.setWarmUpDescription(TranslatorService.getValue(warmUpDescription));
                dailyWorkoutData.setRecommendations(TranslatorService.getValue(recommendations));
                dailyWorkoutData.setListExercise(getListExercise(idDay));
                list.add(dailyWorkoutData);
            }
            cursor.close();
        }

        if (cursor != null) {
            cursor.close();
        }
        dbReader.close();
        dataBase.close();
        return list;
    }
}
