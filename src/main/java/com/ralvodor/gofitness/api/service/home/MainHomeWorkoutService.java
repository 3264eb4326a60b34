/*
 * Fills the local home-workout tables on demand and reports each outcome through
 * FilledDB.isFilled. The constructor creates the four tables, and fillDataHome then checks which
 * of them are empty. For each empty table it enqueues an API request that sends the stored access
 * token. A non-null successful body is written by one of the inner insert tasks. A null body, a
 * failed call or a non-success status falls back to ReaderOffline data, which goes through the
 * same tasks, and the days data also feeds parseDays, so a single fillDataHome call can trigger
 * several reports.
 */
package com.ralvodor.gofitness.api.service.home;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.api.modelsHomeDay.DaysExerciseHome;
import com.ralvodor.gofitness.api.modelsHomeDay.DaysHome;
import com.ralvodor.gofitness.api.modelsHomeDay.ExerciseUnassignedHome;
import com.ralvodor.gofitness.api.moldelsHome.WeekPlanHome;
import com.ralvodor.gofitness.async.AdvancedAsyncTask;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;
import com.ralvodor.gofitness.util.offline_reader.ModelType;
import com.ralvodor.gofitness.util.offline_reader.ReaderOffline;

import java.util.ArrayList;

/**
 * Each of the four table services wraps the one DatabaseHelper built in the constructor.
 */
public class MainHomeWorkoutService {
    final Context context;
    private final FilledDB filledDB;
    private final DaysHomeService daysHomeService;
    private final DaysExerciseHomeService daysExerciseHomeService;
    private final ExerciseUnassignedHomeService exerciseUnassignedHomeService;
    private final WeekPlanHomeService weekPlanHomeService;
    /**
     * Set just before the one token refresh for the days request and never cleared, so an instance
     * re-sends the days request after a 401 at most once in its lifetime; unassignedTokenRefreshed
     * does the same for the unassigned-exercise request.
     */
    private boolean daysTokenRefreshed;
    private boolean unassignedTokenRefreshed;

    public MainHomeWorkoutService(Context contextHome, FilledDB filledDBHome) {
        this.context = contextHome;
        this.filledDB = filledDBHome;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        daysHomeService = new DaysHomeService(databaseHelper);
        daysExerciseHomeService = new DaysExerciseHomeService(databaseHelper);
        exerciseUnassignedHomeService = new ExerciseUnassignedHomeService(databaseHelper);
        weekPlanHomeService = new WeekPlanHomeService(databaseHelper);
        // The tables are created here, before any check in fillDataHome counts their rows; the
        // week table uses CREATE TABLE IF NOT EXISTS, so building another instance keeps its
        // existing rows.
        daysHomeService.createTableDaysHome();
        daysExerciseHomeService.createTableExerciseHome();
        exerciseUnassignedHomeService.createTableExerciseUnassigned();
        weekPlanHomeService.createTableWeekHome();
    }


    /**
     * Fallback for the days request: the bundled days list is handled exactly like a server body,
     * starting the days insert and then parseDays for the nested exercises, while a null list from
     * the reader is reported as not filled.
     */
    final void offlineVersion() {
        ArrayList<DaysHome> listDaysHome = ReaderOffline.loadResponse(context, ModelType.DAYS_HOME_DATA);
        if (listDaysHome != null) {
            new InsertDaysHome(listDaysHome).execute();
            parseDays(listDaysHome);
            Log.d("JsonReader", "PARSER   listDaysHome size->" + listDaysHome.size());
        } else {
            filledDB.isFilled(false);

            filledDB.isFilled(false);
        }
    }

    /**
     * Offline fallback for the week plan, ending in the same InsertWeekPlanHome task as a server
     * body; a null list is reported as not filled.
     */
    private void offlineVersionPlan() {
        ArrayList<WeekPlanHome> listWeekPlanHome = ReaderOffline.loadResponse(context, ModelType.WEEK_PLAN_HOME_DATA);
        if (listWeekPlanHome != null) {
            new InsertWeekPlanHome(listWeekPlanHome).execute();
            Log.d("JsonReader", "PARSER   listWeekPlanHome size->" + listWeekPlanHome.size());
        } else {
            filledDB.isFilled(false);
        }
    }

    /**
     * Offline fallback for the unassigned exercises, ending in the same insert task as a server
     * body; a null list is reported as not filled.
     */
    final void offlineVersionUnassigned() {
        ArrayList<ExerciseUnassignedHome> listExerciseUnassignedHome = ReaderOffline.loadResponse(context, ModelType.EXERCISE_UNASSIGNED_HOME_DATA);
        if (listExerciseUnassignedHome != null) {
            new InsertExerciseUnassigned(listExerciseUnassignedHome).execute();
            Log.d("JsonReader", "PARSER   listExerciseUnassignedHome size->" + listExerciseUnassignedHome.size());
        } else {
            filledDB.isFilled(false);
        }
    }


    /**
     * Flattens every day's exercise list into one list and inserts it with a single task, so two
     * days with 4 and 5 exercises give one insert of 9 rows; when the exercise table already has
     * rows nothing is inserted and filled is reported as true instead.
     */
    final void parseDays(ArrayList<DaysHome> listDays) {
        if (!daysExerciseHomeService.checkExistExerciseHomeData()) {
            ArrayList<DaysExerciseHome> listExerciseHome = new ArrayList<>();
            for (DaysHome d : listDays) {
                listExerciseHome.addAll(d.getListExercise());
            }
            new InsertExerciseHome(listExerciseHome).execute();
        } else {
            filledDB.isFilled(true);
        }
    }

    /**
     * Empties the four home tables without dropping them, so the next fillDataHome finds them
     * empty and fetches everything again.
     */
    public void cleanAllTableHome() {
        daysHomeService.cleanAllExerciseHomeData();
        daysExerciseHomeService.cleanAllExerciseHomeData();
        exerciseUnassignedHomeService.cleanAllExerciseUnassigned();
        weekPlanHomeService.cleanAllWeekData();
    }

    /**
     * Runs three independent checks, each either enqueueing a Retrofit request or reporting filled
     * as true at once; enqueue is asynchronous, so this returns before any fetched data is stored.
     */
    public void fillDataHome() {
        // Days are fetched only when both the days table and the exercise table are empty, because
        // the exercise rows come from the same days response; if either table has rows, neither
        // one is refetched.
        if (!daysHomeService.checkDaysHomeData() && !daysExerciseHomeService.checkExistExerciseHomeData()) {
            getDaysData();
        } else {
            filledDB.isFilled(true);
            filledDB.isFilled(true);
        }
        if (!exerciseUnassignedHomeService.checkExistExerciseUnassigned()) {
            getExerciseUnassigned();
        } else {
            filledDB.isFilled(true);
        }
        if (!weekPlanHomeService.checkExistWeekHomeData()) {
            getWeekPlan();
        } else {
            filledDB.isFilled(true);
        }
    }

    public void getDaysData() {

        // The preference is read on every call, so a retry started from the refresh callback reads
        // it again instead of reusing this value.
        final String accessToken = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);

        Call<ArrayList<DaysHome>> daysHomeCall = UILApplication.getApi().getDailyWorkoutHomeData(accessToken);
        daysHomeCall.enqueue(new Callback<ArrayList<DaysHome>>() {
            @Override
            public void onResponse(Call<ArrayList<DaysHome>> call, Response<ArrayList<DaysHome>> response) {
                if (response.isSuccessful()) {
                    // A successful status with a null body is handled like a failure and served
                    // from offline data.
                    if (response.body() != null) {
                        new InsertDaysHome(response.body()).execute();
                        parseDays(response.body());
                    } else {
                        offlineVersion();
                    }
                } else {
                    if (response.code() == 401 && !daysTokenRefreshed) {
                        // On 401 the token is refreshed once and the whole request is issued again.
                        // A second 401 falls back to offline data.
                        daysTokenRefreshed = true;
                        // The callback ignores result and code, so the request is sent again
                        // whether or not the refresh succeeded.
                        SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (result, code) -> getDaysData());
                    } else {
                        offlineVersion();
                    }
                }
            }

            // Retrofit calls this when no HTTP response was obtained or handling it threw; there
            // is no retry, only the offline data.
            @Override
            public void onFailure(Call<ArrayList<DaysHome>> call, Throwable t) {
                Log.e("MainHomeService", "DaysDataService  Error Home=>" + t.getMessage());
                offlineVersion();
            }
        });
    }

    /**
     * Same flow as getDaysData for the unassigned exercises, with its own refresh flag, but the
     * body is inserted directly with no parsing step.
     */
    public void getExerciseUnassigned() {

        final String accessToken = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);
        Call<ArrayList<ExerciseUnassignedHome>> exerciseHomeCall = UILApplication.getApi().getAllExerciseHomeData(accessToken);
        exerciseHomeCall.enqueue(new Callback<ArrayList<ExerciseUnassignedHome>>() {
            @Override
            public void onResponse(Call<ArrayList<ExerciseUnassignedHome>> call, Response<ArrayList<ExerciseUnassignedHome>> response) {
                if (response.isSuccessful()) {
                    // When body() is null the offline copy is used.
                    if (response.body() != null)
                        new InsertExerciseUnassigned(response.body()).execute();
                    else
                        offlineVersionUnassigned();
                } else {
                    if (response.code() == 401 && !unassignedTokenRefreshed) {
                        unassignedTokenRefreshed = true;
                        SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (result, code) -> getExerciseUnassigned());
                    } else {
                        offlineVersionUnassigned();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ExerciseUnassignedHome>> call, Throwable t) {
                Log.e("MainHomeService", "ExerciseUnassigned error Home=>" + t.getMessage());
                offlineVersionUnassigned();
            }
        });
    }

    /**
     * Fetches the week plan; a non-null successful body goes to InsertWeekPlanHome, and every
     * other outcome goes to the offline plan.
     */
    public void getWeekPlan() {

        final String accessToken = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);
        Call<ArrayList<WeekPlanHome>> weekPlanHomeCall = UILApplication.getApi().getWeekHomeData(accessToken);
        weekPlanHomeCall.enqueue(new Callback<ArrayList<WeekPlanHome>>() {
            @Override
            public void onResponse(Call<ArrayList<WeekPlanHome>> call, Response<ArrayList<WeekPlanHome>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null)
                        new InsertWeekPlanHome(response.body()).execute();
                    else
                        offlineVersionPlan();
                } else {
                    // Unlike the other two requests, there is no 401 refresh here; any response
                    // that fails isSuccessful() goes straight to the offline plan.
                    offlineVersionPlan();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<WeekPlanHome>> call, Throwable t) {
                Log.e("MainHomeService", "WeekPlan error Home=>" + t.getMessage());
                offlineVersionPlan();
            }
        });
    }

    /**
     * The four insert tasks share one pattern: doInBackground writes the list through its table
     * service, onPostExecute reports filled as true, and onBackgroundError logs the exception and
     * reports false.
     */
    class InsertDaysHome extends AdvancedAsyncTask<Void, Void, Void> {
        private final ArrayList<DaysHome> listDays;

        public InsertDaysHome(ArrayList<DaysHome> listDays) {
            this.listDays = listDays;
        }

        @Override
        protected void onBackgroundError(Exception exception) {
            Log.e("MainHomeService", "error insert DaysHome  with error-->" + exception.getMessage());
            filledDB.isFilled(false);
        }

        @Override
        protected Void doInBackground(Void params) throws Exception {
            daysHomeService.insertAllDaysHomeData(listDays);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.e("MainHomeService", "Finished Insert All DaysHome");
            filledDB.isFilled(true);
        }
    }

    /**
     * An inner, non-static class, like the other tasks, so it can reach the enclosing instance's
     * table service and filledDB.
     */
    class InsertExerciseUnassigned extends AdvancedAsyncTask<Void, Void, Void> {
        private final ArrayList<ExerciseUnassignedHome> listExercise;

        public InsertExerciseUnassigned(ArrayList<ExerciseUnassignedHome> listExercise) {
            this.listExercise = listExercise;
        }

        @Override
        protected void onBackgroundError(Exception exception) {
            Log.e("MainHomeService", "error insert ExerciseUnassigned  with error-->" + exception.getMessage());
            filledDB.isFilled(false);
        }

        @Override
        protected Void doInBackground(Void params) throws Exception {
            exerciseUnassignedHomeService.insertAllExerciseUnassigned(listExercise);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.e("MainHomeService", "Finished Insert All ExerciseUnassigned");
            filledDB.isFilled(true);
        }
    }

    /**
     * Hands the nested weeks to insertAllWeekHomeData, which numbers them by their position in the
     * list.
     */
    private class InsertWeekPlanHome extends AdvancedAsyncTask<Void, Void, Void> {
        private final ArrayList<WeekPlanHome> listWeek;

        public InsertWeekPlanHome(ArrayList<WeekPlanHome> listWeek) {
            this.listWeek = listWeek;
        }

        @Override
        protected void onBackgroundError(Exception exception) {
            Log.e("MainHomeService", "error insert WeekPlanHome  with error-->" + exception.getMessage());
            filledDB.isFilled(false);
        }

        @Override
        protected Void doInBackground(Void params) throws Exception {
            weekPlanHomeService.insertAllWeekHomeData(listWeek);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.e("MainHomeService", "Finished Insert All WeekPlanHome");
            filledDB.isFilled(true);
        }
    }

    /**
     * Inserts the flattened exercise list built by parseDays.
     */
    private class InsertExerciseHome extends AdvancedAsyncTask<Void, Void, Void> {
        private final ArrayList<DaysExerciseHome> listExerciseHome;

        private InsertExerciseHome(ArrayList<DaysExerciseHome> listExerciseHome) {
            this.listExerciseHome = listExerciseHome;
        }

        @Override
        protected void onBackgroundError(Exception exception) {
            Log.e("MainHomeService", "error insert ExerciseHome with error-->" + exception.getMessage());
            filledDB.isFilled(false);
        }

        @Override
        protected Void doInBackground(Void params) throws Exception {
            daysExerciseHomeService.insertAllExerciseHomeData(listExerciseHome);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.e("MainHomeService", "Finished Insert All ExerciseHome");
            filledDB.isFilled(true);
        }
    }
}
