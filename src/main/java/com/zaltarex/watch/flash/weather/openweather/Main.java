/*
 * Gson fills this object from the reply's main object, and only its temp value is read.
 */
package com.zaltarex.watch.flash.weather.openweather;

public class Main {

    private double temp;

    public double getTemp() {
        return temp;
    }
}
