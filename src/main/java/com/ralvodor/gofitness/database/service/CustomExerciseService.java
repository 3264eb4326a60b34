/*
 * Reads and writes the user-built exercise data in SQLite: custom exercises in exerciseDataCustom,
 * their photos in photoDataCustom, workout-to-exercise links in work_custom and per-workout
 * repetition text in repetitionWork. Every method builds its SQL as a string and runs it on the
 * sqLiteDatabase inherited from BaseService. String arguments go through
 * DatabaseUtils.sqlEscapeString, and int arguments are spliced in directly. New exercise ids are
 * not generated by the database: a caller reads getExerciseMaximId and passes that value to
 * newExerciseCustom, which stores the maximum plus one. The readers map cursor columns by
 * position, so they depend on each table's column order.
 */
package com.ralvodor.gofitness.database.service;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.ExerciseDetails;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Typed on PhotoDataCustom for BaseService, though most methods here work on other tables and
 * return their own row types.
 */
public class CustomExerciseService extends BaseService<PhotoDataCustom> {

    public CustomExerciseService(DatabaseHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * Returns the largest idExercise, or 0 for an empty table: max() then yields one NULL row,
     * which getInt on Android's SQLite cursor reads as 0. The aggregate always returns exactly one
     * row, so the loop runs once.
     */
    public int getExerciseMaximId() {
        int idExercise_maxim = 0;
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT max(idExercise) FROM exerciseDataCustom", null);
        while (cursor.moveToNext()) {
            idExercise_maxim = cursor.getInt(0);
        }
        cursor.close();
        return idExercise_maxim;
    }

    /**
     * Same pattern as getExerciseMaximId, applied to the id column of work_custom.
     */
    public int getCustomMaximId(){
        int id_work_cusomt = 0;
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT max(id) FROM work_custom", null);
        while (cursor.moveToNext()) {
            id_work_cusomt = cursor.getInt(0);
        }
        cursor.close();
        return id_work_cusomt;
    }

    /**
     * Adds one work_custom row linking a day, an exercise and a workout. Each value passes through
     * String.valueOf, so a null argument is stored as the text 'null' rather than SQL NULL.
     */
    public void saveCustomWorkout(String day, String id_exercise, String editable, String id_work) {
        String sql = "insert  into work_custom (day,id_exercices,editable,id_workouts) values(" +
                DatabaseUtils.sqlEscapeString(String.valueOf(day)) + "," +
                DatabaseUtils.sqlEscapeString(String.valueOf(id_exercise)) + "," +
                DatabaseUtils.sqlEscapeString(String.valueOf(editable)) + "," +
                DatabaseUtils.sqlEscapeString(String.valueOf(id_work)) + ")";
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Always adds a new row, even when the pair already has one; updateExerciseRepetition keeps a
     * single row per workout and exercise instead.
     */
    public void saveExerciseRepetition(Context context, int id_workouts, int id_exercise, String repetition) {

        String sql = "insert  into repetitionWork (id_workout, id_exercise, repetition) values('" + id_workouts + "','" +
                id_exercise + "'," + DatabaseUtils.sqlEscapeString(repetition) + ")";
        sqLiteDatabase.execSQL(sql);

    }

    public void updateExerciseRepetition(Context context, int id_workouts, int id_exercise, String repetition) {

        // Upsert keyed on the row id: the subquery finds the existing id for this workout and
        // exercise, so INSERT OR REPLACE overwrites that row. For example, if workout 3 and
        // exercise 7 sit in row 12, row 12 is replaced. When nothing matches, the subquery yields
        // NULL and the row is inserted as new.
        String sql = "insert or replace into repetitionWork (id, id_workout, " +
                "id_exercise, repetition) values ((" +
                "select id from repetitionWork where id_workout='" + id_workouts + "' and " +
                " id_exercise='" + id_exercise + "'), '" + id_workouts + "', '" + id_exercise + "' ," + DatabaseUtils.sqlEscapeString(repetition) + ") ";
        sqLiteDatabase.execSQL(sql);

    }

    /**
     * Loads a built-in exercise by exercise_id, joined with its category, plus the repetition text
     * stored for this workout. The repetition lookup matches repetitionWork.id_exercise against
     * idRowWorkout, not against id_exercise, and gives null when no row matches. Because
     * exercise_photos is in the join, an exercise with three photos yields three equal entries,
     * and one with no photo yields none.
     */
    public ArrayList<ExerciseDetails> getExerciseSimple(Context context, int id_exercise, int id_wokrout, String idRowWorkout) {

        ArrayList<ExerciseDetails> exerciseDetails = new ArrayList<ExerciseDetails>();
        String escapedRowId = DatabaseUtils.sqlEscapeString(String.valueOf(idRowWorkout));
        String query = "select exercises.exercise_name ,exercises.video_name , categories.category_name nameCategory, exercises.cell_img, " +
                        "ifnull((select repetition from repetitionWork where repetitionWork.id_exercise ="+escapedRowId+" and " +
                        "repetitionWork.id_workout="+id_wokrout+" limit 1),(select repetition from repetitionWork where repetitionWork.id_exercise" +
                        " ="+escapedRowId+" and repetitionWork.id_workout="+id_wokrout+"  limit 1)) repetition, exercises.category_id  from exercises, categories" +
                        " ,exercise_photos  where exercise_photos.exercise_id = exercises.exercise_id and categories.category_id = exercises.category_id and exercises.exercise_id ="+id_exercise;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            // The description does not come from the table. It is looked up through Localizable
            // under a key built from the id, e.g. description_15 for exercise 15.
            String keyDescription = "description_" + (id_exercise);
            String description = Localizable.getLocale(context, keyDescription);
            String video = cursor.getString(1);
            // Marks the entry as built-in; custom entries carry the stored custom value instead.
            String custom = "0";
            String nameCategory = cursor.getString(2);
            String urlImage = cursor.getString(3);
            String repetition = cursor.getString(4);
            int category = cursor.getInt(5);


            ExerciseDetails exerciseData = new ExerciseDetails(name, description, video, custom, nameCategory, urlImage, 0, repetition, category);
            exerciseDetails.add(exerciseData);

        }
        cursor.close();

        return exerciseDetails;
    }

        /**
         * Same shape as getExerciseSimple, but reads a custom exercise from exerciseDataCustom,
         * taking its name, description, video and custom flag from the row. Only categories is
         * joined, so the method gives one entry per matching row. The list is empty if the
         * exercise's category has no categories row.
         */
        public ArrayList<ExerciseDetails> getExerciseDataCustom(Context context, int id_exercise, int id_wokrout, String idRowWorkout) {

        ArrayList<ExerciseDetails> exerciseDetails = new ArrayList<ExerciseDetails>();
        String escapedRowId = DatabaseUtils.sqlEscapeString(String.valueOf(idRowWorkout));
        String query = "select exerciseDataCustom.name , exerciseDataCustom.description ,exerciseDataCustom.video, exerciseDataCustom.custom , " +
                "categories.category_name nameCategory, " +
                "ifnull((select repetition from repetitionWork where repetitionWork.id_exercise ="+escapedRowId+" and " +
                "repetitionWork.id_workout="+id_wokrout+" limit 1),(select repetition from repetitionWork where repetitionWork.id_exercise" +
                " ="+escapedRowId+" and repetitionWork.id_workout="+id_wokrout+"  limit 1)) repetition, " +
                "exerciseDataCustom.category  from exerciseDataCustom, categories" +
                "  where  categories.category_id = exerciseDataCustom.category " +
                "and exerciseDataCustom.idExercise ="+id_exercise;
            Cursor cursor = sqLiteDatabase.rawQuery(query, null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String description = cursor.getString(1);
                String video = cursor.getString(2);
                String custom = cursor.getString(3);
                String nameCategory = cursor.getString(4);
                // Custom photos live in photoDataCustom, so no image URL is filled in here.
                String urlImage = "";
                String repetition = cursor.getString(5);
                int category = cursor.getInt(6);

                ExerciseDetails exerciseData = new ExerciseDetails(name, description, video, custom, nameCategory, urlImage, 0, repetition, category);
                exerciseDetails.add(exerciseData);

            }
            cursor.close();
        return exerciseDetails;
    }



    /**
     * Returns the exerciseDataCustom row with this idExercise, or a blank ExerciseData when none
     * exists; if several rows match, the last one read wins. Columns come from select * by
     * position.
     */
    public com.ralvodor.gofitness.fragments.workouts.model.ExerciseData getExerciseDataCustom(int idex) {
        com.ralvodor.gofitness.fragments.workouts.model.ExerciseData exerciseData = new ExerciseData();
        String query = "select * from exerciseDataCustom where idExercise='" + idex + "'";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            int idexercise = cursor.getInt(1);
            String name = cursor.getString(2);
            String description = cursor.getString(3);
            int category = cursor.getInt(5);
            // newExerciseCustom stores custom as the text 'true'; the getInt test also accepts a
            // numeric flag such as 1.
            boolean iscustom = "true".equalsIgnoreCase(cursor.getString(6)) || cursor.getInt(6) > 0;

            com.ralvodor.gofitness.fragments.workouts.model.ExerciseData exerciseKownById =
                    new com.ralvodor.gofitness.fragments.workouts.model.ExerciseData();
            exerciseKownById.setId(idexercise);
            exerciseKownById.setName(name);
            exerciseKownById.setDescription(description);
            exerciseKownById.setVideo("");
            exerciseKownById.setCategory(category);
            exerciseKownById.setCustom(iscustom);

            exerciseData = exerciseKownById;
        }
        cursor.close();
        return exerciseData;
    }

    /**
     * Removes the photo rows of every custom exercise at once.
     */
    public void deleteAllPhoto() {
        sqLiteDatabase.delete("photoDataCustom", null, null);
    }

    /**
     * Calling this before insertCustomPhotos replaces an exercise's photo set instead of appending
     * to it.
     */
    public void cleanPhotoExercise(int idex) {
        sqLiteDatabase.delete("photoDataCustom", " idExercise = '" + idex + "'", null);
    }

    /**
     * idPhoto is the UUID text that insertCustomPhotos assigned to the row.
     */
    public void deletePhotoFromDb(String idPhoto) {
        sqLiteDatabase.delete("photoDataCustom", "idPhoto=" + DatabaseUtils.sqlEscapeString(String.valueOf(idPhoto)), null);

    }


    /**
     * Stores the exercise under maxim_id + 1, e.g. 41 after getExerciseMaximId returned 40. The id
     * is unique only if no other insert runs between the two calls. Video is stored empty and
     * custom as the text 'true'.
     */
    public void newExerciseCustom(int maxim_id, String name, String description, int category) {
        String sql = "insert  into exerciseDataCustom (idExercise, name, description, video, category, custom) values('" + (maxim_id + 1) + "'," +
                DatabaseUtils.sqlEscapeString(name) + "," + DatabaseUtils.sqlEscapeString(description) + "," + DatabaseUtils.sqlEscapeString("") + ",'" + category + "','" + "true" + "')";
        sqLiteDatabase.execSQL(sql);
    }


    /**
     * Changes only name, description and category; video, the custom flag and the photos keep
     * their stored values.
     */
    public void updateExerciseCustom(int idExercise, String name, String description, int category) {

        String sql = "update exerciseDataCustom set name=" + DatabaseUtils.sqlEscapeString(name) + ",description=" +
                DatabaseUtils.sqlEscapeString(description) + ", category ='" + category + "' where idExercise='" + idExercise + "'";
        sqLiteDatabase.execSQL(sql);
    }


    /**
     * Returns just the urlImage column (index 2) of each photo for the exercise, in cursor order;
     * the list is empty when there are none.
     */
    public ArrayList<String> getListPhotoCustom(int idex) {
        ArrayList<String> customUrlPhotos = new ArrayList<>();
        String query = "select * from photoDataCustom where idExercise='" + idex + "'";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {

            String urlImage = cursor.getString(2);
            customUrlPhotos.add(urlImage);
            Log.e("TestPhoto", "Url Photo==>" + urlImage);

        }
        cursor.close();
        return customUrlPhotos;

    }

    /**
     * Maps full photo rows by position: index 1 is idPhoto, 2 urlImage and 3 idExercise.
     */
    public ArrayList<PhotoDataCustom> getPhotoExericeCustom(int idex) {
        ArrayList<PhotoDataCustom> customPhotos = new ArrayList<>();
        String query = "select * from photoDataCustom where idExercise='" + idex + "'";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String idPhoto = cursor.getString(1);

            String urlImage = cursor.getString(2);
            int idExercise = cursor.getInt(3);
            PhotoDataCustom photoDataCustom = new PhotoDataCustom();
            photoDataCustom.setIdExercise(idExercise);
            photoDataCustom.setIdPhoto(idPhoto);
            photoDataCustom.setUrlImage(urlImage);
            customPhotos.add(photoDataCustom);
            Log.e("TestPhoto", "Url Photo==>" + photoDataCustom.getUrlImage());

        }
        cursor.close();
        return customPhotos;
    }



    /**
     * Deletes the exercise first, then every work_custom row that references it, so no custom
     * workout keeps a link to the removed exercise.
     */
    public void deleteExerciseFromAllCustomWorkout(Context context, int id_exercise) {
        try {
            sqLiteDatabase.delete("exerciseDataCustom", " idExercise = '" + id_exercise + "'", null);
            sqLiteDatabase.delete("work_custom", " id_exercices = '" + id_exercise + "'", null);

        } catch (Exception e) {

        }
    }


    /**
     * Inserts all given photos for one exercise in a single multi-row INSERT, giving each row a
     * random UUID as idPhoto. For two photos of exercise 7, the statement ends
     * values('uuid1','url1','7'),('uuid2','url2','7').
     */
    public void insertCustomPhotos(ArrayList<PhotoDataCustom> customPhotos, int idExeFromSqlite) {

        StringBuilder finalValues = new StringBuilder();

        for (int i=0; i < customPhotos.size(); i++) {
            PhotoDataCustom photoDataCustom = customPhotos.get(i);
            // Commas go only between tuples, never before the first one.
            if (finalValues.length() > 0)
                finalValues.append(",");
            String uuid = UUID.randomUUID().toString();
            finalValues.append("(");
            finalValues.append(DatabaseUtils.sqlEscapeString(uuid));
            finalValues.append(",");
            finalValues.append(DatabaseUtils.sqlEscapeString(photoDataCustom.getUrlImage()));
            finalValues.append(",'");
            finalValues.append(idExeFromSqlite);
            finalValues.append("')");
        }

        // An empty list would leave 'values' with nothing after it, which SQLite rejects, so no
        // statement runs in that case.
        if (customPhotos.size() > 0 ) {
            String sql = String.format("insert into photoDataCustom (idPhoto, urlImage, idExercise) values%s", finalValues.toString());

            sqLiteDatabase.execSQL(sql);
        }

    }

    @Override
    public List<PhotoDataCustom> loadAll() {
        return null;
    }

    @Override
    public PhotoDataCustom load(Long id) {
        return null;
    }
}
