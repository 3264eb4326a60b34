/*
 * Loads every day of one workout from the local SQLite database, with each day's exercise entries
 * and each exercise's details and photos, and hands the sorted list to a callback. startQueryDays
 * runs the whole chain on the caller's thread: getDaysDB calls getExerciseDaysData for each day,
 * which calls getExerciseData for each entry, which calls getPhotoExercise. Each helper opens its
 * own DataBase and closes the cursor, database and helper before it returns. Text columns pass
 * through TranslatorService.getValue before being stored in the models.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.days;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.callbacks.DaysHomeInteractorLogicCallback;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.DayHomeData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.ExerciseHomeData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.ExerciseHomeDaysData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.PhotoHomeData;

import java.util.ArrayList;
import java.util.Collections;

public class DaysHomeInteractorLogic implements DaysHomeInteractorLogicCallback {

    private void getDaysDB(final onRequestDays responseDaysCallback, int idWorkout, Context context) {
        ArrayList<DayHomeData>list=new ArrayList<>();

        DataBase base =new DataBase(context);
        SQLiteDatabase db=base.getReadableDatabase();
        // Columns are read by position starting at index 1, so the column order of daysData must
        // match these indexes; column 0 is never read.
        Cursor cursor=db.rawQuery("SELECT * FROM daysData where idWorkout="+idWorkout,null);
        while (cursor.moveToNext()){
            int id=cursor.getInt(1);
            String name=cursor.getString(2);
            String urlImage=cursor.getString(3);
            String recommendationBefore=cursor.getString(4);
            String recommendationAfter=cursor.getString(5);
            int order=cursor.getInt(6);
            int idWorkoutDB=cursor.getInt(7);

            DayHomeData data=new DayHomeData();
            data.setId(id);
            data.setUrlImage(urlImage);
            data.setName(TranslatorService.getValue(name));
            data.setRecommendationBefore(TranslatorService.getValue(recommendationBefore));
            data.setRecommendationAfter(TranslatorService.getValue(recommendationAfter));
            data.setOrder(order);
            data.setIdWorkout(idWorkoutDB);

            // count holds only the rows from exerciseDaysData; it is set before the extra entries
            // below are added.
            ArrayList<ExerciseHomeDaysData> items = new ArrayList<>(getExerciseDaysData(id,context));
            data.setCount(items.size());

            // For a day with exercises, a non-empty before-recommendation inserts an empty
            // ExerciseHomeDaysData at index 0 and a non-empty after-recommendation appends one.
            // For example, 3 exercises with both texts give 5 items and a count of 3. A day with
            // no exercises gets neither extra entry.
            if(items.size()>0){
                if(data.getRecommendationBefore().length()>0){
                    items.add(0,new ExerciseHomeDaysData());
                }
                if(data.getRecommendationAfter().length()>0){
                    items.add(new ExerciseHomeDaysData());
                }
            }

            data.setItems(items);

            list.add(data);
        }
        cursor.close();
        db.close();
        base.close();

        // Days are sorted by their order value, ascending, so orders 3, 1, 2 become 1, 2, 3; the
        // comparator is a subtraction.
        Collections.sort(list, (lhs, rhs) -> lhs.getOrder() - rhs.getOrder());

        // The callback runs synchronously, after all cursors and databases are closed.
        responseDaysCallback.onSuccesDays(list);
    }

    /**
     * Returns a new, empty ExerciseHomeData when no row matches; if several rows match, the last
     * row's values win.
     */
    private ExerciseHomeData getExerciseData(int idExercise,Context context){
        ExerciseHomeData data=new ExerciseHomeData();

        DataBase base =new DataBase(context);
        SQLiteDatabase db=base.getReadableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM exerciseData where idExercise="+idExercise,null);
        while (cursor.moveToNext()){
            int id=cursor.getInt(1);
            String name=cursor.getString(2);
            String description=cursor.getString(3);
            String video=cursor.getString(4);
            int category=cursor.getInt(5);
            int isCustom=cursor.getInt(6);

            // Any positive value in column 6 marks the exercise as custom.
            boolean isCustomEx=cursor.getInt(6) > 0;

            // Photos are queried with the requested idExercise, not with the id read from the row.
            ArrayList<PhotoHomeData> images = new ArrayList<>(getPhotoExercise(idExercise,context));

            data=new ExerciseHomeData();
            data.setId(id);
            data.setName(TranslatorService.getValue(name));
            data.setDescription(TranslatorService.getValue(description));
            data.setVideo(video);
            data.setCategory(category);
            data.setCustom(isCustomEx);
            data.setImages(images);

        }
        cursor.close();
        db.close();
        base.close();

        return data;
    }

    private ArrayList<ExerciseHomeDaysData>getExerciseDaysData(int idDay,Context context){
        ArrayList<ExerciseHomeDaysData>list=new ArrayList<>();
        DataBase base =new DataBase(context);
        SQLiteDatabase db=base.getReadableDatabase();
        // Each entry triggers one exercise query and one photo query, and each of those opens its
        // own database connection.
        Cursor cursor=db.rawQuery("SELECT * FROM exerciseDaysData where idDayExercise="+idDay,null);
        while (cursor.moveToNext()){
            int idDayExercise=cursor.getInt(1);
            int idExercise=cursor.getInt(2);
            int order=cursor.getInt(3);
            String warmUpSets=cursor.getString(4);
            String warmUpRepetitions=cursor.getString(5);
            String sets=cursor.getString(6);
            String repetitions=cursor.getString(7);
            int idDayExerciseDB=cursor.getInt(8);


            ExerciseHomeDaysData data =new ExerciseHomeDaysData();
            data.setIdDay(idDayExercise);
            data.setIdExercise(idExercise);
            data.setOrder(order);
            data.setWarmUpSets(warmUpSets);
            data.setWarmUpRepetitions(warmUpRepetitions);
            data.setSets(sets);
            data.setRepetitions(repetitions);
            data.setIdDayExercise(idDayExerciseDB);
            data.setExerciseData(getExerciseData(idExercise,context));

            list.add(data);
        }
        cursor.close();
        db.close();
        base.close();

        return list;

    }

    private ArrayList<PhotoHomeData>getPhotoExercise(int idExercise,Context context){
        ArrayList<PhotoHomeData>list=new ArrayList<>();

        DataBase base =new DataBase(context);
        SQLiteDatabase db=base.getReadableDatabase();
        // Photos are returned in the order the query yields them; an exercise without photos gives
        // an empty list.
        Cursor cursor=db.rawQuery("SELECT * FROM photoData where idExercise="+idExercise,null);
        while (cursor.moveToNext()){
            int idPhoto=cursor.getInt(1);
            String urlImage=cursor.getString(2);
            int idExerciseDB=cursor.getInt(3);

            PhotoHomeData data=new PhotoHomeData();
            data.setIdPhoto(idPhoto);
            data.setUrlImage(urlImage);
            data.setIdExercise(idExerciseDB);

            list.add(data);
        }

        cursor.close();
        db.close();
        base.close();

        return list;
    }

    @Override
    public void startQueryDays(onRequestDays responseDaysCallback, int idWorkout,Context context) {
        getDaysDB(responseDaysCallback,idWorkout,context);
    }
}
