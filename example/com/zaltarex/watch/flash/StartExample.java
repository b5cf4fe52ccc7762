/*
 * Runs the phone and the watch side by side in one Robolectric process against a local weather
 * stub server, then saves a picture of each screen. It grants the permissions and sets a last
 * known location and a battery broadcast, starts the watch face engine, and opens
 * CompanionActivity as the Wear app would. It then lets the main looper and real time run so
 * replies can arrive, and finally draws both screens to PNG files. The stub server is started and
 * its URL published before either side is created.
 */
package com.zaltarex.watch.flash;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weather.WeatherServer;

/**
 * The start: plays the host (the phone and the watch in one Robolectric process), opens the
 * companion app as the Wear app does and the watch face as the watch does, and writes what each
 * shows to target/start/phone.png and target/start/watch.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        WeatherServer server = new WeatherServer(new FileInputStream("stubs/weather/places.csv"));
        System.setProperty("weather.url", "http://127.0.0.1:" + server.start() + "/");

        // The phone: location near London, battery 45 %, permissions granted by the user.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BODY_SENSORS);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // A sticky broadcast stays available to receivers registered later, so the engine's
        // battery receiver still gets it; level 45 of scale 100 reads as 45 %.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));

        // The watch creates the face's engine and shows it.
        AnalogWatchFaceService service = Robolectric.buildService(AnalogWatchFaceService.class).create().get();
        CanvasWatchFaceService.Engine engine = service.onCreateEngine();
        engine.onCreate();
        // One size for both: the preview and the face share CanvasClock.scale in this one process.
        engine.onSizeChanged(240, 240);
        // Becoming visible while not ambient starts the engine's once-a-second tick.
        engine.onVisibilityChanged(true);

        // The Wear app opens the companion with the watch's peer id.
        Intent intent = new Intent("com.zaltarex.watch.flash.CONFIG_ANALOG")
                .putExtra("android.support.wearable.watchface.extra.PEER_ID", "local");
        Activity phone = Robolectric.buildActivity(CompanionActivity.class, intent).setup().get();

        // Lets the weather answer and the replies come through.
        for (int i = 0; i < 30; i++) {
            // Each round runs what is queued on the paused main looper, then sleeps 100 ms of real
            // time so work on other threads can post back; 30 rounds give about 3 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Advances the looper clock by one second so delayed posts, such as the next tick, also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        server.stop();

        File out = new File("target/start");
        out.mkdirs();
        View screen = phone.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        write(bitmap, new File(out, "phone.png"));
        write(engine.getFrame(), new File(out, "watch.png"));
        System.out.println("The phone's screen: target/start/phone.png, the watch face: target/start/watch.png");
    }

    static void write(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the
            // stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
