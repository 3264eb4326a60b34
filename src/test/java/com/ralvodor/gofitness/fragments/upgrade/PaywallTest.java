/*
 * Drives the whole app under Robolectric on a phone-sized screen, against a local ApiServer that
 * is started before each test and stopped after it, to check where the subscription paywalls
 * appear. The single test follows one user from start to finish. The onboarding questions lead to
 * the first offer, and a restart inside the free run shows no paywall. Four more recorded sessions
 * end the run, so the next restart shows the app-start paywall exactly once. The locked daily plan
 * then blocks its exercise, and its Unlock now button opens the paywall. Finally a deep link opens
 * the timed one-time offer, which closes itself.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.PreloadingPhotoApp;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.dailyWorkout.DailyPlanGymMain;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingDailyR;
import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.Finger;
import com.ralvodor.gofitness.testutil.ServerTestSupport;
import com.ralvodor.gofitness.testutil.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import apiserver.ApiServer;

/** The paywalls outside the profile tab: the first start's offer, app start, a locked item, the one-time offer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class PaywallTest {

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

    @Test
    public void theOffersOpenAtTheirPlacesOnceTheFreeRunIsOver() {
        launcher.start(server, AppLauncher.State.CLEAN);
        launcher.answerQuestions();
        assertTrue(launcher.current() instanceof PreloadingPhotoApp);
        resumed(SubscribeAccessStoryFirst.class); // the first start's offer
        assertTrue(launcher.texts().contains("$2.99/Week"));

        launcher.restart(); // a few sessions within the first hour: no paywall, the plan unlocked
        assertNull(launcher.fragment(SubscribeAccessStoryFirst.class));
        premiumOverlay();
        assertFalse(launcher.texts().contains("Unlock now"));

        // The sessions are recorded directly through LockTimeApp, so the count passes the free-run
        // limit without four more restarts.
        for (int i = 0; i < 4; i++) {
            new LockTimeApp(app).saveSessionApp(); // four more sessions within the hour
        }
        launcher.restart();
        resumed(SubscribeAccessStoryFirst.class); // the app-start paywall, once
        // Counting the matching fragments, not just finding one, catches the paywall being added
        // twice on the same start.
        assertEquals(1, ((FragmentActivity) launcher.current()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SubscribeAccessStoryFirst).count());
        launcher.fragment(SubscribeAccessStoryFirst.class).requireView().findViewById(R.id.btnBack).performClick();
        // The test waits until the fragment has left, not just for the click, so the overlay
        // lookup below finds the tabs in front.
        launcher.idleUntil("the app-start paywall closed", () -> launcher.fragment(SubscribeAccessStoryFirst.class) == null);

        // The overlay's root view holds the whole daily plan, so the day list, the exercise rows
        // and the unlock button are all found through it.
        ViewGroup plan = (ViewGroup) premiumOverlay().getRootView();
        assertTrue(launcher.texts().contains("Unlock now")); // a locked item
        Views.row(launcher, plan.findViewById(R.id.day_recycler), "Mon").performClick();
        launcher.idleUntil("Monday's exercises", () -> launcher.texts().contains("Barbell Squat"));
        RecyclerView exercises = plan.findViewById(R.id.recycler);
        View row = Views.row(launcher, exercises, "Barbell Squat");
        View open = row.findViewById(R.id.item_view_click);
        // The wait is on the Open control becoming visible, which happens after the row's photos;
        // a tap before that would hit a hidden view.
        launcher.idleUntil("the row's photos", () -> open.getVisibility() == View.VISIBLE);
        exercises.scrollBy(0, row.getBottom() - exercises.getHeight()); // the row's Open into view
        // Finger.tap sends a touch at the control's place on the plan instead of calling
        // performClick, so whatever view lies on top receives it.
        Finger.tap(plan, open); // the lock covers the day's plan
        launcher.settle();
        // The absence of the exercise screen shows that the touch never reached the row.
        assertNull(launcher.fragment(FragmentExerciseMakingDailyR.class));
        Finger.tap(plan, premiumOverlay().findViewById(R.id.unlock_now));
        resumed(SubscribeAccessStoryFirst.class);
        launcher.fragment(SubscribeAccessStoryFirst.class).requireView().findViewById(R.id.btnBack).performClick();
        launcher.idleUntil("the paywall closed", () -> launcher.fragment(SubscribeAccessStoryFirst.class) == null);

        // the one-time offer's notification opens the app with its deep link
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("gofitness://open/one_time"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        resumed(SubscribeTimerFirst.class);
        launcher.idleUntil("the one-time offer's price", () -> launcher.texts().containsAll(List.of("$1.99/Week", "Save 34%")));
        launcher.settle(); // its minute runs out
        assertNull(launcher.fragment(SubscribeTimerFirst.class));
    }

    /**
     * This fails at once with the current activity in the message if the tabs activity is not in
     * front, then waits for the daily plan fragment to resume and returns its premium container.
     */
    private View premiumOverlay() {
        if (!(launcher.current() instanceof MainProFitness)) {
            throw new AssertionError("not on the tabs: " + launcher.current());
        }
        return resumed(DailyPlanGymMain.class).requireView().findViewById(R.id.container_premium);
    }

    /**
     * The shared wait helper idles the app until the launcher finds a fragment of this class and
     * it is resumed, labels the wait with the class's simple name, and returns that fragment.
     */
    private <T extends Fragment> T resumed(Class<T> type) {
        launcher.idleUntil(type.getSimpleName(), () -> launcher.fragment(type) != null && launcher.fragment(type).isResumed());
        return launcher.fragment(type);
    }
}
