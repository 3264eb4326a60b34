/*
 * Keeps a process-wide map from translation key to text, backed by a local SQLite table named
 * translate. getTranslateForLang makes sure the table exists. When the table has no rows for the
 * requested language, it saves a timestamp and asks the remote API for that language in the
 * background; the callback bulk-inserts the rows and reloads the map. Either way, the map is then
 * filled from the table with English first and the requested language second. initTranslateRx
 * separately requests English, German and French through RxJava and only logs what comes back.
 * Each database helper opens and closes its own connection.
 */
package com.ralvodor.gofitness;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.fragments.workouts.model.TranslatorData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TranslatorServiceRX {
    Context context;
    /**
     * Static, so every instance reads and writes the same map. Keys come from the keyValue column
     * and values from the value column. It is never cleared, so a later put for the same key
     * replaces the earlier text.
     */
    public static HashMap<String,String> mapTranslate=new HashMap<>();

    public TranslatorServiceRX(Context context) {
        this.context=context;
    }


    /**
     * Returns true when at least one row's languageCode matches. The match uses LIKE, so in SQLite
     * it ignores ASCII case, and a % or _ inside the argument acts as a wildcard.
     */
    private  boolean checkExistTranslateInDB(String languageCode)
    {
        DataBase dataBase = new DataBase(context);
        final SQLiteDatabase database = dataBase.getReadableDatabase();
        String selectQuery = "select count(*) from translate where languageCode like ?";
        Cursor c = database.rawQuery(selectQuery, new String[]{String.valueOf(languageCode)});
        int  count=0;
        // count(*) always yields exactly one row, so count ends up holding the number of matching rows.
        while (c.moveToNext()) {
            count=c.getInt(0);
        }
        c.close();
        database.close();
        dataBase.close();
        return count>0;
    }




    /**
     * IF NOT EXISTS makes repeated calls harmless. The column order matters: fillTranslate reads
     * keyValue and value by the indexes 1 and 2.
     */
    private void createTableTranslate()
    {
        DataBase dataBase = new DataBase(context);
        final SQLiteDatabase database = dataBase.getReadableDatabase();

        database.execSQL(" CREATE TABLE IF NOT EXISTS translate(" +
                " id INTEGER  PRIMARY KEY  NOT NULL ," +
                "keyValue TEXT, " +
                "value TEXT, " +
                "languageCode TEXT)");

        database.close();
        dataBase.close();
    }







    /**
     * Loads the rows whose languageCode equals the argument exactly and adds them to the shared
     * map. For example, if en maps "start" to "Start" and de maps "start" to "Los", filling en and
     * then de leaves "Los", while en-only keys keep their English text.
     */
    private void fillTranslate(String languageCode)
    {
        DataBase dataBase = new DataBase(context);
        final SQLiteDatabase database = dataBase.getReadableDatabase();
        String selectQuery = "select * from translate where languageCode=?";
        Cursor c = database.rawQuery(selectQuery, new String[]{String.valueOf(languageCode)});
        while (c.moveToNext()) {
            mapTranslate.put(c.getString(1), c.getString(2));
        }
        c.close();
        database.close();
        dataBase.close();
    }

    /**
     * Builds a single multi-row insert. sqlEscapeString quotes each value and doubles any inner
     * single quote, so the key a'b with a null value for de becomes ('a''b','','de'). The id
     * column is left out, so SQLite assigns it as the INTEGER PRIMARY KEY.
     */
    private void insertAllTranslate(ArrayList<TranslatorData> translatorDatas,String languageCode)
    {
        DataBase dataBase = new DataBase(context);
        final SQLiteDatabase database = dataBase.getReadableDatabase();

        StringBuilder inQuery=new StringBuilder();
        for (TranslatorData translate:translatorDatas) {
            if (inQuery.length() > 0) {
                inQuery.append(",");
            }
            inQuery.append("(");
            inQuery.append(DatabaseUtils.sqlEscapeString(translate.getKey()));
            inQuery.append(",");
            inQuery.append(DatabaseUtils.sqlEscapeString(translate.getValue() == null ? "" : translate.getValue()));
            inQuery.append(",");
            inQuery.append(DatabaseUtils.sqlEscapeString(languageCode));
            inQuery.append(")");
        }

        // an empty list would produce an invalid insert statement
        if (inQuery.length() > 0) {
            String query = String.format("insert  into translate (keyValue,value,languageCode) values%s", inQuery.toString());
            database.execSQL(query);
        }
        database.close();
        dataBase.close();

        // Reloads in the same order as getTranslateForLang, so rows from the new language take
        // precedence over English ones.
        fillTranslate("en");
        fillTranslate(languageCode);

    }

    /**
     * Stores whole seconds since the epoch under "timestamp", for example 1700000000123 ms becomes
     * 1700000000, then logs the value read back next to the computed one.
     */
    private void saveTimeStamp()
    {
        long unixTime = System.currentTimeMillis() / 1000L;
        SharedPreferance sharedPreferance=new SharedPreferance();
        sharedPreferance.savePreferanceLong("timestamp",unixTime,context);
        Log.e("UpdateTestTime","Register timestamp==>"+sharedPreferance.getPreferanceLong(context,"timestamp"));
        Log.e("UpdateTestTime","Register timestamp  value==>"+unixTime);

    }


    public void frame()
    {
    }

    /**
     * Logs every key and value in the shared map, each pair followed by a separator line.
     */
    public void afiseaza()
    {
        for (Map.Entry entry :mapTranslate.entrySet()
                ) {
            Log.e("TranslatorDB","key==>"+entry.getKey());
            Log.e("TranslatorDB","value==>"+entry.getValue());
            Log.e("TranslatorDB","=====================================");
        }

    }

    public void getTranslateForLang(PrefsUtilsWtContext prefsUtilsWtContext,String languageCode)
    {
        Log.e("TestLanguageCode","languageCode==>"+languageCode);
        // The table must exist before the count query below, because querying a missing table
        // fails.
        createTableTranslate();
        String auth_token = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);
        if(!checkExistTranslateInDB(languageCode))
        {
            // The timestamp is saved before the request is sent, so it is recorded whatever the
            // request's outcome.
            saveTimeStamp();
            Call<ArrayList<TranslatorData>> call = UILApplication.getApi().getTranslatesLang(auth_token,languageCode);
            call.enqueue(new Callback<ArrayList<TranslatorData>>() {
                @Override
                public void onResponse(Call<ArrayList<TranslatorData>> call, Response<ArrayList<TranslatorData>> response) {
                    // Rows are only stored on a 200 with a non-null body; other status codes are
                    // just logged.
                    if (response.code() == 200) {
                        if(response.body()!=null)
                        insertAllTranslate(response.body(),languageCode);
                    }
                    else
                    {
                        Log.e("ErrorService","TranslatorService code=>"+response.code());
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<TranslatorData>> call, Throwable t) {
                    Log.e("ErrorService","TranslatorService onFailure=>"+t.getMessage());
                }
            });
        }
        // This runs right after enqueue, before any response arrives. On a first fetch it
        // therefore loads only rows already stored; insertAllTranslate refills the map once the
        // response has been inserted.
        fillTranslate("en");
        fillTranslate(languageCode);

    }



    /**
     * Sets up three independent chains, one each for en, de and fr, followed by a zip over their
     * flags.
     */
    public void initTranslateRx(String languageCode)
    {
        CompositeDisposable mCompositeDisposable=new CompositeDisposable();
        String auth_token = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);
        // Observable.just takes a value that is already computed, so this database check runs here
        // on the calling thread; subscribeOn only moves the emission. The emitted flag e is not
        // read below, and the request is made whatever its value.
        Observable<Boolean> observableSumEn =Observable.just(checkExistTranslateInDB("en"));
        mCompositeDisposable.add(observableSumEn
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(e->{
                    Log.e("ResrponseRXc","Response DB Success==>en");
                    // Each emission starts one API request on the io scheduler. A successful
                    // response is only logged item by item and is not written to the table or the
                    // map.
                    UILApplication.getApi().getTranslateLangRX(auth_token,"en")
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.newThread())
                            .subscribe(new SingleObserver<Response<ArrayList<TranslatorData>>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Response<ArrayList<TranslatorData>> tResponse) {
                                    Log.e("ResrponseRXc","Response Success==>en");

                                    if(tResponse.code()==200)
                                    {
                                        if(tResponse.body()!=null)
                                        {
                                            for (TranslatorData item:tResponse.body()) {
                                                Log.e("ResrponseRX","item==>"+item.getValue());
                                            }
                                        }

                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });


                }));

        // Same chain as for en, for German.
        Observable<Boolean> observableSumDe =Observable.just(checkExistTranslateInDB("de"));
        mCompositeDisposable.add(observableSumDe
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(e->{
                    Log.e("ResrponseRXc","Response DB Success==>de");
                    UILApplication.getApi().getTranslateLangRX(auth_token,"de")
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.newThread())
                            .subscribe(new SingleObserver<Response<ArrayList<TranslatorData>>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Response<ArrayList<TranslatorData>> tResponse) {
                                    Log.e("ResrponseRXc","Response Success==>de");

                                    if(tResponse.code()==200)
                                    {
                                        if(tResponse.body()!=null)
                                        {
                                            for (TranslatorData item:tResponse.body()) {
                                                Log.e("ResrponseRX","item==>"+item.getValue());
                                            }
                                        }

                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });


                }));


        // Same chain as for en, for French.
        Observable<Boolean> observableSumFr =Observable.just(checkExistTranslateInDB("fr"));
        mCompositeDisposable.add(observableSumFr
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(e->{
                    Log.e("ResrponseRXc","Response DB Success==>fr");
                    UILApplication.getApi().getTranslateLangRX(auth_token,"fr")
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.newThread())
                            .subscribe(new SingleObserver<Response<ArrayList<TranslatorData>>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Response<ArrayList<TranslatorData>> tResponse) {
                                    Log.e("ResrponseRXc","Response Success==>fr");

                                    if(tResponse.code()==200)
                                    {
                                        if(tResponse.body()!=null)
                                        {
                                            for (TranslatorData item:tResponse.body()) {
                                                Log.e("ResrponseRX","item==>"+item.getValue());
                                            }
                                        }

                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });


                }));


        // zip waits for one flag from each of the three just sources and emits once, logging only
        // the English flag. Resubscribing to just replays the stored booleans without repeating
        // the network calls. No scheduler is given, so this completes synchronously on the calling
        // thread.
        Observable.zip(observableSumEn, observableSumDe, observableSumFr, (respuestaSum1, respuestaSum2,respuestaSum3) -> {
            Log.e("ResrponseRXc","Response Finished>"+String.valueOf(respuestaSum1));
            return true;
        }).subscribe();


    }
}
