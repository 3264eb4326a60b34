/*
 * Tests the screen for performing a daily plan exercise: logging sets in today's row and in the
 * log dialog, editing and deleting them, the info and video views, and the rest timer with its
 * sounds. It also covers storage in pounds and ServiceHistory's grouping of stored sets. Most
 * tests go through openMondaysSquat, which starts a fresh ApiServer and the app, picks Monday and
 * opens Barbell Squat in FragmentExerciseMakingDailyR. storedSets reads the history tables for
 * that screen's exercise id, so each UI step is checked against what was saved. The last test
 * calls ServiceHistory directly on a database created from the app's assets, without a server.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.fragments.dailyWorkout.DailyPlanGymMain;
import com.ralvodor.gofitness.fragments.exercise.videoexercise.FragmentExerciseVideo;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.utils.ServiceHistory;
import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.ServerTestSupport;
import com.ralvodor.gofitness.testutil.Views;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;

/** Performing an exercise of the daily plan, its sets log, video, info and rest timer. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseMakingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppLauncher launcher = new AppLauncher();
    /**
     * Today's date in the dd-MM-yyyy form the stored sets use, for example 01-01-2027.
     */
    private final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    /**
     * Only openMondaysSquat assigns this, so it stays null in tests that never open the screen,
     * hence the null check in tearDown.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // The unit is put back to kg after every test, because the pounds test switches it and the
        // other tests expect kilograms.
        Constant.setUnit("kg");
    }

    /** Starts the app with a profile and opens Monday's first exercise from the daily plan. */
    private View openMondaysSquat() throws Exception {
        server = ServerTestSupport.startServer();
        launcher.start(server, AppLauncher.State.PROFILE);
        launcher.idleUntil("the daily plan", () -> launcher.fragment(DailyPlanGymMain.class) != null
                && launcher.fragment(DailyPlanGymMain.class).isResumed());
        View plan = launcher.fragment(DailyPlanGymMain.class).requireView();
        Views.row(launcher, plan.findViewById(R.id.day_recycler), "Mon").performClick();
        launcher.idleUntil("Monday's exercises", () -> launcher.texts().contains("Barbell Squat"));
        // The click target becomes visible only once the row has loaded its photos, so the test
        // waits for that before clicking.
        View open = Views.row(launcher, plan.findViewById(R.id.recycler), "Barbell Squat").findViewById(R.id.item_view_click);
        launcher.idleUntil("the row's photos", () -> open.getVisibility() == View.VISIBLE);
        open.performClick();
        launcher.idleUntil("the exercise screen", () -> launcher.fragment(FragmentExerciseMakingDailyR.class) != null
                && launcher.fragment(FragmentExerciseMakingDailyR.class).isResumed());
        return launcher.fragment(FragmentExerciseMakingDailyR.class).requireView();
    }

    private int exerciseId() {
        // The screen's id argument is the exercise id its stored sets are filed under.
        return launcher.fragment(FragmentExerciseMakingDailyR.class).requireArguments().getInt("id");
    }

    /** The stored sets of the exercise as "date weight x reps", in storage order. */
    private List<String> storedSets() {
        List<String> sets = new ArrayList<>();
        DataBase db = new DataBase(app);
        SQLiteDatabase sql = db.getReadableDatabase();
        // ORDER BY d.id lists sets in insertion order. For example, one set of 60 by 10 saved
        // today reads as today's date followed by 60 x 10.
        try (Cursor c = sql.rawQuery("SELECT h.date, d.weight, d.repetitions FROM history h JOIN history_data d"
                + " ON d.id_history = h.id WHERE h.id_exercice = ? ORDER BY d.id", new String[]{String.valueOf(exerciseId())})) {
            while (c.moveToNext()) {
                sets.add(c.getString(0) + " " + c.getString(1) + " x " + c.getString(2));
            }
        } finally {
            db.close();
        }
        return sets;
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aSetIsWrittenListedEditedAndDeletedAndTheVideoAndInfoOpen() throws Exception {
        View screen = openMondaysSquat();
        assertEquals("1. Barbell Squat", ((TextView) screen.findViewById(R.id.current_name)).getText().toString());
        // The header numbers the exercise by its plan position, and the plan gives it 3 sets of 15
        // reps.
        assertEquals("3 sets \u2022 15 reps", ((TextView) screen.findViewById(R.id.repetitions)).getText().toString());
        RecyclerView history = screen.findViewById(R.id.recyclerHistory);

        // today's row: a set is saved for today and listed
        type(screen, R.id.weight_write_today, "60");
        type(screen, R.id.repetitions_write_today, "10");
        screen.findViewById(R.id.add_write_today).performClick();
        launcher.settle();
        // The set is stored under today's date. The first history row ends with the weight, then
        // the reps.
        assertEquals(List.of(today + " 60 x 10"), storedSets());
        List<String> day = Views.rowTexts(launcher, history).get(0);
        assertEquals(List.of("60", "10"), day.subList(day.size() - 2, day.size()));

        // an empty weight saves nothing
        type(screen, R.id.repetitions_write_today, "8");
        // Only reps are typed here and the weight field is empty, so the stored sets stay
        // unchanged.
        screen.findViewById(R.id.add_write_today).performClick();
        launcher.settle();
        assertEquals(List.of(today + " 60 x 10"), storedSets());

        // edit mode: the set is picked from the list, changed and updated
        screen.findViewById(R.id.edit_exercise).performClick();
        launcher.settle();
        // Views.row finds the day row containing 60, whose nested recyclerHistoryRows lists that
        // day's sets. Clicking a set loads it into the edit fields and shows refresh_write.
        RecyclerView sets = Views.row(launcher, history, "60").findViewById(R.id.recyclerHistoryRows);
        Views.row(launcher, sets, "60").performClick();
        launcher.settle();
        assertEquals("60", ((EditText) screen.findViewById(R.id.weight_write)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.refresh_write).getVisibility());
        // refresh_write is disabled while the weight is empty and enabled again for 62.5, so an
        // update cannot be sent without a weight.
        type(screen, R.id.weight_write, "");
        assertFalse(screen.findViewById(R.id.refresh_write).isEnabled());
        type(screen, R.id.weight_write, "62.5");
        assertTrue(screen.findViewById(R.id.refresh_write).isEnabled());
        screen.findViewById(R.id.refresh_write).performClick();
        launcher.settle();
        // The update changes that set in place: still one stored set, now 62.5 x 10.
        assertEquals(List.of(today + " 62.5 x 10"), storedSets());

        // the set is deleted from the list
        RecyclerView edited = Views.row(launcher, history, "62.5").findViewById(R.id.recyclerHistoryRows);
        // Deleting the day's only set also removes the day from the history list, leaving zero
        // items.
        Views.row(launcher, edited, "62.5").findViewById(R.id.deleteButtonRow).performClick();
        launcher.settle();
        assertEquals(List.of(), storedSets());
        assertEquals(0, history.getAdapter().getItemCount());

        // the log dialog writes a set too
        screen.findViewById(R.id.write_exercise).performClick();
        // FragmentExerciseWrite stores into the same tables. With the earlier set deleted, its 70
        // x 8 is the only stored set, and the dialog's own history shows it.
        launcher.idleUntil("the log", () -> launcher.fragment(FragmentExerciseWrite.class) != null
                && launcher.fragment(FragmentExerciseWrite.class).isResumed());
        View log = launcher.fragment(FragmentExerciseWrite.class).requireView();
        type(log, R.id.weightWrite, "70");
        type(log, R.id.repetitionsWrite, "8");
        log.findViewById(R.id.addWrite).performClick();
        launcher.settle();
        assertEquals(List.of(today + " 70 x 8"), storedSets());
        assertTrue(Views.rowTexts(launcher, log.findViewById(R.id.recyclerHistory)).get(0).containsAll(List.of("70", "8")));
        log.findViewById(R.id.backButton).performClick();
        launcher.settle();
        assertNull(launcher.fragment(FragmentExerciseWrite.class));

        // the info and the video
        screen.findViewById(R.id.watch_info).performClick();
        launcher.idleUntil("the info", () -> launcher.fragment(QuickInfoExercise.class) != null
                && launcher.fragment(QuickInfoExercise.class).isResumed());
        // The info sheet shows the exercise name and its description. dismiss closes it without
        // going through a button.
        assertTrue(Views.texts(launcher.fragment(QuickInfoExercise.class).requireView()).containsAll(List.of("Barbell Squat",
                "With the bar on the upper back, sit down between the heels and stand up again.")));
        launcher.fragment(QuickInfoExercise.class).dismiss();
        screen.findViewById(R.id.watch_video).performClick();
        launcher.idleUntil("the video", () -> launcher.fragment(FragmentExerciseVideo.class) != null
                && launcher.fragment(FragmentExerciseVideo.class).isResumed());
        PlayerView player = launcher.fragment(FragmentExerciseVideo.class).requireView().findViewById(R.id.player_view);
        assertNotNull(player.getPlayer());
        // The video fragment has a player whose current media item points at an mp4 file, and
        // cancel removes the fragment.
        assertTrue(player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString().endsWith(".mp4"));
        launcher.click(FragmentExerciseVideo.class, R.id.cancel);
        launcher.settle();
        assertNull(launcher.fragment(FragmentExerciseVideo.class));
    }

    @Test
    public void theRestTimerCountsDownTheRestTimeAndRings() throws Exception {
        // the timer's sounds: a long clip each, so a looping one doesn't restart under the test
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every created player reports 60 seconds of media with no preparation delay. Each one's
        // shadow is collected, so sound can find it by its raw resource.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        View screen = openMondaysSquat();
        TextView time = screen.findViewById(R.id.total_time);
        screen.findViewById(R.id.timer_expand).performClick();
        assertEquals("00:45.00", time.getText().toString()); // the plan's rest time of this exercise

        screen.findViewById(R.id.ib_start_resume).performClick();
        // Ten seconds of main looper time after start leave 35 of the 45 seconds. The 60-second
        // pips clip is playing, and the short pips player has not been created yet.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals("00:35.00", time.getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound(players, "clock_pips_60_sek").getState());
        assertNull(sound(players, "clock_pips"));

        shadowOf(Looper.getMainLooper()).idleFor(32, TimeUnit.SECONDS);
        // After 42 seconds in total, 45 - 42 = 3 seconds remain and the short pips clip has
        // started.
        assertEquals("00:03.00", time.getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound(players, "clock_pips").getState());

        // at the end the sounds stop and the timer is back at the rest time
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        // At 46 seconds the countdown has passed zero. Both players have reached END, and the
        // display shows the full rest time again.
        assertEquals("00:45.00", time.getText().toString());
        assertEquals(ShadowMediaPlayer.State.END, sound(players, "clock_pips_60_sek").getState());
        assertEquals(ShadowMediaPlayer.State.END, sound(players, "clock_pips").getState());
    }

    @Test
    public void inPoundsASetIsStoredInKilogramsAndShownInPounds() throws Exception {
        // The unit is chosen in the my_body_go preferences before the app starts, so the screen
        // opens in pounds.
        app.getSharedPreferences("my_body_go", 0).edit().putString("unit", "lbs").commit();
        View screen = openMondaysSquat();
        type(screen, R.id.weight_write_today, "100");
        type(screen, R.id.repetitions_write_today, "5");
        screen.findViewById(R.id.add_write_today).performClick();
        launcher.settle();
        // 100 lbs is stored as 100 x 0.45359237 = 45.359237 kg, written with eight decimals. The
        // list shows the typed value with two decimals, 100.00.
        assertEquals(List.of(today + " 45.35923700 x 5"), storedSets());
        List<String> day = Views.rowTexts(launcher, screen.findViewById(R.id.recyclerHistory)).get(0);
        assertEquals(List.of("100.00", "5"), day.subList(day.size() - 2, day.size()));
    }

    @Test
    public void setsAreKeptPerExerciseAndDateNewestDayFirst() throws Exception {
        // The database is created from the app's assets first, because this test uses
        // ServiceHistory without starting the app.
        DataBase dataBase = new DataBase(app);
        dataBase.createDataBase(app.getAssets());
        dataBase.close();
        ServiceHistory history = new ServiceHistory(app);
        // Five sets are saved. Exercise 6 gets two days, one more set carries exercise 6's id with
        // the first flag true and is returned only by getHistoryExercise with true, and one set
        // goes to exercise 7.
        history.saveDataExercise(false, "31-12-2026", "50", "10", "6", false, "0");
        history.saveDataExercise(false, "01-01-2027", "55", "8", "6", false, "0");
        history.saveDataExercise(false, "01-01-2027", "57.5", "6", "6", false, "0");
        history.saveDataExercise(true, "01-01-2027", "20", "12", "6", false, "0"); // a custom exercise of the same id
        history.saveDataExercise(false, "01-01-2027", "40", "10", "7", false, "0"); // another exercise

        // Days come newest first. Within 01-01-2027 the sets keep insertion order, 55 x 8 before
        // 57.5 x 6, and the flagged set and exercise 7's set are left out.
        List<ArrayList<HistoryExercise>> days = history.getHistoryExercise("6", false);
        assertEquals("[[01-01-2027 55 x 8, 01-01-2027 57.5 x 6], [31-12-2026 50 x 10]]", describe(days));
        assertEquals("[[01-01-2027 20 x 12]]", describe(history.getHistoryExercise("6", true)));

        // an edit with the same weight changes the reps of that set alone
        history.saveDataExercise(false, "01-01-2027", "55", "9", "6", true, days.get(0).get(0).idPrimaryKey);
        // The edit passes the first set's idPrimaryKey with the same weight and 9 reps. Only that
        // set goes from 8 to 9 reps, and the 57.5 set is untouched.
        assertEquals("[[01-01-2027 55 x 9, 01-01-2027 57.5 x 6], [31-12-2026 50 x 10]]", describe(history.getHistoryExercise("6", false)));

        // deleting a day removes its sets only
        history.deleteDateExerciseHistory(days.get(1).get(0).id);
        // Deleting by the older day's id removes 31-12-2026 and its set. The newer day and the
        // flagged set remain.
        assertEquals("[[01-01-2027 55 x 9, 01-01-2027 57.5 x 6]]", describe(history.getHistoryExercise("6", false)));
        assertEquals("[[01-01-2027 20 x 12]]", describe(history.getHistoryExercise("6", true)));
    }

    /** The player made for the raw sound of that name, or null. */
    private ShadowMediaPlayer sound(List<ShadowMediaPlayer> players, String name) {
        for (ShadowMediaPlayer player : players) {
            // Players are matched by the raw resource id looked up from the name. The first match
            // is returned, so if several players share a name the earliest created wins.
            if (player.getSourceResId() == app.getResources().getIdentifier(name, "raw", app.getPackageName())) {
                return player;
            }
        }
        return null;
    }

    /**
     * Renders each day as a list of date weight x reps strings, for example [[01-01-2027 55 x 8,
     * 01-01-2027 57.5 x 6], [31-12-2026 50 x 10]].
     */
    private static String describe(List<ArrayList<HistoryExercise>> days) {
        List<List<String>> out = new ArrayList<>();
        for (List<HistoryExercise> day : days) {
            List<String> sets = new ArrayList<>();
            for (HistoryExercise set : day) {
                sets.add(set.data + " " + set.weight + " x " + set.repetitions);
            }
            out.add(sets);
        }
        return out.toString();
    }
}
