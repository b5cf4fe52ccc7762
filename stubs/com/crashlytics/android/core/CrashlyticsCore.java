// Stand-in for the Crashlytics core kit. Not the library: exceptions are written to the log.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    public void logException(Throwable throwable) {
        Log.e("Crashlytics", "Logged exception", throwable);
    }
}
