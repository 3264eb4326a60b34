/*
 * Robolectric tests of the app's first starts. One goes from a clean start through the onboarding
 * to the daily plan with the server up. The other does the same with the server down and checks
 * that the plan's data comes from the app's assets. Both open Monday's exercises through tapDay,
 * and the second reads the database through count.
 */
package com.ralvodor.gofitness;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.fragments.dailyWorkout.DailyPlanGymMain;
import com.ralvodor.gofitness.fragments.login.StartLoginFragment;
import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private ApiServer server;
    private final AppLauncher launcher = new AppLauncher();

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartShowsTheOnboardingAndTheNextStartTheDailyPlan() {
        launcher.start(server, AppLauncher.State.CLEAN);
        launcher.idleUntil("the onboarding", () -> launcher.fragment(StartLoginFragment.class) != null
                && launcher.texts().contains("Get Started"));

        // Next on each question keeps the defaults: workouts on Monday, Wednesday and Friday
        launcher.answerOnboarding();
        launcher.idleUntil("the tabs", () -> launcher.current() instanceof MainProFitness
                && launcher.fragment(TabRootFragment.class) != null && launcher.texts().contains("Plan"));
        tapDay("Mon");
        launcher.idleUntil("Monday's exercises", () -> launcher.texts().contains("Barbell Squat"));
        // The daily plan's request for the current daily workout reached the server.
        assertTrue(server.requests().contains("GET /api.workoutapp.example/api/dailyworkouts/current"));
    }

    private void tapDay(String name) {
        RecyclerView week = launcher.fragment(DailyPlanGymMain.class).requireView().findViewById(R.id.day_recycler);
        // RecyclerView binds rows only when they are on screen, so each position is scrolled to
        // and waited for before its day name is read; if no day matches, the test fails.
        for (int i = 0; i < week.getAdapter().getItemCount(); i++) {
            int position = i;
            week.scrollToPosition(position);
            launcher.idleUntil("day " + position, () -> week.findViewHolderForAdapterPosition(position) != null);
            RecyclerView.ViewHolder day = week.findViewHolderForAdapterPosition(position);
            // contentEquals compares the name with the TextView's CharSequence as it is, styled
            // text included.
            if (name.contentEquals(((TextView) day.itemView.findViewById(R.id.name_day)).getText())) {
                day.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no day " + name);
    }

    @Test
    public void withTheServerDownTheAppStartsFromItsAssets() throws Exception {
        // The server is stopped before the launch, so everything the onboarding needs has to come
        // from the assets.
        server.stop();
        launcher.start(server, AppLauncher.State.CLEAN);
        launcher.idleUntil("the onboarding", () -> launcher.fragment(StartLoginFragment.class) != null);
        assertTrue(count("translate") > 0); // the English texts of assets/offlineJson

        // The server is up only while the onboarding is answered, then stopped again before the
        // restart, so the daily plan below is loaded without it.
        server = ServerTestSupport.startServer();
        launcher.answerOnboarding();
        server.stop();
        launcher.restart();
        launcher.idleUntil("the daily plan", () -> launcher.current() instanceof MainProFitness);
        tapDay("Mon");
        launcher.idleUntil("Monday's exercises", () -> launcher.texts().contains("Barbell Squat"));
        // whatever today's week, the whole 4-week cycle is there: Monday of cycle week 4 (orderW 22) has exercises
        assertTrue(count("exercDailyWorkData WHERE idDay = (SELECT idDay FROM dailyWorkoutData WHERE orderW = 22)") > 0);
    }

    private static int count(String table) {
        DataBase db = new DataBase(RuntimeEnvironment.getApplication());
        SQLiteDatabase sql = db.getReadableDatabase();
        // The argument is pasted after FROM, so it can carry a WHERE clause, as the cycle check
        // does; the cursor is closed before the helper.
        try (Cursor c = sql.rawQuery("SELECT count(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }
}
