/*
 * Canvas-based watch face service whose only override creates one WatchFaceEngine per request. It
 * also holds mutable static state, such as resources, density and display flags.
 */
package com.zaltarex.watch.flash;

import android.content.res.Resources;
import android.os.PowerManager;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.zaltarex.watch.flash.common.WatchFaceFlags;

import java.util.concurrent.TimeUnit;

public class AnalogWatchFaceService extends CanvasWatchFaceService {

    public static Resources resources;
    public static Float density;
    /**
     * debugMode starts from WatchFaceFlags, visible starts true, and the other flags start false.
     */
    public static Boolean visible = true, debugMode = WatchFaceFlags.debugMode, ambientMode = false, muted = false;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    /**
     * The values are 1000, 1 and 60000 milliseconds.
     */
    final long oneSecondMillis = TimeUnit.SECONDS.toMillis(1), oneMillisecond = TimeUnit.MILLISECONDS.toMillis(1), oneMinuteMillis = TimeUnit.MINUTES.toMillis(1);

    @Override
    public Engine onCreateEngine() {
        // Each engine is a WatchFaceEngine bound to this service.
        return new WatchFaceEngine(this);
    }

}
