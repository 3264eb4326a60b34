/*
 * Reads and writes the extraworkouts table through the inherited sqLiteDatabase, turning rows into
 * ExtraWorkout objects and back. Writes go in as one bulk insert-or-replace, with bind arguments
 * built by extraWorkoutArgs in the same twelve-column order. The readers take columns by position
 * 0 to 11, so the insert column list, extraWorkoutArgs and both cursor mappers must change
 * together. The single-row load returns an empty ExtraWorkout rather than null when no row
 * matches.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.ExtraWorkout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExtraWorkoutService extends BaseService<ExtraWorkout> {

    public ExtraWorkoutService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Clean Extra Workout Table
     */
    private void cleanExtraWorkoutTable() {
        // Removes every row but keeps the table and its schema.
        sqLiteDatabase.execSQL("delete from extraworkouts");
    }

    /**
     * method to insert all extra workouts into db
     *
     * @param extraWorkouts list of extra workouts
     */
    public void insertAllExtraWorkout(ArrayList<ExtraWorkout> extraWorkouts) {
        // Each workout adds one group of twelve placeholders, and the groups are joined with
        // commas, so three workouts give values(...),(...),(...) with 36 bind arguments in a
        // single statement.
        StringBuilder values = new StringBuilder();
        List<Object> bindArgs = new ArrayList<>();
        try {
            for (ExtraWorkout extraWorkout : extraWorkouts) {
                // The comma goes before every group except the first, which keeps the VALUES list
                // valid.
                if (values.length() > 0) values.append(",");
                values.append("(?,?,?,?,?,?,?,?,?,?,?,?)");
                // bindArgs must grow in exactly the same order as the placeholder groups, twelve
                // values per workout.
                bindArgs.addAll(Arrays.asList(extraWorkoutArgs(extraWorkout)));
            }
            String request = String.format("insert or replace into extraworkouts " +
                            "(extraworkout_id, workout_name, visible, extra_image, with_player, " +
                            "minute, days, ckcal, product_id, focus, equipment, seven_days_plan) " +
                            "values%s",
                    values.toString());
            // One statement is applied as a whole, so if it throws, no row from the batch is kept
            // and the fallback below writes them one by one. Insert or replace overwrites a row
            // that clashes on a unique key instead of rejecting it. With an empty list the VALUES
            // part is empty, the statement fails, and the fallback loops over nothing, so nothing
            // is written.
            sqLiteDatabase.execSQL(request, bindArgs.toArray());
        } catch (Exception e) {
            // Exceptions in this fallback are not caught, so rows before a failing one stay
            // written and the rows after it are skipped.
            for (ExtraWorkout extraWorkout : extraWorkouts) {
                String request = String.format("insert or replace into extraworkouts " +
                                "(extraworkout_id, workout_name, visible, extra_image, with_player, " +
                                "minute, days, ckcal, product_id, focus, equipment, seven_days_plan) " +
                                "values%s",
                        "(?,?,?,?,?,?,?,?,?,?,?,?)");
                sqLiteDatabase.execSQL(request, extraWorkoutArgs(extraWorkout));
            }
        }
    }

    /**
     * Builds the twelve bind values in the insert's column order. Every value goes through
     * String.valueOf, so a null reference field is stored as the text "null" rather than SQL NULL,
     * and numbers arrive as text.
     */
    private static Object[] extraWorkoutArgs(ExtraWorkout extraWorkout) {
        return new Object[]{
                String.valueOf(extraWorkout.getExtraWorkoutId()),
                String.valueOf(extraWorkout.getWorkoutName()),
                String.valueOf(extraWorkout.getVisible()),
                String.valueOf(extraWorkout.getExtraImage()),
                String.valueOf(extraWorkout.getWithPlayer()),
                String.valueOf(extraWorkout.getMinute()),
                String.valueOf(extraWorkout.getDays()),
                String.valueOf(extraWorkout.getKcal()),
                String.valueOf(extraWorkout.getProductId()),
                String.valueOf(extraWorkout.getFocus()),
                String.valueOf(extraWorkout.getEquipment()),
                String.valueOf(extraWorkout.getSevenDaysPlan())};
    }

    /**
     * Method to load all Extra Workouts
     *
     * @return list with all Extra Workouts
     */
    @Override
    public List<ExtraWorkout> loadAll() {
        List<ExtraWorkout> extraWorkoutList = new ArrayList<>();
        ExtraWorkout extraWorkout;
        // Taking columns by index 0 to 11 relies on the table's column order matching the insert
        // column list.
        String selectQuery = "SELECT * FROM extraworkouts";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            extraWorkout = new ExtraWorkout();
            extraWorkout.setExtraWorkoutId(cursor.getInt(0));
            extraWorkout.setWorkoutName(cursor.getString(1));
            extraWorkout.setVisible(cursor.getInt(2));
            extraWorkout.setExtraImage(cursor.getString(3));
            extraWorkout.setWithPlayer(cursor.getInt(4));
            extraWorkout.setMinute(cursor.getInt(5));
            extraWorkout.setDays(cursor.getInt(6));
            extraWorkout.setKcal(cursor.getInt(7));
            extraWorkout.setProductId(cursor.getString(8));
            extraWorkout.setFocus(cursor.getString(9));
            extraWorkout.setEquipment(cursor.getString(10));
            extraWorkout.setSevenDaysPlan(cursor.getString(11));
            extraWorkoutList.add(extraWorkout);
        }
        // The cursor is closed after the loop, and an empty table yields an empty list.
        cursor.close();

        return extraWorkoutList;
    }

    /**
     * Method to load Extra Workout photo name
     *
     * @return list with Extra Workout photo names
     */
    public List<String> loadAllExtraImages() {
        List<String> extraWorkoutPhotoNames = new ArrayList<>();
        String extraPhotoName;
        // SQLite does the lower-casing, so names that differ only in case come out equal. A NULL
        // extra_image gives a null entry, and duplicates are kept.
        String selectQuery = "SELECT LOWER(extra_image) FROM extraworkouts";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            extraPhotoName = cursor.getString(0);
            extraWorkoutPhotoNames.add(extraPhotoName);
        }
        cursor.close();

        return extraWorkoutPhotoNames;
    }

    /**
     * Method to make all Extra Workouts visible
     */
    public void updateAllVisible() {
        // There is no WHERE clause, so every row gets visible set to 1.
        String updateQuery = "UPDATE extraworkouts SET visible=1";
        sqLiteDatabase.execSQL(updateQuery);
    }

    /**
     * Method to update Extra Workout visibility
     *
     * @param extraWorkoutId Extra Workout id
     */
    public void updateVisible(long extraWorkoutId) {
        // The id is concatenated into the SQL. An id with no matching row updates nothing and
        // raises no error.
        String updateQuery = "UPDATE extraworkouts SET visible=1 WHERE extraworkout_id="
                + extraWorkoutId;
        sqLiteDatabase.execSQL(updateQuery);
    }

    /**
     * Method to load Extra Workout for certain extraworkout_id
     *
     * @param extraWorkoutId extraworkout_id which is loading
     * @return Extra Workout for certain extraworkout_id
     */
    @Override
    public ExtraWorkout load(Long extraWorkoutId) {
        String selectQuery = "SELECT * FROM extraworkouts WHERE extraworkout_id="
                + extraWorkoutId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // The object is created before the query is read, so a missing id returns an ExtraWorkout
        // with default fields rather than null. A null id turns the condition into "=null", which
        // matches no row.
        ExtraWorkout extraWorkout = new ExtraWorkout();
        // If several rows share the id, each one overwrites the fields and the last row wins.
        while (cursor.moveToNext()) {
            extraWorkout.setExtraWorkoutId(cursor.getInt(0));
            extraWorkout.setWorkoutName(cursor.getString(1));
            extraWorkout.setVisible(cursor.getInt(2));
            extraWorkout.setExtraImage(cursor.getString(3));
            extraWorkout.setWithPlayer(cursor.getInt(4));
            extraWorkout.setMinute(cursor.getInt(5));
            extraWorkout.setDays(cursor.getInt(6));
            extraWorkout.setKcal(cursor.getInt(7));
            extraWorkout.setProductId(cursor.getString(8));
            extraWorkout.setFocus(cursor.getString(9));
            extraWorkout.setEquipment(cursor.getString(10));
            extraWorkout.setSevenDaysPlan(cursor.getString(11));
        }
        cursor.close();

        return extraWorkout;
    }
}
