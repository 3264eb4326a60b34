/*
 * Runs the web log-in screen against a test server that holds one account. One test logs in and
 * follows the start screen and offer screen to the tabs, checking the stored email, token and
 * profile and the day plan built from the server's profile. The others check the screen's
 * validation messages, a rejected password and an unreachable server, and the forgot-password
 * request with its resend timer. tearDown also resets the static timer state on Constant, which
 * outlives a single test.
 */
package com.ralvodor.gofitness.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.fragments.dailyWorkout.DailyPlanGymMain;
import com.ralvodor.gofitness.fragments.upgrade.web.OfferWebFragment;
import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.ServerTestSupport;
import com.ralvodor.gofitness.testutil.Views;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginWebTest {

    private static final String EMAIL = "runner@example.com";
    private static final String PASSWORD = "Correct-Horse-7";

    private ApiServer server;
    private final AppLauncher launcher = new AppLauncher();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        // Only this email and password are known to the server; every other pair is refused.
        server.addAccount(EMAIL, PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
        // The timers and elapsed counters are static fields, so they are cleared here or they
        // would still be set in the next test.
        Constant.destroyAllTimers();
        Constant.counterElapsed = null;
        Constant.timeElapsed = 0;
    }

    @Test
    public void knownAccountLogsInAndThePlanFollowsItsProfile() {
        // Profile values set on the server before log-in, so the test can check that the app
        // stores and uses what it fetches.
        server.setProfile(EMAIL, "active_daily_workout", "2");
        server.setProfile(EMAIL, "workout_days", "1,3");
        openLogin();
        signIn(EMAIL, PASSWORD);

        // the log-in screen closes on the start screen, whose Get Started reloads for the account
        launcher.idleUntil("the start screen", () -> launcher.fragment(LoginWebFragment.class) == null);
        launcher.click(StartLoginFragment.class, R.id.nextQuery);
        launcher.click(OfferWebFragment.class, R.id.backButton);
        launcher.idleUntil("the tabs", () -> launcher.current() instanceof MainProFitness
                && launcher.fragment(DailyPlanGymMain.class) != null);
        PrefsUtilsWtContext prefs = new PrefsUtilsWtContext(app);
        assertEquals(EMAIL, prefs.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB));
        // The stored token carries its "Bearer " prefix, ready to be used as an authorization
        // header.
        assertTrue(prefs.getStringPreference(Constant.ACCESS_TOKEN).startsWith("Bearer "));
        assertEquals("1,3", prefs.getStringPreferenceProfile("workout_days"));
        assertTrue(server.requests().contains("GET /api.workoutapp.example/api/users/self"));
        // This request is made after the tabs open, so the test polls for it instead of asserting
        // at once.
        launcher.idleUntil("the subscription info", () -> server.requests().contains("GET /api.workoutapp.example/api/payment/get_subscription_info"));

        tapDay("Thu");
        launcher.idleUntil("Thursday's exercises", () -> launcher.texts().contains("Romanian Deadlift"));
        assertTrue(launcher.texts().contains("Tone up: moderate weights, steady tempo."));
    }

    @Test
    public void emptyOrWrongFieldsOrNoServerKeepTheLogInScreen() {
        openLogin();
        // These first three checks run in the app before anything is sent, so each message is read
        // right after signIn settles.
        signIn("", PASSWORD);
        assertEquals("Email cannot be empty", message());
        signIn("runner@", PASSWORD);
        assertEquals("Please enter a valid email address", message());
        signIn(EMAIL, "");
        assertEquals("Password cannot be empty", message());
        signIn(EMAIL, "wrong-password");
        // A wrong password is sent to the server, so the test waits for the log-in request and
        // settles again before reading the refusal.
        launcher.idleUntil("the server's answer", () -> server.requests().contains("POST /api.workoutapp.example/api/users/login"));
        launcher.settle();
        assertEquals("No account was found with this email and password.", message());
        // With the server stopped the request fails; the progress indicator has to be invisible
        // again afterwards.
        server.stop();
        signIn(EMAIL, PASSWORD);
        assertEquals(View.INVISIBLE, launcher.fragment(LoginWebFragment.class).requireView().findViewById(R.id.progressServer).getVisibility());

        assertTrue(launcher.fragment(LoginWebFragment.class).isResumed());
        // No email is stored after any of the failed attempts, and the log-in screen is still the
        // resumed one.
        assertEquals("", new PrefsUtilsWtContext(app).getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB, ""));
    }

    @Test
    public void forgotPasswordSendsTheRequestAndWaitsBeforeTheNext() {
        openLogin();
        TextView forgot = launcher.fragment(LoginWebFragment.class).requireView().findViewById(R.id.forgotPassword);
        // With the email field empty, no request is sent and a prompt is shown.
        forgot.performClick();
        assertEquals("Fill the email first", message());
        type(R.id.mailEdit, "nobody@example.com");
        forgot.performClick();
        launcher.settle();
        // An unknown email gets this message and leaves the link enabled, so another try can
        // follow at once.
        assertEquals("No account uses this email.", message());
        assertTrue(forgot.isEnabled());
        type(R.id.mailEdit, "No.Body+fit@Mail.example-2.co.uk"); // a subdomain, digits, a hyphen, capitals, a plus
        forgot.performClick();
        launcher.settle();
        assertEquals("No account uses this email.", message());

        type(R.id.mailEdit, EMAIL);
        forgot.performClick();
        launcher.settle();
        // The server recorded exactly one forgot-password request, for the known account.
        assertEquals(java.util.List.of(EMAIL), server.forgotPasswordRequests());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Check your email inbox", ((TextView) dialog.findViewById(R.id.title_forgot_pwd)).getText().toString());
        // After a request is sent, both the screen's link and the dialog's resend link stay
        // disabled until the timer ends.
        assertFalse(forgot.isEnabled());
        assertFalse(dialog.findViewById(R.id.resend_txt).isEnabled());

        // the resend timer runs a minute
        launcher.idleUntil("the resend timer", forgot::isEnabled);
        assertTrue(dialog.findViewById(R.id.resend_txt).isEnabled());
    }

    /**
     * CLEAN starts the app with nothing stored, on the start screen, whose log-in button opens
     * LoginWebFragment.
     */
    private void openLogin() {
        launcher.start(server, AppLauncher.State.CLEAN);
        launcher.click(StartLoginFragment.class, R.id.loginStart);
        launcher.idleUntil("the log-in", () -> launcher.fragment(LoginWebFragment.class) != null
                && launcher.fragment(LoginWebFragment.class).isResumed());
    }

    /**
     * Both fields are always overwritten, so a value from an earlier attempt never carries over.
     */
    private void signIn(String email, String password) {
        type(R.id.mailEdit, email);
        type(R.id.passwordEdit, password);
        launcher.click(LoginWebFragment.class, R.id.signIn);
        launcher.settle();
    }

    /**
     * Sets the text directly on the EditText of the current LoginWebFragment.
     */
    private void type(int id, String text) {
        ((EditText) launcher.fragment(LoginWebFragment.class).requireView().findViewById(id)).setText(text);
    }

    /**
     * Every result of the screen is read from messageAlert, which has to exist in its layout.
     */
    private String message() {
        TextView message = launcher.fragment(LoginWebFragment.class).requireView().findViewById(R.id.messageAlert);
        assertNotNull(message);
        return message.getText().toString();
    }

    /**
     * Finds the row of the day list by its text through Views.row and clicks it, which shows that
     * day's plan.
     */
    private void tapDay(String name) {
        Views.row(launcher, launcher.fragment(DailyPlanGymMain.class).requireView().findViewById(R.id.day_recycler), name).performClick();
    }
}
