/*
 * Drives the whole app through AppLauncher against a local ApiServer started for each test, and
 * checks notification behaviour end to end. It covers reminder flows that follow a subscription
 * change across restarts, the return-to-app notification and its tap, the one-time deep link, the
 * bell's permission request, the onboarding's permission screen, and the alarm reminders
 * rescheduled on boot. Robolectric shadows of NotificationManager, AlarmManager and the activity
 * read back what was posted, scheduled or requested. tearDown puts back static fields and
 * remote-config overrides, because static state outlives a test in the same JVM.
 */
package com.ralvodor.gofitness.notification;

import static com.ralvodor.gofitness.testutil.WorkTestSupport.enqueued;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.PreloadingPhotoApp;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.Reminder.AlarmDaily;
import com.ralvodor.gofitness.Reminder.AlarmFrequency;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.service.loginweb.LoginWebService;
import com.ralvodor.gofitness.api.service.loginweb.callback.LoginWebResponse;
import com.ralvodor.gofitness.fragments.dailyWorkout.DailyPlanGymMain;
import com.ralvodor.gofitness.fragments.login.StartLoginFragment;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.DaysQueryFragment;
import com.ralvodor.gofitness.fragments.more.profile.levelType.LevelTypeFragment;
import com.ralvodor.gofitness.fragments.more.profile.loadingProfile.LoadingWorkout;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.MuscleTypeFragment;
import com.ralvodor.gofitness.fragments.more.profile.notification.NotificationAllowFragment;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeTimerFirst;
import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.ServerTestSupport;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;

/**
 * Reminders on WorkManager, the return-to-app notification, the one-time link, the bell,
 * the older alarm reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Started in setUp and stopped in tearDown; each test hands it to launcher.start.
     */
    private ApiServer server;
    /**
     * Holds the activity controllers of this test only.
     */
    private final AppLauncher launcher = new AppLauncher();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadowed by Robolectric, so tests can list posted notifications and switch notifications on
     * or off.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // These statics survive into later tests of the JVM, so each is reset here;
        // setTestValues(null) drops any remote-config override a test set.
        Constant.premium = false;
        Constant.returnToAppNotificationAllowedAndroid = 0;
        FirebaseRemoteConfig.setTestValues(null);
    }

    @Test
    public void remindersFollowTheSubscription() throws Exception {
        // The account and its subscription exist on the server before the start, but the app has
        // not logged in to it yet.
        server.addAccount("runner@example.com", "secret12");
        ApiServer.setSubscription(server, "runner@example.com", true);
        launcher.start(server, AppLauncher.State.PROFILE);
        // After onboarding without a log-in, neither the premium nor the free flow is queued.
        assertTrue(enqueued("PREMIUM_ACTIVE").isEmpty() && enqueued("FREE_USAGE").isEmpty());

        // the web account with its subscription (as LoginWebFragment logs in)
        LoginWebService.getLoginWeb(new PrefsUtilsWtContext(app), "runner@example.com", "secret12", new LoginWebResponse() {
            // The callbacks stay empty; the test waits on isWebLogin instead.
            public void serverEndResponse(boolean endRequest) { }
            public void responseLoginSuccess() { }
            public void responseLoginFailed() { }
            public void responseLoginError(String message) { }
        });
        launcher.idleUntil("the log-in", () -> LoginWebService.isWebLogin(app));
        // The relaunch after the log-in is the start at which the two premium reminders are
        // expected.
        launcher.restart();
        launcher.idleUntil("the premium reminders", () -> enqueued("PREMIUM_ACTIVE").size() == 2);

        // the subscription ends; the app's next start is a new process
        ApiServer.setSubscription(server, "runner@example.com", false);
        // Static fields survive the restart here, so the flag is cleared to match the ended
        // subscription, as a new process would start with it false.
        Constant.premium = false;
        launcher.restart();
        launcher.idleUntil("the cancelled reminders", () -> enqueued("PREMIUM_CANCELED").size() == 2
                && enqueued("PREMIUM_ACTIVE").isEmpty());

        // the next day at 18:00 the system runs the first one
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Runs the first cancelled reminder at once rather than after its delay;
        // POST_NOTIFICATIONS was granted just before, so the reminder can post.
        WorkManagerImpl.getInstance(app).startWork(enqueued("PREMIUM_CANCELED_21").get(0));
        launcher.idleUntil("the reminder", () -> titles().contains("Your plan is still here"));
    }

    @Test
    public void returnToAppNotificationOpensTheAppWithTheFreeLaunch() throws Exception {
        // A value of 1 turns the return-to-app notification on for this test only.
        FirebaseRemoteConfig.setTestValues(Collections.singletonMap("returnToAppNotificationAllowedAndroid", 1));
        // leaving the main screen the first time posts it
        launcher.start(server, AppLauncher.State.PROFILE);
        // The first posted notification is expected to be the return-to-app one.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your workout is waiting", text(posted));

        // Sending the content intent acts as the tap; AppLauncher follows the activity it starts.
        posted.contentIntent.send();
        // The stored profile flag is set when the app is opened from this notification.
        launcher.idleUntil("the free launch", () -> new PrefsUtilsWtContext(app).getBooleanPreferenceProfile("KEY_ACTIVATE_LUNCH_FREE", false));
        assertTrue(launcher.settle() instanceof MainProFitness);
    }

    @Test
    public void oneTimeLinkOpensTheOneTimeOffer() {
        // Kept to tell the activity the link opens apart from the one already running.
        Activity before = launcher.start(server, AppLauncher.State.PROFILE);
        // a link without "one_time" opens the app alone
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("gofitness://open/news")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        launcher.idleUntil("the app", () -> launcher.current() instanceof MainProFitness && launcher.current() != before);
        launcher.settle();
        // A link whose path is not one_time opens the main screen without the offer.
        assertNull(launcher.fragment(SubscribeTimerFirst.class));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gofitness://open/one_time"));
        // Checks that the manifest routes the one_time link to PreloadingPhotoApp before starting
        // it.
        assertEquals(PreloadingPhotoApp.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        app.startActivity(link.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        launcher.idleUntil("the one-time offer", () -> launcher.current() instanceof MainProFitness
                && launcher.fragment(SubscribeTimerFirst.class) != null);
        // Once the offer shows, the stored flag reads false; false is also its default when
        // absent.
        assertFalse(new PrefsUtilsWtContext(app).getBooleanPreferenceProfile("KEY_RUN_ONE_TIME", false));
    }

    @Test
    public void bellAsksForThePermissionAndShowsTheAnswer() {
        launcher.start(server, AppLauncher.State.PROFILE);
        // Notifications are switched off and the app restarted, so the main screen is rebuilt with
        // the inactive bell.
        shadowOf(notifications).setNotificationsEnabled(false);
        launcher.restart();
        ImageView bell = launcher.fragment(DailyPlanGymMain.class).requireView().findViewById(R.id.not_active);
        assertTrue(shows(bell, R.drawable.ic_notification_pink_not_active));

        // Tapping the bell should make the current activity request POST_NOTIFICATIONS.
        bell.performClick();
        launcher.settle();
        Activity activity = launcher.current();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

        // the user allows: Android grants the permission and turns the app's notifications on
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(notifications).setNotificationsEnabled(true);
        // The shadow only records the request, so the answer is handed to the activity directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The bell switches to the active icon once the granted result is handled.
        launcher.idleUntil("the active bell", () -> shows(bell, R.drawable.ic_notification_pink_active));
    }

    @Test
    public void onboardingAsksForNotificationsWhenTheyAreOff() {
        // Notifications must be off before the first start for the onboarding to show its allow
        // screen.
        shadowOf(notifications).setNotificationsEnabled(false);
        launcher.start(server, AppLauncher.State.CLEAN);
        // The same path as AppLauncher.answerQuestions, but it goes on to
        // NotificationAllowFragment and taps its allow button.
        launcher.click(StartLoginFragment.class, R.id.nextQuery);
        launcher.click(LevelTypeFragment.class, R.id.next);
        launcher.click(MuscleTypeFragment.class, R.id.next);
        launcher.click(DaysQueryFragment.class, R.id.daysTypeNext);
        launcher.click(NotificationAllowFragment.class, R.id.alowNoti);
        launcher.settle();
        Activity activity = launcher.current();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);

        // the user refuses: the onboarding goes on to the plan
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal still leads to the plan's loading screen.
        launcher.idleUntil("the plan's making", () -> launcher.fragment(LoadingWorkout.class) != null);
    }

    @Test
    public void olderRemindersRunOnTheirBroadcasts() throws Exception {
        // the older reminder screen (Reminder/My_reminder) left: daily at 20:30, and after 3 days
        // without a workout at 19:00
        SharedPreferance settings = new SharedPreferance();
        // Written before the boot broadcast, which turns them into the two alarms asserted below.
        settings.SalveazaSharedPreferences_int("a_every_day", 2, app);
        settings.SalveazaSharedPreferences("reminder_day", "20:30", app);
        settings.SalveazaSharedPreferences_int("a_frequency_day", 2, app);
        settings.SalveazaSharedPreferences("reminder_inactivity", "19:00", app);
        settings.SalveazaSharedPreferences("day", "3", app);
        // BOOT_COMPLETED reaches the app's receivers; idling the main looper delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Sending the saved PendingIntent fires AlarmDaily as if the alarm went off.
        alarmOf(alarms, AlarmDaily.class).send();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text uses the typographic apostrophe U+2019, as the posted text does.
        assertEquals("I\u2019ts time for Workout!", text(shadowOf(notifications).getAllNotifications().get(0)));
        // Firing the daily alarm sets the next one; fired at any time today, it is due tomorrow at
        // 20:30.
        Calendar next = Calendar.getInstance(); // the next one: tomorrow at 20:30
        next.add(Calendar.DAY_OF_YEAR, 1);
        next.set(Calendar.HOUR_OF_DAY, 20);
        next.set(Calendar.MINUTE, 30);
        next.set(Calendar.SECOND, 0);
        assertEquals(next.getTimeInMillis(), alarmAt(alarms, AlarmDaily.class), 1000);

        // four days without a workout
        settings.SalveazaSharedPreferences("my_time", String.valueOf(System.currentTimeMillis() - 4 * 24 * 3600_000L), app);
        // The last workout was 4 days ago (345,600,000 ms), more than the 3 days stored, so
        // AlarmFrequency posts the inactivity text.
        alarmOf(alarms, AlarmFrequency.class).send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hey! You didn't workout for 3 days, come back and do it!", text(shadowOf(notifications).getAllNotifications().get(0)));
    }

    private static PendingIntent alarmOf(ShadowAlarmManager alarms, Class<?> receiver) {
        return scheduled(alarms, receiver).operation;
    }

    private static long alarmAt(ShadowAlarmManager alarms, Class<?> receiver) {
        return scheduled(alarms, receiver).getTriggerAtMs();
    }

    /**
     * Finds the alarm whose saved intent targets the given receiver class; if none matches, the
     * AssertionError fails the test with the receiver's name.
     */
    private static ShadowAlarmManager.ScheduledAlarm scheduled(ShadowAlarmManager alarms, Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    /**
     * String.valueOf turns a missing text into "null" instead of throwing.
     */
    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * getDrawable gives new Drawable objects, so the icons are compared by their shared
     * ConstantState.
     */
    private boolean shows(ImageView view, int drawable) {
        return view.getDrawable().getConstantState().equals(app.getDrawable(drawable).getConstantState());
    }

    /**
     * Titles of every posted notification, in the shadow's order; the subscription test searches
     * them.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }
}
