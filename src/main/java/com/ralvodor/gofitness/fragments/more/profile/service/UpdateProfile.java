/*
 * Sends profile changes to the server through asynchronous Retrofit calls: the workout days, the
 * full profile, or the selected workout. Each method reads the access token from the shared
 * preferences helper and enqueues its call. On an HTTP 401 it asks SecDevice to refresh the token
 * and then calls itself again with the same arguments, so the retry reads the token from
 * preferences once more. Only the first two methods report back through ResponseUpdate, and each
 * does so only on the branches noted below.
 */
package com.ralvodor.gofitness.fragments.more.profile.service;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.callbacks.ResponseUpdate;
import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfile {
    /**
     * Supplies the access token on every call and retry, and is passed to the token refresh.
     */
    final PrefsUtilsWtContext prefsUtilsWtContext;
    private Context context;

    public UpdateProfile(PrefsUtilsWtContext prefsUtilsWtContext, Context context) {
        this.prefsUtilsWtContext = prefsUtilsWtContext;
        this.context = context;
    }

    /**
     * Calls back with true only for a 2xx response that has a non-null body. Other error codes and
     * network failures are only logged, and the callback is never called for them.
     */
    public void saveDayWorkoutServer(String daySelected, ResponseUpdate responseUpdate) {
        String token = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);
        Call<ProfileData> call = UILApplication.getApi().updateProfileDayWorkout(token, daySelected);
        call.enqueue(new Callback<ProfileData>() {
            @Override
            public void onResponse(Call<ProfileData> call, Response<ProfileData> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("Success", "Success Update saveDayWorkoutServer");
                        responseUpdate.updateResponse(true);
                    }
                } else if (response.code() == 401) {
                    Log.e("Success", "Error Token==>" + response.code());
                    // The refreshed token1 and the isFinish flag are ignored. The retry gets its
                    // token again from preferences.
                    SecDevice.getRefreshToken(prefsUtilsWtContext, (token1, isFinish) -> {
                        // When daySelected is empty, the flow ends after the refresh with no retry
                        // and no callback.
                        if (daySelected.length() > 0) {
                            saveDayWorkoutServer(daySelected, responseUpdate);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ProfileData> call, Throwable t) {
                Log.e("onFailure", "Error Update saveDayWorkoutServer");
            }
        });
    }


    /**
     * Sends every profile field in one request. Success is tested against code 200 exactly, so a
     * 204 reply neither reports success nor triggers a retry.
     */
    public void saveFullProfileToServer(ProfileData profileData, ResponseUpdate responseUpdate) {
        String token = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);
        Log.d("TestUser", "save work location-->"+profileData.getWorkoutLocation());
        Call<ProfileData> call = UILApplication.getApi().updateProfileFull(token,
                profileData.getGender(),
                profileData.getAge(),
                profileData.getWeight(),
                profileData.getWeightMeasureUnit(),
                profileData.getHeight(),
                profileData.getHeightMeasureUnit(),
                profileData.getExperience(),
                profileData.getActiveDailyWorkout(),
                profileData.getWorkoutDays(),
                profileData.getTimezone(),
                profileData.getWorkoutLocation());
        call.enqueue(new Callback<ProfileData>() {
            @Override
            public void onResponse(Call<ProfileData> call, Response<ProfileData> response) {
                int code = response.code();
                Log.e("Success", "code==>" + code);
                // For example, code 200 with a body calls back with true, code 401 refreshes the
                // token and retries, and code 500 only logs.
                if (code == 200) {
                    if (response.body() != null) {
                        Log.e("Success", "Success Update saveFullProfileToServer");
                        // The try block swallows any exception thrown by the caller's callback, so
                        // it cannot break the Retrofit callback thread.
                        try {
                            responseUpdate.updateResponse(true);
                        } catch (Exception e) {
                        }
                    }
                } else if (response.code() == 401) {
                    Log.e("Success", "Error Token==>" + response.code());
                    SecDevice.getRefreshToken(prefsUtilsWtContext, (token1, isFinish) -> {
                        saveFullProfileToServer(profileData, responseUpdate);
                    });
                }
            }

            @Override
            public void onFailure(Call<ProfileData> call, Throwable t) {
                Log.e("onFailure", "Error 1 Update saveFullProfileToServer");
                // A network failure also reports true, so the caller sees the same signal as a
                // saved profile.
                try {
                    responseUpdate.updateResponse(true);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Works without a caller callback: a success is only logged, and a 401 refreshes the token and
     * resends the same workout id.
     */
    public void saveWorkoutToServerS(int workoutSeleted) {
        String token = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);
        Call<ProfileData> call = UILApplication.getApi().updateProfileWorkout(token, workoutSeleted);
        call.enqueue(new Callback<ProfileData>() {
            @Override
            public void onResponse(Call<ProfileData> call, Response<ProfileData> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("Success", "Success Update Profile");
                    }
                } else if (response.code() == 401) {
                    Log.e("Success", "Success==>" + response.code());
                    SecDevice.getRefreshToken(prefsUtilsWtContext, (token1, isFinish) -> {
                        saveWorkoutToServerS(workoutSeleted);
                    });
                }
            }

            @Override
            public void onFailure(Call<ProfileData> call, Throwable t) {
                Log.e("onFailure", "Error Update Profile");
            }
        });
    }
}
