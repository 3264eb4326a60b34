/*
 * Asks the API for update records newer than the given timestamp. A non-empty list goes to
 * ExecuteDailyWorkoutUpdate, whose start method calls verified() itself. Every other outcome calls
 * verified() directly: an empty or null body, a network failure, a non-401 error, a repeated 401
 * or a failed refresh. So each path ends by notifying the listener.
 */
package com.ralvodor.gofitness.api.update.updateDaily;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.callback.VerifyDailyUpdate;
import com.ralvodor.gofitness.api.update.Update;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;

public class UpdateDailyWorkoutService {

    Context context;
    final VerifyDailyUpdate verifyDailyUpdate;
    /**
     * Set on the first 401 and never reset, so one instance refreshes the token at most once, even
     * across later getAllUpdate calls; a second 401 falls to the else branch.
     */
    private boolean refreshed;

    public UpdateDailyWorkoutService(Context context, VerifyDailyUpdate verifyDailyUpdate) {
        this.context = context;
       this.verifyDailyUpdate = verifyDailyUpdate;
    }

    public void getAllUpdate(final long timestamp) {

        PrefsUtilsWtContext prefsUtilsWtContext= new PrefsUtilsWtContext(context);
        String token = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);
        Call<ArrayList<Update>> userCall = UILApplication.getApi().getUpdate(token, timestamp);
        userCall.enqueue(new Callback<ArrayList<Update>>() {
            @Override
            public void onResponse(Call<ArrayList<Update>> call, Response<ArrayList<Update>> response) {
                if (response.isSuccessful()) {
                    // Here verified() is left to ExecuteDailyWorkoutUpdate.start, which calls it
                    // after processing the list.
                    if (response.body()!=null && response.body().size()>0) {
                        new ExecuteDailyWorkoutUpdate(context, verifyDailyUpdate).start(response.body());
                    } else {
                        verifyDailyUpdate.verified();
                    }
                } else if (response.code() == 401 && !refreshed) {
                    refreshed = true;

                    SecDevice.getRefreshToken(prefsUtilsWtContext, (accessToken, error) -> {
                        // Only status 200 from the refresh leads to a retry; the retry repeats the
                        // same timestamp and reads the new token from preferences.
                        if (error != 200) {
                            verifyDailyUpdate.verified();
                            return;
                        }
                        getAllUpdate(timestamp);
                    });
                } else {
                    verifyDailyUpdate.verified();
                }
            }
            @Override
            public void onFailure(Call<ArrayList<Update>> call, Throwable t) {
                Log.e("TestUpdate", "Update ==>" + t.getMessage());
                verifyDailyUpdate.verified();
            }
        });
    }
}
