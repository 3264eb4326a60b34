/*
 * Applies a batch of server change records to local data in list order, handing each to the
 * handler for its type along with its lowercased action, JSON body and timestamp. Translation
 * records are applied only when their language id maps to a code that already has translations,
 * and they go through the handler's quick path with that code. start resets the static failed
 * timestamp. Handlers such as CategoryDataUpdate and DaysDataUpdate call recordFailed on failure
 * and pass every save through timestampToStore, so the stored sync point stays below any failed
 * record.
 */
package com.ralvodor.gofitness.api.update;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.update.modelUpdate.CategoryDataUpdate;
import com.ralvodor.gofitness.api.update.modelUpdate.DaysDataUpdate;
import com.ralvodor.gofitness.api.update.modelUpdate.ExerciseDataUpdate;
import com.ralvodor.gofitness.api.update.modelUpdate.ExerciseDaysDataUpdate;
import com.ralvodor.gofitness.api.update.modelUpdate.LanguageDataUpdate;
import com.ralvodor.gofitness.api.update.modelUpdate.LevelDataUpdate;
import com.ralvodor.gofitness.api.update.modelUpdate.PhotoDataUpdate;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.api.update.modelUpdate.WorkoutDataUpdate;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExecuteUpdate {

    /**
     * Opens the database in listLangAvailable and is passed to each handler created in start.
     */
    private Context context;
    /**
     * Type names are matched against get_type() by exact, case-sensitive string equality in
     * start's switch. A type that matches none is skipped.
     */
    private final String TYPE_WORKOUT = "Workout";
    private final String TYPE_DAY_DATA = "Day";
    private final String TYPE_DAY_EXERCISE = "DayExercise";
    private final String TYPE_CATEGORY = "Category";
    private final String TYPE_EXERCISE = "Exercise";
    private final String TYPE_LEVEL = "Level";
    private final String TYPE_IMAGE = "Image";
    private final String TYPE_LANGUAGE = "Language";
    private final String TYPE_TRANSLATION = "Translation";

    /**
     * The earliest timestamp among this batch's records that failed to apply. The stored
     * "timestamp" stays below it, so the next sync fetches that record again even when a later
     * record finished first.
     */
    private static long failedTimestamp = Long.MAX_VALUE;

    public ExecuteUpdate(Context context) {
        this.context = context;
    }

    /**
     * The timestamp a finished record may store: its own, or one less than the earliest failed
     * record's.
     */
    public static long timestampToStore(long timestamp) {
        // With no failure recorded, failedTimestamp is Long.MAX_VALUE, so the result is timestamp
        // itself. After a failure at 100, a record at 150 gets min(150, 99) = 99, and one at 60
        // keeps 60.
        return Math.min(timestamp, failedTimestamp - 1);
    }

    /**
     * Marks a record that failed to apply, and lowers the stored timestamp below it if a later
     * record already stored its own.
     */
    public static void recordFailed(Context context, long timestamp) {
        // Keeps the earliest failure: failures at 120 then 100 leave 100, and a later failure at
        // 130 does not raise it.
        failedTimestamp = Math.min(failedTimestamp, timestamp);
        SharedPreferance sh = new SharedPreferance();
        // Rewrites the stored value through timestampToStore: after a failure at 100, a stored 150
        // becomes 99, while a stored 80 stays 80.
        sh.savePreferanceLong("timestamp", timestampToStore(sh.getPreferanceLong(context, "timestamp")), context);
    }

    /**
     * Returns the integer under "language", or null when the JSON doesn't parse or lacks that key;
     * start then skips the translation.
     */
    private Integer getIdLang(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getInt("language");

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Maps language id to ISO 639-1 code, only for languages with at least one translate row. An
     * exception leaves whatever rows were read so far, possibly none.
     */
    private HashMap<Integer,String> listLangAvailable(){
        HashMap<Integer,String> languageCodesById = new HashMap<>();
        int idLang;
        String langCode;

        try {
            DataBase dataBase = new DataBase(context);
             SQLiteDatabase db = dataBase.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT DISTINCT  l.id, l.iso_639_1_code FROM languageData l JOIN translate" +
                    " t ON l.iso_639_1_code = t.languageCode", null );
            while (cursor.moveToNext()) {
                 idLang= cursor.getInt(0);
                 langCode = cursor.getString(1);
                languageCodesById.put(idLang,langCode);
            }
            cursor.close();
            db.close();
            dataBase.close();

        }catch (Exception exception){

        }

        return  languageCodesById;
    }

    public void start(ArrayList<Update> list) {
        // Reset first, so a failure from an earlier batch doesn't cap this batch's saves.
        failedTimestamp = Long.MAX_VALUE;
        // Built once before the loop, so a Language record in this same batch doesn't make its
        // translations eligible here.
        HashMap<Integer,String> languageCodesById = listLangAvailable();


        for (Update update : list) {
            String itemType = update.get_type();
            // A null action here, or a null type in the switch, throws NullPointerException and
            // ends the loop for the remaining records.
            String action = update.getAction().toLowerCase();
            String json = update.getJson();
            long timestamp = update.getTimestamp();


            Log.e("TestTime", "TimeStamp==>"+ update.getAction().toLowerCase());
            Log.e("TestTime", "Action==>"+action);

            switch (itemType) {
                case TYPE_EXERCISE:
                    Log.e("TestTime", "Update==>ExerciseDataUpdate");
                    new ExerciseDataUpdate(context, action, json,timestamp).startUpdate();
                    break;
                case TYPE_WORKOUT:
                    Log.e("TestTime", "Update==>WorkoutDataUpdate");
                    new WorkoutDataUpdate(context, action, json,timestamp).startUpdate();
                    break;
                case TYPE_DAY_DATA:
                    Log.e("TestTime", "Update==>DaysDataUpdate");
                    new DaysDataUpdate(context, action, json,timestamp).startUpdate();
                    break;
                case TYPE_DAY_EXERCISE:
                    Log.e("TestTime", "Update==>ExerciseDaysDataUpdate");
                    new ExerciseDaysDataUpdate(context, action, json,timestamp).startUpdate();
                    break;
                case TYPE_CATEGORY:
                    Log.e("TestTime", "Update==>CategoryDataUpdate");
                    new CategoryDataUpdate(context, action, json,timestamp).startUpdate();
                    break;
                case TYPE_LEVEL:
                    Log.e("TestTime", "Update==>LevelDataUpdate");
                    new LevelDataUpdate(context, action, json,timestamp).startUpdate();
                    break;
                case TYPE_IMAGE:
                    Log.e("TestTime", "Update==>PhotoDataUpdate");
                    new PhotoDataUpdate(context, action, json,timestamp).startUpdate();
                    break;

                case TYPE_LANGUAGE:
                    Log.e("TestTime", "Update==>LanguageDataUpdate");
                    new LanguageDataUpdate(context, action, json,timestamp).startUpdate();
                    break;

                case TYPE_TRANSLATION:

                    Log.e("TestTime", "Update==>TranslatorDataUpdate");

                    Integer languageId =  getIdLang(json);

                    if (languageId!=null){
                        String lang = languageCodesById.get(languageId);

                        // A translation whose language id is missing or absent from the map is
                        // skipped with no timestamp saved and no failure recorded.
                        if (lang!=null)
                        new TranslatorDataUpdate(context, action, json,timestamp).startUpdateQuick(lang);

                    }

                    break;
            }

        }


        // Logged once every record has been dispatched; fetches the handlers started with
        // Retrofit's enqueue may still be running.
        Log.e("TestTime", "Finished Update");

    }


}
