/*
 * End-to-end and unit tests for the built-in workout plans. Each UI test uses a fresh app launched
 * in the PROFILE state against a local ApiServer that is started and stopped around every test.
 * openPlans opens tab 2, waits until the plan carousel shows the first plan, and returns that
 * RecyclerView for the test to act on. The tests follow a plan to its description, its days and an
 * exercise screen. They also check that the carousel comes to rest centred on the first plan, and
 * that a used-up free run sends a plan tap to the paywall instead of the days. The last test
 * checks that ExerciseDaysData keeps its nested exercise through a Parcel round trip.
 */
package com.ralvodor.gofitness.fragments.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingDailyR;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeAccessStoryFirst;
import com.ralvodor.gofitness.fragments.workouts.days.DaysFragment;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseDaysData;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.NativeWorkoutsBeautyFragment;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.descriptionWorkout.NativeDescriptionWorkout;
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

import java.util.List;

import apiserver.ApiServer;

/** The built-in workout plans on the first page of tab 2. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutPlansTest {

    private ApiServer server;
    private final AppLauncher launcher = new AppLauncher();

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPlanOpensItsDaysAndADayItsExercises() {
        RecyclerView plans = openPlans();
        assertTrue(launcher.texts().containsAll(List.of("Full Body Starter", "Upper Lower Split", "Push Pull Legs")));

        // Position 0 is the first plan, and its view holder exists because the carousel has
        // already laid it out.
        View first = plans.findViewHolderForAdapterPosition(0).itemView;
        // the server's picture (160 x 120) ends up on the card, not the bundled one (160 x 90)
        ImageView picture = first.findViewById(R.id.item_background_native);
        // Both pictures are 160 pixels wide, so the height tells them apart; the test waits
        // instead of asserting so the download can finish.
        launcher.idleUntil("the plan's picture", () -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == 120);
        first.findViewById(R.id.infoNativeWorks).performClick();
        launcher.idleUntil("the description", () -> launcher.fragment(NativeDescriptionWorkout.class) != null
                && launcher.fragment(NativeDescriptionWorkout.class).isResumed());
        View description = launcher.fragment(NativeDescriptionWorkout.class).requireView();
        assertEquals("Full Body Starter", ((TextView) description.findViewById(R.id.title_native)).getText().toString());
        description.findViewById(R.id.back_button).performClick();
        // The test waits for the description fragment to be gone before clicking the card again.
        launcher.idleUntil("the description to close", () -> launcher.fragment(NativeDescriptionWorkout.class) == null);

        // Clicking the card itself, unlike its info button, opens the plan's days; the wait ends
        // once Day 2 is listed.
        first.performClick();
        launcher.idleUntil("the plan's days", () -> launcher.fragment(DaysFragment.class) != null
                && launcher.texts().contains("Day 2"));
        RecyclerView days = launcher.fragment(DaysFragment.class).requireView().findViewById(R.id.recycler_view_days);
        // After Day 1 is touched open, its exercises appear as rows of the same days list.
        Finger.tap(days, days.findViewHolderForAdapterPosition(0).itemView); // Day 1 opens
        View exercise = Views.row(launcher, days, "Barbell Squat");
        assertTrue(((TextView) exercise.findViewById(R.id.repetions)).getText().toString().endsWith("3 sets \u2022 10 reps"));

        exercise.findViewById(R.id.container).performClick();
        launcher.idleUntil("the exercise screen", () -> launcher.fragment(FragmentExerciseMakingDailyR.class) != null
                && launcher.fragment(FragmentExerciseMakingDailyR.class).isResumed());
    }

    @Test
    public void theCarouselComesToRestOnTheFirstPlan() {
        RecyclerView plans = openPlans();
        launcher.settle(); // the start-up scroll: to the third plan, then back to the first
        View first = plans.findViewHolderForAdapterPosition(0).itemView;
        // Centred means the card's horizontal middle equals the list's middle, both computed with
        // integer division.
        assertEquals(plans.getWidth() / 2, (first.getLeft() + first.getRight()) / 2);
    }

    @Test
    public void afterTheFreeSessionsAPlanOpensThePaywall() {
        RecyclerView plans = openPlans();
        // a free user past the six sessions LockTimeApp allows (the billing stand-in answers unpaid)
        RuntimeEnvironment.getApplication().getSharedPreferences("my_body_go", 0).edit().putInt("countSessionApp", 6).commit();

        // The count is written with commit, which saves at once, before the tap, so the plan's
        // click sees six sessions.
        plans.findViewHolderForAdapterPosition(0).itemView.performClick();
        launcher.idleUntil("the paywall", () -> launcher.fragment(SubscribeAccessStoryFirst.class) != null);
        launcher.settle();
        // After settling there is no days fragment, so the tap did not also open the plan's days.
        assertNull(launcher.fragment(DaysFragment.class));
    }

    @Test
    public void aDayExerciseKeepsItsExerciseThroughAParcel() {
        // Only id, sets and the nested exercise are given; Gson leaves every other field at its
        // default.
        ExerciseDaysData sent = new Gson().fromJson(
                "{\"id\": 4, \"sets\": \"3\", \"exercise\": {\"id\": 9, \"name\": \"Barbell Squat\"}}", ExerciseDaysData.class);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end of the data, so it is reset to 0 before
        // reading.
        parcel.setDataPosition(0);
        ExerciseDaysData received = ExerciseDaysData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("3", received.getSets());
        assertEquals("Barbell Squat", received.getExerciseData().getName());
    }

    /**
     * Each test that calls this gets a fresh launch; the wait needs both the fragment and the
     * first plan's title, so the adapter already has data.
     */
    private RecyclerView openPlans() {
        launcher.start(server, AppLauncher.State.PROFILE);
        launcher.current().findViewById(R.id.tab_2).performClick();
        launcher.idleUntil("the plans", () -> launcher.fragment(NativeWorkoutsBeautyFragment.class) != null
                && launcher.texts().contains("Full Body Starter"));
        return launcher.fragment(NativeWorkoutsBeautyFragment.class).requireView().findViewById(R.id.native_scroll_view);
    }
}
