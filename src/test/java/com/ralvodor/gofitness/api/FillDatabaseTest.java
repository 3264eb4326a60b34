/*
 * Tests of FillDatabase, which fills the content tables of the database that DataBase opens. Each
 * test first copies the database from the assets, then runs fill and counts rows. The runs cover
 * the server up with a token fetched, chosen paths failing or answering without a body, and no
 * server at all. The same counts are expected whether the data comes from the server or from the
 * offline JSON.
 */
package com.ralvodor.gofitness.api;

import static com.ralvodor.gofitness.testutil.ServerTestSupport.startServer;
import static com.ralvodor.gofitness.testutil.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonParser;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FillDatabaseTest {

    private Context context;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test starts from the database shipped in the assets.
        new DataBase(context).createDataBase(context.getAssets());
    }

    @After
    public void tearDown() {
        // One test never starts a server, so the field can still be null here.
        if (server != null) {
            server.stop();
        }
    }

    private boolean fill() throws Exception {
        // The Boolean stays null until FillDatabase reports, and the wait polls for that.
        AtomicReference<Boolean> result = new AtomicReference<>();
        new FillDatabase(context, result::set, null).startFillDB();
        waitFor("filled database", () -> result.get() != null);
        return result.get();
    }

    private int count(String table) {
        DataBase db = new DataBase(context);
        SQLiteDatabase sql = db.getReadableDatabase();
        try (Cursor c = sql.rawQuery("SELECT count(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    private void startServerWithToken() throws Exception {
        server = startServer();
        AtomicInteger code = new AtomicInteger(-1);
        SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (token, responseCode) -> code.set(responseCode));
        waitFor("token", () -> code.get() != -1);
    }

    private void assertContentTables() {
        assertEquals(3, count("workoutsData"));
        assertEquals(7, count("categoryData")); // six categories and the app's own "others"
        assertEquals(10, count("daysData"));
        assertEquals(14, count("exerciseData"));
        assertEquals(28, count("photoData"));
        assertEquals(40, count("exerciseDaysData"));
        assertEquals(3, count("levelData"));
        assertEquals(1, count("languageData"));
    }

    @Test
    public void fillsTheContentTablesFromTheServer() throws Exception {
        startServerWithToken();

        assertTrue(fill());
        assertContentTables();
        assertTrue(server.requests().contains("GET /api.workoutapp.example/api/workouts"));
        assertTrue(server.requests().contains("GET /api.workoutapp.example/api/dayexercises"));
    }

    @Test
    public void aChangeThatFailsToApplyIsFetchedAgainByTheNextSync() throws Exception {
        startServerWithToken();
        assertTrue(fill());
        // From here on, the request for category 50 answers 500, so the insert change below can't
        // be applied.
        server.failWith("/api.workoutapp.example/api/categories/50", 500);
        // changeContent returns the change's timestamp, kept to compare with the stored sync
        // timestamp.
        long failed = server.changeContent("Category", "insert",
                JsonParser.parseString("{\"id\": 50, \"name\": \"Yoga\", \"image\": \"\", \"order\": 8}").getAsJsonObject());
        // a later change, applied at once, stores its own timestamp before the failure comes back
        server.changeContent("Category", "delete", JsonParser.parseString("{\"id\": 2}").getAsJsonObject());

        assertTrue(fill());
        // The delete of category 2 is applied (7 rows down to 6), while the insert of 50 is not.
        waitFor("the later change", () -> count("categoryData") == 6);
        SharedPreferance prefs = new SharedPreferance();
        // The stored timestamp stays before the failed change, so the next sync asks for that
        // change again.
        waitFor("the failed change kept for the next sync", () -> prefs.getPreferanceLong(context, "timestamp") < failed);

        server.failWith("/api.workoutapp.example/api/categories/50", 0);
        // After failWith with 0, the third fill applies the insert and the count is back to 7.
        assertTrue(fill());
        waitFor("the failed change applied", () -> count("categoryData") == 7);
    }

    @Test
    public void repliesWithNoBodyFillFromTheOfflineJson() throws Exception {
        startServerWithToken();
        // Both paths answer 204 with no body; the counts must still match the full set.
        server.failWith("/api.workoutapp.example/api/categories", 204);
        server.failWith("/api.workoutapp.example/api/days", 204);

        assertTrue(fill());
        assertContentTables();
    }

    @Test
    public void withTheServerDownFillsFromTheOfflineJson() throws Exception {
        // With no server and no token, the fill still reports true and fills the same rows.
        assertTrue(fill());
        assertContentTables();
    }
}
