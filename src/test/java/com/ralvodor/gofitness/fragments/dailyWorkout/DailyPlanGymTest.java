/*
 * Checks the first tab's gym daily plan: the week strip, a rest day against a training day, the
 * warm-up text, the weather icon and temperature, and the notification bell. openPlan starts the
 * app in the PROFILE state against a fresh ApiServer and returns DailyPlanGymMain once it is
 * resumed. Both tests read their views from that fragment. backgroundOf and imageOf turn a view's
 * drawable back into the resource id Robolectric recorded, so icons are compared as R.drawable
 * ids. Whether the weather service was called is read from the server's request log.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.dailyWorkout.descriptionDaily.DescriptionDailyFragment;
import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.ServerTestSupport;
import com.ralvodor.gofitness.testutil.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** The gym daily plan of tab 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DailyPlanGymTest {

    /**
     * This is the Robolectric application the launched app runs in. Permissions and system
     * services shadowed on it apply to the app under test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppLauncher launcher = new AppLauncher();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DailyPlanGymMain openPlan() {
        launcher.start(server, AppLauncher.State.PROFILE);
        launcher.idleUntil("the daily plan", () -> launcher.fragment(DailyPlanGymMain.class) != null
                && launcher.fragment(DailyPlanGymMain.class).isResumed());
        return launcher.fragment(DailyPlanGymMain.class);
    }

    private static int backgroundOf(View view) {
        // getCreatedFromResId gives the resource id the drawable was built from, so the shown icon
        // is identified without comparing images. imageOf does the same for an ImageView's
        // foreground drawable.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theWeekShowsItsDaysAndThePickedDaysExercisesAndWarmUp() {
        DailyPlanGymMain plan = openPlan();
        // day_recycler is the week strip, and recycler lists the picked day's rows.
        RecyclerView week = plan.requireView().findViewById(R.id.day_recycler);
        RecyclerView exercises = plan.requireView().findViewById(R.id.recycler);

        // the seven days stand side by side in one row
        launcher.idleUntil("the week", () -> week.getAdapter().getItemCount() == 7 && week.getChildCount() == 7);
        // Each laid-out day must share the first day's top, and its left edge may not start before
        // the previous day's right edge. The check fails if a day wraps to a second line or
        // overlaps its neighbour. Both the adapter count and the child count had to reach 7 first,
        // because getChildAt reads laid-out views.
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            View day = week.getChildAt(i);
            days.add(((TextView) day.findViewById(R.id.name_day)).getText().toString());
            assertEquals(week.getChildAt(0).getTop(), day.getTop());
            assertTrue(i == 0 || day.getLeft() >= week.getChildAt(i - 1).getRight());
        }
        // The week starts on Sunday.
        assertEquals(List.of("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"), days);

        // a rest day, then a training day of the profile (Monday)
        Views.row(launcher, week, "Sun").performClick();
        // Sunday is a rest day for this profile: its rest text appears and Barbell Squat is
        // absent.
        launcher.idleUntil("Sunday", () -> launcher.texts().contains("Rest day: take a walk, stretch and sleep well."));
        assertFalse(launcher.texts().contains("Barbell Squat"));
        Views.row(launcher, week, "Mon").performClick();
        launcher.idleUntil("Monday's exercises", () -> launcher.texts().contains("Barbell Squat"));
        // Monday's list opens with the plan's description row and ends with a tip row. The four
        // exercises sit between them in plan order.
        List<String> rows = new ArrayList<>();
        for (List<String> row : Views.rowTexts(launcher, exercises)) {
            rows.add(row.get(0));
        }
        assertEquals(List.of("Fat loss circuit: short rests keep the heart rate up.", "Barbell Squat", "Barbell Bench Press",
                "Barbell Row", "Plank", "Keep one or two reps in reserve on every set and note your weights."), rows);

        // the warm-up text
        Views.row(launcher, exercises, "Description").findViewById(R.id.descritpion_day).performClick();
        // The warm-up opens in DescriptionDailyFragment from the Description row's descritpion_day
        // view, and its back button removes that fragment again.
        launcher.idleUntil("the warm-up", () -> launcher.fragment(DescriptionDailyFragment.class) != null
                && launcher.fragment(DescriptionDailyFragment.class).isResumed());
        assertTrue(launcher.texts().contains("Warm up for five minutes: easy cardio, arm circles and ten body weight squats."));
        launcher.click(DescriptionDailyFragment.class, R.id.back);
        launcher.settle();
        assertNull(launcher.fragment(DescriptionDailyFragment.class));

        // without location access there is no weather: the "off" icon and no temperature
        assertEquals(R.drawable.ic_weather_off, backgroundOf(plan.requireView().findViewById(R.id.im_view_weather_status)));
        assertEquals("", ((TextView) plan.requireView().findViewById(R.id.current_temp_label)).getText().toString());
        // notifications are on
        assertEquals(R.drawable.ic_notification_pink_active, imageOf(plan.requireView().findViewById(R.id.not_active)));
        // No request sent to the server mentions the weather host, so without location access the
        // weather service is not called at all.
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("weatherstack")));
    }

    @Test
    public void withALocationTheWeatherComesFromTheServiceAndTheBellShowsNotificationsOff() {
        // Location is set up before openPlan, so the first launch already has coarse location
        // permission, an enabled GPS provider and a last known fix. The fix's time is set to the
        // current moment.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(47.0);
        location.setLongitude(28.8);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // The plan first opens with notifications enabled. Notifications are then turned off and
        // restart relaunches the app, so the bell is drawn from the new setting.
        openPlan();
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        launcher.restart();
        DailyPlanGymMain plan = launcher.fragment(DailyPlanGymMain.class);

        // the stand-in answers 10 degrees and clear sky for these coordinates
        TextView temperature = plan.requireView().findViewById(R.id.current_temp_label);
        // The label stays empty until the weather answer arrives, so the test waits for any text.
        // 10 degrees then shows as 10.0 followed by the degree Celsius sign.
        launcher.idleUntil("the temperature", () -> temperature.getText().length() > 0);
        assertEquals("10.0\u2103", temperature.getText().toString());
        assertEquals(R.drawable.ic_weather_clear, backgroundOf(plan.requireView().findViewById(R.id.im_view_weather_status)));
        // The request log shows the current-weather endpoint was called for this launch.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("weatherstack.com/current")));
        assertEquals(R.drawable.ic_notification_pink_not_active, imageOf(plan.requireView().findViewById(R.id.not_active)));
    }
}
