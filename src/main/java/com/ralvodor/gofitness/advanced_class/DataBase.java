package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The gym/API database (content tables, translations, custom workouts, history). It starts as a
 * copy of the asset goFitness.sqlite; the content tables are created and filled at runtime.
 * Foreign keys stay off on its connections.
 */
public class DataBase extends SQLiteOpenHelper {

    private static final String dbName = "goFitness.sqlite";
    private static final int BUFFER_SIZE = 1024;
    private final Context context;

    public DataBase(Context context) {
        super(context, dbName, null, 1);
        this.context = context;
    }

    /**
     * Schema and data come from the bundled asset file, so nothing is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private File databaseFile() {
        return context.getDatabasePath(dbName);
    }

    private boolean checkDataBase() {
        return databaseFile().exists();
    }

    /**
     * Copies the asset database into the app's databases folder unless a copy is already there.
     */
    public void createDataBase(AssetManager assetManager) throws IOException {
        if (!checkDataBase()) {
            copyDataBase(assetManager);
        }
    }

    /**
     * Returns true when the database was copied now, false when it existed already.
     */
    public boolean createDataBase() throws IOException {
        if (checkDataBase()) {
            return false;
        }
        copyDataBase(context.getAssets());
        return true;
    }

    private void copyDataBase(AssetManager assetManager) throws IOException {
        InputStream dbInput = assetManager.open(dbName);
        File outFile = databaseFile();
        outFile.getParentFile().mkdirs();

        try (dbInput; OutputStream dbOutput = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = dbInput.read(buffer)) > 0) {
                dbOutput.write(buffer, 0, length);
            }
            dbOutput.flush();
        }
    }
}
