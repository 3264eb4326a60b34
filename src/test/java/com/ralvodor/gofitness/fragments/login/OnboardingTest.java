/*
 * Walks the first-run questions of the app: level, goal and training days, then the notification
 * question and the first paywall, ending on the tabs. One test checks that the answers are stored
 * locally and in the server's profile and that the daily plan follows them. The other checks the
 * day rules and that going back restores the earlier choices. Because a replaced question screen
 * can stay added to the fragment manager, shownList looks for the one fragment of a type that is
 * both resumed and shown, and every tap and mark check goes through it.
 */
package com.ralvodor.gofitness.fragments.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.fragments.dailyWorkout.DailyPlanGymMain;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.DaysQueryFragment;
import com.ralvodor.gofitness.fragments.more.profile.levelType.LevelTypeFragment;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.MuscleTypeFragment;
import com.ralvodor.gofitness.fragments.more.profile.notification.NotificationAllowFragment;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeAccessStoryFirst;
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

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private ApiServer server;
    private final AppLauncher launcher = new AppLauncher();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The order of these arrays does not affect the checks: marked and Views.row find options by
     * their text.
     */
    private static final String[] LEVELS = {"Beginner", "Intermediate", "Advanced"};
    private static final String[] GOALS = {"Lose weight", "Get fitter and tone muscle", "Increase muscle mass and size"};

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void answersReachTheServerAndMakeThePlan() {
        // Notifications are turned off so that NotificationAllowFragment is shown and its Next has
        // to be pressed.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        launcher.start(server, AppLauncher.State.CLEAN);
        launcher.click(StartLoginFragment.class, R.id.nextQuery);
        tap(LevelTypeFragment.class, R.id.recycler_level, "Advanced");
        launcher.click(LevelTypeFragment.class, R.id.next);
        tap(MuscleTypeFragment.class, R.id.recycler_muscle, "Increase muscle mass and size");
        launcher.click(MuscleTypeFragment.class, R.id.next);

        // Monday, Wednesday and Friday come chosen; with one day left Next is off
        tap(DaysQueryFragment.class, R.id.daysTypeRecycler, "Monday");
        tap(DaysQueryFragment.class, R.id.daysTypeRecycler, "Wednesday");
        View next = launcher.fragment(DaysQueryFragment.class).requireView().findViewById(R.id.daysTypeNext);
        // Tapping Monday and Wednesday clears them, which leaves only Friday chosen.
        assertFalse(next.isEnabled());
        tap(DaysQueryFragment.class, R.id.daysTypeRecycler, "Tuesday");
        tap(DaysQueryFragment.class, R.id.daysTypeRecycler, "Saturday");
        assertTrue(next.isEnabled());
        launcher.click(DaysQueryFragment.class, R.id.daysTypeNext);

        // notifications are off, so the app asks for them first
        launcher.idleUntil("the notification question", () -> launcher.texts().contains("Go Fitness will remind you to work out!"));
        launcher.click(NotificationAllowFragment.class, R.id.next);
        // the plan made, the first paywall shows; its back button leads to the tabs
        launcher.click(SubscribeAccessStoryFirst.class, R.id.btnBack);
        launcher.idleUntil("the tabs", () -> launcher.current() instanceof MainProFitness
                && launcher.fragment(DailyPlanGymMain.class) != null);

        PrefsUtilsWtContext prefs = new PrefsUtilsWtContext(app);
        // 2 is the position of "Advanced" in LEVELS, and the server profile's experience below has
        // the same value.
        assertEquals(2, prefs.getIntegerPreferenceProfile("level_profile_workout", -1));
        assertEquals("3", prefs.getStringPreferenceProfile("active_daily_workout"));
        assertEquals("1,4,5", prefs.getStringPreferenceProfile("workout_days"));
        JsonObject profile = server.profile(prefs.getStringPreference(Constant.UUId));
        assertEquals(2, profile.get("experience").getAsInt());
        assertEquals(3, profile.get("active_daily_workout").getAsInt());
        assertEquals("1,4,5", profile.get("workout_days").getAsString());
        // No screen in this walk asks for a location, and the profile sent to the server holds 0.
        assertEquals(0, profile.get("workout_location").getAsInt());

        tapDay("Fri");
        launcher.idleUntil("Friday's exercises", () -> launcher.texts().contains("Romanian Deadlift"));
        assertTrue(launcher.texts().contains("Muscle gain: heavier weights, full rests."));
        // Monday is no longer a training day, so its plan shows the rest text.
        tapDay("Mon");
        launcher.idleUntil("Monday's rest", () -> launcher.texts().contains("Rest day: take a walk, stretch and sleep well."));
    }

    @Test
    public void backFromTheDaysShowsTheChosenLevelAndAllSevenDaysAreRefused() {
        launcher.start(server, AppLauncher.State.CLEAN);
        launcher.click(StartLoginFragment.class, R.id.nextQuery);
        // Before any tap, only the first level is marked.
        assertEquals(List.of("Beginner"), marked(LevelTypeFragment.class, R.id.recycler_level, R.id.btnNeonOne, LEVELS));
        tap(LevelTypeFragment.class, R.id.recycler_level, "Intermediate");
        launcher.click(LevelTypeFragment.class, R.id.next);
        tap(MuscleTypeFragment.class, R.id.recycler_muscle, "Get fitter and tone muscle");
        launcher.click(MuscleTypeFragment.class, R.id.next);

        // Added to the three days chosen from the start, these make all seven days, which the
        // screen refuses.
        for (String day : new String[] {"Tuesday", "Thursday", "Saturday", "Sunday"}) {
            tap(DaysQueryFragment.class, R.id.daysTypeRecycler, day);
        }
        assertFalse(launcher.fragment(DaysQueryFragment.class).requireView().findViewById(R.id.daysTypeNext).isEnabled());
        assertTrue(launcher.texts().contains("Keep at least one rest day."));

        // the days screen took the level screen's place, so back leads to the level screen
        launcher.click(DaysQueryFragment.class, R.id.daysTypeBack);
        assertEquals(List.of("Intermediate"), marked(LevelTypeFragment.class, R.id.recycler_level, R.id.btnNeonOne, LEVELS));
        launcher.click(LevelTypeFragment.class, R.id.next);
        // Next from the level screen brings back the muscle screen with the earlier goal still
        // marked.
        assertEquals(List.of("Get fitter and tone muscle"), marked(MuscleTypeFragment.class, R.id.recycler_muscle, R.id.btn_neon_one, GOALS));
    }

    /** The options of the list whose choice mark is shown. */
    private List<String> marked(Class<? extends Fragment> type, int recyclerId, int markId, String... options) {
        // Each option is found by its text and counted only if its mark view is VISIBLE; the
        // result keeps the order of options.
        RecyclerView list = shownList(type, recyclerId);
        List<String> marked = new ArrayList<>();
        for (String option : options) {
            if (Views.row(launcher, list, option).findViewById(markId).getVisibility() == View.VISIBLE) {
                marked.add(option);
            }
        }
        return marked;
    }

    /** The list of the resumed fragment of that type whose screen is shown (a replaced one can stay added). */
    private RecyclerView shownList(Class<? extends Fragment> type, int recyclerId) {
        List<RecyclerView> lists = new ArrayList<>();
        // The list is cleared on every poll, and the wait ends only when exactly one match is
        // found, so the test never reads a hidden screen or a replaced one.
        launcher.idleUntil(type.getSimpleName(), () -> {
            lists.clear();
            for (Fragment f : ((FragmentActivity) launcher.current()).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed() && f.requireView().isShown()) {
                    lists.add(f.requireView().findViewById(recyclerId));
                }
            }
            return lists.size() == 1;
        });
        launcher.settle();
        return lists.get(0);
    }

    /**
     * Settles after the click so that selection changes, such as whether Next is enabled, are
     * applied before the next check.
     */
    private void tap(Class<? extends Fragment> type, int recyclerId, String option) {
        Views.row(launcher, shownList(type, recyclerId), option).performClick();
        launcher.settle();
    }

    /**
     * Looks only at DailyPlanGymMain's day list, so it can be used once the tabs have opened.
     */
    private void tapDay(String name) {
        Views.row(launcher, launcher.fragment(DailyPlanGymMain.class).requireView().findViewById(R.id.day_recycler), name).performClick();
    }
}
