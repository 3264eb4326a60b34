package com.ralvodor.gofitness.api.modelWeather;

import com.google.gson.annotations.SerializedName;

/**
 * The "current" block of the weather answer: the weather condition code and the temperature.
 */
public class WeatherData {
    @SerializedName("weather_code")
    int weatherCode;
    @SerializedName("temperature")
    double temperature;

    public WeatherData() {
    }

    public double getTemperature() {
        return temperature;
    }

    public int getWeatherCode() {
        return weatherCode;
    }
}
