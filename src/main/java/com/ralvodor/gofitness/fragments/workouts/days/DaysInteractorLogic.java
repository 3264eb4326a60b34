/*
 * Loads a workout's days from local SQLite tables and passes them, sorted by their order value, to
 * a callback. startQueryDays runs synchronously on the calling thread. Each daysData row becomes a
 * DayData, whose exercises come from exerciseDaysData. Each of those exercises is filled from its
 * exerciseData row and that exercise's photoData rows. Every lookup opens and closes its own
 * DataBase helper, and name and recommendation texts pass through TranslatorService.getValue
 * before being stored.
 */
package com.ralvodor.gofitness.fragments.workouts.days;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.workouts.days.callbacks.DaysInteractorLogicCallback;
import com.ralvodor.gofitness.fragments.workouts.model.DayData;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseDaysData;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoData;

import java.util.ArrayList;
import java.util.Collections;

public class DaysInteractorLogic implements DaysInteractorLogicCallback {

    @Override
    public void startQueryDays(onRequestDays request, int idWorkout, Context context) {
        getDaysDB(request, idWorkout, context);
    }

    private void  getDaysDB(onRequestDays request, int idWorkout, Context context) {
        ArrayList<DayData> list = new ArrayList<>();

        DataBase dataBaseS = new DataBase(context);
        SQLiteDatabase sqLiteDatabase = dataBaseS.getReadableDatabase();

        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM daysData where idWorkout="+ idWorkout, null);
        while (c.moveToNext()) {
            // Columns are read by position starting at 1, so column 0 is never read, and these
            // indexes depend on the daysData column order.
            int id = c.getInt(1);
            String name = c.getString(2);
            String urlImage = c.getString(3);
            String recommendationBefore = c.getString(4);
            String recommendationAfter = c.getString(5);
            int order = c.getInt(6);
            int idW = c.getInt(7);

            DayData dayData = new DayData();
            dayData.setId(id);
            dayData.setUrlImage(urlImage);
            dayData.setName(TranslatorService.getValue(name));
            dayData.setRecommendationBefore(TranslatorService.getValue(recommendationBefore));
            dayData.setRecommendationAfter(TranslatorService.getValue(recommendationAfter));
            dayData.setOrder(order);
            dayData.setIdWorkout(idW);

            // The count is taken before placeholders are added, so it counts only real exercise
            // rows.
            ArrayList<ExerciseDaysData> lisData = new ArrayList<>(getExerciseDaysData(id, context));
            dayData.setCount(lisData.size());

            // For example, three exercises with both recommendations non-empty give a count of 3
            // but 5 items: an empty ExerciseDaysData first, the three exercises, then another
            // empty one at the end. A day with no exercises gets no placeholders.
            if (lisData.size() > 0) {

                // The length checks run on the translated recommendation texts stored just above.
                if (dayData.getRecommendationBefore().length() > 0) {
                    lisData.add(0, new ExerciseDaysData());
                }
                if (dayData.getRecommendationAfter().length() > 0) {
                    lisData.add(new ExerciseDaysData());
                }
            }
            dayData.setItems(lisData);

            list.add(dayData);
        }

        // All rows are read before the cursor, database and helper are closed.
        c.close();
        sqLiteDatabase.close();
        dataBaseS.close();

        // Ascending by order; Collections.sort is stable, so days with equal order keep the order
        // the query returned them in.
        Collections.sort(list, (lhs, rhs) -> {
            return lhs.getOrder() - rhs.getOrder();
        });

        // Runs on the caller's thread after every database handle has been closed.
        request.onSuccesDays(list);
    }

    /**
     * Returns an exercise's photos in the order the query yields them, or an empty list when it
     * has none.
     */
    private ArrayList<PhotoData> getPhotoExercise(int idExercise, Context context) {
        ArrayList<PhotoData> list = new ArrayList<>();
        DataBase dataBaseS = new DataBase(context);
        SQLiteDatabase sqLiteDatabase = dataBaseS.getReadableDatabase();

        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM photoData where idExercise="+ idExercise, null);
        while (c.moveToNext()) {
            int idPhoto = c.getInt(1);
            String urlImage = c.getString(2);
            int idEx = c.getInt(3);


            PhotoData photoData = new PhotoData();
            photoData.setIdPhoto(idPhoto);
            photoData.setUrlImage(urlImage);
            photoData.setIdExercise(idEx);

            list.add(photoData);
        }

        c.close();
        sqLiteDatabase.close();
        dataBaseS.close();

        return list;
    }

    /**
     * Each row triggers getExerciseData, and through it getPhotoExercise, so one day opens a
     * database helper for every exercise and photo lookup while this cursor is still open.
     */
    private ArrayList<ExerciseDaysData> getExerciseDaysData(int idDay, Context context) {
        ArrayList<ExerciseDaysData> list = new ArrayList<>();
        DataBase dataBaseS = new DataBase(context);
        SQLiteDatabase sqLiteDatabase = dataBaseS.getReadableDatabase();

        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM exerciseDaysData where idDayExercise="+ idDay, null);
        while (c.moveToNext()) {
            int idDayEx = c.getInt(1);
            int idExercise = c.getInt(2);
            int order = c.getInt(3);
            String warmUpSets = c.getString(4);
            String warmUpRepetition = c.getString(5);
            String sets = c.getString(6);
            String repetitions = c.getString(7);
            // Column 8 is stored as idDayExercise, while column 1 is stored as idDay.
            int id = c.getInt(8);

            ExerciseDaysData exerciseDaysData = new ExerciseDaysData();
            exerciseDaysData.setIdDay(idDayEx);
            exerciseDaysData.setIdExercise(idExercise);
            exerciseDaysData.setOrder(order);
            exerciseDaysData.setWarmUpSets(warmUpSets);
            exerciseDaysData.setWarmUpRepetitions(warmUpRepetition);
            exerciseDaysData.setSets(sets);
            exerciseDaysData.setRepetitions(repetitions);
            exerciseDaysData.setIdDayExercise(id);

            exerciseDaysData.setExerciseData(getExerciseData(idExercise, context));

            list.add(exerciseDaysData);
        }

        c.close();
        sqLiteDatabase.close();
        dataBaseS.close();

        return list;
    }

    /**
     * Returns an empty ExerciseData when no row matches; when several rows match, the last one
     * read replaces the earlier ones.
     */
    private ExerciseData getExerciseData(int idExercise, Context context) {
        ExerciseData exerciseData = new ExerciseData();
        DataBase dataBaseS = new DataBase(context);
        SQLiteDatabase sqLiteDatabase = dataBaseS.getReadableDatabase();

        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM exerciseData where idExercise="+ idExercise, null);
        while (c.moveToNext()) {
            int id = c.getInt(1);
            String name = c.getString(2);
            String description = c.getString(3);
            String video = c.getString(4);
            int categoryId = c.getInt(5);
            int custom = c.getInt(6);

            // Any positive value counts as custom; 0 or a negative value does not.
            boolean customs = custom > 0;

            // Photos are looked up by the idExercise argument, not by the id read from column 1.
            ArrayList<PhotoData> list = new ArrayList<>(getPhotoExercise(idExercise, context));

            exerciseData = new ExerciseData();
            exerciseData.setId(id);
            exerciseData.setName(TranslatorService.getValue(name));
            exerciseData.setDescription(TranslatorService.getValue(description));
            exerciseData.setVideo(video);
            exerciseData.setCategory(categoryId);
            exerciseData.setCustom(customs);
            exerciseData.setImages(list);
        }

        c.close();
        sqLiteDatabase.close();
        dataBaseS.close();

        return exerciseData;
    }
}
