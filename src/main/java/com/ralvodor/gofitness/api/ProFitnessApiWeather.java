package com.ralvodor.gofitness.api;

import Ea.d_2;

import Ha.f_2;
import Ha.t_2;

import com.ralvodor.gofitness.api.modelWeather.CurrentWeather;

public interface ProFitnessApiWeather {
    /**
     * The key goes in access_key, not in an Authorization header.
     */
    @f_2("current")
    d_2<CurrentWeather> getWeather(@t_2("access_key") String token, @t_2("query") String query);

    @f_2("current")
    d_2<Object> getWeatherJson(@t_2("access_key") String token, @t_2("query") String query);
}
