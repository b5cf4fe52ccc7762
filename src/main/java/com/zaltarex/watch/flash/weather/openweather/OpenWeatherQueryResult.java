/*
 * Top-level Gson shape of a current-weather reply: its status code, place name, main and sys
 * objects, and weather array. Gson fills the fields by reflection, and any field missing from the
 * reply stays null.
 */
package com.zaltarex.watch.flash.weather.openweather;

public class OpenWeatherQueryResult {

    private String cod;
    private String name;
    private Main main;
    private Sys sys;
    private OpenWeatherData[] weather;

    public String getCod() {
        return cod;
    }

    public String getName() {
        return name;
    }

    public Main getMain() {
        return main;
    }

    public Sys getSys() {
        return sys;
    }

    public OpenWeatherData[] getWeather() {
        return weather;
    }
}
