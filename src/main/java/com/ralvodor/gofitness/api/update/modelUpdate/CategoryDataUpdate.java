/*
 * Applies one Category change record. startUpdate reads the id from the record JSON, then either
 * deletes the row directly or fetches the full category from the API and writes it with a built
 * SQL statement. Each write or delete ends in saveTimeStamp, while a failed fetch calls
 * ExecuteUpdate.recordFailed. Both go through ExecuteUpdate's shared failed timestamp, so the
 * order in which async callbacks finish doesn't move the stored sync point past a failure.
 */
package com.ralvodor.gofitness.api.update.modelUpdate;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.update.ExecuteUpdate;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Applies one Category change. Delete removes the local row. Insert and update fetch the full
 * category by id and write it. Each finished path saves this record's timestamp, and a failed
 * fetch keeps the record for the next sync.
 */
public class CategoryDataUpdate {
    /**
     * Lowercased by ExecuteUpdate; only "insert", "update" and "delete" do anything in
     * startUpdate.
     */
    private final String ACTION;
    private final String object;
    private final long timestamp;
    /**
     * Per instance, so each record refreshes at most once; a second 401 falls through to
     * recordFailed.
     */
    private boolean refreshTried = false;

    private final String ACTION_TYPE_UPDATE = "update";
    private final String ACTION_TYPE_INSERT = "insert";
    private final String ACTION_TYPE_DELETE = "delete";

    final Context context;

    public CategoryDataUpdate(Context context, String action, String object,long timestamp) {
        this.context = context;
        this.ACTION = action;
        this.object = object;
        this.timestamp = timestamp;
    }


    /**
     * Runs synchronously on the caller's thread and saves the timestamp even when no row matched
     * the id.
     */
    private void deleteRowinDb(int id) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase myDB = dataBase.getReadableDatabase();
        String where = " idCategory = '" + id + "'";
        myDB.delete("categoryData", where, null);
        myDB.close();
        dataBase.close();
        saveTimeStamp();
    }


    /**
     * On the first 401 the token is refreshed and the same id is fetched again once, whatever the
     * refresh status.
     * A network failure or another failed answer keeps this record for the next sync.
     */
    final void getCategoryData(int id) {
        PrefsUtilsWtContext prefsUtils = new PrefsUtilsWtContext(context);
        String token = prefsUtils.getStringPreference(Constant.ACCESS_TOKEN);

        UILApplication.getApi().getCategory(token,id)
                .enqueue(new Callback<CategoryData>() {
                    @Override
                    public void onResponse(Call<CategoryData> call, Response<CategoryData> response) {
                        if (response.isSuccessful()) {


                            // A successful answer with a null body writes nothing, saves no
                            // timestamp and records no failure.
                            if (response.body() != null) {
                                CategoryData data = response.body();
                                insertUpdateCategoryData(data);

                            }

                        } else {

                            if (response.code() == 401 && !refreshTried) {
                                refreshTried = true;

                                SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (newToken, status) -> {
                                    // The retry reads ACCESS_TOKEN from preferences again instead
                                    // of using newToken.
                                    getCategoryData(id);
                                });


                            } else {
                                ExecuteUpdate.recordFailed(context, timestamp);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<CategoryData> call, Throwable t) {

                        Log.e("Error Update", "CategoryDataUpdate=>" + t.getMessage());
                        ExecuteUpdate.recordFailed(context, timestamp);

                    }
                });

    }


    /**
     * A null name or image becomes an empty string. sqlEscapeString wraps each in single quotes
     * and doubles inner ones, so they are appended unquoted: id 7, name Men's, image null and
     * order 2 give values('7','Men''s','','2').
     */
    final void insertUpdateCategoryData(CategoryData categoryDataModel) {
        DataBase dataB = new DataBase(context);
        SQLiteDatabase db = dataB.getReadableDatabase();
        StringBuilder msb = new StringBuilder();

        String sql;

        int idCategory = categoryDataModel.getIdCategory();

        String name = categoryDataModel.getName() != null ? categoryDataModel.getName() : "";

        String urlImage = categoryDataModel.getImage() != null ? categoryDataModel.getImage() : "";

        int orderCategory = categoryDataModel.getOrderC();

        name = DatabaseUtils.sqlEscapeString(name);
        urlImage = DatabaseUtils.sqlEscapeString(urlImage );




        // Any action other than insert takes the update branch; startUpdate only calls this for
        // insert or update.
        if (ACTION.equals(ACTION_TYPE_INSERT)) {

            msb.append("('")
                    .append(idCategory)
                    .append("',").append(name)
                    .append(",").append(urlImage)
                    .append(",'").append(orderCategory)
                    .append("')");

            sql = String.format("insert into categoryData (" +
                    "idCategory, " +
                    "name, " +
                    "urlImage, " +
                    "orderC" +
                    ") values%s", msb);


        } else {


            // Sets idCategory to its own value. If no row has that id, nothing changes, but the
            // timestamp is still saved.
            sql = "update categoryData set idCategory"

                    + "=" + idCategory + ", name"

                    + "=" + name + ", urlImage="
                    + urlImage + ", orderC="
                    + orderCategory + " where  idCategory=" + idCategory;

        }

        db.execSQL(sql);
        db.close();
        dataB.close();

        // Saved only after execSQL returns, so a statement that throws leaves the stored timestamp
        // as it was.
        saveTimeStamp();

    }

    /**
     * Overwrites the shared "timestamp" key, so the value left is from whichever record finished
     * last, but stays below the earliest record of the batch that failed.
     */
    private void saveTimeStamp() {
        SharedPreferance sharedPreferance = new SharedPreferance();
        sharedPreferance.savePreferanceLong("timestamp", ExecuteUpdate.timestampToStore(timestamp), context);

    }

    public void startUpdate() {


        try {
            JSONObject oj = new JSONObject(object);

            // getInt throws JSONException when "id" is missing or not numeric. The catch below
            // logs it, and the record is neither applied, saved nor marked failed.
            int id = oj.getInt("id");

            // Insert and update both fetch the full category, since only "id" is read from the
            // change JSON; insertUpdateCategoryData then tells them apart by ACTION.
            switch (ACTION) {
                case ACTION_TYPE_INSERT:
                    getCategoryData(id);
                    break;
                case ACTION_TYPE_UPDATE:
                    getCategoryData(id);
                    break;
                case ACTION_TYPE_DELETE:
                    deleteRowinDb(id);
                    break;

            }


        } catch (JSONException e) {
            Log.e("JsonTest", "JsonError ==>" + e.getMessage());
            e.printStackTrace();
        }


    }


}
