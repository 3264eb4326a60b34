package com.ralvodor.gofitness.api.service;

import Aa.c_2;

import Ea.E_2;
import Ea.d_2;
import Ea.f_2;

import android.util.Log;

import com.ralvodor.gofitness.api.modelWeather.CurrentWeather;
import com.ralvodor.gofitness.api.serviceWeather.ResultWeather;
import com.ralvodor.gofitness.callbacks.ShowDialogTest;
import com.ralvodor.gofitness.image.loader.UILApplication;

/**
 * Fetches current weather and reports it through resultWeather. Every failure is reported as code
 * -1000 and temperature -1000.0.
 */
public class WeatherService {

    private final ResultWeather resultWeather;

    public WeatherService(ResultWeather resultWeather) {
        this.resultWeather = resultWeather;
    }

    public void getWeather(String myLatitude, String myLongitude) {
        // Coordinates are joined as "latitude,longitude", for example "47.0,28.8".
        d_2<CurrentWeather> call = UILApplication.getApiWeather().getWeather("YOUR_WEATHER_API_KEY", myLatitude + "," + myLongitude);
        call.R(new f_2<CurrentWeather>() {
            @Override
            public void onResponse(d_2<CurrentWeather> call, E_2<CurrentWeather> response) {

                if (response.e()) {
                    // The try also wraps the resultWeather call, so an exception it throws leads
                    // to a second call with the -1000 values.
                    try {
                        CurrentWeather currentWeather = response.a();
                        // A null body passes nothing to resultWeather.
                        if (currentWeather != null) {
                            if (currentWeather.getWeatherData() != null) {
                                resultWeather.currentWeather(currentWeather.getWeatherData().getWeatherCode(), currentWeather.getWeatherData().getTemperature());
                            } else {
                                failedRequest(response.g() + call.c().k().toString());
                            }
                        }
                    } catch (Exception e) {
                        failedRequest("Current weather in Catch-> " + e.getMessage());
                    }

                } else {
                    failedRequest("Response is not successfull response code is-->" + response.b());
                }
            }

            @Override
            public void onFailure(d_2<CurrentWeather> call, Throwable t) {
                Log.e("WeatherTest", "Weather Error ==>" + t.getMessage());
                failedRequest("Weather Error -->" + t.getMessage());
            }
        });
    }

    /**
     * The error text is not passed on. Every failure yields the same -1000 pair.
     */
    private void failedRequest(String error) {
        resultWeather.currentWeather(-1000, -1000.0);
    }

    /**
     * Only a successful response produces output. Unsuccessful responses and failures produce
     * nothing.
     */
    public void getResultWeatherJson(String myLatitude, String myLongitude) {
        d_2<Object> call = UILApplication.getApiWeather().getWeatherJson("YOUR_WEATHER_API_KEY", myLatitude + "," + myLongitude);
        call.R(new f_2<Object>() {

            @Override
            public void onResponse(d_2<Object> call, E_2<Object> response) {
                if (response.e()) {
                    String json = new com.google.gson.d_2().t(response.a());
                    Log.d("TestJson", "json response-->" + json);
                    ShowDialogTest dialogWeather = new ShowDialogTest("Request Weather result", json);
                    c_2.c().k(dialogWeather);
                }
            }


            @Override
            public void onFailure(d_2<Object> call, Throwable t) {

            }
        });
    }
}
