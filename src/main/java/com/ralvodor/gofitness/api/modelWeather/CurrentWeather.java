/*
 * Gson model whose only content is a WeatherData object read from the JSON key current; it stays
 * null until Gson or the setter fills it.
 */
package com.ralvodor.gofitness.api.modelWeather;

import com.google.gson.annotations.SerializedName;

public class CurrentWeather {
    @SerializedName("current")
    WeatherData weatherData;

    public CurrentWeather() {
    }

    public WeatherData getWeatherData() {
        return weatherData;
    }

    public void setWeatherData(WeatherData weatherData) {
        this.weatherData = weatherData;
    }
}
