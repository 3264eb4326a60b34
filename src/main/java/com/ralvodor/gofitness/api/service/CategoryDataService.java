/*
 * Makes sure the local categoryData table exists and holds categories, and tells the FilledDB
 * callback how filling went. getCategory is the entry point: it creates the table, counts its
 * rows, and only when the count is zero asks the remote API for the list. On an error status, a
 * null body or a failed request it falls back to the bundled offline copy from ReaderOffline.
 * Either source is written by the InsertCategory AsyncTask, so the SQLite work and the true signal
 * happen on its background thread, while a non-empty table reports true at once without any
 * request.
 */
package com.ralvodor.gofitness.api.service;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.offline_reader.ModelType;
import com.ralvodor.gofitness.util.offline_reader.ReaderOffline;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class CategoryDataService {
    private final Context context;
    private final FilledDB filledDB;
    /**
     * Passed to UILApplication.getApiAdvanced when the category request is built.
     */
    private OkHttpClient okHttpClient;

    public CategoryDataService(Context context, FilledDB filledDB, OkHttpClient okHttpClient) {
        this.context = context;
        this.filledDB = filledDB;
        this.okHttpClient = okHttpClient;
    }

    /**
     * Must run before checkExistCategoryDataInDB, because counting rows of a table that does not
     * exist makes rawQuery fail. The id column is an INTEGER PRIMARY KEY, so the inserts below
     * leave it out and SQLite assigns it.
     */
    private void createTableCategoryData() {
        DataBase mDb = new DataBase(context);
        @SuppressLint("Recycle") SQLiteDatabase db = mDb.getReadableDatabase();
        String createCategoryData = " CREATE TABLE IF NOT EXISTS  categoryData( id INTEGER  PRIMARY KEY  NOT NULL ,idCategory INTEGER, name TEXT, urlImage TEXT, orderC INTEGER)";

        db.execSQL(createCategoryData);

        db.close();
        mDb.close();
    }

    /**
     * count(*) yields exactly one row, so the loop leaves that single value in cursorInt; true
     * means at least one category is stored.
     */
    private boolean checkExistCategoryDataInDB() {
        DataBase mDb = new DataBase(context);

        int cursorInt = 0;

        @SuppressLint("Recycle") SQLiteDatabase db = mDb.getReadableDatabase();
        String selectQuery = "select count(*) from categoryData";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            cursorInt = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        mDb.close();
        if (cursorInt > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Wraps insertAllCategoryData so the database writes and the final isFilled(true) run on the
     * AsyncTask background thread instead of the caller's.
     */
    private class InsertCategory extends AsyncTask<Void, Void, Void> {
        private ArrayList<CategoryData> listCategoryData;

        private InsertCategory(ArrayList<CategoryData> listCategoryData) {
            this.listCategoryData = listCategoryData;
        }

        @Override
        protected Void doInBackground(Void... params) {

            insertAllCategoryData(listCategoryData);

            return null;
        }
    }

    /**
     * Builds one multi-row INSERT for the whole list, each category becoming a group like
     * ('3','Legs','a.png','2') joined by commas. If that statement throws, SQLite has applied none
     * of it, so the catch branch writes every category again with one statement each. With an
     * empty list the statement ends in "values" with no groups, the catch runs, its loop writes
     * nothing, and true is still reported.
     */
    private void insertAllCategoryData(ArrayList<CategoryData> listCategoryData) {
        DataBase mDb = new DataBase(context);

        final SQLiteDatabase db = mDb.getReadableDatabase();

        StringBuilder multiInsert = new StringBuilder();
        try {

            for (CategoryData categoryData : listCategoryData) {
                if (multiInsert.length() > 0) {
                    multiInsert.append(",");
                }

                int idCategory = categoryData.getIdCategory();
                String nameCategory = categoryData.getName();
                if (nameCategory == null) {
                    nameCategory = "";
                }
                String image = categoryData.getImage();
                if (image == null) {
                    image = "";
                }
                int order = categoryData.getOrderC();

                // sqlEscapeString wraps the text in single quotes and doubles any quote inside, so
                // O'Neil becomes 'O''Neil' and is appended without extra quotes, while the numbers
                // get their quotes by hand.
                nameCategory = DatabaseUtils.sqlEscapeString(nameCategory);
                image = DatabaseUtils.sqlEscapeString(image);

                multiInsert.append("('").append(idCategory).append("',").append(nameCategory).append(",").append(image).append(",'")
                        .append(order).append("')");

            }

            db.execSQL(String.format("insert into categoryData (idCategory, name, urlImage, orderC) values%s",
                    multiInsert));
        } catch (Exception ex) {
            // fall back to inserting the rows one by one
            for (CategoryData categoryData : listCategoryData) {

                int idCategory = categoryData.getIdCategory();
                String nameCategory = categoryData.getName();
                if (nameCategory == null) {
                    nameCategory = "";
                }
                String image = categoryData.getImage();
                if (image == null) {
                    image = "";
                }
                int order = categoryData.getOrderC();

                nameCategory = DatabaseUtils.sqlEscapeString(nameCategory);
                image = DatabaseUtils.sqlEscapeString(image);


                String singleInsert = "('" + idCategory + "'," + nameCategory + "," + image + ",'" + order + "')";

                db.execSQL(String.format("insert into categoryData (idCategory, name, urlImage, orderC) values%s",
                        singleInsert));

            }
        }
        db.close();
        mDb.close();

        // Reached only after the inserts and both close calls; a throw from the fallback loop
        // skips it.
        filledDB.isFilled(true);
    }

    public void getCategory() {

        createTableCategoryData();

        String accessToken = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);

        // The remote list is fetched only while the table is empty, so categories already stored
        // are not requested or inserted a second time by this method.
        if (!checkExistCategoryDataInDB()) {
            Call<ArrayList<CategoryData>> getCategory = UILApplication.getApiAdvanced(okHttpClient).
                    getAllCategory(accessToken);

            getCategory.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // Rows are inserted only when response.isSuccessful() is true and response.body() is
                    // non-null. A null response.body() falls back to the offline copy.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            new InsertCategory((ArrayList<CategoryData>) response.body()).execute();

                        } else {
                            offlineVersion();
                        }
                    } else {
                        offlineVersion();
                    }

                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // A request that never produced a response takes the same offline fallback as
                    // an error status.
                    Log.e("Error Service", "CategoryDataService==>"+t.getMessage());
                    offlineVersion();
                }
            });
        } else {

            filledDB.isFilled(true);

        }

    }

    /**
     * Loads the bundled copy for ModelType.CATEGORY_DATA; a null result leaves nothing to insert,
     * so false is reported and the table stays empty, which makes the next getCategory call try
     * the network again.
     */
    private void offlineVersion() {
        ArrayList<CategoryData> listCategoryData = ReaderOffline.loadResponse(context, ModelType.CATEGORY_DATA);
        if (listCategoryData != null) {
            new InsertCategory(listCategoryData).execute();
            Log.d("JsonReader", "PARSER   listCategoryData size->" + listCategoryData.size());

        } else {
            filledDB.isFilled(false);

        }
    }

}
