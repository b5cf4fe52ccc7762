// Stand-in for Play services' Fitness: API, and HistoryApi the history API. Fit
// is a server, so its store here holds the readings of the running app recorded through record()
// (a test's or a run's own call); nothing else records.
package com.google.android.gms.fitness;

import android.app.ActivityThread;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class Fitness {
    public static final Api API = new Api("Fitness.API");
    public static final HistoryApi HistoryApi = new HistoryApi();
    private static Context app;
    /**
     * Readings are held only in memory, so they are lost when the process ends, unlike Fit's
     * history, which the service keeps.
     */
    private static final List<Reading> readings = new ArrayList<>();

    // records a reading of the given type now
    public static void record(DataType type, float value) {
        synchronized (readings) {
            forApp(ActivityThread.currentApplication());
            readings.add(new Reading(type, value, System.currentTimeMillis()));
        }
    }

    // the values of today's readings of that type
    static List<Float> today(Context context, DataType type) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        List<Float> values = new ArrayList<>();
        synchronized (readings) {
            forApp(context.getApplicationContext());
            for (Reading reading : readings) {
                if (reading.type == type && reading.time >= midnight.getTimeInMillis()) {
                    values.add(reading.value);
                }
            }
        }
        return values;
    }

    // a new application starts with an empty store
    private static void forApp(Context context) {
        if (context != app) {
            app = context;
            readings.clear();
        }
    }

    private static final class Reading {
        final DataType type;
        final float value;
        final long time;

        Reading(DataType type, float value, long time) {
            this.type = type;
            this.value = value;
            this.time = time;
        }
    }
}
