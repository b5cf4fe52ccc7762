/*
 * Drives each page of the companion's design pager through a real activity under Robolectric. For
 * each control it checks up to three places: the stored preference, the CanvasClock preview field
 * and, for colours, the tint on the preview's bitmap paints. Every interaction goes through tap,
 * select or swatch, and each of these idles the main looper afterwards so posted click and
 * selection callbacks have run before any assertion reads state. swatch drives the bottom-sheet
 * colour editor and always picks PICK, so assertTint always compares against that one value. The
 * last two tests attach a second wearable client through listen to see which config paths reach
 * the watch, and when.
 */
package com.zaltarex.watch.flash;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.flash.settings.PaintStyles;
import com.zaltarex.watch.flash.settings.Prefs;
import com.zaltarex.watch.flash.settings.TintMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DesignPagesTest {
    static final String PICK = "#ffff2154"; // the editor's sixth palette colour

    @Test
    public void analogSwitchesAndSwatchesChangeThePreview() {
        CompanionActivity a = Host.openCompanion();
        CanvasClock c = a.canvasClock;
        // ids, keys and the Boolean array below line up by index. Each tap turns a default-on
        // switch off, and the pref is read with a true fallback, so the check only passes if a
        // false was actually written.
        int[] ids = {R.id.back_tint, R.id.glow_enable, R.id.watch_hands, R.id.second_sweep, R.id.dial_ticks_enable,
                R.id.second_color_enable, R.id.minute_color_enable, R.id.hour_color_enable};
        String[] keys = {"BACK_TINT", "GLOW", "WATCH_HANDS", "SECOND_SWEEP", "TICKS", "SECOND_GLOW", "MINUTE_GLOW", "HOUR_GLOW"};
        for (int i = 0; i < ids.length; i++) {
            tap(a.findViewById(ids[i]));
            assertFalse(keys[i], Prefs.getPrefs().getBoolean(keys[i], true));
            // The array is rebuilt after every tap so it reads the preview's fields as they are
            // now. Element i is the field that switch i drives, whatever its name says.
            assertFalse(keys[i], new Boolean[]{c.showAnalogFace, c.showCenterDot, c.showSecondHand, c.showSeconds,
                    c.showFaceOverlay, c.showSecondGlow, c.showMinuteGlow, c.showHourHand}[i]);
        }
        PaintStyles p = c.paints;
        ids = new int[]{R.id.hour_color, R.id.minute_color, R.id.second_color, R.id.dial_tick_color, R.id.back_tint_color, R.id.glow_color};
        keys = new String[]{"HOUR_GLOW_COLOR", "MINUTE_GLOW_COLOR", "SECOND_GLOW_COLOR", "TICK_COLOR", "BACK_TINT_COLOR", "GLOW_COLOR"};
        // These are indexes into the list from getBitmapPaints, read once before the loop; each
        // swatch pick must leave the paint at that index tinted to PICK.
        int[] tints = {p.hourGlowTint, p.minuteGlowTint, p.secondGlowTint, p.tickTint, p.backTint, p.glowTint};
        for (int i = 0; i < ids.length; i++) {
            swatch(a, ids[i], keys[i]);
            assertTint(p.getBitmapPaints().get(tints[i]), PICK);
        }
    }

    @Test
    public void digitalGlowFormatAndSwatches() {
        CompanionActivity a = Host.openCompanion();
        // Page 1 holds the digital controls used below.
        page(a, 1);
        CanvasClock c = a.canvasClock;
        tap(a.findViewById(R.id.digital_glow_enable));
        assertFalse(Prefs.getDigitalGlow());
        assertFalse(c.showDateShadow);
        // Spinner position 1 is the one stored as "24 Hour"; the preview's hourFormat mirrors the
        // stored string.
        select(a.findViewById(R.id.digital_format), 1);
        assertEquals("24 Hour", Prefs.getDigitalFormat());
        assertEquals("24 Hour", c.hourFormat);
        swatch(a, R.id.digital_color, "DIGITAL_COLOR");
        assertTint(c.paints.paints.get(c.paints.digitalText), PICK);
        // For the glow colour only the stored value and the swatch icon are checked, both inside
        // swatch itself.
        swatch(a, R.id.digital_glow_color, "DIGITAL_GLOW_COLOR");
    }

    @Test
    public void coloursPresetDayNightTapColourAndDefaultsBox() {
        CompanionActivity a = Host.openCompanion();
        page(a, 2);
        select(a.findViewById(R.id.color_presets), 1); // Sunset: its own colours
        assertEquals("Sunset", Prefs.getPresetColor());
        assertEquals("#ffff533e", Prefs.getGlowColor());
        assertTint(a.canvasClock.paints.getBitmapPaints().get(a.canvasClock.paints.tickTint), "#ffff533e");
        tap(a.findViewById(R.id.color_defaults)); // unchecked: day/night keeps the colours
        assertFalse(Prefs.getDaynightDefaults());
        // Position 0 is day. With the defaults box off, the change renames the preset to Default
        // but leaves the colours as Sunset stored them.
        select(a.findViewById(R.id.dial_daynight), 0);
        assertTrue(Prefs.getDay());
        assertEquals("Default", Prefs.getPresetColor());
        assertEquals("#ffff533e", Prefs.getGlowColor());
        select(a.findViewById(R.id.color_presets), 0); // Default: the day's theme colours
        assertEquals("#ffff0000", Prefs.getGlowColor());
        assertEquals("#ff000000", Prefs.getWidgetTextColor());
        // The second tap turns the defaults box back on, so the next day/night change overwrites
        // the stored colours.
        tap(a.findViewById(R.id.color_defaults));
        select(a.findViewById(R.id.dial_daynight), 1); // night, defaults box checked: the night's colours
        assertFalse(Prefs.getDay());
        assertEquals("#ff000000", Prefs.getGlowColor());
        assertEquals("#ffffffff", Prefs.getWidgetTextColor());
        // The tap-colour switch starts off, so one tap stores true.
        tap(a.findViewById(R.id.tap_color_enable));
        assertTrue(Prefs.getTapColor());
    }

    @Test
    public void extraLogoTextSpinnersBlinkyAndLogoColour() {
        CompanionActivity a = Host.openCompanion();
        page(a, 3);
        CanvasClock c = a.canvasClock;
        // Tapping the logo text opens a MaterialDialog with an input field. The text is stored
        // only after the positive button, and the TextView then shows it.
        tap(a.findViewById(R.id.logo_text));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("ZALT");
        tap(dialog.getActionButton(DialogAction.POSITIVE));
        assertEquals("ZALT", Prefs.getForceText());
        assertEquals("ZALT", ((TextView) a.findViewById(R.id.logo_text)).getText().toString());
        // Each spinner's position maps to the string stored under the key at the same index; for
        // example, force_style at position 1 stores "Straight".
        selectAll(a, new int[]{R.id.force_style, R.id.text_size, R.id.shortcut_left, R.id.shortcut_right}, new int[]{1, 2, 2, 0},
                new String[]{"FORCE_STYLE", "TEXT_SIZE", "SHORTCUT_LEFT", "SHORTCUT_RIGHT"}, "Straight", "Large", "Timer", "None");
        assertEquals("Straight", c.textPathStyle);
        assertEquals("Large", c.fontSize);
        int[] ids = {R.id.logo_enable, R.id.blinky_enable, R.id.blinky_blink_enable};
        String[] keys = {"FORCE", "BLINKY", "BLINKY_BLINK"};
        // Same pattern as the analog switches: each is on by default, and one tap turns it off in
        // both the pref and the preview flag at the same index.
        for (int i = 0; i < ids.length; i++) {
            tap(a.findViewById(ids[i]));
            assertFalse(keys[i], Prefs.getPrefs().getBoolean(keys[i], true));
            assertFalse(keys[i], new Boolean[]{c.showCurvedText, c.showFlashFeature, c.flashAnimated}[i]);
        }
        swatch(a, R.id.logo_color, "LOGO_COLOR");
        assertTint(c.paints.paints.get(c.paints.logoText), PICK);
    }

    @Test
    public void widgetSlotsGaugeBatterySwatchesAndHeartAsksTheWatch() {
        Prefs.putPref("BATTERY_GAUGES", "Ring"); // no longer an option: kept until a choice is made
        CompanionActivity a = Host.openCompanion();
        page(a, 4);
        // Opening page 4 restores its spinners without writing, so the retired value stays stored
        // until the gauge spinner is changed below.
        assertEquals("Ring", Prefs.getBatteryGauges());
        CanvasClock c = a.canvasClock;
        String[] values = {"Date", "Steps", "Weather", "Watch Battery", "Phone Battery", "Gauge 1"};
        // Positions map to values by index; for example, widget_right at position 4 stores
        // "Steps", and bat_gauge at position 1 replaces "Ring" with "Gauge 1".
        selectAll(a, new int[]{R.id.widget_left, R.id.widget_right, R.id.widget_top, R.id.widget_center, R.id.widget_bottom, R.id.bat_gauge},
                new int[]{1, 4, 2, 5, 6, 1},
                new String[]{"WIDGET_LEFT", "WIDGET_RIGHT", "WIDGET_TOP", "WIDGET_CENTER", "WIDGET_BOTTOM", "BATTERY_GAUGES"}, values);
        assertArrayEquals(values, new String[]{c.leftSlot, c.rightSlot, c.topSlot, c.centerSlot, c.bottomSlot, c.gaugeStyle});
        tap(a.findViewById(R.id.battery_phone_enable));
        assertFalse(Prefs.getBatteryPhone());
        assertFalse(c.showPhoneGauge);
        swatch(a, R.id.widget_text_color, "WIDGET_TEXT_COLOR");
        swatch(a, R.id.widget_icon_color, "WIDGET_ICON_COLOR");
        swatch(a, R.id.bat_phone_color, "BATTERY_PHONE_COLOR");
        swatch(a, R.id.bat_watch_color, "BATTERY_WATCH_COLOR");
        // Only the icon colour's bitmap paint is checked here; the other three swatches are
        // checked by swatch alone.
        assertTint(c.paints.getBitmapPaints().get(c.paints.widgetIconTint), PICK);
        // Heart: nothing to ask while the watch has its sensor permission; without it, OK asks the watch.
        Prefs.getPrefs().edit().putBoolean("WATCH_SENSOR_PERM", true).apply();
        // Position 3 is not among those chosen above. With the permission flag set, choosing it
        // opens no dialog.
        select(a.findViewById(R.id.widget_right), 3);
        assertNull(ShadowDialog.getLatestDialog());
        // The listener is attached after that selection, so only messages from the permission
        // dialog onward are collected.
        List<MessageEvent> sent = listen();
        Prefs.getPrefs().edit().putBoolean("WATCH_SENSOR_PERM", false).apply();
        select(a.findViewById(R.id.widget_left), 3);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(Host.findText(dialog.getWindow().getDecorView(), a.getString(R.string.dialog_perm_sensor_title)));
        // Showing the dialog sends nothing; only the positive button sends the Perm path.
        assertFalse(paths(sent).contains("/watch_face_config/Perm"));
        tap(dialog.getActionButton(DialogAction.POSITIVE));
        assertTrue(paths(sent).contains("/watch_face_config/Perm"));
    }

    @Test
    public void restoredStateWritesNothingAndChangesReachTheWatchOnlyWhileSendIsOn() {
        // The listener is attached before the activity opens, so any message sent while the pages
        // restore their state would be caught.
        List<MessageEvent> sent = listen();
        CompanionActivity a = Host.openCompanion();
        // Visiting every page from 4 down to 0 makes each page bind its controls from stored
        // prefs; the empty prefs map afterwards shows that binding writes nothing.
        for (int n = 4; n >= 0; n--) {
            page(a, n);
        }
        assertEquals(Collections.emptyMap(), Prefs.getPrefs().getAll());
        assertTrue(sent.isEmpty());
        tap(a.findViewById(R.id.back_tint));
        // paths keeps send order, so this equality proves exactly one message, on the Analog path.
        assertEquals(Collections.singletonList("/watch_face_config/Analog"), paths(sent));
        // The message body is a DataMap of the analog config: BACK_TINT carries the new false and
        // GLOW its default true.
        DataMap config = DataMap.fromByteArray(sent.get(0).getData());
        assertFalse(config.getBoolean("BACK_TINT"));
        assertTrue(config.getBoolean("GLOW"));
        // With SEND_WATCH off, changes are still stored: the second tap flips BACK_TINT back to
        // true and the format is saved. The message count stays at the one sent earlier.
        Prefs.getPrefs().edit().putBoolean("SEND_WATCH", false).apply();
        tap(a.findViewById(R.id.back_tint));
        assertTrue(Prefs.getBackTint());
        page(a, 1);
        select(a.findViewById(R.id.digital_format), 1);
        assertEquals("24 Hour", Prefs.getDigitalFormat());
        assertEquals(1, sent.size());
    }

    /** Taps the swatch: the colour editor opens for its key; a palette colour chosen there is stored and shown. */
    static void swatch(CompanionActivity a, int id, String key) {
        tap(a.findViewById(id));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_sheet).getVisibility());
        ((ViewPager) a.findViewById(R.id.color_pager)).setCurrentItem(1);
        Host.idle();
        tap(a.findViewById(R.id.colorPreset6));
        assertEquals(key, PICK, Prefs.getPrefs().getString(key, null));
        // The swatch shows the chosen colour as the fill of its ShapeDrawable, which iconColor
        // reads back.
        assertEquals(key, Color.parseColor(PICK), iconColor(a.findViewById(id)));
    }

    /**
     * Selects positions[i] on spinner ids[i] and expects values[i] under keys[i]. The loop runs
     * over ids, so any shorter array throws ArrayIndexOutOfBoundsException.
     */
    static void selectAll(CompanionActivity a, int[] ids, int[] positions, String[] keys, String... values) {
        for (int i = 0; i < ids.length; i++) {
            select(a.findViewById(ids[i]), positions[i]);
            assertEquals(values[i], Prefs.getPrefs().getString(keys[i], null));
        }
    }

    static int iconColor(View swatch) {
        // Throws ClassCastException unless the view is an ImageView whose drawable is a
        // ShapeDrawable.
        return ((ShapeDrawable) ((ImageView) swatch).getDrawable()).getPaint().getColor();
    }

    static void assertTint(Paint paint, String colour) {
        // Copies the paint's colour-filter matrix out and compares all 20 entries exactly (delta
        // 0) with the matrix TintMatrix builds for the colour. A paint without a
        // ColorMatrixColorFilter fails with an exception rather than an assertion.
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(matrix);
        assertArrayEquals(TintMatrix.tintMatrix(Color.parseColor(colour)).getArray(), matrix.getArray(), 0f);
    }

    static void page(CompanionActivity a, int n) {
        // Changes the main pager's page, then idles so the new page's views and listeners are in
        // place.
        a.mViewPager.setCurrentItem(n);
        Host.idle();
    }

    /** A finger down and up on the view. */
    static void tap(View v) {
        // Both events fall at (1, 1), inside the view, with zero times. The view posts its click
        // on ACTION_UP, and the idle below runs it.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Host.idle();
    }

    static void select(Spinner spinner, int position) {
        // The selection listener's work is left on the main looper, so idling is needed before
        // prefs or preview fields are read.
        spinner.setSelection(position);
        Host.idle();
    }

    /** What a listener on another client of the wearable link receives. */
    static List<MessageEvent> listen() {
        List<MessageEvent> sent = new ArrayList<>();
        // This is a separate client built on the test application. The returned list fills as
        // messages arrive, so callers keep the reference and read it later.
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        Wearable.MessageApi.addListener(client, sent::add);
        return sent;
    }

    static List<String> paths(List<MessageEvent> sent) {
        // Paths are kept in send order.
        List<String> paths = new ArrayList<>();
        for (MessageEvent event : sent) {
            paths.add(event.getPath());
        }
        return paths;
    }
}
