/*
 * Robolectric tests that draw the companion's CanvasClock preview into bitmaps and check the
 * result as preferences change. Each test writes prefs and then calls refreshSettings so the clock
 * reloads them. It then draws and counts pixels, reads the texts the clock drew, or inspects
 * fields such as weatherIconName and the paints. The helpers at the end turn bitmaps into numbers:
 * pixels of one exact colour, pixels that are not grey, and pixels with a bright green channel.
 */
package com.zaltarex.watch.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zaltarex.watch.flash.settings.PaintStyles;
import com.zaltarex.watch.flash.settings.Prefs;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CanvasClockTest {

    @Test
    public void previewDrawsWeatherSlotAndAmbientModesFromPrefs() {
        CanvasClock clock = Host.openCompanion().canvasClock;
        // Drawn with the default prefs before the weather slot is chosen, as a baseline with no
        // rain icon.
        Bitmap plain = draw(clock);
        // These prefs hold times in seconds. Sunrise an hour ago and sunset an hour from now make
        // it daytime, so the day rain icon is chosen.
        long now = System.currentTimeMillis() / 1000;
        Prefs.getPrefs().edit().putString("WIDGET_LEFT", "Weather").putString("Condition", "rain")
                .putLong("Sunrise", now - 3600).putLong("Sunset", now + 3600).apply();
        clock.refreshSettings();
        Bitmap weather = draw(clock);
        // The centre pixel of the decoded rain drawable stands in for the icon when its colour is
        // counted in a frame.
        int rain = iconColour(R.drawable.weather_rain);
        assertEquals(0, count(plain, rain));
        assertTrue(count(weather, rain) > 20); // the temperature's glow tints part of the icon
        // TEMPERATURE is Fahrenheit: in Celsius 18 °F reads -8.
        Prefs.getPrefs().edit().putInt("TEMPERATURE", 18).putString("WEATHER_METRIC", "Celsius").apply();
        clock.refreshSettings();
        // The value and the unit are separate texts. (18 − 32) × 5 / 9 is about −7.8, so showing
        // −8 means the value is rounded rather than cut toward zero.
        assertTrue(Host.texts(clock).containsAll(Arrays.asList("-8", "°C")));

        Prefs.setWatchAmbient(true); // KEY_AMBIENT_MODE is Energy Saver by default
        clock.refreshSettings();
        Bitmap saver = draw(clock);
        assertEquals(0, count(saver, rain));
        // Energy Saver draws no icon and no colour at all, only greys.
        assertEquals(0, coloured(saver));

        Prefs.putPref("KEY_AMBIENT_MODE", "Monochrome");
        clock.refreshSettings();
        Bitmap mono = draw(clock);
        // The weather frame has plenty of colour, so a grey Monochrome frame is a real change and
        // not an empty face.
        assertTrue(coloured(weather) > 1000);
        assertEquals(0, coloured(mono));
        // Monochrome lights more pixels than Energy Saver while still drawing only greys.
        assertTrue(lit(mono) > lit(saver));
    }

    @Test
    public void blinkyShortcutTurnedOffBlinksWithTheStillIcon() {
        CanvasClock clock = Host.openCompanion().canvasClock;
        Prefs.putPref("SHORTCUT_RIGHT", "None");
        clock.refreshSettings();
        Set<Bitmap> drawn = blinkCycle(clock);
        // Only the set of icons drawn over a cycle is compared, not their order. Neither
        // flashIconTwo nor flashIconIdle may appear.
        assertEquals(new HashSet<>(Arrays.asList(clock.flashIconOne, clock.flashIconAlt)), drawn);

        Prefs.getPrefs().edit().putString("SHORTCUT_LEFT", "None").putString("SHORTCUT_RIGHT", "Flashlight").apply();
        clock.refreshSettings();
        drawn = blinkCycle(clock);
        // With the left shortcut off and the right one set to Flashlight, the cycle now uses
        // flashIconAlt with flashIconTwo.
        assertEquals(new HashSet<>(Arrays.asList(clock.flashIconAlt, clock.flashIconTwo)), drawn);
    }

    @Test
    public void hoursFollowDigitalFormat() {
        CanvasClock clock = Host.openCompanion().canvasClock;
        // With the top widget and the glow both off, only the separator, the hour and the minute
        // are drawn, so the whole text list can be compared.
        Prefs.getPrefs().edit().putString("WIDGET_TOP", "None").putBoolean("DIGITAL_GLOW", false).apply();
        // Each case is hour, format and expected hour text. At 15, 12 Hour shows 03 and 24 Hour
        // shows 15. At 0, 12 Hour shows 12 and 24 Hour shows 00.
        String[][] cases = {{"15", "12 Hour", "03"}, {"15", "24 Hour", "15"}, {"0", "12 Hour", "12"}, {"0", "24 Hour", "00"}};
        for (String[] c : cases) {
            Prefs.putPref("DIGITAL_FORMAT", c[1]);
            clock.refreshSettings();
            setLocalTime(clock, Integer.parseInt(c[0]), 30);
            // The message names the format and time, so a failure shows which case broke.
            assertEquals(c[1] + " at " + c[0] + ":30", Arrays.asList(":", c[2], "30"), Host.texts(clock));
        }
    }

    @Test
    public void ambientDrawsOneTimeByClockStyleWhileInteractiveDrawsEverySlot() {
        CanvasClock clock = Host.openCompanion().canvasClock;
        Prefs.getPrefs().edit().putString("WIDGET_TOP", "Digital Clock").putBoolean("DIGITAL_GLOW", false).apply();
        clock.refreshSettings();
        setLocalTime(clock, 15, 30);
        assertEquals(2, Collections.frequency(Host.texts(clock), "03")); // top and bottom slots

        Prefs.setWatchAmbient(true);
        for (String mode : new String[] {"Energy Saver", "Monochrome"}) {
            Prefs.putPref("KEY_AMBIENT_MODE", mode);
            // KEY_AMBIENT_CLOCK is set to Digital on every pass, because the previous pass ended
            // on Analog.
            Prefs.putPref("KEY_AMBIENT_CLOCK", "Digital");
            clock.refreshSettings();
            assertEquals(mode, 1, Collections.frequency(Host.texts(clock), "03"));
            Prefs.putPref("KEY_AMBIENT_CLOCK", "Analog");
            clock.refreshSettings();
            assertFalse(mode, Host.texts(clock).contains("03"));
        }
    }

    @Test
    public void prefsColoursReachTheirPaints() {
        CanvasClock clock = Host.openCompanion().canvasClock;
        // Each key gets a distinct colour, so a paint reading the wrong key fails its check.
        Prefs.getPrefs().edit().putString("DIGITAL_COLOR", "#ff102030").putString("DIGITAL_GLOW_COLOR", "#ff405060")
                .putString("LOGO_COLOR", "#ff708090").putString("WIDGET_ICON_COLOR", "#ffa0b0c0")
                .putString("BACK_TINT_COLOR", "#ff00ff00").putString("BATTERY_PHONE_COLOR", "#ff0000ff").apply();
        clock.refreshSettings();
        PaintStyles p = PaintStyles.instance;
        assertEquals(0xff102030, tint(p.getPrimaryPaints().get(p.digitalText)));
        assertEquals(0xff405060, tint(p.getPrimaryPaints().get(p.digitalGlow)));
        assertEquals(0xff708090, tint(p.getPrimaryPaints().get(p.logoText)));
        // BATTERY_PHONE_COLOR feeds both the phone value text paint and the phone battery bitmap
        // paint.
        assertEquals(0xff0000ff, tint(p.getPrimaryPaints().get(p.rightPhoneValue)));
        assertEquals(0xffa0b0c0, tint(p.getBitmapPaints().get(p.widgetIconTint)));
        assertEquals(0xff00ff00, tint(p.getBitmapPaints().get(p.backTint)));
        assertEquals(0xff0000ff, tint(p.getBitmapPaints().get(p.phoneBatteryTint)));
        // The monochrome digital text paint stays white whatever DIGITAL_COLOR holds.
        assertEquals(Color.WHITE, tint(p.getAltPaints().get(p.monoDigitalText)));
    }

    @Test
    public void dynamicGaugeIsRedYellowGreenByLevelAndWhiteInAmbient() {
        CanvasClock clock = Host.openCompanion().canvasClock;
        int red = colour(R.color.red), yellow = colour(R.color.yellow), green = colour(R.color.green);
        // Pairs of level and expected colour on each side of the boundaries: 26 and below is red,
        // 27 to 36 is yellow, 37 and above is green.
        int[][] cases = {{0, red}, {26, red}, {27, yellow}, {36, yellow}, {37, green}, {100, green}};
        for (int[] c : cases) {
            Prefs.getPrefs().edit().putInt("BATTERYLEVEL", c[0]).apply();
            clock.refreshSettings();
            // The phone level comes from the BATTERYLEVEL pref and the watch level from this
            // field, so both gauges see the same number.
            clock.watchBattery = c[0];
            assertEquals("phone " + c[0], c[1], (int) clock.getPhoneDynamicGaugeColor());
            assertEquals("watch " + c[0], c[1], (int) clock.getWatchDynamicGaugeColor());
        }
        // After the loop both levels are 100, so no red is drawn. Setting the watch level to 10
        // brings red into the frame.
        assertEquals(0, count(draw(clock), red));
        clock.watchBattery = 10;
        assertTrue(count(draw(clock), red) > 0);

        Prefs.setWatchAmbient(true);
        Prefs.putPref("KEY_AMBIENT_MODE", "Monochrome");
        clock.refreshSettings();
        // Monochrome ambient turns both gauges white regardless of level.
        assertEquals(Color.WHITE, (int) clock.getWatchDynamicGaugeColor());
        assertEquals(Color.WHITE, (int) clock.getPhoneDynamicGaugeColor());
    }

    @Test
    public void weatherIconByConditionAndDayOrNight() {
        // With no condition the weather slot shows the unknown icon and N/A.
        Prefs.getPrefs().edit().putString("Condition", "").putString("WIDGET_LEFT", "Weather").apply();
        CanvasClock clock = Host.openCompanion().canvasClock;
        // The prefs are written before the clock opens, so its first settings load already sees
        // the empty condition.
        assertTrue(Host.texts(clock).contains("N/A"));
        assertEquals(iconColour(R.drawable.weather_unknown), centre(clock.weatherIcon));
        long t = System.currentTimeMillis() / 1000;
        // The clock's time is pinned to t in milliseconds, so the day or night choice compares t
        // with the sunrise and sunset seconds below.
        clock.currentTime.setTimeInMillis(t * 1000);
        assertEquals("weather_rain", icon(clock, "rain", t, t)); // day includes sunrise and sunset
        assertEquals(iconColour(R.drawable.weather_rain), centre(clock.weatherIcon));
        // Sunrise at t + 1 puts t before sunrise, which counts as night.
        assertEquals("weather_rain_night", icon(clock, "rain", t + 1, t + 3600));
        assertEquals(iconColour(R.drawable.weather_rain_night), centre(clock.weatherIcon));
        // Sunset at t − 1 puts t after sunset, which is night again.
        assertEquals("weather_clear_night", icon(clock, "clear", t - 3600, t - 1));
        assertEquals("weather_unknown", icon(clock, "unknown", t - 3600, t - 1));
        assertEquals("weather_tornado", icon(clock, "tornado", t - 3600, t + 3600));
        // The name stays weather_tornado, but the drawn bitmap matches the unknown icon, so a
        // condition without its own drawable falls back to it.
        assertEquals(iconColour(R.drawable.weather_unknown), centre(clock.weatherIcon));
    }

    private static String icon(CanvasClock clock, String condition, long sunrise, long sunset) {
        // Condition, sunrise and sunset are written in one edit, then the clock reloads and the
        // chosen name is returned.
        Prefs.getPrefs().edit().putString("Condition", condition).putLong("Sunrise", sunrise).putLong("Sunset", sunset).apply();
        clock.refreshSettings();
        return clock.weatherIconName;
    }

    /** Puts the clock's zone where the wall clock now reads hour:minute (onDraw reloads only the instant). */
    private static void setLocalTime(CanvasClock clock, int hour, int minute) {
        long day = 86_400_000L;
        // currentTimeMillis modulo a day is the UTC time of day, and floorMod keeps the difference
        // in 0 to 24 h. For example, a target of 15:30 at 20:00 UTC gives 55.8M − 72M = −16.2M ms,
        // which floorMod turns into 70.2M ms (19.5 h).
        long offset = Math.floorMod((hour * 60L + minute) * 60_000L - System.currentTimeMillis() % day, day);
        // An offset over 12 h is shifted back by a day, so it stays within ±12 h. In the example,
        // 19.5 h becomes −4.5 h.
        clock.currentTime.setTimeZone(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    private static Bitmap draw(CanvasClock clock) {
        // The bitmap takes the view's laid-out size, because createBitmap rejects a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
        clock.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The blinky icons drawn over one blink cycle: four frames of 500 ms. */
    private static Set<Bitmap> blinkCycle(CanvasClock clock) {
        Set<Bitmap> drawn = new HashSet<>();
        Bitmap bitmap = Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888);
        // The loop runs 2.2 s, a little over four 500 ms frames, so every phase of one blink cycle
        // is drawn.
        for (long end = System.currentTimeMillis() + 2200; System.currentTimeMillis() < end; ) {
            clock.draw(new Canvas(bitmap) {
                @Override
                public void drawBitmap(Bitmap icon, float left, float top, Paint paint) {
                    if (Arrays.asList(clock.flashIconOne, clock.flashIconTwo, clock.flashIconAlt, clock.flashIconIdle).contains(icon)) {
                        drawn.add(icon);
                    }
                    super.drawBitmap(icon, left, top, paint);
                }
            });
        }
        return drawn;
    }

    /** The colour a paint's filter gives what it draws. */
    private static int tint(Paint paint) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The copy drops the shadow layer, so a glow cannot blend into the pixel, and the clock's
        // own paint is left unchanged.
        Paint copy = new Paint(paint);
        copy.clearShadowLayer();
        // drawPaint fills the single pixel, so the pixel is the paint's colour after its colour
        // filter.
        new Canvas(bitmap).drawPaint(copy);
        return bitmap.getPixel(0, 0);
    }

    private static int colour(int id) {
        return ThemeApp.getInstance().getResources().getColor(id);
    }

    private static int iconColour(int id) {
        // Decodes the drawable and reads its centre pixel, which is compared with the clock's icon
        // bitmaps or counted in frames.
        return centre(BitmapFactory.decodeResource(ThemeApp.getInstance().getResources(), id));
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only exact ARGB matches count, so antialiased edges of a shape do not.
                n += bitmap.getPixel(x, y) == colour ? 1 : 0;
            }
        }
        return n;
    }

    /** Pixels whose channels differ by more than a little: colour, not grey. */
    private static int coloured(Bitmap bitmap) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                // For example, (200, 100, 100) spreads by 100 and counts, while (120, 125, 118)
                // spreads by 7 and does not.
                n += Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 8 ? 1 : 0;
            }
        }
        return n;
    }

    private static int lit(Bitmap bitmap) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only the green channel is read. In grey pixels all channels are nearly equal, so
                // this counts bright pixels.
                n += Color.green(bitmap.getPixel(x, y)) > 128 ? 1 : 0;
            }
        }
        return n;
    }
}
