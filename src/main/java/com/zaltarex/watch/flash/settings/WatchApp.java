/*
 * Application subclass that stores itself in a static field when constructed, so Prefs can get a
 * Context without one being passed in, and that installs MultiDex support.
 */
package com.zaltarex.watch.flash.settings;

import android.app.Application;
import android.content.Context;

public class WatchApp extends Application{

    private static WatchApp instance;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(this);
    }

    public WatchApp(){
        instance = this;
    }

    public static Context getInstance(){
        return instance;
    }




}
