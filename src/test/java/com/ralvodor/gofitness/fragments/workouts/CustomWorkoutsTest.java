/*
 * End-to-end tests of the custom workout editor. They run on a very tall screen against a local
 * ApiServer that is started and stopped around each test, with the app launched in its PROFILE
 * state. Each test reaches the list through openCustomPage, creates a workout with createWorkout
 * and fills days through the exercise picker in addExercises. It then edits through the editor's
 * edit/done button, the day name dialog, the day count wheel and the drag handles. Results are
 * checked after going back to the list and, in the first and last tests, after a restart, so they
 * must have been stored and not just shown.
 */
package com.ralvodor.gofitness.fragments.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.exercise.customexercise.Fragment3_Individual_Workout_NativeExercise;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingR;
import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.FragmentCustomExerciseAdd;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.CustomWorkExerciseFragment;
import com.ralvodor.gofitness.fragments.workouts.customWorkouts.CustomWorkoutsFragment;
import com.ralvodor.gofitness.fragments.workouts.main.WorkoutsGymMain;
import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.Finger;
import com.ralvodor.gofitness.testutil.ServerTestSupport;
import com.ralvodor.gofitness.testutil.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;

/** Custom workouts on the second page of tab 2 (a tall screen, so a day and its exercises fit). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3200dp")
public class CustomWorkoutsTest {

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
    public void aWorkoutIsBuiltEditedAndKeptAcrossARestart() {
        launcher.start(server, AppLauncher.State.PROFILE);
        openCustomPage();
        createWorkout();
        // A new workout is named Custom workout unless the name is changed.
        assertEquals("Custom workout", text(R.id.name_workout_head));
        addExercises("Day 1", "CHEST", "Barbell Bench Press", "Incline Dumbbell Press");
        // The day's counter reads 2 exercises as soon as the picker saves.
        assertTrue(launcher.texts().contains("2 exercises"));

        // a new workout opens with its name panel; the button closes it, a second tap edits the days
        tapEdit();
        tapEdit();
        // One list reference serves the whole edit because the editor stays open; after the
        // restart the list is looked up again.
        RecyclerView list = dayList();
        // Tapping the day's container expands it, so its exercise rows can be found in the same
        // list.
        row(list, "Day 1").findViewById(R.id.container_item_exercise).performClick(); // opens the day
        row(list, "Barbell Bench Press").findViewById(R.id.muscle_exercise_countainer).performClick();
        launcher.idleUntil("the repetitions dialog", () -> launcher.fragment(Fragment3_Individual_Workout_NativeExercise.class) != null);
        DialogFragment reps = launcher.fragment(Fragment3_Individual_Workout_NativeExercise.class);
        ((EditText) reps.requireView().findViewById(R.id.repetition)).setText("4 x 8");
        // The repetitions text is free-form; after the restart it is checked as the text right
        // after the exercise's name.
        reps.requireView().findViewById(R.id.save_individual_day).performClick();
        launcher.settle();
        // Day 2 is renamed although it has no exercises, which shows that a name alone is stored.
        row(list, "Day 2").findViewById(R.id.edit_day).performClick();
        launcher.settle();
        // The day name editor is a plain Dialog, not a fragment, so ShadowDialog is used to get
        // the newest one shown.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.name_day_text)).setText("Legs day");
        name.findViewById(R.id.next).performClick();
        launcher.settle();
        // A negative dy moves the finger up; the settle in drag lets the adapter take its new
        // order before done is tapped.
        drag(list, "Incline Dumbbell Press", -400); // above Barbell Bench Press
        tapEdit(); // done: the order is saved
        editor().requireView().findViewById(R.id.back).performClick();
        launcher.settle();
        // Three days are listed although only Day 1 and Day 2 were touched, so a new workout
        // starts with three days.
        assertTrue(launcher.texts().containsAll(List.of("Custom workout", "3 days")));

        launcher.restart();
        openCustomPage();
        openWorkout("Custom workout");
        row(dayList(), "Day 1").findViewById(R.id.container_item_exercise).performClick();
        launcher.settle();
        List<String> texts = launcher.texts();
        // This relies on texts listing the rows top to bottom, so a smaller index means higher up;
        // the dragged order survived the restart.
        assertTrue(texts.indexOf("Incline Dumbbell Press") < texts.indexOf("Barbell Bench Press"));
        // The repetitions saved before the restart are the text immediately after the exercise's
        // name.
        assertEquals("4 x 8", texts.get(texts.indexOf("Barbell Bench Press") + 1));
        assertTrue(texts.contains("Legs day"));

        // An exercise in a custom day opens FragmentExerciseMakingR, not the daily screen that the
        // built-in plans open.
        row(dayList(), "Incline Dumbbell Press").findViewById(R.id.container_item_exercise).performClick();
        launcher.idleUntil("the exercise screen", () -> launcher.fragment(FragmentExerciseMakingR.class) != null
                && launcher.fragment(FragmentExerciseMakingR.class).isResumed());
    }

    @Test
    public void fewerDaysHideTheLaterDaysAndAnEmptyNameBecomesMyWorkout() {
        launcher.start(server, AppLauncher.State.PROFILE);
        openCustomPage();
        createWorkout();
        addExercises("Day 1", "CHEST", "Barbell Bench Press");
        // Day 3 is given an exercise so the test can show that lowering the count hides the day
        // without deleting it.
        addExercises("Day 3", "BACK", "Barbell Row");

        setDays(2);
        assertTrue(launcher.texts().containsAll(List.of("Day 1", "Day 2")));
        assertFalse(launcher.texts().contains("Day 3"));
        ((EditText) editor().requireView().findViewById(R.id.name_workout)).setText("");
        tapEdit(); // done: name and day count are saved
        assertEquals("My Workout", text(R.id.name_workout_head));
        editor().requireView().findViewById(R.id.back).performClick();
        launcher.settle();
        assertTrue(launcher.texts().containsAll(List.of("My Workout", "2 days")));

        openWorkout("My Workout");
        // Raising the count back to three after reopening brings Day 3 back.
        setDays(3);
        // the third day's exercise was kept
        assertEquals("1 exercise", ((TextView) row(dayList(), "Day 3").findViewById(R.id.count_day)).getText().toString());
    }

    @Test
    public void aMovedDayTakesItsExercisesAndNameToItsNewNumber() {
        launcher.start(server, AppLauncher.State.PROFILE);
        openCustomPage();
        createWorkout();
        addExercises("Day 3", "CHEST", "Barbell Bench Press");
        // Two taps are needed: the first closes the new workout's name panel and the second enters
        // day editing.
        tapEdit();
        tapEdit();
        row(dayList(), "Day 3").findViewById(R.id.edit_day).performClick();
        launcher.settle();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.name_day_text)).setText("Chest");
        name.findViewById(R.id.next).performClick();
        launcher.settle();

        // -1000 pixels is far enough to carry the third row above the first two.
        drag(dayList(), "Chest", -1000); // the third day to the top
        tapEdit();
        editor().requireView().findViewById(R.id.back).performClick();
        launcher.settle();
        openWorkout("Custom workout");
        // Each row's texts are the day name, its exercise count and Exercise. The moved day keeps
        // its name and exercise, while the other two rows read Day 2 and Day 3 with no exercises.
        assertEquals(List.of(List.of("Chest", "1 exercise", "Exercise"), List.of("Day 2", "0 exercises", "Exercise"),
                List.of("Day 3", "0 exercises", "Exercise")), Views.rowTexts(launcher, dayList()));
    }

    @Test
    public void aDeletedWorkoutAndExerciseStayDeletedAndANewWorkoutStartsEmpty() {
        launcher.start(server, AppLauncher.State.PROFILE);
        openCustomPage();
        createWorkout();
        addExercises("Day 1", "CHEST", "Barbell Bench Press", "Incline Dumbbell Press");
        tapEdit();
        tapEdit();
        row(dayList(), "Day 1").findViewById(R.id.container_item_exercise).performClick();
        // Deleting from the expanded day lowers its counter to 1 exercise straight away.
        row(dayList(), "Barbell Bench Press").findViewById(R.id.delete_exercise_card).performClick();
        launcher.settle();
        assertTrue(launcher.texts().contains("1 exercise"));
        editor().requireView().findViewById(R.id.back).performClick();
        launcher.settle();
        createWorkout();
        ((EditText) editor().requireView().findViewById(R.id.name_workout)).setText("Back");
        tapEdit();
        addExercises("Day 1", "BACK", "Barbell Row");
        editor().requireView().findViewById(R.id.back).performClick();
        launcher.settle();

        // the list's edit button, then the second workout's remove button
        launcher.fragment(WorkoutsGymMain.class).requireView().findViewById(R.id.click_edit).performClick();
        launcher.settle();
        row(workouts(), "Back").findViewById(R.id.custom_remove_workout_obj).performClick();
        launcher.settle();

        launcher.restart();
        openCustomPage();
        // After the restart only the first workout remains, still with three days.
        assertEquals(List.of(List.of("Custom workout", "3 days")), Views.rowTexts(launcher, workouts()));
        openWorkout("Custom workout");
        assertTrue(launcher.texts().contains("1 exercise"));
        editor().requireView().findViewById(R.id.back).performClick();
        launcher.settle();
        createWorkout();
        // All three days of a new workout are empty, so nothing from the deleted workout or the
        // deleted exercise carries over into it.
        assertEquals(3, Collections.frequency(launcher.texts(), "0 exercises"));
    }

    /**
     * Opens tab 2, waits for WorkoutsGymMain to resume, then selects the second page of its
     * TabLayout by clicking that tab's view.
     */
    private void openCustomPage() {
        launcher.current().findViewById(R.id.tab_2).performClick();
        launcher.idleUntil("the workouts tab", () -> launcher.fragment(WorkoutsGymMain.class) != null
                && launcher.fragment(WorkoutsGymMain.class).isResumed());
        TabLayout tabs = launcher.fragment(WorkoutsGymMain.class).requireView().findViewById(R.id.id_tabs_workouts);
        tabs.getTabAt(1).view.performClick();
        launcher.settle();
    }

    /** Taps "Create new workout"; the editor opens on the new workout. */
    private void createWorkout() {
        launcher.click(CustomWorkoutsFragment.class, R.id.createNew);
        launcher.idleUntil("the workout editor", () -> editor() != null && editor().isResumed());
        launcher.settle();
    }

    /**
     * The fragment is looked up on every call, so this returns null while no editor is shown,
     * which the waits that open it depend on.
     */
    private CustomWorkExerciseFragment editor() {
        return launcher.fragment(CustomWorkExerciseFragment.class);
    }

    private RecyclerView dayList() {
        return editor().requireView().findViewById(R.id.my_recycler_view);
    }

    private RecyclerView workouts() {
        return launcher.fragment(CustomWorkoutsFragment.class).requireView().findViewById(R.id.reyclerCustomWork);
    }

    /**
     * Rows in the workout list are found by their name text; the click opens the editor the same
     * way createWorkout does.
     */
    private void openWorkout(String name) {
        row(workouts(), name).performClick();
        launcher.idleUntil("the workout editor", () -> editor() != null && editor().isResumed());
        launcher.settle();
    }

    /** The day row's "+", "Your personal plan", the category opened, its exercises ticked, save. */
    private void addExercises(String day, String category, String... exercises) {
        // The day's plus button opens a chooser dialog, and type_custom_ex is its option that
        // leads to the exercise picker.
        row(dayList(), day).findViewById(R.id.add_exe_custom).performClick();
        launcher.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.type_custom_ex).performClick();
        launcher.idleUntil("the exercise picker", () -> launcher.fragment(FragmentCustomExerciseAdd.class) != null
                && launcher.fragment(FragmentCustomExerciseAdd.class).isResumed());
        launcher.settle();
        RecyclerView categories = launcher.fragment(FragmentCustomExerciseAdd.class).requireView().findViewById(R.id.recyclerView);
        // The category is opened with a touch; its exercises then appear as rows in the same list,
        // where they are found by name.
        Finger.tap(categories, row(categories, category));
        launcher.settle();
        for (String exercise : exercises) {
            // The test settles after each tick so every checkbox change is applied before the next
            // row is looked up.
            row(categories, exercise).findViewById(R.id.checkbox).performClick();
            launcher.settle();
        }
        launcher.fragment(FragmentCustomExerciseAdd.class).requireView().findViewById(R.id.save).performClick();
        launcher.settle();
    }

    /** The editor's edit/done button (taps spaced as a user's, past the 600 ms single-click guard). */
    private void tapEdit() {
        // Moving the main looper's clock 700 ms ahead puts this tap past the 600 ms guard, so a
        // tap right after the last one is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        editor().requireView().findViewById(R.id.btn_edit_custom).performClick();
        launcher.settle();
    }

    /** The day count's wheel: one tap a row above or below the middle per day, then Done. */
    private void setDays(int days) {
        // The current count is the spinner's text parsed as an integer, and it is the loop's
        // starting point.
        int current = Integer.parseInt(text(R.id.spinner_days));
        editor().requireView().findViewById(R.id.spinner_days).performClick();
        launcher.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.wheelPicker);
        // Moves one day per tap toward the target, with signum giving the direction; when current
        // already equals days the loop does not run. For example, on a 700-pixel-high wheel, going
        // from 2 to 3 taps once 60 pixels below the middle.
        for (int i = current; i != days; i += Integer.signum(days - current)) {
            // a row is a seventh of the wheel; a tap 0.6 row off the middle turns it by one
            Finger.tap(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f + Integer.signum(days - current) * 0.6f * wheel.getHeight() / 7);
            launcher.settle();
        }
        dialog.findViewById(R.id.btnDonetextMessageDialog).performClick();
        launcher.settle();
    }

    /**
     * Reads the text of a TextView in the editor, such as the header name or the day count.
     */
    private String text(int id) {
        return ((TextView) editor().requireView().findViewById(id)).getText().toString();
    }

    /** The finger on the drag handle of the row showing that text, moved by dy pixels. */
    private void drag(RecyclerView list, String text, int dy) {
        Finger.drag(list, row(list, text).findViewById(R.id.drag_handle_item), dy);
        launcher.settle();
    }

    private View row(RecyclerView list, String text) {
        return Views.row(launcher, list, text);
    }
}
