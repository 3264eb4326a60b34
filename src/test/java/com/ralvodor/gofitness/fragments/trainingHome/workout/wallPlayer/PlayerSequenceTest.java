/*
 * Tests the home workout player and the superset presenter on their own, with no activity: each
 * view is a java.lang.reflect.Proxy. The player view records every name, rest, next and finish
 * call into events, and the ms since play() into times. It hands back a PublishSubject as the play
 * button and mirrors the list's visibility in listShown; every other method returns
 * Observable.never(), false, 0 or null. play() must come first: it takes the start time, calls
 * setUp, then calls takeView. idle then moves the main looper in 10 ms slices, and assertTimes
 * compares each recorded time within 50 ms.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.database.model.ExtraSuperset;
import com.ralvodor.gofitness.database.service.ExerciseService;
import com.ralvodor.gofitness.database.service.ExtraSupersetExerciseService;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.structure.WorkoutExercisesPlayerPresenterTest;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.structure.WorkoutExercisesViewTest;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.structure.WorkoutExtraExercisePresenter;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.structure.WorkoutExtraExerciseView;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;

/** The rules of the home player: its phases and their times, pause, and the rounds of a superset. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSequenceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * events and times are filled together by record, so the same index gives an event and its
     * time.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();
    /**
     * Each onNext acts as one tap of play/pause.
     */
    private final PublishSubject<Void> playButton = PublishSubject.create();
    private long start;
    /**
     * Set by the presenter through setVisibleList and read back through getVisibilityList.
     */
    private boolean listShown;

    /**
     * Each exercise: its name announced (5 s and 50 ms a letter), its work, then its rest, then the
     * next one; the last ends the workout after its work. 0 means each exercise's own times.
     */
    @Test
    public void eachExerciseWorksRestsAndTheLastEndsTheWorkout() {
        // A 0 work or rest time leaves each exercise's own times in use.
        play(0, 0, exercise("Squat", 3, 2), exercise("Plank", 4, 9));
        idle(30_000);
        assertEquals(Arrays.asList("name Squat", "rest 2", "next", "name Plank", "finish"), events);
        // Squat's name takes 5,000 + 5 × 50 = 5,250 ms, then 3 s of work, so the rest starts at
        // 8,250. The 2 s rest ends at 10,250, when Plank is announced. Plank is announced for
        // 5,250 ms and works 4 s, so it finishes at 19,500; its 9 s rest is never played.
        assertTimes(0, 8_250, 10_250, 10_250, 19_500);
    }

    /** The superset's times win over the exercises' own; a pause holds the clock until resumed. */
    @Test
    public void supersetTimesOverrideAndPauseHoldsTheClock() {
        // Work 6 s and rest 2 s replace both exercises' own times.
        play(6, 2, exercise("Squat", 3, 2), exercise("Plank", 4, 9));
        idle(7_000);
        playButton.onNext(null); // pause during Squat's work: 4.25 s of it left
        assertTrue(listShown);
        idle(60_000);
        assertEquals(List.of("name Squat"), events);
        playButton.onNext(null);
        idle(30_000);
        assertEquals(Arrays.asList("name Squat", "rest 2", "next", "name Plank", "finish"), events);
        // Play resumes at 67,000 with 4,250 ms of work left, so the rest starts at 71,250. The 2 s
        // rest ends at 73,250, when Plank is announced. 5,250 ms of name and 6 s of work later, it
        // finishes at 84,500.
        assertTimes(0, 71_250, 73_250, 73_250, 84_500);
    }

    /** A superset plays its exercises once a round; extra workout 2 plays them once; one exercise is a rest or cardio day. */
    @Test
    public void supersetRepeatsItsExercisesForItsRounds() {
        List<String> screens = new ArrayList<>();
        // Every call on this view is logged by its method name, so the assertion below checks
        // which screen each presenter chose.
        WorkoutExtraExerciseView view = (WorkoutExtraExerciseView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WorkoutExtraExerciseView.class}, (p, m, a) -> screens.add(m.getName()));

        WorkoutExtraExercisePresenter three = superset(1, 3, "Full body", view, 101L, 102L);
        three.getExercisesSuperset(11);
        // Workout 1 with 3 rounds repeats the list [101, 102] three times.
        assertEquals(Arrays.asList("A101", "A102", "A101", "A102", "A101", "A102"), names(three.getFinalExercisePlayer()));
        WorkoutExtraExercisePresenter once = superset(2, 3, "Mobility", view, 101L, 102L);
        once.getExercisesSuperset(21);
        // Workout 2 plays the list once even with 3 rounds set.
        assertEquals(Arrays.asList("A101", "A102"), names(once.getFinalExercisePlayer()));
        // One exercise in group "CARDIO", then none in "ACTIVE REST DAY": each call adds one
        // screen name, in order, to the list asserted below.
        superset(1, 1, "CARDIO", view, 101L).getExercisesSuperset(11);
        superset(1, 1, "ACTIVE REST DAY", view).getExercisesSuperset(11);
        assertEquals(Arrays.asList("listExerciseSuperset", "listExerciseSuperset", "displayCardioDay", "displayActiveRestDay"), screens);
    }

    /**
     * The two service subclasses replace only the methods the presenter is given here, so no
     * database rows are needed: the ids come straight from the arguments, and each id loads as an
     * exercise named "A" plus the id, with 30 s of work and 15 s of rest.
     */
    private WorkoutExtraExercisePresenter superset(long workout, int rounds, String group, WorkoutExtraExerciseView view, Long... ids) {
        ExtraSuperset superset = new ExtraSuperset();
        superset.setExtraWorkoutId(workout);
        superset.setRound(rounds);
        superset.setMuscleGroup(group);
        DatabaseHelper db = new DatabaseHelper(context);
        return new WorkoutExtraExercisePresenter(view, superset,
                new ExtraSupersetExerciseService(db) {
                    @Override
                    public List<Long> loadExerciseIdListBySupersetId(Long supersetId) {
                        return Arrays.asList(ids);
                    }
                },
                new ExerciseService(db) {
                    @Override
                    public Exercise load(Long id) {
                        return exercise("A" + id, 30, 15);
                    }
                });
    }

    private static List<String> names(List<Exercise> list) {
        List<String> names = new ArrayList<>();
        list.forEach(e -> names.add(e.getExerciseName()));
        return names;
    }

    private void play(int workTime, int restTime, Exercise... exercises) {
        WorkoutExercisesPlayerPresenterTest presenter = new WorkoutExercisesPlayerPresenterTest(null);
        // Taken before setUp and takeView, so an event sent during takeView, such as the first
        // name, is recorded at 0.
        start = SystemClock.uptimeMillis();
        presenter.setUp(new PrefsUtilsWtContext(context), workTime, restTime, new ArrayList<>(Arrays.asList(exercises)));
        presenter.takeView(view());
    }

    /** A player screen that records its name, rest, next and finish calls with their times. */
    private WorkoutExercisesViewTest view() {
        return (WorkoutExercisesViewTest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{WorkoutExercisesViewTest.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "playButtonClicked":
                            return playButton;
                        case "setVisibleList":
                            listShown = (boolean) a[0];
                            return null;
                        case "getVisibilityList":
                            return listShown;
                        case "setNameExercise":
                            record("name " + a[0]);
                            return null;
                        case "setTextCenter": // the rest's seconds, once at its start
                            // The rest value may be sent more than once in a row; it is recorded
                            // only when the last event is not already a rest, so a single "rest 2"
                            // is kept per rest.
                            if (!events.get(events.size() - 1).startsWith("rest")) {
                                record("rest " + a[0]);
                            }
                            return null;
                        case "setNextExercise":
                            record("next");
                            return null;
                        case "OnFinishWorkout":
                            record("finish");
                            return null;
                        default:
                            Class<?> type = m.getReturnType();
                            // Observable.never() keeps other streams from firing; the primitive
                            // defaults are there because a proxy can't return null for boolean or
                            // int.
                            return type == Observable.class ? Observable.never() : type == boolean.class ? false
                                    : type == int.class ? 0 : null;
                    }
                });
    }

    private void record(String event) {
        events.add(event);
        times.add(SystemClock.uptimeMillis() - start);
    }

    private void assertTimes(long... expected) {
        // A missing or extra event fails here before the times are compared one by one.
        assertEquals(expected.length, times.size());
        for (int i = 0; i < expected.length; i++) {
            // The 50 ms slack covers the 10 ms slices that idle moves the clock by.
            assertTrue(events.get(i) + " at " + times.get(i) + " ms, not " + expected[i], Math.abs(times.get(i) - expected[i]) <= 50);
        }
    }

    private static Exercise exercise(String name, int work, int rest) {
        Exercise e = new Exercise();
        e.setExerciseName(name);
        e.setWorkTimeExercise(work);
        e.setRestTimeExercise(rest);
        return e;
    }

    private static void idle(long ms) {
        // The time is covered in 10 ms slices, rounded up: 7_005 would run 701 slices, that is
        // 7,010 ms.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }
}
