/*
 * Applies one server change to the local photoData table, chosen by the action string and the id
 * inside a JSON object. startUpdate reads the id. A delete removes the row at once, while insert
 * and update first fetch the photo record through the API and then write it with
 * insertUpdatePhotoData. Each local write ends in saveTimeStamp. A fetch that fails (network
 * error, a non-401 error code, or a 401 after the refresh was used) passes the timestamp to
 * ExecuteUpdate.recordFailed instead. The refreshTried flag lives on the instance, so one object
 * allows a single token refresh across all its calls.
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
import com.ralvodor.gofitness.fragments.workouts.model.PhotoData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;
import com.ralvodor.gofitness.util.SuccessToken;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Class update entry row by message
 * */

public class PhotoDataUpdate {
    final Context context;
    private final String object;
    /**
     * Compared with equals against the three action names; insertUpdatePhotoData treats any value
     * other than "insert" as an update.
     */
    private final String ACTION;
    /**
     * Saved to the "timestamp" preference only after a row has been deleted or written; a failed
     * fetch keeps the stored timestamp below it, and bad JSON leaves it unchanged.
     */
    private final long timestamp;
    /**
     * Set on the first 401 and never cleared, so any later 401 seen by this instance goes to
     * recordFailed instead of another refresh.
     */
    private boolean refreshTried;
    private final String ACTION_TYPE_UPDATE = "update";
    private final String ACTION_TYPE_INSERT = "insert";
    private final String ACTION_TYPE_DELETE = "delete";

    public PhotoDataUpdate(Context context, String action, String object, long timestamp) {
        this.context = context;
        this.ACTION = action;
        this.object = object;
        this.timestamp = timestamp;
    }

    /**
     * Removes every row whose idPhoto matches id and saves the timestamp even when no row matched,
     * because the count returned by delete is not checked.
     */
    private void deleteRowinDb(int id) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        db.delete("photoData", " idPhoto = '" + id + "'", null);
        db.close();
        dataBase.close();
        saveTimeStamp();
    }

    /**
     * Insert and update both come here; the ACTION field later decides whether the fetched row is
     * inserted or updated. When body() returns null, nothing is written and the timestamp is not
     * saved.
     */
    final void getPhotoData(int idPhoto) {
        PrefsUtilsWtContext prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        String accessToken = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);

        Call<PhotoData> photoCall = UILApplication.getApi().getPhotoData(accessToken, idPhoto);
        photoCall.enqueue(new Callback<PhotoData>() {
            @Override
            public void onResponse(Call<PhotoData> call, Response<PhotoData> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        PhotoData photoData = response.body();
                        insertUpdatePhotoData(photoData);
                    }
                } else {
                    if (response.code() == 401 && !refreshTried) {
                        refreshTried = true;

                        // retry the request once the token has been refreshed
                        SuccessToken onSuccessToken = ((newToken, errorCode) -> {
                            // The first 401 refreshes the token and then repeats the whole call
                            // once with the same idPhoto.
                            getPhotoData(idPhoto);
                        });
                        SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), onSuccessToken);

                    } else {
                        // Any other error code, or a 401 once refreshTried is set, marks this
                        // change's timestamp as failed; a successful response with a null body
                        // does neither.
                        ExecuteUpdate.recordFailed(context, timestamp);
                    }
                }
            }

            @Override
            public void onFailure(Call<PhotoData> call, Throwable t) {
                Log.e("Error Update", "PhotoData=>" + t.getMessage());
                ExecuteUpdate.recordFailed(context, timestamp);
            }
        });
    }


    /**
     * Builds the SQL as text. The URL is quoted and escaped by sqlEscapeString, while both ints go
     * in as plain digits, and a null URL is stored as an empty string.
     */
    final void insertUpdatePhotoData(PhotoData photoData) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        StringBuilder stringBuilder = new StringBuilder();
        int photoId = photoData.getIdPhoto();
        String urlImage = photoData.getUrlImage();
        if (urlImage == null) urlImage = "";
        int exerciseId = photoData.getIdExercise();
        urlImage = DatabaseUtils.sqlEscapeString(urlImage);

        String sql;
        // For photoId 7, URL a'b and exerciseId 3 this gives insert  into photoData (idPhoto,
        // urlImage, idExercise) values('7','a''b','3'); the update branch gives update photoData
        // set idPhoto=7, urlImage='a''b', idExercise=3 where idPhoto=7.
        if (ACTION.equals(ACTION_TYPE_INSERT)) {
            stringBuilder.append("(").append("'").append(photoId).append("',").append(urlImage).append(",")
                    .append("'").append(exerciseId).append("'").append(")");
            sql = String.format("insert  into photoData (idPhoto, urlImage, idExercise) values%s",
                    stringBuilder.toString());
        } else {
            sql = "update photoData set idPhoto="
                    + photoId + ", urlImage=" + urlImage
                    + ", idExercise=" + exerciseId + " where idPhoto=" + photoId;
        }
        db.execSQL(sql);
        db.close();
        dataBase.close();
        saveTimeStamp();
    }


    /**
     * Uses the same "timestamp" key as TranslatorDataUpdate, which stores its values the same way
     * through ExecuteUpdate.timestampToStore.
     */
    private void saveTimeStamp() {
        SharedPreferance sharedPreferance = new SharedPreferance();
        sharedPreferance.savePreferanceLong("timestamp", ExecuteUpdate.timestampToStore(timestamp), context);
    }

    /**
     * Dispatches on ACTION after reading the id. An action outside the three names does nothing,
     * and a missing or non-integer id is only logged, so nothing is written, saved or reported as
     * failed.
     */
    public void startUpdate() {
        try {
            JSONObject jsonObject = new JSONObject(object);
            int id = jsonObject.getInt("id");

            switch (ACTION) {
                case ACTION_TYPE_UPDATE:
                    getPhotoData(id);
                    break;

                case ACTION_TYPE_INSERT:
                    getPhotoData(id);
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
