/*
 * Drives the app from a started profile into the exercises tab and checks three levels: the
 * category list, a category's exercise list and one exercise's screen, then the paywall that
 * replaces them. Each test gets its own ApiServer in setUp and stops it in tearDown.
 * openCategories launches the app against that server and waits for ExerciseGymCategory to be
 * resumed before returning its category RecyclerView. Later steps reuse that RecyclerView after
 * navigating back. Every wait goes through launcher.idleUntil, so assertions run only once the
 * awaited fragment is resumed.
 */
package com.ralvodor.gofitness.fragments.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.exercise.main.FragmentExerciseBase;
import com.ralvodor.gofitness.fragments.exercise.main.FragmentExerciseOnlyCustom;
import com.ralvodor.gofitness.fragments.exercise.main.MainExerciseFragment;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingR;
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
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** Tab 3 lists the exercise categories; a category opens its exercises, an exercise its screen. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseCategoriesTest {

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

    private RecyclerView openCategories() {
        // The app starts in the PROFILE state before the exercises tab is clicked. The wait needs
        // isResumed, not just a non-null fragment, before the view is read.
        launcher.start(server, AppLauncher.State.PROFILE).findViewById(R.id.tab_exercises).performClick();
        launcher.idleUntil("the categories", () -> launcher.fragment(ExerciseGymCategory.class) != null
                && launcher.fragment(ExerciseGymCategory.class).isResumed());
        return launcher.fragment(ExerciseGymCategory.class).requireView().findViewById(R.id.rec_categories);
    }

    @Test
    public void aCategoryListsItsExercisesAndAnExerciseOpensItsScreen() {
        RecyclerView categories = openCategories();
        assertTrue(launcher.texts().contains("EXERCISES"));
        List<String> names = new ArrayList<>();
        // Only the first text of each row is kept, the category title. The expected order is the
        // list's own order, not alphabetical.
        for (List<String> row : Views.rowTexts(launcher, categories)) {
            names.add(row.get(0));
        }
        assertEquals(Arrays.asList("CHEST", "BACK", "OTHERS", "LEGS", "SHOULDERS", "ARMS", "ABS"), names);

        Views.row(launcher, categories, "CHEST").performClick();
        // CHEST opens FragmentExerciseBase, whose recyclerview_frag holds that category's preset
        // exercises in the order asserted below.
        launcher.idleUntil("chest's exercises", () -> launcher.fragment(FragmentExerciseBase.class) != null
                && launcher.fragment(FragmentExerciseBase.class).isResumed());
        RecyclerView exercises = launcher.fragment(FragmentExerciseBase.class).requireView().findViewById(R.id.recyclerview_frag);
        List<String> chest = new ArrayList<>();
        for (List<String> row : Views.rowTexts(launcher, exercises)) {
            chest.add(row.get(0));
        }
        assertEquals(Arrays.asList("Barbell Bench Press", "Incline Dumbbell Press", "Push-Up"), chest);
        // The category title in title case and the Basic and Custom tab labels appear among the
        // screen's texts.
        assertTrue(launcher.texts().containsAll(Arrays.asList("Chest", "Basic", "Custom")));

        Views.row(launcher, exercises, "Push-Up").findViewById(R.id.item_container).performClick();
        launcher.idleUntil("the exercise screen", () -> launcher.fragment(FragmentExerciseMakingR.class) != null
                && launcher.fragment(FragmentExerciseMakingR.class).isResumed());
        // The exercise screen receives the picked exercise's name under the argument key cat, so
        // Push-Up is expected here.
        assertEquals("Push-Up", launcher.fragment(FragmentExerciseMakingR.class).requireArguments().getString("cat"));

        // back to the exercises, back to the categories, then the custom category
        launcher.current().onBackPressed();
        launcher.settle();
        assertNull(launcher.fragment(FragmentExerciseMakingR.class));
        // back_button removes MainExerciseFragment and returns to the categories. The RecyclerView
        // fetched at the start is then clicked again, with no fresh lookup.
        launcher.click(MainExerciseFragment.class, R.id.back_button);
        launcher.settle();
        assertNull(launcher.fragment(MainExerciseFragment.class));
        // OTHERS does not open the tabbed MainExerciseFragment: it opens
        // FragmentExerciseOnlyCustom, which shows a create button.
        Views.row(launcher, categories, "OTHERS").performClick();
        launcher.idleUntil("the custom exercises", () -> launcher.fragment(FragmentExerciseOnlyCustom.class) != null
                && launcher.fragment(FragmentExerciseOnlyCustom.class).isResumed());
        assertTrue(launcher.texts().containsAll(Arrays.asList("Others", "Create new exercise")));
    }

    @Test
    public void whenTheFreeSessionsAreUsedUpACategoryOpensThePaywall() {
        RecyclerView categories = openCategories();
        // The profile's countSessionApp preference is set to 6 after the categories show and
        // before any category is clicked, so the click sees the used-up count.
        new PrefsUtilsWtContext(RuntimeEnvironment.getApplication()).setIntegerPreferenceProfile("countSessionApp", 6);

        Views.row(launcher, categories, "CHEST").performClick();
        launcher.idleUntil("the paywall", () -> launcher.fragment(SubscribeAccessStoryFirst.class) != null);
        // The paywall takes the category screen's place, so MainExerciseFragment is not present.
        assertNull(launcher.fragment(MainExerciseFragment.class));
    }
}
