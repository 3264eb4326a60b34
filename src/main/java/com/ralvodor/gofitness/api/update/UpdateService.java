package com.ralvodor.gofitness.api.update;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Requests the Update records for a timestamp and hands a non-empty list to ExecuteUpdate.
 */
public class UpdateService {
    Context context;

    public UpdateService(Context context) {
        this.context = context;
    }

    public void getAllUpdate(long timestamp) {
        getAllUpdate(timestamp, false);
    }

    private void getAllUpdate(long timestamp, boolean retried) {
        PrefsUtilsWtContext prefsUtils = new PrefsUtilsWtContext(context);
        String token = prefsUtils.getStringPreference(Constant.ACCESS_TOKEN);


        UILApplication.getApi().getUpdate(token,timestamp)
                .enqueue(new Callback<ArrayList<Update>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Update>> call, Response<ArrayList<Update>> response) {
                        if (response.isSuccessful()) {


                            // A null or empty list does nothing. An exception while applying the
                            // batch is logged and skips the records after it.
                            if (response.body() != null && response.body().size() > 0) {

                                try {
                                    new ExecuteUpdate(context).start(response.body());
                                    
                                } catch (Exception e) {
                                    Log.e("TestUpdate", "Update apply failed ==>" + e.getMessage(), e);
                                }

                            }

                        } else {

                            // On 401 the token is refreshed and the same request repeats with the
                            // same timestamp. The refresh status is not checked, so the retry runs
                            // either way, but only once.
                            if (response.code() == 401 && !retried) {

                                SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (newtoken, status) -> {
                                    getAllUpdate(timestamp, true);
                                });


                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<ArrayList<Update>> call, Throwable t) {
                        // Failure is only logged and not retried.
                        Log.e("TestUpdate", "Update ==>" + t.getMessage());

                    }
                });
    }



}
