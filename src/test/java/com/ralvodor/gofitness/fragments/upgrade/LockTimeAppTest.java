/*
 * Unit tests for LockTimeApp's free-run rules, run under Robolectric with the real application
 * context. Sessions are recorded with saveSessionApp, and the countSessionApp and firstLunchApp
 * values are read back through PrefsUtilsWtContext; the tests also overwrite those values to move
 * time. Constant.minimumFeaturesAndroid is a static field that every test shares, so a test may
 * change it and tearDown puts back the value captured when JUnit built the test instance.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The free run before the app-start paywall and the locked items. */
@RunWith(RobolectricTestRunner.class)
public class LockTimeAppTest {

    /**
     * One hour in milliseconds, used to offset System.currentTimeMillis(); the L suffix makes the
     * product a long.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsUtilsWtContext prefs = new PrefsUtilsWtContext(app);
    /**
     * This is read when JUnit builds the instance, before the test body runs, so it holds the
     * value tearDown must restore.
     */
    private final int minimumFeatures = Constant.minimumFeaturesAndroid;

    @After
    public void tearDown() {
        Constant.minimumFeaturesAndroid = minimumFeatures;
    }

    @Test
    public void theFreeRunEndsWithTheSixthSessionWithinAnHourAndRestartsAfterAQuietHour() {
        // Set to 0 so that the session count and the hour decide the run's end; the next test
        // shows that 1 or 4 end it by themselves.
        Constant.minimumFeaturesAndroid = 0;
        LockTimeApp lock = new LockTimeApp(app);
        lock.saveSessionApp();
        assertTrue(lock.isFirstLunch());
        assertTrue(lock.isValidRunApp());
        for (int i = 2; i <= 5; i++) {
            lock.saveSessionApp();
        }
        // After five saves within the hour the run is still open, but the first-launch flag is
        // already gone; the sixth save closes the run.
        assertTrue(lock.isValidRunApp());
        assertFalse(lock.isFirstLunch());
        lock.saveSessionApp();
        assertFalse(lock.isValidRunApp());

        // With the count at 5 and the first launch two hours back, isValidRunApp restarts the run:
        // the count drops to 1 and firstLunchApp is stamped again within the last hour.
        prefs.setIntegerPreferenceProfile("countSessionApp", 5);
        prefs.setLongPreferenceProfile("firstLunchApp", System.currentTimeMillis() - 2 * HOUR);
        assertTrue(lock.isValidRunApp());
        assertEquals(1, prefs.getIntegerPreferenceProfile("countSessionApp", 0));
        assertTrue(System.currentTimeMillis() - prefs.getLongPreferenceProfile("firstLunchApp", 0) < HOUR);
    }

    @Test
    public void minimumFeaturesOneOrFourEndTheFreeRunAtOnce() {
        LockTimeApp lock = new LockTimeApp(app);
        lock.saveSessionApp();
        for (int value : new int[]{1, 4}) {
            Constant.minimumFeaturesAndroid = value;
            assertFalse(lock.isValidRunApp());
        }
        Constant.minimumFeaturesAndroid = 2;
        assertTrue(lock.isValidRunApp());
    }

    @Test
    public void customWorkoutsStayFreeForThirtyDaysFromTheFirstLaunch() {
        LockTimeApp lock = new LockTimeApp(app);
        // 29 days back is inside the 30-day window and 31 days is outside it; multiplying by HOUR
        // keeps the arithmetic in long.
        prefs.setLongPreferenceProfile("firstLunchApp", System.currentTimeMillis() - 29 * 24 * HOUR);
        assertTrue(lock.isValidCreateCustom());
        prefs.setLongPreferenceProfile("firstLunchApp", System.currentTimeMillis() - 31 * 24 * HOUR);
        assertFalse(lock.isValidCreateCustom());
    }
}
