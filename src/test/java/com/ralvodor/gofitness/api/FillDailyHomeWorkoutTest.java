/*
 * Checks the home-workout fill against the server. It fetches a refresh token, runs
 * FillDailyHomeWorkout, waits for its boolean report and counts rows in the database that
 * DatabaseHelper opens. It then waits for the catalogue and extra plans that arrive later, and
 * finally runs the fill a second time.
 */
package com.ralvodor.gofitness.api;

import static com.ralvodor.gofitness.testutil.ServerTestSupport.startServer;
import static com.ralvodor.gofitness.testutil.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FillDailyHomeWorkoutTest {

    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static int count(Context context, String table) throws Exception {
        SQLiteDatabase db = new DatabaseHelper(context).openDatabase();
        try (Cursor c = db.rawQuery("SELECT count(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    @Test
    public void homeStartFillsThePlanTheCatalogueAndTheExtraPlans() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = startServer();
        // -1 marks "no answer yet". The callback stores whatever response code comes back, so the
        // wait also ends on a failed request.
        AtomicInteger code = new AtomicInteger(-1);
        SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (token, responseCode) -> code.set(responseCode));
        waitFor("token", () -> code.get() != -1);

        AtomicReference<Boolean> run = new AtomicReference<>();
        // The callback sets a non-null Boolean, so null means the fill has not reported yet.
        new FillDailyHomeWorkout(context, run::set).executeUpdate();
        waitFor("home plan", () -> run.get() != null);
        assertTrue(run.get());
        assertEquals(4, count(context, "days_home_plan"));
        assertEquals(20, count(context, "exercise_home_plan"));
        assertEquals(10, count(context, "exercise_unassigned_home"));
        // One row per day for 53 weeks: 53 × 7 = 371 rows.
        assertEquals(53 * 7, count(context, "week_plan_home"));

        // the catalogue and the extra plans arrive without a report: wait for their last rows
        waitFor("catalogue", () -> {
            try {
                return count(context, "exercise_photos") == 20 && count(context, "extrasupersets_exercise") == 14;
            } catch (Exception e) {
                // count declares a checked exception, which the wait condition can't throw as is,
                // so it is wrapped.
                throw new AssertionError(e);
            }
        });
        assertEquals(3, count(context, "categories"));
        assertEquals(10, count(context, "exercises"));
        assertEquals(2, count(context, "extraworkouts"));
        assertEquals(4, count(context, "extrasupersets"));

        // a later start finds the week plan filled and reports it so
        AtomicReference<Boolean> again = new AtomicReference<>();
        // A second run over a filled plan must still report true.
        new FillDailyHomeWorkout(context, again::set).executeUpdate();
        waitFor("home plan again", () -> again.get() != null);
        assertTrue(again.get());
    }
}
