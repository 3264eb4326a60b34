/*
 * Fetches translations for a fixed list of profile and onboarding string keys, one at a time, when
 * the local translate table has no rows. The constructor builds the key list. start counts the
 * rows in the translate table and, only on zero or a failed query, walks the list through
 * TranslatorDataUpdate.getTranslateForOne, removing each key in its callback before asking for the
 * next. Keys already handled are gone from the list, so a second start on the same object resumes
 * from what remains.
 */
package com.ralvodor.gofitness.api;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;

import java.util.ArrayList;

public class LocalizeOnlyProfile {

    private TranslatorDataUpdate translator;
    private Context context;
    /**
     * Holds the keys still waiting for translation; some keys are added twice and so are fetched
     * twice.
     */
    private ArrayList<String> listKey;

    public LocalizeOnlyProfile(Context context) {
        this.context = context;
        translator = new TranslatorDataUpdate(context);
        createPrimaryKeyProfile();
    }
    /**
     * Returns true only when the translate table holds at least one row. It returns false when the
     * table is empty or the query throws.
     */
    private boolean checkExistTranslateInDB() {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        Cursor cursor = null;
        try {
            String query = "select count(*) from translate";
            cursor = db.rawQuery(query, null);
            // count(*) yields one row; moveToNext confirms that row exists and getInt(0) reads the
            // count from it.
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                cursor.close();
                db.close();
                dataBase.close();
                return true;
            }
        } catch (Exception e) {
        }
        // The cursor is still null if rawQuery threw, so this close is guarded; the success path
        // has already closed everything before returning.
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        dataBase.close();
        return false;
    }

    private void createPrimaryKeyProfile(){
        listKey = new ArrayList<>();
        listKey.add("where_do_you_want_to_train");
        listKey.add("gym");
        listKey.add("home");
        listKey.add("poll_workout_location_selected_word");
        listKey.add("lose_weight");
        listKey.add("daily_workout_get_fitter_and_tone_muscle");
        listKey.add("whats_your_fitness_goal");
        listKey.add("increase_muscle_mass_and_size");
        listKey.add("poll_goal_selected_word");
        listKey.add("monday");
        listKey.add("tuesday");
        listKey.add("how_often_per_week_do_you_want_to_workout");
        listKey.add("wednesday");
        listKey.add("thursday");
        listKey.add("friday");
        listKey.add("poll_often_selected_word");
        listKey.add("sunday");
        listKey.add("saturday");
        listKey.add("survey_parameters_title");
        listKey.add("weight2");
        listKey.add("next");
        listKey.add("gender");
        listKey.add("height");
        listKey.add("units");
        listKey.add("age");
        listKey.add("Chest");
        listKey.add("Back");
        listKey.add("Abs");
        listKey.add("continue");
        listKey.add("arms");
        listKey.add("Legs");
        listKey.add("poll_body_area_title_1");
        listKey.add("poll_body_area_selected_word");
        listKey.add("please_wait");
        listKey.add("creating_you");
        listKey.add("personal_plan");
        listKey.add("ideal");
        listKey.add("program_is_ready");
        listKey.add("continue");
        listKey.add("daily_routine");
        listKey.add("workout_time");
        listKey.add("calories");
        listKey.add("water");
        listKey.add("mood");
        listKey.add("now");
        listKey.add("after_4_weeks");
        listKey.add("lose_weight");
        listKey.add("daily_workout_get_fitter_and_tone_muscle");
        listKey.add("increase_muscle_mass_and_size");
        listKey.add("no_annoining_ads");
        listKey.add("personal_training_plan");
        listKey.add("professional_workout_programms");
        listKey.add("join_millions_of_happy_users");
        listKey.add("not_sure");
        listKey.add("subscription_info_android");
        listKey.add("restore_purchases");
        listKey.add("week");
        listKey.add("after_x_days_free_trial");

    }
    /**
     * Each step fetches only the head key, and its callback removes that key and recurses, so keys
     * are requested strictly in list order with one request at a time. An empty key at the head
     * stops the walk and stays in the list, and a callback that never runs also stops it at that
     * key.
     */
    private void translateProfileAdvanced(){
        if (listKey.size() > 0) {
            if (listKey.get(0).length() > 0) {
                translator.getTranslateForOne(listKey.get(0), s -> {
                    listKey.remove(0);
                    translateProfileAdvanced();
                });

            }
        }
    }

    /**
     * Fetches only when the translate table is empty or cannot be queried.
     */
    public void start(){
        // A table with at least one row counts as already translated, even if it holds only some
        // of these keys.
        if (!checkExistTranslateInDB()){
            translateProfileAdvanced();
        }
    }
}
