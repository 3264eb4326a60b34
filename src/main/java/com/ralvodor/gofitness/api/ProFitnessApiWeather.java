/*
 * Retrofit declaration of a weather service's current endpoint; the access key and the location
 * query travel as URL query parameters.
 */
package com.ralvodor.gofitness.api;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.ralvodor.gofitness.api.modelWeather.CurrentWeather;

public interface ProFitnessApiWeather {
    @GET("current")
    Call<CurrentWeather> getWeather(@Query("access_key") String token, @Query("query") String query);

    /**
     * Same request as getWeather, with the reply kept as an untyped object.
     */
    @GET("current")
    Call<Object> getWeatherJson(@Query("access_key") String token, @Query("query") String query);
}
