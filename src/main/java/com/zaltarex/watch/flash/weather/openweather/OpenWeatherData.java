/*
 * One element of the reply's weather array, holding only its id as a string.
 */
package com.zaltarex.watch.flash.weather.openweather;

public class OpenWeatherData {

    private String id;

    public String getId() {
        return id;
    }
}
