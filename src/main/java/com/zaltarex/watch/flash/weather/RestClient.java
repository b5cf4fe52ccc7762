/*
 * Builds a Retrofit client for the current-weather endpoint. The endpoint takes latitude,
 * longitude, units and an app id as query parameters, and Gson turns each reply into an
 * OpenWeatherQueryResult.
 */
package com.zaltarex.watch.flash.weather;

import com.zaltarex.watch.flash.weather.openweather.OpenWeatherQueryResult;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class RestClient {

    private static WeatherApi client;

    public interface WeatherApi {
        @GET("data/2.5/weather")
        Call<OpenWeatherQueryResult> getWeather(@Query("lat") double lat, @Query("lon") double lon,
                                                @Query("units") String units, @Query("appid") String appid);
    }

    public static WeatherApi getClient() {
        // The client is built on the first call and the same instance is returned after that.
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(System.getProperty("weather.url", "https://api.openweathermap.org/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(WeatherApi.class);
        }
        return client;
    }
}
