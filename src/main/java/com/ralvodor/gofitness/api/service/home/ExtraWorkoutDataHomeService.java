/*
 * Downloads the extra workouts with the stored access token and copies them into three local
 * tables. The asynchronous Retrofit call hands a successful body to extraWorkoutToDb. That method
 * flattens each workout, its supersets and their exercises into three lists in one pass, tagging
 * every child with its parent ids. The lists then pass through a chain of three tasks, each
 * started from the previous one's onPostExecute, so workouts are written before supersets and
 * supersets before superset exercises. A 401 reply requests a token refresh instead, and other
 * failures are only logged.
 */
package com.ralvodor.gofitness.api.service.home;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.api.moldelsHome.ExerciseDataHome;
import com.ralvodor.gofitness.api.moldelsHome.ExtraSupersetExerciseDataHome;
import com.ralvodor.gofitness.api.moldelsHome.ExtraSupersetsDataHome;
import com.ralvodor.gofitness.api.moldelsHome.ExtraWorkoutDataHome;
import com.ralvodor.gofitness.async.AdvancedAsyncTask;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.ExtraSuperset;
import com.ralvodor.gofitness.database.model.ExtraSupersetExercise;
import com.ralvodor.gofitness.database.model.ExtraWorkout;
import com.ralvodor.gofitness.database.service.ExtraSupersetExerciseService;
import com.ralvodor.gofitness.database.service.ExtraSupersetService;
import com.ralvodor.gofitness.database.service.ExtraWorkoutService;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;
import com.ralvodor.gofitness.util.SuccessToken;

import java.util.ArrayList;

/**
 * Service to parse from JSON-Object to ExtraWorkoutDataHome and saving to DB
 */

public class ExtraWorkoutDataHomeService {

    /**
     * Used both to read the access token preference and to build the database helpers.
     */
    private Context context;
    /**
     * Callback that insertAllCategoryData notifies through isFilled(true).
     */
    private FilledDB filledDB;
    /**
     * Handed to SecDevice.getRefreshToken when the server answers 401.
     */
    private SuccessToken successToken;

    /**
     * Each of the three services is built on its own DatabaseHelper over the same context.
     */
    private final ExtraWorkoutService extraWorkoutService;
    private final ExtraSupersetService extraSupersetService;
    private final ExtraSupersetExerciseService extraSupersetExerciseService;


    public ExtraWorkoutDataHomeService(Context context, FilledDB filledDB) {
        this.context = context;
        this.filledDB = filledDB;
        this.extraSupersetExerciseService = new ExtraSupersetExerciseService(new DatabaseHelper(context));
        this.extraSupersetService = new ExtraSupersetService(new DatabaseHelper(context));
        this.extraWorkoutService = new ExtraWorkoutService(new DatabaseHelper(context));
    }

    /**
     * Copies one downloaded superset into its table model and links it to its workout through
     * extraWorkoutId. The exercises column stores the size of getListExercise(), so that list must
     * not be null.
     */
    private ExtraSuperset castDaysWorkoutToDB(ExtraSupersetsDataHome itemDay, int extraWorkoutId){
        ExtraSuperset extraSuperset = new ExtraSuperset();
        extraSuperset.setExtraSupersetId(itemDay.getId());
        extraSuperset.setExtraSupersetName(itemDay.getName());
        extraSuperset.setExtraWorkoutId(extraWorkoutId);
        extraSuperset.setRound(itemDay.getRound());
        extraSuperset.setDefaultTime(itemDay.getDefaultTime());
        extraSuperset.setExtraSupersetImage(itemDay.getImageName());
        extraSuperset.setRestTimeBetweenExercises(itemDay.getRestTimeBetweenExercises());
        extraSuperset.setRestTimeBetweenRounds(itemDay.getRestTimeBetweenRounds());
        extraSuperset.setWorkTime(itemDay.getWorkTime());
        extraSuperset.setKcal(itemDay.getKcal());
        extraSuperset.setMuscleGroup(itemDay.getMuscleGroup());
        extraSuperset.setExercises(itemDay.getListExercise().size());
        extraSuperset.setExtraSupersetEquipment(itemDay.getEquipment());
        return extraSuperset;
    }


    /**
     * Builds the row that ties one exercise to its superset and workout. The exercise id comes
     * from the nested exercise object, which therefore must be present. The muscle group is stored
     * as its String.valueOf text.
     */
    private ExtraSupersetExercise castExtraSupersetExerciseToDB(ExtraSupersetExerciseDataHome extraSupersetExerciseDataHome, int extraWorkoutId, int extraSupersetId){
        ExtraSupersetExercise extraSupersetExercise = new ExtraSupersetExercise();
        extraSupersetExercise.setExtraSupersetExerciseId(extraSupersetExerciseDataHome.getId());
        extraSupersetExercise.setExtraWorkoutId(extraWorkoutId);
        extraSupersetExercise.setExerciseId(extraSupersetExerciseDataHome.getExercise().getId());
        extraSupersetExercise.setPosition(extraSupersetExerciseDataHome.getPosition());
        extraSupersetExercise.setExtraSupersetId(extraSupersetId);
        extraSupersetExercise.setMuscleGroup(String.valueOf(extraSupersetExerciseDataHome.getMuscleGroup()));
        return extraSupersetExercise;
    }

    /**
     * Maps the downloaded workout to its table model, storing the visible and withPlayer flags as
     * 1 for true and 0 for false.
     */
    private ExtraWorkout castExtraWorkoutToDB(ExtraWorkoutDataHome extraWorkoutDataHome){
        ExtraWorkout extraWorkout = new ExtraWorkout();
        extraWorkout.setWorkoutName(extraWorkoutDataHome.getName());
        extraWorkout.setExtraWorkoutId(extraWorkoutDataHome.getId());
        extraWorkout.setVisible(extraWorkoutDataHome.isVisible() ? 1 : 0);
        extraWorkout.setExtraImage(extraWorkoutDataHome.getImageName());
        extraWorkout.setWithPlayer(extraWorkoutDataHome.isWithPlayer() ? 1 : 0);
        extraWorkout.setMinute(extraWorkoutDataHome.getMinutes());
        extraWorkout.setKcal(extraWorkoutDataHome.getKcal());
        extraWorkout.setProductId(extraWorkoutDataHome.getProductId());
        extraWorkout.setFocus(extraWorkoutDataHome.getFocus());
        extraWorkout.setEquipment(extraWorkoutDataHome.getEquipment());
        extraWorkout.setSevenDaysPlan(extraWorkoutDataHome.getSevenDaysPlan());
        return extraWorkout;
    }


    /**
     * Ignores its argument and only reports to filledDB that filling is done.
     */
    private void insertAllCategoryData(ArrayList<CategoryData> allCategoryData) {
        filledDB.isFilled(true);
    }

    /**
     * First stage of the insert chain. It holds all three lists but writes only the workouts, then
     * hands the other two lists to the next stage.
     */
    private class InsertExtraWorkout extends AdvancedAsyncTask<Void, Void, Void> {

        private ArrayList<ExtraWorkout> listExtraWorkout;
        private ArrayList<ExtraSuperset> listExtraSuperset;
        private ArrayList<ExtraSupersetExercise> listExtraSupersetExercise;

        private InsertExtraWorkout(ArrayList<ExtraWorkout> listExtraWorkout, ArrayList<ExtraSuperset> listExtraSuperset, ArrayList<ExtraSupersetExercise> listExtraSupersetExercise){
            this.listExtraWorkout = listExtraWorkout;
            this.listExtraSuperset = listExtraSuperset;
            this.listExtraSupersetExercise = listExtraSupersetExercise;
        }

        /**
         * Writes every workout in one call. The superset lists are only carried along for the
         * later stages.
         */
        @Override
        protected Void doInBackground(Void params) {
            extraWorkoutService.insertAllExtraWorkout(listExtraWorkout);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The superset stage starts only here, after the workout insert has returned, so
            // supersets are never written before their workouts.
            new InsertExtraSuperset(listExtraSuperset, listExtraSupersetExercise).execute();
            Log.e("onPostExecute", "ExtraWorkout success insert");
        }

        /**
         * Only logs and starts no next stage, so after a failure here this chain inserts neither
         * supersets nor superset exercises.
         */
        @Override
        protected void onBackgroundError(Exception e) {
            Log.e("onBackgroundError", "ExtraWorkout error:"+e.getMessage());
        }
    }

    /**
     * Second stage: writes the supersets, then starts the exercise stage.
     */
    private class InsertExtraSuperset extends AdvancedAsyncTask<Void, Void, Void> {

        private ArrayList<ExtraSuperset> listExtraSuperset;
        private ArrayList<ExtraSupersetExercise> listExtraSupersetExercise;


        public InsertExtraSuperset(ArrayList<ExtraSuperset> listExtraSuperset, ArrayList<ExtraSupersetExercise> listExtraSupersetExercise) {
            this.listExtraSuperset = listExtraSuperset;
            this.listExtraSupersetExercise = listExtraSupersetExercise;
        }

        @Override
        protected Void doInBackground(Void params) throws Exception {
            extraSupersetService.insertAllExtraSuperset(listExtraSuperset);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Chaining from onPostExecute keeps the superset exercises behind their supersets.
            new InsertExtraSupersetExercise(listExtraSupersetExercise).execute();
            Log.e("onPostExecute", "ExtraSuperset success insert");
        }

        /**
         * Logs and ends the chain, so the superset exercises stay unwritten.
         */
        @Override
        protected void onBackgroundError(Exception e) {
            Log.e("onBackgroundError", "ExtraSuperset error:"+e.getMessage());
        }
    }

    /**
     * Last stage of the chain; nothing is started after it.
     */
    private class InsertExtraSupersetExercise extends AdvancedAsyncTask<Void, Void, Void> {

        private ArrayList<ExtraSupersetExercise> listExtraSupersetExercise;

        public InsertExtraSupersetExercise(ArrayList<ExtraSupersetExercise> listExtraSupersetExercise) {
            this.listExtraSupersetExercise = listExtraSupersetExercise;
        }

        @Override
        protected Void doInBackground(Void params) throws Exception {
            extraSupersetExerciseService.insertAllExtraSupersetExercise(listExtraSupersetExercise);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.e("onPostExecute", "ExtraSupersetExercise success insert");
        }

        @Override
        protected void onBackgroundError(Exception e) {
            Log.e("onBackgroundError", "ExtraSupersetExercise error:"+e.getMessage());

        }
    }

    /**
     * Debug logging of one downloaded workout; none of these display helpers touch the database.
     */
    private void displayExtraWorkout(ExtraWorkoutDataHome itemWorkout){
        Log.e("TestWorkout","============================================================");
        Log.e("TestWorkout","itemWorkout id-->"+itemWorkout.getId());
        Log.e("TestWorkout","itemWorkout name-->"+itemWorkout.getName());
        Log.e("TestWorkout","itemWorkout isWithPlayer-->"+itemWorkout.isWithPlayer());
    }

    private void displayExercise(ExerciseDataHome itemWorkout){
        Log.e("TestWorkout3","        ---------------------------****---------------------------------");
        Log.e("TestWorkout3","        itemExercise id-->"+itemWorkout.getId());
        Log.e("TestWorkout3","        itemExercise name-->"+itemWorkout.getName());
        Log.e("TestWorkout3","        itemExercise video-->"+itemWorkout.getVideo());
        Log.e("TestWorkout3","        ---------------------------****-------------------------------");

    }

    private void displayExerciseHome(ExtraSupersetExerciseDataHome itemWorkout){
        Log.e("TestWorkout2","        _____________________________________________________________");
        Log.e("TestWorkout2","        itemExerciseHome id--->"+itemWorkout.getId());
        Log.e("TestWorkout2","        itemExerciseHome name--->"+itemWorkout.getMuscleGroup());
    }

    private void displayDay(ExtraSupersetsDataHome itemDay){
        Log.e("ExtraSupersetsDataHome","        ------------------------------------------------------------");
        Log.e("ExtraSupersetsDataHome","        itemDay id-->"+itemDay.getId());
        Log.e("ExtraSupersetsDataHome","        itemDay name-->"+itemDay.getName());
        Log.e("ExtraSupersetsDataHome","        itemDay imageName-->"+itemDay.getImageName());
    }

    /**
     * Walks the workouts, then their supersets, then each superset's exercises, and builds all
     * three lists before any insert starts. For a workout 5 holding superset 12, the superset row
     * gets extraWorkoutId 5. Each of its exercise rows gets extraWorkoutId 5 and extraSupersetId
     * 12. An empty download still starts the chain, with empty lists.
     */
    private void extraWorkoutToDb(ArrayList<ExtraWorkoutDataHome> extraWorkoutDataHome){

        ArrayList<ExtraWorkout> extraWorkoutArrayList = new ArrayList<>();
        ArrayList<ExtraSuperset> extraSupersetArrayList = new ArrayList<>();
        ArrayList<ExtraSupersetExercise> extraSupersetExerciseArrayList = new ArrayList<>();

        for(ExtraWorkoutDataHome itemWorkout: extraWorkoutDataHome){
            ExtraWorkout extraWorkout = castExtraWorkoutToDB(itemWorkout);
            extraWorkoutArrayList.add(extraWorkout);
            //one extra workout have all days
            for(ExtraSupersetsDataHome itemDay: itemWorkout.getListExtraSupersets()){
                ExtraSuperset extraSuperset = castDaysWorkoutToDB(itemDay, itemWorkout.getId());
                extraSupersetArrayList.add(extraSuperset);
                int supersetId = itemDay.getId();
                //One day have exercise
                for(ExtraSupersetExerciseDataHome itemExerciseHome: itemDay.getListExercise()){
                    ExtraSupersetExercise extraSupersetExercise = castExtraSupersetExerciseToDB(itemExerciseHome, itemWorkout.getId(), supersetId);
                    extraSupersetExerciseArrayList.add(extraSupersetExercise);
                }
            }
        }
        new InsertExtraWorkout(extraWorkoutArrayList, extraSupersetArrayList, extraSupersetExerciseArrayList).execute();
    }

    /**
     * The request is enqueued, so this returns at once and the database work happens later from
     * the callbacks.
     */
    public void getExtraWorkoutHome() {
        String ACCESS_TOKEN = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);
        Call<ArrayList<ExtraWorkoutDataHome>> callWorkout = UILApplication.getApi().getAllExtraWorkoutDataHome(ACCESS_TOKEN);
        callWorkout.enqueue(new Callback<ArrayList<ExtraWorkoutDataHome>>() {
            @Override
            public void onResponse(Call<ArrayList<ExtraWorkoutDataHome>> call, Response<ArrayList<ExtraWorkoutDataHome>> response) {
                // Only a successful reply with a non-null body reaches the database; an empty body
                // is skipped without a log.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("TestResponse","Response is-->"+response.body());
                        extraWorkoutToDb(response.body());

                    }
                } else {
                    // A 401 means the token was refused, so a refresh is requested through
                    // SecDevice. The workout request itself is not retried here, and other error
                    // codes are ignored.
                    if (response.code() == 401) {
                        SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), successToken);
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ExtraWorkoutDataHome>> call, Throwable t) {
                // Network or parsing failure: it is only logged and nothing is written.
                Log.e("TestResponse","error extra-->"+t.getMessage());
            }
        });
    }
}
