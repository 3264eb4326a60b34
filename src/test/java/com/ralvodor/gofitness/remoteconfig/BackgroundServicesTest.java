/*
 * Runs the app against a local ApiServer and checks the services that work behind the screens.
 * These are the remote-config defaults, the advertising id, the meta events sent at start, and the
 * error reports that SlackNotifier sends to the server. The server records the meta events and
 * error reports, and the tests read them back after driving the app. Each test gets a fresh
 * server, stopped in tearDown.
 */
package com.ralvodor.gofitness.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.SlackNotifier;
import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.ServerTestSupport;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.RCUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** Remote config, analytics (meta events, advertising id) and error reports. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    private ApiServer server;
    private final AppLauncher launcher = new AppLauncher();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startReadsRemoteConfigAndReportsEventsAndErrors() {
        // A 500 on the workouts call makes the start send an error report, while the plan still
        // has to appear.
        server.failWith("/api.workoutapp.example/api/workouts", 500);
        launcher.start(server, AppLauncher.State.PROFILE);
        // Waits for the main activity to show a "Plan" text.
        launcher.idleUntil("the plan", () -> launcher.current() instanceof MainProFitness && launcher.texts().contains("Plan"));

        // the remote config's values are the defaults the code sets
        assertEquals(0, new RCUtils(app).getKMinimumFeaturesAndroid());
        assertEquals(2, Constant.counValidToSee);
        // no Play services: the zero advertising id; install and activation reach the meta-events server once
        assertEquals("00000000-0000-0000-0000-000000000000", new PrefsUtilsWtContext(app).getStringPreference("KEY_ADVERTISER_ID"));
        List<String> events = events();
        // Exactly one install event is allowed; a second report on the same start fails the test.
        assertEquals(1, events.stream().filter("app_install"::equals).count());
        assertTrue(events.contains("app_activate"));
        // the failed workouts list was reported, and the plan came from the app's offline copy
        JsonObject report = server.errors().get(0);
        assertEquals(500, report.get("errorCode").getAsInt());
        assertTrue(report.get("errorMessage").getAsString().contains("/api/workouts"));
    }

    @Test
    public void errorReportsLeaveOutAuthorizationAnswersAndNameTimeouts() {
        // Authorization answers (401, 403) must send no report, while a timeout is reported with
        // code 504.
        SlackNotifier.sendToSlack(app, 401, "https://api.workoutapp.example/api/users/self");
        SlackNotifier.sendToSlack(app, 403, "https://api.workoutapp.example/api/users/self");
        SlackNotifier.sendToSlack(app, new SocketTimeoutException("timeout"), "https://api.workoutapp.example/api/levels");
        launcher.idleUntil("the report", () -> !server.errors().isEmpty());
        // After the first report arrives, settling lets any later one come in, so a size of 1
        // shows the 401 and 403 sent nothing.
        launcher.settle();
        assertEquals(1, server.errors().size());
        assertEquals(504, server.errors().get(0).get("errorCode").getAsInt());
    }

    /**
     * Event names in the order the server recorded them.
     */
    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (JsonObject e : server.metaEvents()) {
            names.add(e.get("event").getAsString());
        }
        return names;
    }
}
