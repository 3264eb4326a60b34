/*
 * Base class for the table services. The constructor opens the database once, and each subclass
 * runs its queries through the shared sqLiteDatabase field. If opening throws IOException, the
 * stack trace is printed and the field stays null.
 */
package com.ralvodor.gofitness.database.service;

import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.database.DatabaseHelper;

import java.io.IOException;
import java.util.List;

public abstract class BaseService<T> {
    public SQLiteDatabase sqLiteDatabase;

    public BaseService(DatabaseHelper databaseHelper) {
        try {
            sqLiteDatabase = databaseHelper.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public abstract List<T> loadAll();

    public abstract T load(Long id);
}
