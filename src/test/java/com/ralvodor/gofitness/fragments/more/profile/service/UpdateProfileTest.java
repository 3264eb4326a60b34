/*
 * Tests UpdateProfile.saveFullProfileToServer against the test server. setUp starts the server and
 * gets a device token through SecDevice.getRefreshToken, waiting until its callback reports any
 * response code. Each test saves one fixed profile and reads the server's copy back through the
 * UUID stored in the preferences. The second test revokes the tokens first and expects the PATCH
 * to be sent twice: once rejected, then again after the token is renewed.
 */
package com.ralvodor.gofitness.fragments.more.profile.service;

import static com.ralvodor.gofitness.testutil.ServerTestSupport.startServer;
import static com.ralvodor.gofitness.testutil.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest {

    private ApiServer server;
    private PrefsUtilsWtContext prefs;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        prefs = new PrefsUtilsWtContext(RuntimeEnvironment.getApplication());
        // -1 marks "no answer yet"; any real response code ends the wait.
        AtomicInteger code = new AtomicInteger(-1);
        SecDevice.getRefreshToken(prefs, (token, responseCode) -> code.set(responseCode));
        waitFor("token", () -> code.get() != -1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fixed values that assertStoredProfile checks field by field on the server.
     */
    private static ProfileData profile() {
        ProfileData p = new ProfileData();
        p.setGender(0);
        p.setAge(41);
        p.setWeight(72);
        p.setHeight(1.8f);
        p.setWeightMeasureUnit("kg");
        p.setHeightMeasureUnit("cm");
        p.setExperience(2);
        p.setActiveDailyWorkout(3);
        p.setWorkoutDays("0,2,4,6");
        p.setTimezone("Europe/Berlin");
        p.setWorkoutLocation(1);
        return p;
    }

    private void save() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // The callback sets done only when ok is true, so a failed save leaves the flag false.
        new UpdateProfile(prefs, RuntimeEnvironment.getApplication()).saveFullProfileToServer(profile(), ok -> done.set(ok));
        waitFor("profile saved", done::get);
    }

    private void assertStoredProfile() {
        JsonObject stored = server.profile(prefs.getStringPreference(Constant.UUId));
        assertEquals(0, stored.get("gender").getAsInt());
        assertEquals(41, stored.get("age").getAsInt());
        assertEquals(72, stored.get("weight").getAsInt());
        // A float tolerance, since the height travels as a float through JSON.
        assertEquals(1.8f, stored.get("height").getAsFloat(), 0.001f);
        assertEquals(2, stored.get("experience").getAsInt());
        assertEquals(3, stored.get("active_daily_workout").getAsInt());
        assertEquals("0,2,4,6", stored.get("workout_days").getAsString());
        assertEquals("Europe/Berlin", stored.get("timezone").getAsString());
        assertEquals(1, stored.get("workout_location").getAsInt());
    }

    @Test
    public void patchReachesTheServersProfile() throws Exception {
        save();
        assertStoredProfile();
        assertTrue(server.requests().contains("PATCH /api.workoutapp.example/api/users/self"));
    }

    @Test
    public void rejectedTokenIsRenewedAndThePatchSentAgain() throws Exception {
        // Makes the first PATCH fail on its token, so a renewal is needed.
        server.revokeTokens();
        save();
        assertStoredProfile();
        // Exactly two PATCH requests: the rejected one and the one sent again.
        assertEquals(2, server.requests().stream().filter(r -> r.equals("PATCH /api.workoutapp.example/api/users/self")).count());
    }
}
