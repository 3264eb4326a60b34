/*
 * Runs the custom exercise form end to end: creating an exercise with a gallery photo and a camera
 * photo, opening it, editing it and deleting it, plus cancelling and saving with an empty name.
 * The app runs against a fresh ApiServer, and openCategories grants camera and image permissions
 * so the form's photo buttons go on to send their intents. Photos are supplied by answering those
 * intents through Robolectric. The gallery gets a registered content stream, the camera's output
 * URI is written directly, and each result is then delivered to the current activity. Outcomes are
 * checked in the visible lists, in the app's SQLite tables read with rows, and as JPEG files under
 * images.
 */
package com.ralvodor.gofitness.fragments.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.fragments.category.ExerciseGymCategory;
import com.ralvodor.gofitness.fragments.exercise.customexercise.Fragment3_Individual_Workout_CustomExercise;
import com.ralvodor.gofitness.fragments.exercise.customexercise.adapter.FotoContainerRecyclerModify;
import com.ralvodor.gofitness.fragments.exercise.main.FragmentExerciseCustom;
import com.ralvodor.gofitness.fragments.exercise.main.FragmentExerciseOnlyCustom;
import com.ralvodor.gofitness.fragments.exercise.main.MainExerciseFragment;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import apiserver.ApiServer;

/** A custom exercise with photos from the gallery and the camera, created, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CustomExerciseTest {

    private ApiServer server;
    private final AppLauncher launcher = new AppLauncher();
    /**
     * This is the folder saved photos are expected in: each photo's urlImage plus .jpg names its
     * file here. Creation, cancel and deletion are checked on disk this way.
     */
    private final File images = new File(Environment.getExternalStorageDirectory(),
            "Android/data/com.ralvodor.gofitness/FemaleFastFitness/images");

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        // FileProvider keeps the folders of the run's first test, and each test has its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCustomExerciseIsCreatedWithPhotosThenEditedAndDeleted() throws IOException {
        RecyclerView categories = openCategories();
        Views.row(launcher, categories, "CHEST").performClick();
        FragmentExerciseCustom chest = customTab();
        chest.requireView().findViewById(R.id.create_new_exercise).performClick();

        Fragment3_Individual_Workout_CustomExercise create = dialog();
        View form = create.requireView();
        // The form opens with the placeholder name New exercise. As the next checks show, the
        // spinner is preset to the category it was opened from.
        assertEquals("New exercise", ((EditText) form.findViewById(R.id.name_exer_txt_view)).getText().toString());
        ((EditText) form.findViewById(R.id.name_exer_txt_view)).setText("Farmer's Walk");
        ((EditText) form.findViewById(R.id.descr_exer_txt_view)).setText("Walk with \"heavy\" weights");
        MaterialSpinner spinner = form.findViewById(R.id.spinner_category);
        assertEquals("Chest", spinner.getText().toString());
        // The category is switched to Legs before any photo is added, so the exercise is filed
        // under Legs rather than Chest.
        choose(spinner, "Legs");
        pickFromGallery(form);
        takePhoto(form);
        // One photo from each source gives two entries in the form's photo list before saving.
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycler_view_photos)).getAdapter().getItemCount());
        form.findViewById(R.id.save).performClick();
        launcher.settle();

        // stored under Legs with both photos, so Chest's custom tab stays empty
        assertNull(launcher.fragment(Fragment3_Individual_Workout_CustomExercise.class));
        // Chest's custom list stays empty because the row's category comes from the spinner. The
        // stored row pairs Legs with category 3 and keeps the description's quotes as typed.
        assertEquals(0, ((RecyclerView) chest.requireView().findViewById(R.id.recyclerview_frag)).getAdapter().getItemCount());
        assertEquals(Collections.singletonList("Farmer's Walk|Walk with \"heavy\" weights|3"),
                rows("select name, description, category from exerciseDataCustom"));
        // The test expects the new exercise to get idExercise 1 in an empty table. Each of its two
        // photo names must have a non-empty file in images.
        List<String> photos = rows("select urlImage from photoDataCustom where idExercise = 1");
        assertEquals(2, photos.size());
        for (String photo : photos) {
            assertTrue(new File(images, photo + ".jpg").length() > 0);
        }

        // Back to the categories, then LEGS, whose custom tab now lists the exercise.
        launcher.click(MainExerciseFragment.class, R.id.back_button);
        launcher.settle();
        Views.row(launcher, categories, "LEGS").performClick();
        FragmentExerciseCustom legs = customTab();
        RecyclerView list = legs.requireView().findViewById(R.id.recyclerview_frag);
        // Clicking the row's itemClick view opens FragmentExerciseMakingR with the isCustom
        // argument set to true.
        Views.row(launcher, list, "Farmer's Walk").findViewById(R.id.itemClick).performClick();
        launcher.idleUntil("the exercise screen", () -> launcher.fragment(FragmentExerciseMakingR.class) != null
                && launcher.fragment(FragmentExerciseMakingR.class).isResumed());
        assertTrue(launcher.fragment(FragmentExerciseMakingR.class).requireArguments().getBoolean("isCustom"));
        launcher.current().onBackPressed();
        launcher.settle();

        // edit: one photo removed, a new name
        launcher.click(MainExerciseFragment.class, R.id.editExercisesButton);
        launcher.settle();
        // editExercisesButton switches the list into edit mode, where the row's editButton is
        // used. The form then reopens with the saved name and both photos.
        Views.row(launcher, list, "Farmer's Walk").findViewById(R.id.editButton).performClick();
        Fragment3_Individual_Workout_CustomExercise edit = dialog();
        form = edit.requireView();
        assertEquals("Farmer's Walk", ((EditText) form.findViewById(R.id.name_exer_txt_view)).getText().toString());
        RecyclerView photoList = form.findViewById(R.id.recycler_view_photos);
        assertEquals(2, photoList.getAdapter().getItemCount());
        // The first photo is deleted and the name changed before saving. Afterwards the list still
        // has one exercise, and the single remaining photo row carries one of the two names
        // created earlier.
        photoList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete_foto).performClick();
        ((EditText) form.findViewById(R.id.name_exer_txt_view)).setText("Farmer's Carry");
        form.findViewById(R.id.save).performClick();
        launcher.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> kept = rows("select urlImage from photoDataCustom where idExercise = 1");
        assertEquals(1, kept.size());
        assertTrue(photos.contains(kept.get(0)));

        // delete (the row shows the new name): the exercise, its photo rows and files go
        Views.row(launcher, list, "Farmer's Carry").findViewById(R.id.deleteButton).performClick();
        // UNION ALL puts the ids from both tables into one result, so a single isEmpty covers the
        // exercise row and its photo rows. The wait also needs the kept photo's file to be gone,
        // since this work may complete after the click returns.
        launcher.idleUntil("the deletion", () -> rows("select idExercise from exerciseDataCustom union all "
                + "select idExercise from photoDataCustom").isEmpty() && !new File(images, kept.get(0) + ".jpg").exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void cancelKeepsNothingAndAnEmptyNameIsSavedAsItIs() throws IOException {
        RecyclerView categories = openCategories();
        // OTHERS opens FragmentExerciseOnlyCustom, whose own create button opens the same form.
        Views.row(launcher, categories, "OTHERS").performClick();
        launcher.click(FragmentExerciseOnlyCustom.class, R.id.create_new_exercise);
        View form = dialog().requireView();
        pickFromGallery(form);
        // The gallery photo is written to disk as soon as it is picked, before any save.
        File photo = new File(images, firstPhoto(form) + ".jpg");
        assertTrue(photo.exists());
        form.findViewById(R.id.cancel_custom_exercise).performClick();
        // Cancel removes that file, and no exercise row is stored.
        launcher.idleUntil("the photo removed", () -> !photo.exists());
        launcher.settle();
        assertNull(launcher.fragment(Fragment3_Individual_Workout_CustomExercise.class));
        assertTrue(rows("select name from exerciseDataCustom").isEmpty());

        launcher.click(FragmentExerciseOnlyCustom.class, R.id.create_new_exercise);
        form = dialog().requireView();
        // The clear button empties the name and then hides itself, leaving an empty name to be
        // saved.
        View clear = form.findViewById(R.id.clear_text_name);
        clear.performClick();
        assertEquals(View.INVISIBLE, clear.getVisibility());
        form.findViewById(R.id.save).performClick();
        launcher.settle();
        // The empty name is stored as an empty string rather than NULL, because rows would render
        // a NULL column as the text null. OTHERS stores category 10.
        assertEquals(Collections.singletonList("|10"), rows("select name, category from exerciseDataCustom"));
        RecyclerView list = launcher.fragment(FragmentExerciseOnlyCustom.class).requireView().findViewById(R.id.recyclerview_frag);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemClick).performClick();
        launcher.idleUntil("the exercise screen", () -> launcher.fragment(FragmentExerciseMakingR.class) != null
                && launcher.fragment(FragmentExerciseMakingR.class).isResumed());
        // The exercise screen receives that same empty name under cat.
        assertEquals("", launcher.fragment(FragmentExerciseMakingR.class).requireArguments().getString("cat"));
    }

    private RecyclerView openCategories() {
        launcher.start(server, AppLauncher.State.PROFILE).findViewById(R.id.tab_exercises).performClick();
        launcher.idleUntil("the categories", () -> launcher.fragment(ExerciseGymCategory.class) != null
                && launcher.fragment(ExerciseGymCategory.class).isResumed());
        // The permissions are granted after launch but before any photo button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        return launcher.fragment(ExerciseGymCategory.class).requireView().findViewById(R.id.rec_categories);
    }

    private FragmentExerciseCustom customTab() {
        launcher.idleUntil("the category", () -> launcher.fragment(MainExerciseFragment.class) != null
                && launcher.fragment(MainExerciseFragment.class).isResumed());
        TabLayout tabs = launcher.fragment(MainExerciseFragment.class).requireView().findViewById(R.id.control_container);
        // Tab index 1 holds FragmentExerciseCustom. settle lets the tab switch finish before the
        // fragment is looked up.
        tabs.getTabAt(1).view.performClick();
        launcher.settle();
        return launcher.fragment(FragmentExerciseCustom.class);
    }

    private Fragment3_Individual_Workout_CustomExercise dialog() {
        // The form must be resumed before it is returned, so callers can fill its views straight
        // away.
        launcher.idleUntil("the exercise form", () -> launcher.fragment(Fragment3_Individual_Workout_CustomExercise.class) != null
                && launcher.fragment(Fragment3_Individual_Workout_CustomExercise.class).isResumed());
        return launcher.fragment(Fragment3_Individual_Workout_CustomExercise.class);
    }

    private void choose(MaterialSpinner spinner, String item) {
        // Opens the spinner's list and clicks the item whose text matches. getChildAt(i) relies on
        // the item's view sitting at the same index as its adapter position.
        spinner.performClick();
        launcher.settle();
        ListView items = spinner.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items.getChildAt(i), i, i);
                launcher.settle();
                assertEquals(item, spinner.getText().toString());
                return;
            }
        }
        // This is reached only when no item's text equals the requested one.
        throw new AssertionError("no " + item + " in the spinner");
    }

    /** The gallery answers the pick with a picture of its own. */
    private void pickFromGallery(View form) {
        form.findViewById(R.id.galery_l).performClick();
        // The gallery button sends ACTION_PICK outside the app. The picture's bytes are registered
        // for its content URI before the result is delivered, so the app can read them while
        // handling it.
        Intent pick = started(Intent.ACTION_PICK);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(jpeg(Color.RED)));
        // Delivering RESULT_OK with the picture's URI as data is how the form receives the gallery
        // choice.
        shadowOf(launcher.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        launcher.settle();
    }

    /** The camera writes its picture where the intent asks, through a content URI it may open. */
    private void takePhoto(View form) throws IOException {
        form.findViewById(R.id.make_photo_l).performClick();
        Intent capture = started(MediaStore.ACTION_IMAGE_CAPTURE);
        // The app chooses the output location itself and it must be a content URI. Writing through
        // the content resolver puts the bytes where the app will read them.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            out.write(jpeg(Color.BLUE));
        }
        // The result carries no data intent, because the picture is already at the output URI.
        shadowOf(launcher.current()).receiveResult(capture, Activity.RESULT_OK, null);
        launcher.settle();
    }

    private Intent started(String action) {
        // Waits until the newest intent sent outside the app has the wanted action, then returns
        // that intent. An earlier intent with another action is never taken.
        launcher.idleUntil(action, () -> !launcher.startedOutside().isEmpty()
                && action.equals(launcher.startedOutside().get(launcher.startedOutside().size() - 1).getAction()));
        return launcher.startedOutside().get(launcher.startedOutside().size() - 1);
    }

    private static byte[] jpeg(int color) {
        // A 40 by 30 bitmap filled with one colour is compressed at JPEG quality 90. Red marks the
        // gallery picture and blue the camera one.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The name of the form's first photo. */
    private static String firstPhoto(View form) {
        RecyclerView photos = form.findViewById(R.id.recycler_view_photos);
        // The name comes straight from the form's photo adapter, the same name used for urlImage
        // and the saved file.
        return ((FotoContainerRecyclerModify) photos.getAdapter()).getListFoto().get(0).getUrlImage();
    }

    /** The rows of a query on the app's database, each row's columns joined with '|'. */
    private static List<String> rows(String sql) {
        // Each call opens its own DataBase helper and closes it in finally, even when the query
        // throws. A NULL column joins as the text null, so an empty name and a missing one stay
        // distinct: a row with an empty name and category 10 reads as |10.
        DataBase db = new DataBase(RuntimeEnvironment.getApplication());
        SQLiteDatabase s = db.getReadableDatabase();
        List<String> rows = new ArrayList<>();
        try (Cursor c = s.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                List<String> columns = new ArrayList<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    columns.add(c.getString(i));
                }
                rows.add(String.join("|", columns));
            }
        } finally {
            db.close();
        }
        return rows;
    }
}
