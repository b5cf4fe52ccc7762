/*
 * Holds the fallback values used when a setting has never been stored, plus Android package and
 * activity class names kept as strings. Prefs passes the Boolean constants as the second argument
 * of getBoolean, so each one is what the matching getter returns until its key is first written.
 */
package com.zaltarex.watch.flash.settings;

/**
 * The Boolean and Long constants are boxed and none is null, so unboxing them when they are passed
 * to getBoolean is always safe.
 */
public final class Defaults {

    public static final Boolean WATCH_SENSOR_PERM = false;
    public static final Boolean FIT_CONNECT = false;
    /**
     * Both are 1000L, so the delay and the interval start out equal.
     */
    public static final Long DELAY_MS = 1000L;
    public static final Long INTERVAL_MS = 1000L;
    public static final Boolean SEND_WATCH = true;

    /**
     * WATCH_ROUND and WATCH_AMBIENT are read under these same key names in Prefs, and
     * PRESETS_RESTORED is written there, but none of the three is part of getBooleanDefaults.
     */
    public static final Boolean WATCH_ROUND = true;
    public static final Boolean WATCH_AMBIENT = false;
    public static final Boolean PRESETS_RESTORED = false;


    public static final Boolean BACK_TINT = true;
    public static final Boolean GLOW = true;
    public static final Boolean WATCH_HANDS = true;
    public static final Boolean SECOND_GLOW = true;
    public static final Boolean HOUR_GLOW = true;
    public static final Boolean MINUTE_GLOW = true;

    public static final Boolean SECOND_SWEEP = true;
    public static final Boolean DAY = false;
    public static final Boolean BLINKY = true;
    public static final Boolean BLINKY_BLINK = true;
    public static final Boolean DIGITAL = true;
    public static final Boolean DIGITAL_GLOW = true;
    public static final Boolean BATTERY_PHONE = true;
    public static final Boolean TICKS = true;

    public static final Boolean DAYNIGHT_DEFAULTS = true;

    public static final Boolean TAP_COLOR = false;
    /**
     * Prefs reads BATTERY_HAND inline in getBooleanDefaults instead of through a getter.
     */
    public static final Boolean BATTERY_HAND = true;
    public static final Boolean FORCE = true;


    public static final Boolean PEEK_TRANS = true;
    public static final Boolean PEEK_MODE = true;
    public static final Boolean PEEK_BACK = false;
    public static final Boolean PEEK_AMBIENT = true;
    public static final Boolean PEEK_AMBIENT_TRANSITION = false;
    public static final Boolean UNREAD = false;


    /**
     * These String fields are not final, unlike the constants above, so they can be reassigned at
     * run time.
     */
    public static String WEAR_APP_PACKAGE = "com.google.android.wearable.app";
    public static String CALENDAR_ACTIVITY = "com.google.android.clockwork.home.calendar.AgendaActivity";

    public static String DESK_CLOCK_PACKAGE = "com.google.android.deskclock";
    public static String GMS_PACKAGE = "com.google.android.gms";
    public static String RING_PHONE_ACTIVITY = "com.google.android.gms.mdm.RingMyPhoneActivity";

    public static String FLASHLIGHT_PACKAGE = "com.google.android.clockwork.flashlight";
    public static String FITNESS_PACKAGE = "com.google.android.apps.fitness";
    public static String TALK_PACKAGE = "com.google.android.talk";
    public static String KEEP_PACKAGE = "com.google.android.keep";
    public static String MAPS_PACKAGE = "com.google.android.apps.maps";
    public static String MUSIC_PACKAGE = "com.google.android.music";
    /**
     * Holds the same string as DESK_CLOCK_PACKAGE.
     */
    public static String DESK_CLOCK_ALT_PACKAGE = "com.google.android.deskclock";

    public static String SET_TIMER_ACTIVITY = "com.google.android.deskclock.SetTimerActivity";

    public static String TRANSLATE_PACKAGE = "com.google.android.apps.translate";
}
