/*
 * Checks that DatabaseHelper copies the asset database on the first open and turns foreign keys
 * on. It also checks that a later open reuses the copy instead of copying again, which shows in a
 * row written before closing still being there.
 */
package com.ralvodor.gofitness.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void openDatabaseCopiesTheAssetOnceAndKeepsTheCopy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File copy = new File(context.getApplicationInfo().dataDir + "/databases/americanMaleFit.sqlite");
        // A fresh app data directory has no copy yet.
        assertTrue(!copy.exists());

        SQLiteDatabase db = new DatabaseHelper(context).openDatabase();
        assertTrue(copy.exists());
        try (Cursor c = db.rawQuery("PRAGMA foreign_keys", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
        // This row survives only if the second open keeps the file instead of copying the asset
        // again.
        db.execSQL("INSERT INTO categories(category_id, category_name) VALUES (?, ?)", new Object[]{900, "kept"});
        db.close();

        SQLiteDatabase again = new DatabaseHelper(context).openDatabase();
        try (Cursor c = again.rawQuery("SELECT category_name FROM categories WHERE category_id = ?", new String[]{"900"})) {
            assertTrue(c.moveToFirst());
            assertEquals("kept", c.getString(0));
        }
        again.close();
    }
}
