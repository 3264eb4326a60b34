/*
 * Gives the app a writable SQLite connection to a database that ships as an asset. On the first
 * open, the asset is copied byte for byte into the app's databases directory. That file is then
 * opened read-write with foreign key checks switched on. onCreate and onUpgrade are empty, so the
 * schema comes entirely from the bundled file. The constructor sets the shared static path, so it
 * must run before openDatabase.
 */
package com.ralvodor.gofitness.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static and reassigned by every constructor call; checkDatabase and copyDatabase read it, so
     * all instances use the last value set.
     */
    private static String dbPath = "";
    private static final String DATABASE = "/databases/";
    private static final String dbName = "americanMaleFit.sqlite";
    private static final int BUFFER_SIZE = 1024;
    private final Context context;
    private SQLiteDatabase database;

    private static final int OFFSET = 0;

    public DatabaseHelper(Context context) {
        // Version 2 is passed to the base helper, but onUpgrade does no work when the version
        // changes.
        super(context, dbName, null, 2);
        dbPath = context.getApplicationInfo().dataDir + DATABASE;
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i2) {
    }


    private boolean checkDatabase() {
        return new File(dbPath + dbName).exists();
    }

    /**
     * Copies the database from this app's assets folder into the app's databases folder,
     * from where it can be accessed and handled.
     * This is done by transferring ByteStream.
     */
    private void copyDatabase() throws IOException {
        InputStream dbInput = context.getAssets().open(dbName);
        try {
            String outFileName = dbPath + dbName;
            File fileDbDir = new File(dbPath);
            // Needed because the databases folder may not exist before the first open; if it still
            // cannot be made, FileOutputStream throws.
            fileDbDir.mkdirs();

            OutputStream dbOutput = new FileOutputStream(outFileName);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int length;
                // read returns -1 at end of stream, which ends the loop, and only the bytes
                // actually read are written; e.g. a 2500-byte asset is copied as 1024, 1024 and
                // then 452 bytes.
                while ((length = dbInput.read(buffer)) > 0) {
                    dbOutput.write(buffer, 0, length);
                }
                dbOutput.flush();
            } finally {
                dbOutput.close();
            }
        } finally {
            dbInput.close();
        }
    }

    @Override
    public synchronized void close() {
        // The field stays null until openDatabase has run, hence the check before closing.
        if (database != null) {
            database.close();
        }
        super.close();
    }

    public SQLiteDatabase openDatabase() throws IOException {
        if (!checkDatabase()) {
            copyDatabase();
        }
        // Opens the base helper's own connection, which close() later releases through
        // super.close().
        getReadableDatabase();
        // This separate connection is the one stored and returned; each call opens a new one and
        // overwrites the field, so close() closes only the latest.
        database = SQLiteDatabase.openDatabase(dbPath + dbName, null, SQLiteDatabase.OPEN_READWRITE);
        // SQLite leaves foreign key enforcement off on each new connection by default, so it is
        // switched on here for this connection.
        database.execSQL("PRAGMA foreign_keys=ON");
        return database;
    }

}
