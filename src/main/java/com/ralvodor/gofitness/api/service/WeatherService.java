/*
 * Requests current weather for a latitude and longitude and passes the weather code and
 * temperature to a ResultWeather listener; every other outcome reaches the listener as -1000 and
 * -1000.0 through failedRequest. getResultWeatherJson is a separate request whose successful body
 * is shown as JSON in a dialog event posted on the default EventBus.
 */
package com.ralvodor.gofitness.api.service;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.util.Log;

import com.ralvodor.gofitness.api.modelWeather.CurrentWeather;
import com.ralvodor.gofitness.api.serviceWeather.ResultWeather;
import com.ralvodor.gofitness.callbacks.ShowDialogTest;
import com.ralvodor.gofitness.image.loader.UILApplication;

public class WeatherService {

    private final ResultWeather resultWeather;

    public WeatherService(ResultWeather resultWeather) {
        this.resultWeather = resultWeather;
    }

    public void getWeather(String myLatitude, String myLongitude) {
        // The two coordinates are joined into one comma-separated location argument, e.g. 52.5 and
        // 13.4 give 52.5,13.4.
        Call<CurrentWeather> call = UILApplication.getApiWeather().getWeather("YOUR_WEATHER_API_KEY", myLatitude + "," + myLongitude);
        call.enqueue(new Callback<CurrentWeather>() {
            @Override
            public void onResponse(Call<CurrentWeather> call, Response<CurrentWeather> response) {

                if (response.isSuccessful()) {
                    // Exceptions raised while reading the body or inside the listener call are
                    // caught and reported as a failure, so the listener is called twice when its
                    // own call throws.
                    try {
                        CurrentWeather currentWeather = response.body();
                        // A null body is reported as a failure.
                        if (currentWeather != null) {
                            if (currentWeather.getWeatherData() != null) {
                                resultWeather.currentWeather(currentWeather.getWeatherData().getWeatherCode(), currentWeather.getWeatherData().getTemperature());
                            } else {
                                failedRequest(response.raw() + call.request().url().toString());
                            }
                        } else {
                            failedRequest("Current weather body is empty");
                        }
                    } catch (Exception e) {
                        failedRequest("Current weather in Catch-> " + e.getMessage());
                    }

                } else {
                    failedRequest("Response is not successfull response code is-->" + response.code());
                }
            }

            @Override
            public void onFailure(Call<CurrentWeather> call, Throwable t) {
                Log.e("WeatherTest", "Weather Error ==>" + t.getMessage());
                failedRequest("Weather Error -->" + t.getMessage());
            }
        });
    }

    /**
     * The listener cannot tell failure kinds apart: it receives only -1000 as code and -1000.0 as
     * temperature.
     */
    private void failedRequest(String error) {
        resultWeather.currentWeather(-1000, -1000.0);
    }

    public void getResultWeatherJson(String myLatitude, String myLongitude) {
        Call<Object> call = UILApplication.getApiWeather().getWeatherJson("YOUR_WEATHER_API_KEY", myLatitude + "," + myLongitude);
        call.enqueue(new Callback<Object>() {

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    // The body is parsed into generic objects, so Gson turns it back into a JSON
                    // string for display. Unsuccessful responses and failures post nothing.
                    String json = new com.google.gson.Gson().toJson(response.body());
                    Log.d("TestJson", "json response-->" + json);
                    ShowDialogTest dialogWeather = new ShowDialogTest("Request Weather result", json);
                    EventBus.getDefault().post(dialogWeather);
                }
            }


            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }
}
