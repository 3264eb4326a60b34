/*
 * Single-method callback interface, currentWeather, which takes an int id and a double
 * temperature.
 */
package com.ralvodor.gofitness.api.serviceWeather;

public interface ResultWeather {

    void currentWeather(int id, double temp);

}
