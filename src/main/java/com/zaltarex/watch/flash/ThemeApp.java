/*
 * Application subclass that starts Crashlytics through Fabric, keeps static references to itself,
 * the application context and Prefs, and hands out one shared Realm and new DriveConnector
 * instances.
 */
package com.zaltarex.watch.flash;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.zaltarex.watch.flash.backup.DriveConnector;
import com.zaltarex.watch.flash.backup.DriveConnectorImpl;
import com.zaltarex.watch.flash.settings.Prefs;
import com.zaltarex.watch.flash.settings.WatchApp;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.rx.RealmObservableFactory;

public class ThemeApp extends WatchApp {

    private static Realm realm;
    private final String tag = "ThemeApp";
    private static Context context;
    public static Prefs prefs;
    private static ThemeApp instance2;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        instance2 = this;
        // getRealm builds its configuration from this static context, so it needs onCreate to have
        // run first.
        context = getApplicationContext();
        prefs = Prefs.getInstance();
    }

    /**
     * Synchronized so that concurrent callers share one Realm; it is rebuilt under the lock when
     * it is null or closed.
     */
    public synchronized static Realm getRealm() {
        if (realm == null || realm.isClosed()) {
            RealmConfiguration.Builder config = new RealmConfiguration.Builder(context);
            // The Rx observable factory is attached only when RxJava is present and no factory has
            // been set yet.
            if (config.rxFactory == null && RealmConfiguration.isRxJavaAvailable()) {
                config.rxFactory = new RealmObservableFactory();
            }
            realm = Realm.getInstance(new RealmConfiguration(config, (byte) 0));
        }
        return realm;
    }

    public static DriveConnector newDriveConnector() {
        return new DriveConnectorImpl();
    }
}
