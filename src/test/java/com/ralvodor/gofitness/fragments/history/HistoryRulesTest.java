/*
 * Checks the ordering and grouping rules behind the history screens directly, without launching
 * any screen: sets are written out of calendar order and across a year end. The test then reads
 * them back as the log's distinct dates, as the chart arrays of HistoryExercise, and as the
 * per-day lists that HistoryGraphFragmentPresenter passes to its view. It relies on the static
 * arrays that getHistoryValues and getLastHistoryValues fill.
 */
package com.ralvodor.gofitness.fragments.history;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.utils.ServiceHistory;
import com.ralvodor.gofitness.fragments.history.graphHistory.structure.HistoryGraphFragmentPresenter;
import com.ralvodor.gofitness.fragments.history.graphHistory.structure.HistoryGraphFragmentView;
import com.ralvodor.gofitness.fragments.history.service.ServiceHistoryTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules under the history log: calendar order of 'dd-MM-yyyy' dates, sets per date. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void datesGoInCalendarOrderAndSetsStayWithTheirDate() throws Exception {
        // The database has to be created before ServiceHistory can write any rows into it.
        new DataBase(context).createDataBase();
        ServiceHistory write = new ServiceHistory(context);
        write.saveDataExercise(false, "30-12-2024", "60", "5", "1", false, null);
        write.saveDataExercise(false, "02-01-2025", "40", "10", "1", false, null);
        write.saveDataExercise(false, "02-01-2025", "42.5", "8", "1", false, null);
        write.saveDataExercise(false, "05-01-2025", "0", "20", "3", false, null);
        // The third 02-01 set is written after the 05-01 push-up, so the grouping cannot rely on
        // insertion order.
        write.saveDataExercise(false, "02-01-2025", "45", "6", "1", false, null);
        write.saveDataExercise(false, "10-01-2025", "50", "5", "1", false, null);
        write.saveDataExercise(false, "10-01-2025", "50", "4", "1", false, null);

        // the log: newest day first, across the year's end, not in text order
        List<String> log = new ArrayList<>();
        for (HistoryExercise h : new ServiceHistoryTab(context).getHistoryDistinct()) log.add(h.data);
        // Descending text order would put "30-12-2024" first, so this order shows that the dates
        // are compared as calendar dates.
        assertEquals(Arrays.asList("10-01-2025", "05-01-2025", "02-01-2025", "30-12-2024"), log);

        // the graphs: one point per set, oldest day first, and the number of sets of each day
        HistoryExercise graph = new HistoryExercise();
        // Both calls fill static fields of HistoryExercise that the assertions below read.
        // Exercise "1" leaves out the 05-01 push-up.
        graph.getHistoryValues(context, "1", 0);
        graph.getLastHistoryValues(context, "1", 0);
        // A leading 0 is followed by one weight-times-repetitions value per set, oldest day first,
        // for example 60*5=300 for 30-12-2024 and 50*5=250 and 50*4=200 for 10-01-2025.
        assertEquals(Arrays.asList(0, 300, 400, 344, 270, 250, 200), HistoryExercise.arrayWeightRepetitions);
        // The number of sets on each day, oldest first, held as strings: one on 30-12, three on
        // 02-01 and two on 10-01.
        assertEquals(Arrays.asList("1", "3", "2"), HistoryExercise.arrayDate_count);
        List<String> days = new ArrayList<>();
        for (HistoryExercise h : HistoryExercise.arrayDate) days.add(h.data);
        assertEquals(Arrays.asList(label("30-12-2024"), label("02-01-2025"), label("10-01-2025")), days);

        // the data-set table: the sets grouped by day, newest day first
        List<List<String>> table = new ArrayList<>();
        // The anonymous view records each day's list in the order the presenter delivers it, so
        // the assertion below checks that order as well as the contents.
        HistoryGraphFragmentView view = new HistoryGraphFragmentView() {
            @Override
            public void allHistoryExercise(ArrayList<ArrayList<HistoryExercise>> listHistory) {
                for (ArrayList<HistoryExercise> day : listHistory) {
                    List<String> sets = new ArrayList<>();
                    for (HistoryExercise set : day) sets.add(set.data + " " + set.weight + "x" + set.repetitions);
                    table.add(sets);
                }
            }
        };
        new HistoryGraphFragmentPresenter(view, new ServiceHistoryTab(context)).getHistoryExercise("1", 0);
        assertEquals(Arrays.asList(
                Arrays.asList("10-01-2025 50x5", "10-01-2025 50x4"),
                Arrays.asList("02-01-2025 40x10", "02-01-2025 42.5x8", "02-01-2025 45x6"),
                Arrays.asList("30-12-2024 60x5")), table);
    }

    private String label(String date) throws Exception {
        return android.text.format.DateFormat.getDateFormat(context).format(new SimpleDateFormat("dd-MM-yyyy").parse(date));
    }
}
