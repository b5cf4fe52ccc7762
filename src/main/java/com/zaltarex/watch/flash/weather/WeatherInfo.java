/*
 * Holds one weather reading in plain mutable fields with getters and setters: a city name, a
 * whole-number temperature, sunrise and sunset as longs, and a condition string. Nothing is
 * checked or derived, so every value comes back exactly as it was set.
 */
package com.zaltarex.watch.flash.weather;

public class WeatherInfo {

    private String cityName;
    private int temperature;
    private long sunrise;
    private long sunset;
    private String condition;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public long getSunrise() {
        return sunrise;
    }

    public void setSunrise(long sunrise) {
        this.sunrise = sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    public void setSunset(long sunset) {
        this.sunset = sunset;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
