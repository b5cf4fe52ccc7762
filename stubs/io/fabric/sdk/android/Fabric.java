// Stand-in for Fabric, which starts the crash-report kits. Not the library: the kits need no start, so it
// writes to the log which kits the app started.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    /**
     * Starts nothing and returns nothing, unlike Fabric.with.
     */
    public static void with(Context context, Crashlytics... kits) {
        Log.i("Fabric", context.getPackageName() + " started " + kits.length + " kit(s)");
    }
}
