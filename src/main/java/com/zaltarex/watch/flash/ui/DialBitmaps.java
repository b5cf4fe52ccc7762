/*
 * Names the dial art as drawable resource ids and decodes it. Clock art goes through loadBitmap,
 * which scales it by CanvasClock.scale, and loadAmbientBitmap swaps in a dark version where one
 * exists. The battery gauges are decoded at design size, and the phone gauge is cut to a pie wedge
 * for its level.
 */
package com.zaltarex.watch.flash.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.zaltarex.watch.flash.CanvasClock;
import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.settings.WatchApp;

/**
 * The dial art CanvasClock draws, designed for a 640 px face. Hands turn about the point at half
 * their width and 78.5 % of their height.
 */
public final class DialBitmaps {

    /**
     * These are plain static ints, not final; the ambient lookup compares against whatever ids
     * they hold when it is called.
     */
    public static int dial = R.drawable.dial;
    public static int glow = R.drawable.dial_glow;
    public static int backTint = R.drawable.dial_back_tint;
    public static int dialTicks = R.drawable.dial_ticks;
    public static int digital = R.drawable.dial_digital;
    public static int dialMinGlow = R.drawable.dial_min_glow;
    public static int dialMinShadow = R.drawable.dial_min_shadow;
    public static int dialHourGlow = R.drawable.dial_hour_glow;
    public static int dialHourShadow = R.drawable.dial_hour_shadow;
    public static int dialSec = R.drawable.dial_sec;
    public static int dialSecGlow = R.drawable.dial_sec_glow;
    public static int dialSecShadow = R.drawable.dial_sec_shadow;
    public static int dialCenter = R.drawable.dial_center;
    public static int batteryHand = R.drawable.dial_battery_hand;
    public static int batteryHandShadow = R.drawable.dial_battery_hand_shadow;
    public static int batteryGaugeCenter = R.drawable.dial_battery_gauge_center;
    public static int batteryGauge = R.drawable.dial_battery_gauge;
    public static int batteryGaugePhone = R.drawable.dial_battery_gauge_phone;
    public static int batteryGaugeWatch = R.drawable.dial_battery_gauge_watch;
    public static int widgetBack = R.drawable.dial_widget_back;
    public static int battPhoneIcon = R.drawable.dial_batt_phone_icon;
    public static int battWatchIcon = R.drawable.dial_batt_watch_icon;
    public static int stepIcon = R.drawable.dial_step_icon;
    public static int heartIcon = R.drawable.dial_heart_icon;
    public static int blinkyOrangeLeft = R.drawable.dial_blinky_orange_left;
    public static int blinkyOrangeRight = R.drawable.dial_blinky_orange_right;
    public static int blinkyOrangeOn = R.drawable.dial_blinky_orange_on;
    public static int blinkyOrangeOff = R.drawable.dial_blinky_orange_off;

    private static Bitmap decode(int id) {
        // Decodes at design size with the resources of WatchApp.getInstance().
        return BitmapFactory.decodeResource(WatchApp.getInstance().getResources(), id);
    }

    /**
     * Scaled by CanvasClock.scale; while that is still 0 (before the first draw) the design size
     * is kept.
     */
    public static Bitmap loadBitmap(int id) {
        Bitmap bitmap = decode(id);
        float scale = CanvasClock.scale == 0 ? 1 : CanvasClock.scale;
        // For example, a 100 px wide image at scale 0.375 gives round(37.5) = 38 px. Math.max
        // keeps each side at least 1 px, since createScaledBitmap rejects a zero size; filtering
        // is on for smooth scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The dark variant of dial, digital, batteryGaugeCenter and dialCenter; other art has none.
     */
    public static Bitmap loadAmbientBitmap(int id) {
        if (id == dial) {
            return loadBitmap(R.drawable.dial_ambient);
        } else if (id == digital) {
            return loadBitmap(R.drawable.dial_digital_ambient);
        } else if (id == batteryGaugeCenter) {
            return loadBitmap(R.drawable.dial_battery_gauge_center_ambient);
        } else if (id == dialCenter) {
            return loadBitmap(R.drawable.dial_center_ambient);
        }
        // Art with no dark version comes back the same as from loadBitmap.
        return loadBitmap(id);
    }

    public static Bitmap batteryGauge() {
        // Unlike loadBitmap, the gauges come back unscaled.
        return decode(batteryGauge);
    }

    public static Bitmap watchBatteryGauge() {
        return decode(batteryGaugeWatch);
    }

    /**
     * The phone gauge ring cut to level percent, clockwise from the top.
     */
    public static Bitmap phoneBatteryGauge(int level) {
        Bitmap art = decode(batteryGaugePhone);
        // A level of 100 or more returns the whole ring uncut.
        if (level >= 100) {
            return art;
        }
        Bitmap gauge = Bitmap.createBitmap(art.getWidth(), art.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gauge);
        Path wedge = new Path();
        wedge.moveTo(art.getWidth() / 2f, art.getHeight() / 2f);
        // Angles run clockwise on screen, so -90 is the top; for example, level 25 sweeps 3.6 × 25
        // = 90 degrees, from the top to the right. A level below 0 sweeps nothing and leaves the
        // bitmap transparent.
        wedge.arcTo(new RectF(0, 0, art.getWidth(), art.getHeight()), -90, 3.6f * Math.max(level, 0));
        wedge.close();
        // Clipping to the wedge before drawing keeps only that slice of the art; the rest stays
        // transparent in the ARGB bitmap.
        canvas.clipPath(wedge);
        canvas.drawBitmap(art, 0, 0, null);
        return gauge;
    }
}
