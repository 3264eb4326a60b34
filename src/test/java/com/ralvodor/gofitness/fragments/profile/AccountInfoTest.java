/*
 * Tests the account screen (OnlyAccountInfo), reached through More, then Settings, then the first
 * profile row. The first test signs in through the log-in screen, sees the app restart with the
 * server's plan, then signs out and checks that the stored email and access token are cleared and
 * that the next start fetches a new device token. The second test signs in through the services
 * and sends a delete request, which is limited by the app's one-minute timer and by the server's
 * throttling. setUp registers one account; tearDown stops the server and resets Constant's delete
 * timer fields so that a running countdown does not carry into another test.
 */
package com.ralvodor.gofitness.fragments.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.service.loginweb.LoginWebService;
import com.ralvodor.gofitness.api.service.loginweb.callback.LoginUserInfoResponse;
import com.ralvodor.gofitness.api.service.loginweb.callback.LoginWebResponse;
import com.ralvodor.gofitness.fragments.dailyWorkout.DailyPlanGymMain;
import com.ralvodor.gofitness.fragments.login.LoginWebFragment;
import com.ralvodor.gofitness.fragments.more.main.ProfileUser;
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

import java.time.Duration;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    /**
     * The credentials of the account registered in setUp.
     */
    private static final String EMAIL = "runner@example.com";
    private static final String PASSWORD = "Correct-Horse-7";

    private ApiServer server;
    /**
     * The id that addAccount returns, compared against the server's recorded delete requests.
     */
    private String accountId;
    private final AppLauncher launcher = new AppLauncher();
    private final Context app = RuntimeEnvironment.getApplication();
    private final PrefsUtilsWtContext prefs = new PrefsUtilsWtContext(app);

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        accountId = server.addAccount(EMAIL, PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
        Constant.destroyAllTimers();
        Constant.counterDelete = null;
        Constant.timeDelete = 0;
    }

    @Test
    public void signInShowsTheAccountAndSignOutLeavesIt() {
        // Server profile values read by the app after sign-in; days "1,3" make Thursday a workout
        // day, where Romanian Deadlift is expected.
        server.setProfile(EMAIL, "active_daily_workout", "2");
        server.setProfile(EMAIL, "workout_days", "1,3");
        launcher.start(server, AppLauncher.State.PROFILE);
        OnlyAccountInfo account = openAccount();
        assertTrue(account.requireView().findViewById(R.id.signIn).isShown());
        assertFalse(account.requireView().findViewById(R.id.signOut).isShown());

        account.requireView().findViewById(R.id.signIn).performClick();
        View login = resumed(LoginWebFragment.class).requireView();
        ((EditText) login.findViewById(R.id.mailEdit)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.passwordEdit)).setText(PASSWORD);
        login.findViewById(R.id.signIn).performClick();
        // The log-in has ended once its fragment is gone.
        launcher.idleUntil("the log-in's end", () -> launcher.fragment(LoginWebFragment.class) == null);
        // on coming back the account screen refills the plan and restarts the app
        launcher.coverAndUncover();
        launcher.idleUntil("the restarted app", () -> launcher.current() instanceof MainProFitness
                && launcher.fragment(DailyPlanGymMain.class) != null && launcher.fragment(OnlyAccountInfo.class) == null);
        tapDay("Thu");
        launcher.idleUntil("Thursday's exercises", () -> launcher.texts().contains("Romanian Deadlift"));

        account = openAccount();
        assertTrue(launcher.texts().contains(EMAIL));
        assertTrue(account.requireView().findViewById(R.id.signOut).isShown());
        assertFalse(account.requireView().findViewById(R.id.signIn).isShown());

        account.requireView().findViewById(R.id.signOut).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to sign out?", text(sure, R.id.myMessageDialog));
        sure.findViewById(R.id.okMan).performClick();
        launcher.settle();
        // Signed out, the screen offers sign-in again and hides the delete link.
        assertTrue(account.requireView().findViewById(R.id.signIn).isShown());
        assertFalse(account.requireView().findViewById(R.id.deleteAccountTxt).isShown());
        // Sign-out stores an empty email and removes the access token completely.
        assertEquals("", prefs.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB));
        assertNull(prefs.getStringPreference(Constant.ACCESS_TOKEN));

        // the next start works on a new device token
        long tokens = server.requests().stream().filter(r -> r.endsWith("/api/auth/token")).count();
        launcher.restart();
        launcher.idleUntil("the daily plan", () -> launcher.fragment(DailyPlanGymMain.class) != null);
        assertEquals(tokens + 1, server.requests().stream().filter(r -> r.endsWith("/api/auth/token")).count());
        // The new token is stored with its "Bearer " prefix.
        assertTrue(prefs.getStringPreference(Constant.ACCESS_TOKEN).startsWith("Bearer "));
    }

    @Test
    public void deleteRequestIsSentOnceAMinute() {
        launcher.start(server, AppLauncher.State.PROFILE);
        signInByService();
        OnlyAccountInfo account = openAccount();
        TextView delete = account.requireView().findViewById(R.id.deleteAccountTxt);

        delete.performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete your account?", text(sure, R.id.myMessageDialog));
        sure.findViewById(R.id.okMan).performClick();
        launcher.settle();
        // Exactly one delete request, for this account's id.
        assertEquals(List.of(accountId), server.deleteRequests());
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals("Check your email inbox", text(sent, R.id.myMessageDialog));
        // The link is disabled while the elapsed-time text counts down.
        assertFalse(delete.isEnabled());
        assertEquals(View.VISIBLE, account.requireView().findViewById(R.id.timeElapsedBigTxt).getVisibility());

        // not deleted yet: the account stays
        sent.findViewById(R.id.buttonVerify).performClick();
        launcher.settle();
        // The server still holds the account, so the email stays stored.
        assertEquals("Account is not deleted yet", text(account.requireView(), R.id.messageAlert));
        assertEquals(EMAIL, prefs.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB));
        sent.dismiss();

        // after the app's minute the server still refuses a second request so soon
        launcher.idleUntil("the delete timer", delete::isEnabled);
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okMan).performClick();
        launcher.settle();
        // The request list is unchanged, the server's throttling message is shown, and the link is
        // disabled again.
        assertEquals(List.of(accountId), server.deleteRequests());
        assertEquals("Request was throttled. Expected available in 60 seconds.", text(account.requireView(), R.id.messageAlert));
        assertFalse(delete.isEnabled());
    }

    /** Logs in through the log-in screen's service calls, as a log-in before this start did. */
    private void signInByService() {
        // An array, so the anonymous callbacks can set the flag; it turns true only after both
        // log-in and user info succeed, and the failure callbacks leave it false.
        boolean[] done = {false};
        LoginWebService.getLoginWeb(prefs, EMAIL, PASSWORD, new LoginWebResponse() {
            @Override
            public void serverEndResponse(boolean endRequest) {
            }

            @Override
            public void responseLoginSuccess() {
                LoginWebService.getUserInfo(prefs, new LoginUserInfoResponse() {
                    @Override
                    public void responseUserInfoSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void responseUserInfoFailed() {
                    }
                });
            }

            @Override
            public void responseLoginFailed() {
            }

            @Override
            public void responseLoginError(String message) {
            }
        });
        launcher.idleUntil("the log-in", () -> done[0]);
    }

    /** More tab -> Settings -> the account row. */
    private OnlyAccountInfo openAccount() {
        launcher.current().findViewById(R.id.tab_more).performClick();
        RecyclerView more = resumed(ProfileUser.class).requireView().findViewById(R.id.rvFragmentAllUsers);
        // Waits one second before tapping, as the More list needs between taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Views.row(launcher, more, "Settings").findViewById(R.id.item_container).performClick();
        // Profile row 0 opens the account screen.
        holder(resumed(OnBoardingProfileFragment.class).requireView().findViewById(R.id.recyclerProfile), 0).performClick();
        return resumed(OnlyAccountInfo.class);
    }

    private void tapDay(String name) {
        // Clicks the day in the daily plan's week strip whose row shows this name.
        Views.row(launcher, resumed(DailyPlanGymMain.class).requireView().findViewById(R.id.day_recycler), name).performClick();
    }

    private View holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        launcher.idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private <T extends Fragment> T resumed(Class<T> type) {
        launcher.idleUntil(type.getSimpleName(), () -> launcher.fragment(type) != null && launcher.fragment(type).isResumed());
        return launcher.fragment(type);
    }

    /**
     * Two overloads, because Dialog and View each declare findViewById with no shared type.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
