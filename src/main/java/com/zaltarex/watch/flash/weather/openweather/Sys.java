/*
 * The reply's sys object, carrying sunrise and sunset as long values that Gson fills.
 */
package com.zaltarex.watch.flash.weather.openweather;

public class Sys {

    private long sunrise;
    private long sunset;

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }
}
