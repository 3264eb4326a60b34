/*
 * Stores and reads workout history in two SQLite tables reached through DataBase: history holds
 * one row per exercise and date with an isCustom flag, and history_data holds sets (weight,
 * repetitions, date) linked to a history row by id_history. Each method that touches the database
 * opens its own DataBase helper and SQLiteDatabase, runs its statements, and closes the cursor and
 * both handles before returning, so calls share no open connection. When Constant.unit is not
 * "kg", weights are multiplied by Constant.LBS_TO_KG_COEFFICIENT on write and divided by it on
 * read. Instances double as row values returned in lists. getHistoryValues and
 * getLastHistoryValues instead publish their results through static fields that callers read after
 * the call returns.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryExercise {
    /**
     * Results of getHistoryValues: the largest rounded weight, repetition count and weight×reps
     * product over one exercise's sets. Each is at least 0 because the lists are seeded with 0.
     * Being static, the latest call overwrites them for every reader.
     */
    public static Integer maxHeight, maxRepetitions, maxHeightRepetitions;
    /**
     * Rounded weights, one per history_data row in ascending date order, after the leading 0 seed;
     * filled by getHistoryValues.
     */
    public static ArrayList<Integer> arrayWeight;
    public static ArrayList<Integer> arrayRepetitions;
    /**
     * Per-set products of rounded weight and repetitions, with the same order and seed as
     * arrayWeight, so index i in all three lists refers to the same set.
     */
    public static ArrayList<Integer> arrayWeightRepetitions;
    /**
     * Filled by getLastHistoryValues with one entry per date: the formatted date in data and that
     * date's set count in count.
     */
    public static ArrayList<HistoryExercise> arrayDate;
    /**
     * The counts alone, in the same order as arrayDate.
     */
    public static ArrayList<String> arrayDate_count;

    public String id;
    /**
     * history_data primary key when the object is a set row from getNewHistory; id then holds that
     * set's id_history.
     */
    public String idPrimaryKey;
    public String weight;
    public String repetitions;
    /**
     * Date text as read from the date or data column; the SQL sort keys assume the day at
     * characters 1–2, the month at 4–5 and the year at 7–10.
     */
    public String data;
    /**
     * Number of sets on a date, kept as text; set by the two-argument constructor in
     * getLastHistoryValues.
     */
    public String count;
    public List<HistoryExercise> historyExercises;
    public String idExercices;
    public boolean isCustom;

    /**
     * Used for history rows, with weight and repetitions passed as empty strings.
     */
    public HistoryExercise(String id, String data, String weight, String repetitions) {
        this.id = id;
        this.data = data;
        this.weight = weight;
        this.repetitions = repetitions;
    }

    public HistoryExercise(String idPrimaryKey, String id, String data, String weight, String repetitions) {
        this.idPrimaryKey = idPrimaryKey;
        this.id = id;
        this.data = data;
        this.weight = weight;
        this.repetitions = repetitions;
    }

    public HistoryExercise(String idExercices, boolean isCustom, String idPrimaryKey, String id, String data, String weight, String repetitions) {
        this.idExercices = idExercices;
        this.idPrimaryKey = idPrimaryKey;
        this.id = id;
        this.data = data;
        this.weight = weight;
        this.repetitions = repetitions;
        this.isCustom = isCustom;
    }

    /**
     * Used for history_data rows from getHistoryData and getHistoryDataRow, where id is the set's
     * own primary key.
     */
    public HistoryExercise(String id, String weight, String repetitions) {
        this.id = id;
        this.weight = weight;
        this.repetitions = repetitions;
    }

    public HistoryExercise(List<HistoryExercise> historyExercises) {
        this.historyExercises = historyExercises;
    }

    public HistoryExercise(String data) {
        this.data = data;
    }

    public HistoryExercise(String data, String count) {
        this.data = data;
        this.count = count;
    }

    public HistoryExercise() {
    }

    /**
     * Deletes the history rows for the date, then, through deleteHistoryAllData, the history_data
     * rows whose data column holds the same string. The first handle is closed before the second
     * method opens its own.
     */
    public void deleteHistory(Context ctx, String dateHistory) {

        DataBase db = new DataBase(ctx);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        mydatabase.execSQL("delete from history where date=?", new Object[]{dateHistory});
        mydatabase.close();
        deleteHistoryAllData(ctx, dateHistory);
        db.close();
    }

    /**
     * Matches on history_data.data rather than id_history, so sets of every exercise recorded on
     * that date are removed. The log prints this object's id field, not a parameter.
     */
    public void deleteHistoryAllData(Context ctx, String dateHistory) {
        DataBase db = new DataBase(ctx);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        Log.e("tabel", "delete id==>" + id);
        mydatabase.execSQL("delete from history_data where data=?", new Object[]{dateHistory});
        mydatabase.close();
        db.close();
    }

    /**
     * Removes a single set by its history_data primary key.
     */
    public void deleteHistoryData(Context ctx, String id) {
        DataBase db = new DataBase(ctx);
        SQLiteDatabase mydatabase = db.getReadableDatabase();

        mydatabase.execSQL("delete from history_data where id=?", new Object[]{id});
        mydatabase.close();
        db.close();
    }

    /**
     * Removes every set belonging to one history row, matched by id_history; the history row
     * itself stays.
     */
    public void deleteHistoryDay(Context ctx, String id) {
        DataBase db = new DataBase(ctx);
        SQLiteDatabase mydatabase = db.getReadableDatabase();

        mydatabase.execSQL("delete from history_data where id_history=?", new Object[]{id});
        mydatabase.close();
        db.close();

    }

    /**
     * Column 0 is the history row id and column 1 its date; weight and repetitions are left as "".
     */
    public List<HistoryExercise> getHistoryByDate(Context context, String dateIn) {
        ArrayList<HistoryExercise> historyArray = new ArrayList<>();
        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery("SELECT * FROM history where  date=?", new String[]{String.valueOf(dateIn)});
        HistoryExercise historyObj;
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String date = cursor.getString(1);
            historyObj = new HistoryExercise(id, date, "", "");
            historyArray.add(historyObj);
        }
        cursor.close();
        mydatabase.close();
        db.close();
        return historyArray;
    }

    /**
     * Lists an exercise's history rows for the given isCustom flag, newest first. The ORDER BY
     * rebuilds the day-first text as year-month-day from characters 7–10, 4–5 and 1–2, so strftime
     * yields a sortable key; plain text ordering would sort by day first.
     */
    public ArrayList<HistoryExercise> getHistoryById(Context ctx, String idCustomHistory, int isCustomHistory) {
        ArrayList<HistoryExercise> historyArray = new ArrayList<>();
        DataBase db = new DataBase(ctx);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery("SELECT * FROM history where  id_exercice=? " +
                "and history.isCustom='" + isCustomHistory + "' " +
                "order by " +
                "strftime('%Y-%m-%d', substr( date, 7, 4)||'-'||substr( date, 4, 2 )||'-'||substr( date, 1, 2)) DESC", new String[]{String.valueOf(idCustomHistory)});
        HistoryExercise historyObj;
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String data = cursor.getString(1);
            historyObj = new HistoryExercise(id, data, "", "");
            historyArray.add(historyObj);
            Log.e("My_query", " query " + "===>" + data);
        }
        cursor.close();
        mydatabase.close();
        db.close();
        return historyArray;
    }

    /**
     * Returns the sets of one history row. id must parse as an integer, because Integer.valueOf
     * throws NumberFormatException otherwise.
     */
    public ArrayList<HistoryExercise> getHistoryData(Context ctx, String id) {
        ArrayList<HistoryExercise> historyArray = new ArrayList<>();
        DataBase db = new DataBase(ctx);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        String query = "select * from history_data where id_history=" + Integer.valueOf(id) + " ";
        Cursor cursor = mydatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String id_history_data = cursor.getString(0);
            // Column 0 is the set's primary key, column 2 the weight and column 3 the repetitions.
            String weight = cursor.getString(2);
            // weights are stored in kg; convert to pounds for display
            if (!Constant.unit.equals("kg")) {
                // Decimal commas become dots so BigDecimal can parse values entered with a comma
                // separator.
                weight = weight.replaceAll(",", ".");
                BigDecimal ww = new BigDecimal(weight);
                // divide with only a RoundingMode keeps the dividend's scale, so a stored "80"
                // yields a whole number and "80.5" one decimal place, rounded half up.
                BigDecimal given_weight = ww.divide(new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT), RoundingMode.HALF_UP);
                weight = given_weight.toString();
                Log.e("test", "my_weight getHistoryData==>" + weight);
            }
            String repetitions = cursor.getString(3);
            HistoryExercise historyObj = new HistoryExercise(id_history_data, weight, repetitions);
            historyArray.add(historyObj);
        }
        cursor.close();
        mydatabase.close();
        db.close();
        return historyArray;
    }

    /**
     * Returns the set with this primary key, or null when none matches; if several rows were read,
     * the last one would win.
     */
    public HistoryExercise getHistoryDataRow(Context ctx, String id) {
        HistoryExercise historyObj = null;
        DataBase db = new DataBase(ctx);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        String query = "select * from history_data where id=? ";
        Cursor cursor = mydatabase.rawQuery(query, new String[]{String.valueOf(id)});
        while (cursor.moveToNext()) {
            String id_history_data = cursor.getString(0);
            String weight = cursor.getString(2);
            if (!Constant.unit.equals("kg")) {
                weight = weight.replaceAll(",", ".");
                BigDecimal ww = new BigDecimal(weight);
                BigDecimal given_weight = ww.divide(new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT), RoundingMode.HALF_UP);
                weight = given_weight.toString();
                Log.e("test", "my_weight getHistoryData==>" + weight);
            }
            String repetitions = cursor.getString(3);
            historyObj = new HistoryExercise(id_history_data, weight, repetitions);

        }
        cursor.close();
        mydatabase.close();
        db.close();
        return historyObj;
    }


    /**
     * Returns one object per distinct date across all exercises, newest first, using the same
     * day-first to year-month-day sort key.
     */
    public ArrayList<HistoryExercise> getHistoryDistinct(Context context) {
        HistoryExercise local_history_DataBase;
        ArrayList<HistoryExercise> history_DataBase = new ArrayList<>();
        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery("select distinct date from history order by " +
                "strftime('%Y-%m-%d', substr( date, 7, 4)||'-'||substr( date, 4, 2 )||'-'||substr( date, 1, 2)) DESC", null);
        while (cursor.moveToNext()) {
            String date = cursor.getString(0);
            local_history_DataBase = new HistoryExercise(date);
            history_DataBase.add(local_history_DataBase);
        }
        cursor.close();
        mydatabase.close();
        db.close();
        return history_DataBase;
    }

    /**
     * Returns the id of the history row for this date, exercise and isCustom, or "-1" when none
     * exists. With several matches, the last row read is returned.
     */
    public String getHistoryID(Context context, String date, String id, int isCustom) {

        String value = "-1";
        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery("SELECT * FROM history where date=? and id_exercice=? and isCustom=" + isCustom, new String[]{String.valueOf(date), String.valueOf(id)});
        while (cursor.moveToNext()) {
            value = cursor.getString(0);
        }
        cursor.close();
        mydatabase.close();
        db.close();
        return value;
    }

    /**
     * Rebuilds the three static lists and maxima for one exercise across all its dates, oldest
     * first by each set's data column. Callers read the lists and the max fields only after this
     * returns.
     */
    public void getHistoryValues(Context context, String idNewHistory, int isCustom) {
        arrayWeight = new ArrayList<>();
        arrayRepetitions = new ArrayList<>();
        arrayWeightRepetitions = new ArrayList<>();
        // The 0 seeds keep Collections.max from throwing NoSuchElementException when the exercise
        // has no sets, so the maxima come out as 0 instead.
        arrayWeight.add(0);
        arrayRepetitions.add(0);
        arrayWeightRepetitions.add(0);
        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        String query = "select history_data.weight,history_data.repetitions from history_data,history where history.id = history_data.id_history and history.id_exercice=" + idNewHistory + " " +
                "and history.isCustom='" + isCustom + "' order by strftime('%Y-%m-%d', substr( history_data.data, 7, 4)||'-'||substr( history_data.data, 4, 2 )||'-'||substr( history_data.data, 1, 2)) asc ";
        Cursor cursor = mydatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String weightPref = cursor.getString(0);
            String repetitionsPref = cursor.getString(1);
            if (!Constant.unit.equals("kg")) {

                weightPref = weightPref.replaceAll(",", ".");
                BigDecimal ww = new BigDecimal(weightPref);
                BigDecimal given_weight = ww.divide(new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT), RoundingMode.HALF_UP);
                weightPref = given_weight.toString();
            }
            Log.e("test", "my_weight getHistoryValues==>" + weightPref);
            // Math.round on the float gives an int, so "62.5" becomes 63, and with 10 repetitions
            // the product added below is 630. Text that is not numeric makes parseFloat or
            // Integer.valueOf throw.
            arrayWeight.add(Math.round(Float.parseFloat(weightPref)));
            arrayRepetitions.add(Integer.valueOf(repetitionsPref));
            arrayWeightRepetitions.add(Math.round(Float.parseFloat(weightPref)) * Integer.parseInt(repetitionsPref));
        }
        cursor.close();
        mydatabase.close();
        db.close();
        // Computed after the handles are closed, since the lists are already complete.
        maxHeight = Collections.max(arrayWeight);
        maxRepetitions = Collections.max(arrayRepetitions);
        maxHeightRepetitions = Collections.max(arrayWeightRepetitions);
    }

    /**
     * Returns the id of the history row with the highest id, or "-1" when the table is empty.
     */
    public String getLastHistoryId(Context context) {
        String value = "-1";
        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery("SELECT * FROM history  ORDER BY id DESC LIMIT 1", null);
        while (cursor.moveToNext()) {
            value = cursor.getString(0);
        }
        cursor.close();
        mydatabase.close();
        db.close();
        return value;
    }

    /**
     * Counts the sets per history date for one exercise and isCustom value, oldest first, and
     * stores them in arrayDate and arrayDate_count in matching order. Each date passes through
     * FormatDateService.get_my_date_format with the context before it is stored.
     */
    public void getLastHistoryValues(Context context, String Id, int isCustom) {
        arrayDate = new ArrayList<>();
        arrayDate_count = new ArrayList<>();
        FormatDateService fortmateDateService = new FormatDateService();
        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        // The join yields one row per history_data entry, so count(a.date) is the number of sets
        // recorded on that date.
        Cursor cursor = mydatabase.rawQuery("select a.date,count (a.date) from history a,history_data b " +
                " where a.id = b.id_history  and a.id_exercice = " + Id + " and a.isCustom='" + isCustom + "' " +
                " group by a.date order by strftime('%Y-%m-%d', substr( b.data, 7, 4)||'-'||substr( b.data, 4, 2 )||'-'||substr( b.data, 1, 2)) asc", null);


        while (cursor.moveToNext()) {
            String date = cursor.getString(0);
            String query_count = cursor.getString(1);
            arrayDate.add(new HistoryExercise(fortmateDateService.get_my_date_format(date, context), query_count));
            arrayDate_count.add(query_count);
        }
        cursor.close();
        mydatabase.close();
        db.close();
    }

    /**
     * ids is placed inside IN (...), so it must be a single id or a comma-separated list of ids.
     * The result is the matching sets, newest first by their data column.
     */
    public ArrayList<HistoryExercise> getNewHistory(Context context, String ids) {
        ArrayList<HistoryExercise> historyArray = new ArrayList<>();
        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery("SELECT * FROM history_data where id_history in (" + ids + ") " +
                "order by strftime('%Y-%m-%d', substr( data, 7, 4)||'-'||substr( data, 4, 2 )||'-'||substr( data, 1, 2)) DESC", null);
        HistoryExercise historyObj;
        while (cursor.moveToNext()) {
            String idPrimaryKey = cursor.getString(0);
            String id = cursor.getString(1);
            String weight = cursor.getString(2);
            if (!Constant.unit.equals("kg")) {
                BigDecimal given_weight;

                weight = weight.replaceAll(",", ".");
                BigDecimal ww = new BigDecimal(weight);

                given_weight = ww.divide(new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT), RoundingMode.HALF_UP);
                weight = given_weight.toString();
            }
            String repetitions = cursor.getString(3);
            String data = cursor.getString(4);
            // Column 0, the set key, goes into idPrimaryKey; column 1, id_history, goes into id;
            // column 4, the set's date, goes into data.
            historyObj = new HistoryExercise(idPrimaryKey, id, data, weight, repetitions);
            historyArray.add(historyObj);
        }
        cursor.close();
        mydatabase.close();
        db.close();
        return historyArray;
    }


    /**
     * Returns true when the exercise has at least one history row with this isCustom value;
     * my_date appears only in the log.
     */
    public boolean historyExists(Context context, String id, String my_date, int isCustom) throws ParseException {
        boolean state = false;
        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        String query = "SELECT * FROM history where id_exercice=? and isCustom=" + isCustom;

        Log.e("MDate", "date in==>" + my_date);

        Cursor cursor = mydatabase.rawQuery(query, new String[]{String.valueOf(id)});
        int count = 0;
        while (cursor.moveToNext()) {
            Log.e("MDate", "date in sql==>" + cursor.getString(1) + "and date in==>" + my_date);
            count++;

        }
        mydatabase.close();
        db.close();
        cursor.close();
        if (count > 0) {
            state = true;

        } else {
            state = false;
        }
        return state;
    }

    /**
     * idNewHisory is written into id_history and links the new set to its history row.
     */
    public void insertHistoryData(Context context, String idNewHisory, String weight, String repetitions, String date) {
        // weights are always stored in kg; convert from pounds
        if (!Constant.unit.equals("kg")) {
            weight = weight.replaceAll(",", ".");
            BigDecimal ww = new BigDecimal(weight);
            // multiply adds the operands' scales, so the stored text carries the input's decimals
            // plus those of the coefficient.
            weight = ww.multiply(new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT)).toString();
            weight = weight.replaceAll(",", ".");
        }

        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        String query = "insert  into history_data (id_history,weight,repetitions,data) values(" + idNewHisory + ",?,?,?)";
        mydatabase.execSQL(query, new Object[]{weight, repetitions, date});
        mydatabase.close();
        db.close();
    }

    /**
     * Creates the history row for an exercise and date; the flag is written as the number passed
     * in.
     */
    public void insertNewHistory(Context context, String id, String date, int isCustom) {

        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();

        mydatabase.execSQL("insert  into history (date,id_exercice,isCustom) values(?,?," + isCustom + ")", new Object[]{date, id});
        mydatabase.close();
        db.close();

    }

    /**
     * Overwrites the weight and repetitions of one set, converting the weight as insertHistoryData
     * does so the stored unit matches the other rows.
     */
    public void updateHistoryData(Context context, String id_hisoty_data, String mWeightPicker, String mRepsPicker) {
        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();

        if (!Constant.unit.equals("kg")) {

            mWeightPicker = mWeightPicker.replaceAll(",", ".");
            BigDecimal ww = new BigDecimal(mWeightPicker);
            mWeightPicker = ww.multiply(new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT)).toString();
            mWeightPicker = mWeightPicker.replaceAll(",", ".");
        }

        mydatabase.execSQL("update history_data set weight=?,repetitions=? where id=" + id_hisoty_data + " ", new Object[]{mWeightPicker, mRepsPicker});
        mydatabase.close();
        db.close();

    }

    /**
     * Changes repetitions only, so no unit conversion applies.
     */
    public void updateHistoryDataReps(Context ctx, String id, String mRepsPicker) {
        DataBase db = new DataBase(ctx);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        mydatabase.execSQL("update history_data set repetitions=? where id=" + id + " ", new Object[]{mRepsPicker});
        mydatabase.close();
        db.close();

    }

    /*
     * The members below serve the older screens (root Fragment1_Exercise_making_timer, AdapterCell,
     * Fragment4_My_History_*), written before history rows carried isCustom: they match an
     * exercise's rows whatever their isCustom.
     */

    public boolean historyExists(Context context, String id, String my_date) throws ParseException {
        // Performs the same test as the isCustom overload but over rows with either flag; getCount
        // gives the row count without iterating.
        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery("SELECT * FROM history where id_exercice=?", new String[]{String.valueOf(id)});
        boolean state = cursor.getCount() > 0;
        cursor.close();
        mydatabase.close();
        db.close();
        return state;
    }

    /**
     * Returns the last matching id or "-1", as the isCustom overload does, but matches rows with
     * either flag.
     */
    public String getHistoryID(Context context, String date, String id) {
        String value = "-1";
        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery("SELECT * FROM history where date=? and id_exercice=?", new String[]{String.valueOf(date), String.valueOf(id)});
        while (cursor.moveToNext()) {
            value = cursor.getString(0);
        }
        cursor.close();
        mydatabase.close();
        db.close();
        return value;
    }

    /**
     * Returns an exercise's history rows newest first, with both flag values mixed.
     */
    public ArrayList<HistoryExercise> getHistoryById(Context ctx, String idHistory) {
        ArrayList<HistoryExercise> historyArray = new ArrayList<>();
        DataBase db = new DataBase(ctx);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery("SELECT * FROM history where  id_exercice=? " +
                "order by " +
                "strftime('%Y-%m-%d', substr( date, 7, 4)||'-'||substr( date, 4, 2 )||'-'||substr( date, 1, 2)) DESC", new String[]{String.valueOf(idHistory)});
        while (cursor.moveToNext()) {
            historyArray.add(new HistoryExercise(cursor.getString(0), cursor.getString(1), "", ""));
        }
        cursor.close();
        mydatabase.close();
        db.close();
        return historyArray;
    }

    /**
     * This method and the next three forward their arguments unchanged to the camel-case methods
     * above.
     */
    public ArrayList<HistoryExercise> getHistorynew(Context context, String ids) {
        return getNewHistory(context, ids);
    }

    public void delete_history_data(Context ctx, String id) {
        deleteHistoryData(ctx, id);
    }

    public void delete_history(Context ctx, String dateHistory) {
        deleteHistory(ctx, dateHistory);
    }

    public ArrayList<HistoryExercise> get_historyDistinct(Context context) {
        return getHistoryDistinct(context);
    }

    /**
     * Inserts without the isCustom column, so that column takes the table's default value.
     */
    public void insertNewHistory(Context context, String id, String date) {
        DataBase db = new DataBase(context);
        SQLiteDatabase mydatabase = db.getReadableDatabase();
        mydatabase.execSQL("insert  into history (date,id_exercice) values(?,?)", new Object[]{date, id});
        mydatabase.close();
        db.close();
    }

}
