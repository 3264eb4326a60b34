package com.ralvodor.gofitness.api.modelWeather;

import p6.c_2;

/**
 * Wraps one WeatherData; the field stays null until it is set.
 */
public class CurrentWeather {
    @c_2("current")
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
