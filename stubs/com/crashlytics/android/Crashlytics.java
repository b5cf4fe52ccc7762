// Stand-in for the Crashlytics crash-report kit. Not the library: exceptions are written to the log.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {
    static Crashlytics instance;
    public final CrashlyticsCore core = new CrashlyticsCore();

    public Crashlytics() {
        instance = this;
    }

    public static Crashlytics getInstance() {
        // A new instance is made when none exists, so no Fabric setup is needed first, unlike the
        // library.
        return instance != null ? instance : new Crashlytics();
    }

    public static void logException(Throwable throwable) {
        getInstance().core.logException(throwable);
    }
}
