/*
 * Runs SecDevice.getRefreshToken against an in-process ApiServer and checks the tokens left in the
 * preferences and the requests the server saw. Each test starts the server on the port of
 * BuildConfig.API_HOST, makes the call, then pumps the main looper through waitFor until the
 * callback has set a response code, and only then asserts. The cases are: no stored refresh token,
 * a refresh token the server never issued, and a refresh endpoint forced to answer 500.
 */
package com.ralvodor.gofitness.util;

import static com.ralvodor.gofitness.testutil.ServerTestSupport.startServer;
import static com.ralvodor.gofitness.testutil.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralvodor.gofitness.advanced_class.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SecDeviceTest {

    private ApiServer server;
    private PrefsUtilsWtContext prefs;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        prefs = new PrefsUtilsWtContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stopping frees the fixed port, so the next test's server can bind it again.
        server.stop();
    }

    @Test
    public void deviceLoginStoresTheServersTokens() throws Exception {
        // -1 means no answer yet, which waitFor polls for; the atomic holder lets the callback
        // lambda set the code.
        AtomicInteger code = new AtomicInteger(-1);
        SecDevice.getRefreshToken(prefs, (token, responseCode) -> code.set(responseCode));
        waitFor("token", () -> code.get() != -1);

        assertEquals(200, code.get());
        String access = prefs.getStringPreference(Constant.ACCESS_TOKEN);
        assertTrue(access.startsWith("Bearer "));
        assertNotNull(prefs.getStringPreference(Constant.REFRESH_TOKEN));
        // the device user now exists on the server under the app's UUID
        assertNotNull(server.profile(prefs.getStringPreference(Constant.UUId)));
    }

    @Test
    public void refusedRefreshFallsBackToADeviceLogin() throws Exception {
        // The server never issued this value, so its refresh endpoint answers 401 with
        // token_not_valid.
        prefs.setStringPreference(Constant.REFRESH_TOKEN, "expired-refresh-token");
        AtomicInteger code = new AtomicInteger(-1);
        SecDevice.getRefreshToken(prefs, (token, responseCode) -> code.set(responseCode));
        waitFor("token", () -> code.get() != -1);

        assertEquals(200, code.get());
        assertNotEquals("expired-refresh-token", prefs.getStringPreference(Constant.REFRESH_TOKEN));
        assertTrue(server.requests().contains("POST /api.workoutapp.example/api/auth/token/refresh"));
        assertTrue(server.requests().contains("POST /api.workoutapp.example/api/auth/token"));
    }

    @Test
    public void aServerErrorOnRefreshIsReported() throws Exception {
        prefs.setStringPreference(Constant.REFRESH_TOKEN, "some-refresh-token");
        // The key must be the raw path with its leading slash and host segment, as ApiServer
        // records requests.
        server.failWith("/api.workoutapp.example/api/auth/token/refresh", 500);
        AtomicInteger code = new AtomicInteger(-1);
        SecDevice.getRefreshToken(prefs, (token, responseCode) -> code.set(responseCode));
        waitFor("the refresh's answer", () -> code.get() != -1);

        assertEquals(500, code.get());
    }
}
