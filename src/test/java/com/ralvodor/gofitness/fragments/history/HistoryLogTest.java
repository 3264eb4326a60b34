/*
 * Drives the history tab end to end against a test server: it checks the empty log, writes five
 * sets on two dates through ServiceHistory, then follows the log into one day's exercises and into
 * the weight, repetition and weight-times-repetition charts and the per-day table. Afterwards it
 * deletes an exercise in the day's edit mode and both dates in the log's edit mode, checking the
 * screen and the history tables after each step. The helpers wait for each fragment to be resumed,
 * and for each RecyclerView row to be bound, before the test reads any view.
 */
package com.ralvodor.gofitness.fragments.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.utils.ServiceHistory;
import com.ralvodor.gofitness.fragments.history.execiseHistory.HistoryExerciseFragment;
import com.ralvodor.gofitness.fragments.history.graphHistory.HistoryGraphFragment;
import com.ralvodor.gofitness.fragments.history.main.LogExercise;
import com.ralvodor.gofitness.fragments.workouts.main.WorkoutsGymMain;
import com.ralvodor.gofitness.graph_history.Graph1_window_new;
import com.ralvodor.gofitness.graph_history.Graph2_window_new;
import com.ralvodor.gofitness.graph_history.Graph3WindowNew;
import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** The history log of tab 4, one day's exercises, and an exercise's graphs. */
@RunWith(RobolectricTestRunner.class)
public class HistoryLogTest {

    /**
     * Exercise ids, passed as strings both to saveDataExercise and into the raw SQL of count.
     */
    private static final String BENCH_PRESS = "1";
    private static final String PUSH_UP = "3";

    /**
     * A fresh server is started before each test and stopped after it, so no accounts or requests
     * carry over between tests.
     */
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
    public void setsOnTwoDatesShowInTheLogTheDayAndTheGraphsAndCanBeDeleted() throws Exception {
        // The PROFILE state starts on the tabs with no history saved, so the log first shows its
        // empty container.
        launcher.start(server, AppLauncher.State.PROFILE);
        LogExercise log = openStats();
        assertEquals(View.VISIBLE, log.requireView().findViewById(R.id.container_empty).getVisibility());
        assertTrue(launcher.texts().contains("Log is empty"));
        // The empty log's button has to switch to the workouts tab; the test waits until that tab
        // is resumed before writing any data.
        launcher.click(LogExercise.class, R.id.goWorkout);
        launcher.idleUntil("the workouts tab", () -> launcher.fragment(WorkoutsGymMain.class) != null
                && launcher.fragment(WorkoutsGymMain.class).isResumed());

        // the sets the exercise screens write, on two days (the older one later in the month)
        ServiceHistory write = new ServiceHistory(launcher.current());
        // The arguments used here are the date as 'dd-MM-yyyy', the weight, the repetitions and
        // the exercise id, as HistoryRulesTest reads them back.
        write.saveDataExercise(false, "28-01-2025", "40", "12", BENCH_PRESS, false, null);
        write.saveDataExercise(false, "28-01-2025", "45", "10", BENCH_PRESS, false, null);
        write.saveDataExercise(false, "03-02-2025", "50", "8", BENCH_PRESS, false, null);
        write.saveDataExercise(false, "03-02-2025", "55", "5", BENCH_PRESS, false, null);
        write.saveDataExercise(false, "03-02-2025", "0", "20", PUSH_UP, false, null);

        // Stats is opened again so the log is rebuilt from the rows just written.
        log = openStats();
        assertFalse(launcher.texts().contains("Log is empty"));
        RecyclerView dates = log.requireView().findViewById(R.id.recycler_log);
        // Newest date first: text order would put "28-01-2025" before "03-02-2025", so this also
        // checks that dates are ordered by calendar.
        assertEquals(Arrays.asList(label("03-02-2025"), label("28-01-2025")), texts(dates, R.id.item_hist_date_name));

        row(dates, 0).performClick();
        HistoryExerciseFragment day = resumed(HistoryExerciseFragment.class);
        RecyclerView exercises = day.requireView().findViewById(R.id.recycler_history_exercise);
        assertEquals(Arrays.asList("Barbell Bench Press", "Push-Up"), texts(exercises, R.id.nameExercise));

        // The click goes to the item_exercise_history view inside the row rather than to the row
        // itself, and opens the bench press graphs.
        row(exercises, 0).findViewById(R.id.item_exercise_history).performClick();
        HistoryGraphFragment graph = resumed(HistoryGraphFragment.class);
        String jan = label("28-01-2025");
        String feb = label("03-02-2025");
        // There is one label per set, with a blank label in front that carries the leading 0 point
        // of each chart.
        List<String> x = Arrays.asList("", jan, jan, feb, feb);
        assertChart(resumed(Graph1_window_new.class), R.id.chart1, x, 0, 40, 45, 50, 55);
        graph.requireView().findViewById(R.id.graph2).performClick();
        assertChart(resumed(Graph2_window_new.class), R.id.chart1, x, 0, 12, 10, 8, 5);
        graph.requireView().findViewById(R.id.graph3).performClick();
        // Weight times repetitions per set: 40*12=480, 45*10=450, 50*8=400 and 55*5=275.
        assertChart(resumed(Graph3WindowNew.class), R.id.signals_chart, x, 0, 480, 450, 400, 275);
        // the data-set table: one cell per day, newest first, with all of that day's sets laid out
        RecyclerView table = graph.requireView().findViewById(R.id.recyclerHistory);
        assertEquals(2, table.getAdapter().getItemCount());
        View newest = row(table, 0);
        // Each cell shows only the day of the month, "03" for 03-02-2025.
        assertEquals("03", ((TextView) newest.findViewById(R.id.dayLabel)).getText().toString());
        assertFalse(newest.findViewById(R.id.deleteDateButton).isShown()); // no day is deleted here
        RecyclerView sets = newest.findViewById(R.id.recyclerHistoryRows);
        List<String> weights = new ArrayList<>();
        for (int i = 0; i < sets.getChildCount(); i++) {
            weights.add(((TextView) sets.getChildAt(i).findViewById(R.id.weightLabel)).getText().toString());
        }
        // Only the two February sets fall in the newest cell; the January sets belong to the
        // second cell.
        assertEquals(Arrays.asList("50", "55"), weights);

        // edit mode of the day: the push-up goes
        graph.requireView().findViewById(R.id.back_button).performClick();
        day = resumed(HistoryExerciseFragment.class);
        day.requireView().findViewById(R.id.edit_history).performClick();
        launcher.settle();
        // Row 1 is the push-up, because the day lists the bench press first; its delete button
        // only works after edit mode is switched on.
        row(exercises, 1).findViewById(R.id.btn_delete_exercise_history).performClick();
        launcher.settle();
        assertEquals(Arrays.asList("Barbell Bench Press"), texts(exercises, R.id.nameExercise));
        // Deleting the exercise from the day also removes its rows from the history table, not
        // just from the list.
        assertEquals(0, count("select count(*) from history where id_exercice=" + PUSH_UP));

        // edit mode of the log: January goes, then February, and the log is empty again
        day.requireView().findViewById(R.id.back_button).performClick();
        log = resumed(LogExercise.class);
        dates = log.requireView().findViewById(R.id.recycler_log);
        log.requireView().findViewById(R.id.edit_button).performClick();
        launcher.settle();
        // Position 1 is January, the older date, which sits second in the newest-first log.
        deleteDate(dates, 1);
        assertEquals(Arrays.asList(label("03-02-2025")), texts(dates, R.id.item_hist_date_name));
        assertEquals(0, count("select count(*) from history_data where data='28-01-2025'"));
        // Two rows are left for February: the two bench press sets, since the push-up was already
        // removed.
        assertEquals(2, count("select count(*) from history_data where data='03-02-2025'"));
        deleteDate(dates, 0);
        assertEquals(View.VISIBLE, log.requireView().findViewById(R.id.container_empty).getVisibility());
        // Once the log is empty the edit button is hidden along with the list.
        assertEquals(View.GONE, log.requireView().findViewById(R.id.edit_button).getVisibility());
        assertEquals(0, count("select count(*) from history_data"));
    }

    private LogExercise openStats() {
        launcher.current().findViewById(R.id.tab_stats).performClick();
        return resumed(LogExercise.class);
    }

    /**
     * Polls until a fragment of that type exists and is resumed, then settles pending work so its
     * views are filled before they are read.
     */
    private <T extends Fragment> T resumed(Class<T> type) {
        launcher.idleUntil(type.getSimpleName(), () -> launcher.fragment(type) != null && launcher.fragment(type).isResumed());
        launcher.settle();
        return launcher.fragment(type);
    }

    /**
     * A date is deleted only after its confirmation dialog is accepted, so the test presses
     * oktosee on the most recent dialog.
     */
    private void deleteDate(RecyclerView dates, int position) {
        row(dates, position).findViewById(R.id.item_hist_date_delete).performClick();
        launcher.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.oktosee).performClick();
        launcher.settle();
    }

    /**
     * A RecyclerView binds only the rows it lays out, so the list is scrolled to the position and
     * the test waits until a view holder exists there.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        launcher.idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the given TextView of every adapter item in order, binding each one through row so
     * items off screen are included.
     */
    private List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The date as the device's short date format shows it. */
    private static String label(String date) throws Exception {
        return android.text.format.DateFormat.getDateFormat(RuntimeEnvironment.getApplication())
                .format(new SimpleDateFormat("dd-MM-yyyy").parse(date));
    }

    /**
     * Checks the first data set only: each entry's x index has to equal its position, and the
     * values are compared as Arrays.toString text, which gives exact float equality without a
     * delta.
     */
    private static void assertChart(Fragment window, int chartId, List<String> xLabels, float... values) {
        LineChart chart = window.requireView().findViewById(chartId);
        assertEquals(xLabels, chart.getData().getXVals());
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        float[] drawn = new float[set.getEntryCount()];
        for (int i = 0; i < drawn.length; i++) {
            assertEquals(i, set.getEntryForIndex(i).getXIndex());
            drawn[i] = set.getEntryForIndex(i).getVal();
        }
        assertEquals(Arrays.toString(values), Arrays.toString(drawn));
    }

    /**
     * A count(*) query always returns exactly one row, so the first column of the first row is the
     * answer.
     */
    private int count(String sql) {
        Activity a = launcher.current();
        try (Cursor c = new DataBase(a).getReadableDatabase().rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
