/*
 * Robolectric tests start the analog watch face as the Wear host does and judge its drawing by
 * counting pixels of the engine's frame. openFace() creates the service and its engine, sizes it
 * to 320 by 320 and makes it visible, in that order. redraws() marks the frame and reports whether
 * an action drew over the mark. The phone side is the client phone: send() delivers messages to
 * node "local", and configItem() reads back the stored config data item. When a test checks what
 * the face starts with, the prefs are written before openFace().
 */
package com.zaltarex.watch.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.flash.settings.Prefs;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntPredicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The watch face (jobs 25–27), started as the Wear host starts it. */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceTest {
    /**
     * A pixel is BLUE when its blue channel beats each of the others by more than 40. For example,
     * r 48, g 96, b 192 passes, since 192 > 88 and 192 > 136; RED and GREEN work the same way.
     */
    static final IntPredicate BLUE = c -> Color.blue(c) > Color.red(c) + 40 && Color.blue(c) > Color.green(c) + 40;
    static final IntPredicate RED = c -> Color.red(c) > Color.blue(c) + 40 && Color.red(c) > Color.green(c) + 40;
    static final IntPredicate GREEN = c -> Color.green(c) > Color.red(c) + 40 && Color.green(c) > Color.blue(c) + 40;
    /**
     * LIT holds when the channels sum above 150. COLOURED holds when the red–green and green–blue
     * differences add up to more than 40, so every grey pixel (r = g = b) scores 0.
     */
    static final IntPredicate LIT = c -> Color.red(c) + Color.green(c) + Color.blue(c) > 150;
    static final IntPredicate COLOURED = c -> Math.abs(Color.red(c) - Color.green(c)) + Math.abs(Color.green(c) - Color.blue(c)) > 40;

    final Application app = RuntimeEnvironment.getApplication();
    final GoogleApiClient phone = new GoogleApiClient.Builder(app).addApi(Wearable.API).build();

    static CanvasWatchFaceService.Engine openFace() {
        CanvasWatchFaceService.Engine engine = Robolectric.buildService(AnalogWatchFaceService.class).create().get().onCreateEngine();
        engine.onCreate();
        engine.onSizeChanged(320, 320);
        engine.onVisibilityChanged(true);
        Host.idle();
        return engine;
    }

    /**
     * Scans every pixel; a 320 by 320 frame has 102400, so the 5000 lit-pixel threshold is about 5
     * %.
     */
    static int count(Bitmap frame, IntPredicate colour) {
        int n = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (colour.test(frame.getPixel(x, y))) n++;
            }
        }
        return n;
    }

    /** Marks the frame, runs the host's action, and tells whether a frame was drawn over the mark. */
    static boolean redraws(CanvasWatchFaceService.Engine engine, Runnable action) {
        // Only pixel (0,0) is checked, so an action counts as a redraw only if the frame it draws
        // paints that corner.
        engine.getFrame().eraseColor(Color.MAGENTA);
        action.run();
        return engine.getFrame().getPixel(0, 0) != Color.MAGENTA;
    }

    static Runnable second() {
        // Advancing the main looper by one second lets any once-a-second timer fire.
        return () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void send(String path, DataMap map) {
        // A null map sends a null payload, which the Perm message below relies on.
        Wearable.MessageApi.sendMessage(phone, "local", path, map == null ? null : map.toByteArray());
        Host.idle();
    }

    DataMap configItem() {
        // The callback writes into an AtomicReference because a lambda cannot assign a local
        // variable; the result stays null when no data item exists.
        AtomicReference<DataMap> item = new AtomicReference<>();
        Wearable.DataApi.getDataItem(phone, Uri.parse("wear://local/watch_face_config/Analog")).setResultCallback(r -> {
            if (r.getDataItem() != null) item.set(DataMapItem.fromDataItem(r.getDataItem()).getDataMap());
        });
        Host.idle();
        return item.get();
    }

    @Test
    public void faceDrawnFromPrefsEachSecondAndInAmbientMode() {
        Prefs.putPref("BACK_TINT_COLOR", "#ff0000ff");
        CanvasWatchFaceService.Engine engine = openFace();
        Bitmap frame = engine.getFrame();
        // A blue background tint gives more blue pixels than red ones.
        assertTrue(count(frame, BLUE) > count(frame, RED));
        assertTrue(redraws(engine, second()));

        // In ambient mode the frame has no coloured pixels and fewer than 5000 lit ones. The
        // once-a-second redraw stops, and only onTimeTick draws.
        engine.onAmbientModeChanged(true);
        assertTrue(AnalogWatchFaceService.ambientMode);
        assertTrue(Prefs.getWatchAmbient());
        assertEquals(0, count(frame, COLOURED));
        assertTrue(count(frame, LIT) < 5000);
        assertFalse(redraws(engine, second()));
        assertTrue(redraws(engine, engine::onTimeTick));
    }

    @Test
    public void noTickWhileHiddenOrDestroyedAndMonochromeAmbientUntilInteractiveAgain() {
        CanvasWatchFaceService.Engine engine = openFace();
        // A hidden face does not tick; showing it again resumes the tick.
        engine.onVisibilityChanged(false);
        assertFalse(redraws(engine, second()));
        engine.onVisibilityChanged(true);
        assertTrue(redraws(engine, second()));

        // With Monochrome ambient mode the frame is still colourless, but more than 5000 pixels
        // are lit. Leaving ambient mode brings back more than 10000 coloured pixels and the tick.
        Prefs.putPref("KEY_AMBIENT_MODE", "Monochrome");
        engine.onAmbientModeChanged(true);
        assertEquals(0, count(engine.getFrame(), COLOURED));
        assertTrue(count(engine.getFrame(), LIT) > 5000);
        engine.onAmbientModeChanged(false);
        assertFalse(AnalogWatchFaceService.ambientMode);
        assertFalse(Prefs.getWatchAmbient());
        assertTrue(count(engine.getFrame(), COLOURED) > 10000);
        assertTrue(redraws(engine, second()));

        // After onDestroy the timer no longer draws.
        engine.onDestroy();
        assertFalse(redraws(engine, second()));
    }

    @Test
    public void faceShowsTheWatchBatteryUntilDestroyed() {
        CanvasWatchFaceService.Engine engine = openFace();
        int red = count(engine.getFrame(), RED);
        assertTrue(redraws(engine, () -> battery(3, 20))); // 15 %: the dynamic gauge turns red
        assertTrue(count(engine.getFrame(), RED) > red + 100);
        // The same level again draws nothing, and after onDestroy even a new level draws nothing.
        assertFalse(redraws(engine, () -> battery(3, 20)));
        engine.onDestroy();
        assertFalse(redraws(engine, () -> battery(19, 20)));
    }

    void battery(int level, int scale) {
        // The face gets level and scale as separate extras. A sticky broadcast is also delivered
        // to receivers registered later.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", scale));
        Host.idle();
    }

    @Test
    public void configFromPhoneStoredAsDataItemAndShownOnFace() {
        CanvasWatchFaceService.Engine engine = openFace();
        int blueBefore = count(engine.getFrame(), BLUE);
        DataMap config = new DataMap();
        config.putString("WIDGET_TOP", "Weather");
        config.putString("DIGITAL_COLOR", "#ff0000ff");
        // One message on the Analog config path is stored as a data item, copied into prefs and
        // drawn: the blue digital colour adds more than 300 blue pixels.
        send("/watch_face_config/Analog", config);

        assertEquals("Weather", configItem().getString("WIDGET_TOP"));
        assertEquals("Weather", Prefs.getWidgetTop());
        assertEquals("#ff0000ff", Prefs.getDigitalColor());
        assertTrue(count(engine.getFrame(), BLUE) > blueBefore + 300);
    }

    @Test
    public void configOnOtherPathOrWithFailedConnectIsDropped() {
        DataMap config = new DataMap();
        config.putString("WIDGET_TOP", "Weather");
        // A message on another path stores nothing.
        send("/watch_face_config/Other", config);
        assertNull(configItem());
        // failNextConnect fails only the next connect, so that message is dropped and the same
        // message sent again is stored.
        GoogleApiClient.failNextConnect(new ConnectionResult(7));
        send("/watch_face_config/Analog", config);
        assertNull(configItem());
        send("/watch_face_config/Analog", config);
        assertEquals("Weather", configItem().getString("WIDGET_TOP"));
    }

    @Test
    public void configsMergeAndAreAppliedWhenTheFaceStarts() {
        DataMap first = new DataMap();
        first.putBoolean("TAP_COLOR", true);
        send("/watch_face_config/Analog", first);
        DataMap second = new DataMap();
        second.putString("WIDGET_TOP", "Weather");
        send("/watch_face_config/Analog", second);
        // After two configs with different keys the prefs are still unchanged, yet starting the
        // face applies both. The data item therefore keeps the first key when the second arrives.
        assertFalse(Prefs.getTapColor());

        openFace();
        assertTrue(Prefs.getTapColor());
        assertEquals("Weather", Prefs.getWidgetTop());
    }

    @Test
    public void faceAsksPhoneForWeatherAndBatteryAndShowsReplies() {
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS);
        Prefs.getPrefs().edit().putBoolean("WATCH_HANDS", false).putBoolean("BLINKY", false).putString("WIDGET_TOP", "Weather").apply();
        Map<String, DataMap> asked = new HashMap<>();
        Wearable.MessageApi.addListener(phone, e -> asked.put(e.getPath(), DataMap.fromByteArray(e.getData())));
        CanvasWatchFaceService.Engine engine = openFace();
        // On start the face asks the phone for weather and battery, and reports the sensor
        // permission as granted.
        assertTrue(asked.containsKey("/watch_face_config/Weather"));
        assertTrue(asked.containsKey("/watch_face_config/Battery"));
        assertTrue(asked.get("/watch_face_config/Perm").getBoolean("WATCH_SENSOR_PERM"));

        Bitmap before = engine.getFrame().copy(Bitmap.Config.ARGB_8888, false);
        DataMap weather = new DataMap();
        weather.putInt("TEMPERATURE", 72);
        weather.putString("Condition", "rain");
        weather.putLong("Sunrise", 0L);
        weather.putLong("Sunset", 4102444800L);
        // A weather reply is stored in prefs and changes the frame.
        send("/watch_face_config/WeatherInfo", weather);
        assertEquals(72, Prefs.getPrefs().getInt("TEMPERATURE", 0));
        assertEquals("rain", Prefs.getPrefs().getString("Condition", null));
        assertEquals(4102444800L, Prefs.getPrefs().getLong("Sunset", 0));
        assertFalse(before.sameAs(engine.getFrame()));

        int green = count(engine.getFrame(), GREEN);
        DataMap battery = new DataMap();
        battery.putInt("BATTERYLEVEL", 20);
        // A battery reply of 20 stores the level and cuts the green pixels below two thirds of
        // their earlier count.
        send("/watch_face_config/Battery", battery);
        assertEquals(20, Prefs.getPrefs().getInt("BATTERYLEVEL", 0));
        assertTrue(count(engine.getFrame(), GREEN) < green * 2 / 3);

        // A Perm message with no payload starts PermissionActivity.
        send("/watch_face_config/Perm", null);
        assertEquals(PermissionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
