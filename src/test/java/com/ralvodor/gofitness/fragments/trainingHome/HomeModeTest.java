/*
 * Robolectric tests that drive the whole app as a user whose profile has the home preference set.
 * Each test runs against an ApiServer started fresh in setUp, launches through AppLauncher in a
 * PROFILE or CLEAN state, then clicks views and waits with launcher.idleUntil until the expected
 * screen or text appears. The private helpers do the shared work: they wait for a fragment to be
 * resumed, read one text column out of a RecyclerView's rows, find a paywall, and move the main
 * looper's clock for the player's timers. Expected daily-plan exercises are worked out from the
 * app's own offline JSON assets rather than hard-coded.
 */
package com.ralvodor.gofitness.fragments.trainingHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.TabRootFragment;
import com.ralvodor.gofitness.api.service.CheckProfileHomeExist;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.fragments.login.StartLoginFragment;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.DaysQueryFragment;
import com.ralvodor.gofitness.fragments.more.profile.levelType.LevelTypeFragment;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.MuscleTypeFragment;
import com.ralvodor.gofitness.fragments.trainingHome.category.createCustomHomeExercise.FragmentIndividualHomeExercise;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.FragmentHomeExerciseBase;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.FragmentHomeExerciseCustom;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.MainHomeExerciseFragment;
import com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory.ExerciseHomeCategory;
import com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.DailyPlanHome;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.ExerciseDetailWorkFragment;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.QuickInfoHomeExercise;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.PlayerExoplayerExercise;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay.WorkoutsExtraDayFragment;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.WorkoutExtraExercise;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra.PlanHomeMain;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;

/** The app started by a new user whose training place is home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class HomeModeTest {

    /**
     * Started again for each test, so its request log holds only what the current test caused.
     */
    private ApiServer server;
    private final AppLauncher launcher = new AppLauncher();

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        // Set before any launch, so the first start of the app already reads the profile as home
        // mode.
        new PrefsUtilsWtContext(RuntimeEnvironment.getApplication()).setBooleanPreferenceProfile("keyHome", true);
    }

    @After
    public void tearDown() {
        // Clears the remote-config values a test may have set, such as kMinimumFeaturesAndroid in
        // the workout-plan test, so they don't carry into the next test.
        FirebaseRemoteConfig.setTestValues(null);
        server.stop();
    }

    @Test
    public void dailyPlanShowsTheServersWeekAndPlaysTheDay() throws IOException {
        launcher.start(server, AppLauncher.State.PROFILE);
        // The request log shows the weekly plan was fetched from the server during the start, not
        // only read from local data.
        assertTrue(server.requests().contains("GET /api.workoutapp.example/api/home/dailyworkouts/weeks"));
        DailyPlanHome plan = launcher.fragment(DailyPlanHome.class);
        assertFalse(launcher.texts().contains("Unlock now")); // a new user's first sessions are free (LockTimeApp)

        // Tuesday is a rest day in this plan: its recommendation text replaces the Start workout
        // button.
        Views.row(launcher, plan.requireView().findViewById(R.id.recycler_day), "Tue").performClick();
        launcher.idleUntil("the rest day", () -> launcher.texts().contains("Rest day: take a walk, stretch and sleep well.")
                && !launcher.texts().contains("Start workout"));

        Views.row(launcher, plan.requireView().findViewById(R.id.recycler_day), "Mon").performClick();
        // Expected names come from the bundled offline JSON for the current week of the year, so
        // the assertion follows the calendar date the test runs on.
        List<String> monday = mondayOfThisWeek();
        RecyclerView exercises = plan.requireView().findViewById(R.id.recycler_exercise);
        // Waits on the adapter's count as well as the rest text going away, because the list is
        // refilled after the tap, not at once.
        launcher.idleUntil("Monday's exercises", () -> !launcher.texts().contains("Rest day: take a walk, stretch and sleep well.")
                && exercises.getAdapter().getItemCount() == monday.size());
        assertEquals(monday, column(exercises, 0));
        // Column 1 holds each row's duration, and every one of Monday's exercises is listed at 40
        // sec.
        assertEquals(monday.size(), column(exercises, 1).stream().filter("40 sec"::equals).count());

        plan.requireView().findViewById(R.id.start_workout_button_t).performClick();
        Activity player = launcher.idleUntil("the player", () -> launcher.current() instanceof PlayerExoplayerExercise);
        // The player gets the full sequence in the intent, with rounds already expanded.
        ArrayList<Exercise> played = player.getIntent().getParcelableArrayListExtra("LIST_EXERCISES_SUPERSET");
        List<String> names = new ArrayList<>();
        played.forEach(e -> names.add(e.getExerciseName()));
        // The day is played three times in a row: for exercises [A, B] the expected list is [A, B,
        // A, B, A, B].
        List<String> threeRounds = new ArrayList<>(monday);
        threeRounds.addAll(monday);
        threeRounds.addAll(monday);
        assertEquals(threeRounds, names);
        // each exercise's own 40 s of work: the next one is shown 6 s before its end
        idle(5_000 + 50L * monday.get(0).length() + 20_000);
        // Announcing the first name takes 5 s plus 50 ms a letter (5,250 ms for a 5-letter name),
        // then 20 s of the 40 s of work pass, which is still before the 34 s mark, so no next name
        // is shown yet.
        assertEquals("", text(player, R.id.tv_next_exercise));
        idle(15_000);
        // 15 s more puts the clock 35 s into the work, past the 34 s mark, so the second
        // exercise's name appears as next.
        assertEquals(monday.get(1), text(player, R.id.tv_next_exercise));
    }

    @Test
    public void weekStripFollowsTheFirstDayOfTheWeek() {
        PrefsUtilsWtContext prefs = new PrefsUtilsWtContext(RuntimeEnvironment.getApplication());
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus one indexes this
        // array: Wednesday is 4, which gives index 3, "Wednesday".
        String today = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"}
                [Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        launcher.start(server, AppLauncher.State.PROFILE);
        // Monday first (2), Sunday first (1), Saturday first (0): the strip starts there, today is
        // selected, and each name keeps its own day's plan (Monday trains, Sunday rests)
        int[] firstDays = {2, 1, 0};
        // Expected short names of the strip for each value in firstDays, at the same index.
        String[][] strips = {
                {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"},
                {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"},
                {"Sat", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri"}};
        for (int i = 0; i < firstDays.length; i++) {
            // The preference is only read at start, which is why each value is followed by a
            // restart.
            prefs.setIntegerPreferenceProfile("key_day_of_week", firstDays[i]);
            launcher.restart();
            View plan = launcher.fragment(DailyPlanHome.class).requireView();
            RecyclerView strip = plan.findViewById(R.id.recycler_day);
            assertEquals(Arrays.asList(strips[i]), column(strip, 0));
            // The label shows today's full name whatever day the strip starts on.
            assertEquals(today, ((TextView) plan.findViewById(R.id.current_day_label)).getText().toString());
            Views.row(launcher, strip, "Sun").performClick();
            // The recommendation container is the rest-day view; it turns visible after Sunday's
            // row is tapped.
            launcher.idleUntil("Sunday's rest", () -> plan.findViewById(R.id.container_recomandation).getVisibility() == View.VISIBLE);
            Views.row(launcher, strip, "Mon").performClick();
            // Monday trains with 5 exercises in every strip order, so a day's plan goes by its
            // name and not by its position in the strip.
            launcher.idleUntil("Monday's workout", () -> plan.findViewById(R.id.start_workout).getVisibility() == View.VISIBLE
                    && ((RecyclerView) plan.findViewById(R.id.recycler_exercise)).getAdapter().getItemCount() == 5);
        }
    }

    @Test
    public void dailyPlanTrainsOnTheDaysOfTheProfile() {
        // CLEAN starts from the login screen, so the profile questions below are answered through
        // the UI.
        launcher.start(server, AppLauncher.State.CLEAN);
        launcher.click(StartLoginFragment.class, R.id.nextQuery);
        launcher.click(LevelTypeFragment.class, R.id.next);
        launcher.click(MuscleTypeFragment.class, R.id.next);
        // Monday, Wednesday and Friday come chosen: Tuesday, Thursday, Saturday and Sunday instead
        for (String day : new String[]{"Monday", "Wednesday", "Friday", "Tuesday", "Thursday", "Saturday", "Sunday"}) {
            // The fragment and its list are looked up again on each tap and not kept from the
            // first one.
            Views.row(launcher, resumed(DaysQueryFragment.class).requireView().findViewById(R.id.daysTypeRecycler), day).performClick();
        }
        launcher.click(DaysQueryFragment.class, R.id.daysTypeNext);
        // Waits until the daily home data has been stored for the chosen days before restarting.
        launcher.idleUntil("the home plan", () -> new CheckProfileHomeExist(RuntimeEnvironment.getApplication()).existDailyHomeData());
        // The restart opens the main screen with the newly built plan.
        launcher.restart();
        View plan = launcher.fragment(DailyPlanHome.class).requireView();

        // Tuesday was chosen above, so it now trains with 5 exercises.
        Views.row(launcher, plan.findViewById(R.id.recycler_day), "Tue").performClick();
        launcher.idleUntil("Tuesday's workout", () -> plan.findViewById(R.id.start_workout).getVisibility() == View.VISIBLE
                && ((RecyclerView) plan.findViewById(R.id.recycler_exercise)).getAdapter().getItemCount() == 5);
        Views.row(launcher, plan.findViewById(R.id.recycler_day), "Mon").performClick();
        // Monday was chosen away, so it now shows the rest view.
        launcher.idleUntil("Monday's rest", () -> plan.findViewById(R.id.container_recomandation).getVisibility() == View.VISIBLE);
    }

    @Test
    public void workoutPlanOpensItsDaysAndThePlayerRunsToTheEnd() {
        RecyclerView cards = homePlans(launcher.start(server, AppLauncher.State.PROFILE));

        // a new user's first sessions open the plans (LockTimeApp)
        Views.row(launcher, cards, "Seven Minute Workout").performClick();
        WorkoutsExtraDayFragment workout = resumed(WorkoutsExtraDayFragment.class);
        // The header of the day list carries the plan's name.
        assertEquals("Seven Minute Workout", text(workout, R.id.category_general_name));
        RecyclerView days = workout.requireView().findViewById(R.id.rec_workout);
        assertEquals(Arrays.asList("Day 1", "Day 2"), column(days, 0));

        Views.row(launcher, days, "Day 1").performClick();
        WorkoutExtraExercise day = resumed(WorkoutExtraExercise.class);
        // Lets the list finish binding before the screen's texts are read.
        launcher.settle();
        assertTrue(launcher.texts().containsAll(Arrays.asList("Jumping Jacks", "Air Squat", "Knee Push-Up", "4 Exercises")));
        assertEquals(View.GONE, day.requireView().findViewById(R.id.equipmentTools).getVisibility()); // "NONE"

        day.requireView().findViewById(R.id.containerStart).performClick();
        Activity player = launcher.idleUntil("the player", () -> launcher.current() instanceof PlayerExoplayerExercise);
        assertEquals(8, player.getIntent().getParcelableArrayListExtra("LIST_EXERCISES_SUPERSET").size()); // 4 exercises, 2 rounds
        // 5 s and 50 ms a letter to announce the name, then 30 s of work, 15 s of rest (no video: the
        // server has none, the timers run all the same)
        idle(5_700);
        assertEquals("Jumping Jacks", text(player, R.id.name_exercise));
        // 30,700 ms in, that is 25,050 ms into 30 s of work: past the point 6 s before the end, so
        // the next name is showing.
        idle(25_000);
        assertEquals("Air Squat", text(player, R.id.tv_next_exercise));
        // 40,200 ms in: work ended at 35,650 ms, so 4,550 ms of the 15 s rest are gone and about
        // 10.45 s remain, shown as "10".
        idle(9_500);
        assertEquals(View.VISIBLE, player.findViewById(R.id.seconds_remain).getVisibility());
        assertEquals("10", text(player, R.id.seconds_remain));
        // 55,200 ms in: the rest ended at 50,650 ms and the second exercise is under way.
        idle(15_000);
        assertEquals("Air Squat", text(player, R.id.name_exercise));
        assertEquals(View.INVISIBLE, player.findViewById(R.id.finish_layout).getVisibility());
        // Those parts add up to 389.7 s, and the clock now stands at 395.2 s, so the last exercise
        // has finished and the finish layout is up.
        idle(340_000); // 8 exercises: 44.7 s of names, 240 s of work, 7 rests of 15 s
        assertEquals("Forearm Plank", text(player, R.id.name_exercise));
        assertEquals(View.VISIBLE, player.findViewById(R.id.finish_layout).getVisibility());

        player.findViewById(R.id.done_button).performClick();
        // Done closes the player and goes back to the same workout day screen, which must be
        // resumed again.
        launcher.idleUntil("back on the workout", () -> launcher.current() instanceof MainProFitness
                && launcher.fragment(WorkoutExtraExercise.class).isResumed());

        // with the minimum features published in the remote config, a user without a
        // subscription gets the paywall instead
        FirebaseRemoteConfig.setTestValues(Map.of("kMinimumFeaturesAndroid", 1));
        // Restarted so the app picks up the new remote-config value.
        Activity main = launcher.restart();
        launcher.click(SubscribeAccessStoryFirst.class, R.id.btnBack); // the app start's paywall, closed
        launcher.idleUntil("the start paywall closed", () -> launcher.fragment(SubscribeAccessStoryFirst.class) == null);
        assertTrue(launcher.texts().contains("Unlock now")); // the daily plan's premium cover
        RecyclerView locked = homePlans(main);
        // With the plan now locked, the tap opens a paywall and the day list is never created.
        Views.row(launcher, locked, "Seven Minute Workout").performClick();
        launcher.idleUntil("the paywall", () -> paywall() != null);
        assertNull(launcher.fragment(WorkoutsExtraDayFragment.class));
    }

    @Test
    public void everyDayOfTheSecondPlanOpensWithItsExercisesAndTheirPictures() {
        RecyclerView cards = homePlans(launcher.start(server, AppLauncher.State.PROFILE));
        Views.row(launcher, cards, "Active Recovery").performClick();
        RecyclerView days = resumed(WorkoutsExtraDayFragment.class).requireView().findViewById(R.id.rec_workout);
        // Expected exercises of Day 1 and Day 2, at the same index as the day.
        List<List<String>> exercises = List.of(List.of("Glute Bridge", "Forearm Plank", "Bicycle Crunch"),
                List.of("Jumping Jacks", "High Knees", "Air Squat"));
        assertEquals(Arrays.asList("Day 1", "Day 2"), column(days, 0));
        for (int i = 0; i < exercises.size(); i++) {
            if (i == 1) { // the server down: the pictures bundled with the app
                // Both of ImageLoader's caches are cleared, so Day 2's pictures can come neither
                // from the stopped server nor from a cached copy of Day 1.
                server.stop();
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
            }
            Views.row(launcher, days, "Day " + (i + 1)).performClick();
            WorkoutExtraExercise day = resumed(WorkoutExtraExercise.class);
            launcher.settle();
            assertTrue(launcher.texts().containsAll(exercises.get(i)));
            assertEquals("2 min", text(day, R.id.tvSuperTime)); // 3 exercises of 30 s, 2 rests of 15 s
            // Takes the picture of the day's first exercise row.
            ImageView picture = Views.row(launcher, day.requireView().findViewById(R.id.recyclerViewSuperset),
                    exercises.get(i).get(0)).findViewById(R.id.workout_exercise_image);
            launcher.idleUntil("the picture of " + exercises.get(i).get(0),
                    () -> picture.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable); // not the fail icon
            // A picture is requested from the server only for Day 1; the file name is the
            // lowercased name with spaces as underscores, so "Glute Bridge" becomes
            // glute_bridge_1.jpg.
            assertEquals(i == 0, server.requests().contains("GET /files.workoutapp.example/media/home/workout/images/"
                    + exercises.get(i).get(0).toLowerCase().replace(' ', '_') + "_1.jpg"));
            day.requireView().findViewById(R.id.backButton).performClick();
            // Waiting for the old screen to go away keeps the next loop's resumed() from returning
            // this same fragment.
            launcher.idleUntil("the days", () -> launcher.fragment(WorkoutExtraExercise.class) == null);
        }
    }

    @Test
    public void exerciseCategoriesOpenTheirExercisesAndTheirInfo() {
        launcher.start(server, AppLauncher.State.PROFILE).findViewById(R.id.tab_exercises).performClick();
        RecyclerView categories = resumed(ExerciseHomeCategory.class).requireView().findViewById(R.id.recyclerCategory);
        // The categories load after the tab opens, so the test waits for all three.
        launcher.idleUntil("three categories", () -> categories.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("FULL BODY", "LOWER BODY", "CORE"), column(categories, 0));

        Views.row(launcher, categories, "FULL BODY").performClick();
        RecyclerView exercises = resumed(FragmentHomeExerciseBase.class).requireView().findViewById(R.id.my_recycler_view);
        assertEquals(Arrays.asList("Jumping Jacks", "Knee Push-Up", "Burpee", "High Knees"), column(exercises, 0));

        // The tap goes to the clickItem view inside the row, not to the row itself.
        Views.row(launcher, exercises, "Burpee").findViewById(R.id.clickItem).performClick();
        ExerciseDetailWorkFragment detail = resumed(ExerciseDetailWorkFragment.class);
        assertEquals("Burpee", text(detail, R.id.currentName));

        detail.requireView().findViewById(R.id.watchInfo).performClick();
        QuickInfoHomeExercise info = resumed(QuickInfoHomeExercise.class);
        assertEquals("Burpee", text(info, R.id.title_name_current));
        assertEquals("Squat, jump the feet back to a plank, return and jump up.", text(info, R.id.my_info_exercise));
        // The info screen's list holds two entries for this exercise.
        assertEquals(2, ((RecyclerView) info.requireView().findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void customExerciseIsCreatedEditedAndShownInItsCategory() {
        launcher.start(server, AppLauncher.State.PROFILE).findViewById(R.id.tab_exercises).performClick();
        RecyclerView categories = resumed(ExerciseHomeCategory.class).requireView().findViewById(R.id.recyclerCategory);
        launcher.idleUntil("three categories", () -> categories.getAdapter().getItemCount() == 3);
        Views.row(launcher, categories, "LOWER BODY").performClick();
        MainHomeExerciseFragment category = resumed(MainHomeExerciseFragment.class);
        ((ViewPager) category.requireView().findViewById(R.id.frag_exercise_home_viewPager)).setCurrentItem(1);
        launcher.click(FragmentHomeExerciseCustom.class, R.id.createNewExercise);

        FragmentIndividualHomeExercise create = resumed(FragmentIndividualHomeExercise.class);
        // The create form comes with the category of the list it was opened from.
        assertEquals("Lower body", ((TextView) create.requireView().findViewById(R.id.spinner_cat)).getText().toString());
        ((EditText) create.requireView().findViewById(R.id.name_exer_txt_a_c)).setText("Wall Sit");
        ((EditText) create.requireView().findViewById(R.id.de_exer_txt_a_c)).setText("Back flat on the wall, knees bent.");
        create.requireView().findViewById(R.id.save_a_c).performClick();
        RecyclerView custom = launcher.fragment(FragmentHomeExerciseCustom.class).requireView().findViewById(R.id.my_recycler_view);
        // The custom list must hold exactly the new exercise, and the form must be gone.
        launcher.idleUntil("the new exercise", () -> launcher.fragment(FragmentIndividualHomeExercise.class) == null
                && column(custom, 0).equals(List.of("Wall Sit")));

        // The edit toggle switches the rows to a layout with an edit button; the wait below checks
        // for it.
        category.requireView().findViewById(R.id.frag_exercise_edit).performClick();
        launcher.idleUntil("the edit row", () -> custom.findViewHolderForAdapterPosition(0) != null
                && custom.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_edit) != null);
        custom.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_edit).performClick();
        FragmentIndividualHomeExercise edit = resumed(FragmentIndividualHomeExercise.class);
        EditText name = edit.requireView().findViewById(R.id.name_exer_txt_a_c);
        // The edit form is filled from the saved exercise.
        assertEquals("Wall Sit", name.getText().toString());
        assertEquals("Back flat on the wall, knees bent.", ((EditText) edit.requireView().findViewById(R.id.de_exer_txt_a_c)).getText().toString());
        name.setText("Wall Sit Hold");
        edit.requireView().findViewById(R.id.save_a_c).performClick();
        launcher.idleUntil("the edited exercise", () -> launcher.fragment(FragmentIndividualHomeExercise.class) == null
                && column(custom, 0).equals(List.of("Wall Sit Hold")));

        idle(1_000); // the edit button takes one tap in 600 ms
        // The second tap turns edit mode off, and the rows go back to the layout with the click
        // overlay.
        category.requireView().findViewById(R.id.frag_exercise_edit).performClick();
        launcher.idleUntil("the plain row", () -> custom.findViewHolderForAdapterPosition(0) != null
                && custom.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_clicked_overlay) != null);
        Views.row(launcher, custom, "Wall Sit Hold").findViewById(R.id.view_clicked_overlay).performClick();
        ExerciseDetailWorkFragment detail = resumed(ExerciseDetailWorkFragment.class);
        assertEquals("Wall Sit Hold", text(detail, R.id.currentName));
        detail.requireView().findViewById(R.id.watchInfo).performClick();
        // The description survives the rename and is shown on the info screen.
        assertEquals("Back flat on the wall, knees bent.", text(resumed(QuickInfoHomeExercise.class), R.id.my_info_exercise));
    }

    /** Tab 2 of the app's main screen, once its carousel holds both home plans. */
    private RecyclerView homePlans(Activity main) {
        main.findViewById(R.id.tab_2).performClick();
        RecyclerView cards = resumed(PlanHomeMain.class).requireView().findViewById(R.id.scroll_view);
        // The carousel is filled after the tab opens, so the test waits until both plans are
        // there.
        launcher.idleUntil("two plans", () -> cards.getAdapter().getItemCount() == 2);
        return cards;
    }

    /** Waits for the fragment of that class to be resumed; returns it. */
    private <T extends Fragment> T resumed(Class<T> type) {
        // Needs both a non-null fragment and isResumed: a fragment that is added but not yet
        // resumed would not take clicks yet.
        launcher.idleUntil(type.getSimpleName(), () -> launcher.fragment(type) != null && launcher.fragment(type).isResumed());
        return launcher.fragment(type);
    }

    /** The paywall the current tab shows over its screens, or null. */
    private Fragment paywall() {
        TabRootFragment tab = ((MainProFitness) launcher.current()).getCurrentFragment();
        // Only the fragment in the current tab's main container is checked, not those of other
        // tabs.
        Fragment f = tab.getChildFragmentManager().findFragmentById(R.id.main_fragment_container);
        // Any fragment class in the upgrade package counts as the paywall.
        return f != null && f.getClass().getName().startsWith("com.ralvodor.gofitness.fragments.upgrade.") ? f : null;
    }

    /** Monday's exercises in this week of the server's home plan (home/dailyworkouts/weeks, current, exercises). */
    private static List<String> mondayOfThisWeek() throws IOException {
        JsonArray weeks = json("week_plan_home");
        // The weeks array is indexed by week of the year minus one (week 1 gives index 0), and the
        // first entry of that week's days is taken as Monday's day_id.
        int day = weeks.get(Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) - 1).getAsJsonObject()
                .getAsJsonArray("days").get(0).getAsJsonObject().get("day_id").getAsInt();
        List<String> names = new ArrayList<>();
        // Every day entry with that id adds its exercises in file order, each turned into its
        // English name.
        for (JsonElement d : json("days_home")) {
            if (d.getAsJsonObject().get("id").getAsInt() == day) {
                for (JsonElement e : d.getAsJsonObject().getAsJsonArray("exercises")) {
                    names.add(englishName(e.getAsJsonObject().get("exercise").getAsInt()));
                }
            }
        }
        return names;
    }

    private static String englishName(int exercise) throws IOException {
        // Stays null if no exercise has that id, and then no key matches below and the
        // AssertionError is thrown.
        String key = null;
        // No break, so when ids repeat, the last matching entry decides the key.
        for (JsonElement e : json("exercise_unassigned_home")) {
            if (e.getAsJsonObject().get("id").getAsInt() == exercise) {
                key = e.getAsJsonObject().get("name").getAsString();
            }
        }
        // The exercise's name is a key into the English language data, and the first entry with
        // that key gives the shown text.
        for (JsonElement t : json("lang_data_en")) {
            JsonObject o = t.getAsJsonObject();
            if (o.get("key").getAsString().equals(key)) {
                return o.get("value").getAsString();
            }
        }
        throw new AssertionError("no English name for " + key);
    }

    private static JsonArray json(String name) throws IOException {
        // The relative path is resolved against the process's working directory, so it reads the
        // same asset files the app bundles; each file must hold a top-level JSON array.
        return JsonParser.parseString(new String(Files.readAllBytes(new File("src/main/assets/offlineJson/" + name + ".json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** The i-th shown text of each row of the list (Views.rowTexts). */
    private List<String> column(RecyclerView list, int i) {
        List<String> texts = new ArrayList<>();
        // Views.rowTexts gives one list of texts per row; a row with fewer than i + 1 texts makes
        // get(i) throw.
        Views.rowTexts(launcher, list).forEach(row -> texts.add(row.get(i)));
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** Moves the main looper's clock on (the player's timers run on it). */
    private static void idle(long ms) {
        // idleFor runs the tasks that fall due within the whole span in one call.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }
}
