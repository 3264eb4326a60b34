/*
 * Robolectric tests of the interval timer on the exercise screen. openBenchPress drives the app
 * from a profile start through the category and exercise lists to that screen. The helpers then
 * read its timer texts, work the interval dialog's pickers and buttons, and query the
 * interval_timer table directly. The first test checks that saving, selecting, reordering and
 * deleting presets change both the table and the screen. The second advances the paused main
 * looper in steps and checks the prepare count, the sounds, and each round's work and rest. Each
 * test starts its own server and stops it afterwards.
 */
package com.ralvodor.gofitness.Counter_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.fragments.category.ExerciseGymCategory;
import com.ralvodor.gofitness.fragments.exercise.main.FragmentExerciseBase;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingR;
import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.ServerTestSupport;
import com.ralvodor.gofitness.testutil.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;

/**
 * The interval timer of an exercise opened from the exercise lists (FragmentExerciseMakingR):
 * its set-up dialog and its run.
 */
@RunWith(RobolectricTestRunner.class)
public class IntervalTimerTest {

    /**
     * Used both to open the app's database and to turn sound resource ids into names.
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

    /** Starts the app with a profile and opens Barbell Bench Press from tab 3's chest exercises. */
    private View openBenchPress(Runnable beforeOpening) {
        launcher.start(server, AppLauncher.State.PROFILE).findViewById(R.id.tab_exercises).performClick();
        launcher.idleUntil("the categories", () -> launcher.fragment(ExerciseGymCategory.class) != null
                && launcher.fragment(ExerciseGymCategory.class).isResumed());
        // Runs once the categories are showing but before the exercise screen opens, so anything
        // it stores is already there when that screen opens; the second test stores its preset
        // here.
        beforeOpening.run();
        Views.row(launcher, launcher.fragment(ExerciseGymCategory.class).requireView().findViewById(R.id.rec_categories), "CHEST").performClick();
        launcher.idleUntil("chest's exercises", () -> launcher.fragment(FragmentExerciseBase.class) != null
                && launcher.fragment(FragmentExerciseBase.class).isResumed());
        Views.row(launcher, launcher.fragment(FragmentExerciseBase.class).requireView().findViewById(R.id.recyclerview_frag),
                "Barbell Bench Press").findViewById(R.id.item_container).performClick();
        launcher.idleUntil("the exercise screen", () -> launcher.fragment(FragmentExerciseMakingR.class) != null
                && launcher.fragment(FragmentExerciseMakingR.class).isResumed());
        return launcher.fragment(FragmentExerciseMakingR.class).requireView();
    }

    /** work, rest, rounds of the timer on the exercise screen. */
    private static List<String> timer(View screen) {
        List<String> shown = new ArrayList<>();
        // Four texts, not three: work, rest, the round counter and the total time, in that order;
        // the tests index this list as 0 work, 1 rest, 3 total.
        for (int id : new int[]{R.id.round_time, R.id.rest_time, R.id.how_round, R.id.total_time}) {
            shown.add(((TextView) screen.findViewById(id)).getText().toString());
        }
        return shown;
    }

    /** The same, running: to the second (the tenths follow the ticks of the counter). */
    private static List<String> seconds(View screen) {
        List<String> shown = timer(screen);
        // Cuts work, rest and total from "mm:ss.hh" to "mm:ss" (for example "00:04.50" becomes
        // "00:04"), so the checks don't depend on where in a second the counter's ticks fall; the
        // round text at index 2 stays whole.
        for (int i : new int[]{0, 1, 3}) {
            shown.set(i, shown.get(i).substring(0, 5));
        }
        return shown;
    }

    private IntervalTimerDialog openIntervals(View screen) {
        screen.findViewById(R.id.interval).performClick();
        launcher.idleUntil("the interval dialog", () -> launcher.fragment(IntervalTimerDialog.class) != null
                && launcher.fragment(IntervalTimerDialog.class).isResumed());
        return launcher.fragment(IntervalTimerDialog.class);
    }

    /** Opens the picker of a setting, turns its wheels to the positions and taps Done. */
    private void pick(IntervalTimerDialog dialog, int settingId, int... positions) {
        dialog.requireView().findViewById(settingId).performClick();
        // The picker is taken as the latest dialog shown, so this must run right after the click
        // that opens it.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelPicker) picker.findViewById(R.id.minute)).setSelectedItemPosition(positions[0]);
        // Only time settings use a seconds wheel; a rounds pick passes a single position, and
        // position 1 gives "2" rounds, as the first test shows.
        if (positions.length > 1) {
            ((WheelPicker) picker.findViewById(R.id.secunde)).setSelectedItemPosition(positions[1]);
        }
        picker.findViewById(R.id.Done_WT).performClick();
        // Lets the work started by Done finish before the caller reads the dialog.
        launcher.settle();
    }

    private static List<String> settings(IntervalTimerDialog dialog) {
        List<String> shown = new ArrayList<>();
        // Read from the dialog's own views: mm:ss for the times and a bare number for rounds.
        for (int id : new int[]{R.id.work_time, R.id.rest_time, R.id.rounds}) {
            shown.add(((TextView) dialog.requireView().findViewById(id)).getText().toString());
        }
        return shown;
    }

    /** The stored presets as "work/rest/rounds selected order", by id. */
    private List<String> stored() {
        List<String> rows = new ArrayList<>();
        DataBase db = new DataBase(app);
        SQLiteDatabase sql = db.getReadableDatabase();
        // Times are stored in milliseconds and cut to whole seconds here, so a 40000 ms preset
        // reads "40/20/2 1 1". Rows come in id order, which stays the order of saving even after
        // the list is reordered; the order_list value is the last number.
        try (Cursor c = sql.rawQuery("SELECT work_time, rest_time, rounds, selected, order_list FROM interval_timer ORDER BY id", null)) {
            while (c.moveToNext()) {
                rows.add(c.getLong(0) / 1000 + "/" + c.getLong(1) / 1000 + "/" + c.getInt(2) + " " + c.getInt(3) + " " + c.getInt(4));
            }
        } finally {
            // The finally block releases the database whether the query succeeded or threw;
            // try-with-resources has already closed the cursor by then.
            db.close();
        }
        return rows;
    }

    @Test
    public void presetsAreSetSavedSelectedOrderedAndDeleted() {
        View screen = openBenchPress(() -> { });
        // These are the defaults with no preset: 30 s work, 15 s rest, 3 rounds. Every total
        // asserted here fits rounds × work + (rounds − 1) × rest + 3 s: 3×30 + 2×15 + 3 = 123 s =
        // 02:03, 2×40 + 20 + 3 = 103 s = 01:43, and 2×5 + 4 + 3 = 17 s.
        assertEquals(List.of("00:30.00", "00:15.00", "Round 0/3", "02:03.00"), timer(screen));

        // a first preset: 40 s work, 20 s rest, 2 rounds
        IntervalTimerDialog dialog = openIntervals(screen);
        assertEquals(List.of("00:30", "00:15", "3"), settings(dialog));
        // With no preset stored, the edit button is hidden.
        assertEquals(View.INVISIBLE, dialog.requireView().findViewById(R.id.buton_edit).getVisibility());
        // The minute wheel at 0 and the seconds wheel at 40 give 00:40.
        pick(dialog, R.id.work_time_l, 0, 40);
        pick(dialog, R.id.rest_time_l, 0, 20);
        pick(dialog, R.id.rounds_l, 1);
        assertEquals(List.of("00:40", "00:20", "2"), settings(dialog));
        dialog.requireView().findViewById(R.id.button_save).performClick();
        launcher.settle();
        // Saving closes the dialog. It stores the new preset as selected (1) with order 1 and
        // applies it to the screen at once.
        assertNull(launcher.fragment(IntervalTimerDialog.class));
        assertEquals(List.of("40/20/2 1 1"), stored());
        assertEquals(List.of("00:40.00", "00:20.00", "Round 0/2", "01:43.00"), timer(screen));

        // a second one (50 s work) becomes the selected one, above the first
        dialog = openIntervals(screen);
        pick(dialog, R.id.work_time_l, 0, 50);
        dialog.requireView().findViewById(R.id.button_save).performClick();
        launcher.settle();
        // Saving another preset clears selected on the old one and gives the new one the next
        // order, 2.
        assertEquals(List.of("40/20/2 0 1", "50/20/2 1 2"), stored());
        assertEquals("00:50.00", timer(screen).get(0));

        // the presets listed newest first; the first one dragged above, then selected
        dialog = openIntervals(screen);
        RecyclerView presets = dialog.requireView().findViewById(R.id.recycler_timer_interval);
        // The list shows the higher order first, so the 50 s preset (order 2) leads.
        assertEquals(List.of(List.of("00:50 - 00:20", "2 Rounds"), List.of("00:40 - 00:20", "2 Rounds")), Views.rowTexts(launcher, presets));
        View edit = dialog.requireView().findViewById(R.id.buton_edit);
        edit.performClick();
        launcher.settle();
        ((TimerRecyclerAdapter) presets.getAdapter()).onItemMove(1, 0); // what dragging the row's handle does
        // Leaving edit mode after the move is what stores the new order: the 40 s preset gets 2
        // and the 50 s preset gets 1, while selected is unchanged.
        edit.performClick();
        launcher.settle();
        assertEquals(List.of("40/20/2 0 2", "50/20/2 1 1"), stored());
        // Tapping a row outside edit mode moves the selection to it and loads its values into the
        // dialog.
        Views.row(launcher, presets, "00:40 - 00:20").performClick();
        launcher.settle();
        assertEquals(List.of("40/20/2 1 2", "50/20/2 0 1"), stored());
        assertEquals(List.of("00:40", "00:20", "2"), settings(dialog));

        // the other one deleted in edit mode; closing the dialog applies the selected preset
        edit.performClick();
        launcher.settle();
        // The delete button is tapped with edit mode on again; the selected 40 s preset is the one
        // that remains.
        Views.row(launcher, presets, "00:50 - 00:20").findViewById(R.id.delete_button).performClick();
        launcher.settle();
        assertEquals(List.of("40/20/2 1 2"), stored());
        // Closing instead of saving still applies the selected preset, as the timer texts show.
        dialog.requireView().findViewById(R.id.buton_close).performClick();
        launcher.settle();
        assertNull(launcher.fragment(IntervalTimerDialog.class));
        assertEquals(List.of("00:40.00", "00:20.00", "Round 0/2", "01:43.00"), timer(screen));
    }

    @Test
    public void theTimerRunsAPrepareCountThenWorkAndRestForEachRound() {
        // Every player the app creates is recorded. The info provider gives every source a 60 s
        // length and no preparation delay, so the shadow can prepare and play each source the app
        // sets.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // a preset saved before: 5 s work, 4 s rest, 2 rounds
        View screen = openBenchPress(() -> {
            Intervals_Query presets = new Intervals_Query();
            // Prepares the table, then stores the preset the exercise screen opens with.
            presets.existTableIntervals(app);
            presets.checkForSave(app, new Item_Intervals(0, 5000, 4000, 2, 1, 0));
        });
        // The screen shows the stored preset, not the 30/15/3 default.
        assertEquals(List.of("00:05.00", "00:04.00", "Round 0/2", "00:17.00"), timer(screen));
        TextView prepare = screen.findViewById(R.id.prepare_t);

        screen.findViewById(R.id.ib_start_resume).performClick();
        // idle advances the paused main looper's clock, so all times below add up from the start
        // tap. At 1.5 s the prepare overlay is counting and no sound has played yet.
        idle(1500);
        assertEquals("2", prepare.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.preapare_l).getVisibility());
        assertEquals(List.of(), sounds(players));

        // After the 3 s prepare, round 1's 5 s work began at 3 s. At 3.5 s, 4.5 s of work is left
        // (shown as 00:04), and the total is 17 − 3.5 = 13.5 s (shown as 00:13).
        idle(2000); // 3.5 s: round 1 works, the bell rang
        assertEquals(View.GONE, screen.findViewById(R.id.preapare_l).getVisibility());
        assertEquals(List.of("00:04", "00:04", "Round 1/2", "00:13"), seconds(screen));
        assertEquals(List.of("boxingbell", "clock_pips_60_sek"), sounds(players));

        // Work ended at 8 s. At 0.5 s into the 4 s rest, 3.5 s remain (00:03), and the work field
        // shows its full 00:05 again.
        idle(5000); // 8.5 s: round 1 rests
        assertEquals(List.of("00:05", "00:03", "Round 1/2", "00:08"), seconds(screen));

        // Rest ended at 12 s, so round 2 is 0.5 s into its work, with 4.5 s left both for work and
        // in total.
        idle(4000); // 12.5 s: round 2 works
        assertEquals(List.of("00:04", "00:04", "Round 2/2", "00:04"), seconds(screen));

        // Round 2's work ended at 17 s with no rest after the last round, and the timer went back
        // to the preset's values.
        idle(5000); // 17.5 s: done, back to the start
        assertEquals(List.of("00:05", "00:04", "Round 0/2", "00:17"), seconds(screen));
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within the span, including the counter's delayed ticks.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** The raw sounds played so far, in order of their first play. */
    private List<String> sounds(List<ShadowMediaPlayer> players) {
        List<String> names = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            // Players with no resource source are skipped, and each name is kept once, in the
            // order the players were created.
            if (player.getSourceResId() != 0 && !names.contains(app.getResources().getResourceEntryName(player.getSourceResId()))) {
                names.add(app.getResources().getResourceEntryName(player.getSourceResId()));
            }
        }
        return names;
    }
}
