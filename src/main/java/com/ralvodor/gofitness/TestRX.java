/*
 * Runs two RxJava trials: one emits a single string and logs it, and one fetches English
 * translation entries from the API on an IO thread and logs each entry's value. It also implements
 * the FilledDB callback with an empty body.
 */
package com.ralvodor.gofitness;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.fragments.workouts.model.TranslatorData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Response;

public class TestRX implements FilledDB {


    public void startRX() {
        // Emits one value and completes synchronously on the calling thread, logging that value.
        Flowable.just("Hello World")
                .subscribe(s -> Log.e("TestRX", "string==>" + s));
    }

    public int startRX2(Context context) {
        Log.e("ResrponseRXc", "Response Start==>");
        // Reads the stored access token, which is sent along with the translation request.
        String token = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);

        // Subscribes on the IO scheduler and delivers results on a newly created thread; the
        // method returns 0 right away, before any response arrives.
        UILApplication.getApi().getTranslateLangRX(token, "en")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new SingleObserver<Response<ArrayList<TranslatorData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Response<ArrayList<TranslatorData>> data) {
                        Log.e("ResrponseRXc", "Response Success==>");
                        // Entries are logged only for an HTTP 200 response with a non-null body;
                        // any other status is ignored.
                        if (data.code() == 200) {

                            if (data.body() != null) {
                                for (TranslatorData i : data.body()) {
                                    Log.e("ResrponseRX", "item==>" + i.getValue());
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        return 0;
    }

    @Override
    public void isFilled(boolean isOk) {

    }
}
