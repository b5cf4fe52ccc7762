/*
 * Stores and reads the watch face settings as key/value pairs in one private SharedPreferences
 * file, reached through the application context that WatchApp publishes statically. Each getter
 * reads one key and falls back either to a Defaults constant or to a literal. Each setter writes
 * one key and calls apply(), so the in-memory value changes at once and the disk write happens in
 * the background. getBooleanDefaults and getStringDefaults gather the current values through those
 * getters, and the save methods copy the snapshots into another named file. A five-slot
 * recent-color history shifts on each pushColor, and a ten-entry palette is read with a separate
 * fallback for each slot.
 */
package com.zaltarex.watch.flash.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method is static and the class holds no per-instance state, so the object from getInstance
 * carries no data.
 */
public final class Prefs {

    /**
     * Every getter and setter goes through this file name, so changing it hides values already
     * saved under the old name.
     */
    private static String PREFS_NAME = "my_prefs";


    /**
     * Created lazily; the unsynchronized null check in getInstance is backed by the synchronized
     * re-check in ensureInstance, so concurrent first calls still construct only one object.
     */
    private static Prefs instance;

    private static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new Prefs();
        }
    }

    public static Prefs getInstance(){
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }


    /**
     * Looks the file up again on each call instead of caching it. WatchApp.getInstance() returns
     * null until the Application constructor has run, and calling getSharedPreferences on that
     * null throws a NullPointerException, so no setting may be read or written before the app
     * object exists.
     */
    public static SharedPreferences getPrefs(){
        return WatchApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }



    /**
     * Same lookup as getPrefs but for a file chosen by the caller; the save methods use it to
     * write snapshots apart from the live settings.
     */
    private static SharedPreferences getNamedPrefs(String name){
        return WatchApp.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    /**
     * Generic string write for keys that have no dedicated setter, applied asynchronously like the
     * setters.
     */
    public static void putPref(String key, String value){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Resolves a string setting by an id whose case may differ from the stored key. Building the
     * defaults map reads every string setting, each through a fresh getPrefs lookup.
     */
    public static String findPref(String id){
        String name = null;
        Map<String, String> defaults = getStringDefaults();
        for (Map.Entry<String, String> entry : defaults.entrySet()){
            // The map keys are distinct upper-case names, so at most one of them matches. On a
            // match, name becomes the value stored under the canonical key, or that key's own
            // fallback.
            if (entry.getKey().equalsIgnoreCase(id)){
              name =  getPrefs().getString(entry.getKey(), entry.getValue());
            }
        }
        // This final read uses id exactly as given, so a value stored under the id's own spelling
        // wins over name. Example: findPref("widget_top") with nothing stored matches WIDGET_TOP,
        // sets name to "Date" and returns "Date". An id that matches no key returns null unless a
        // value is stored under the id itself.
        return getPrefs().getString(id, name);
        }

    /**
     * Copies the current boolean settings into the named file and returns the snapshot it wrote.
     */
    public static Map<String, Boolean> saveBooleanDefaults(String name){
        Map<String, Boolean> defaults = getBooleanDefaults();
        for (Map.Entry<String, Boolean> entry : defaults.entrySet()){
            // Each entry opens a new editor and applies it on its own, so the entries reach disk
            // as separate background writes.
            getNamedPrefs(name).edit().putBoolean(entry.getKey(), entry.getValue()).apply();
        }
        return defaults;
    }

    /**
     * Same copy for the string settings. The COLOR1 to COLOR5 history and the P_COLOR palette keys
     * are not in the snapshot.
     */
    public static Map<String, String> saveStringDefaults(String name){
        Map<String, String> defaults = getStringDefaults();
        for (Map.Entry<String, String> entry : defaults.entrySet()){
            getNamedPrefs(name).edit().putString(entry.getKey(), entry.getValue()).apply();
        }
        return defaults;
    }

    /**
     * Despite the name, the map holds current values. Each entry goes through its getter, so a
     * stored value wins and the Defaults constant appears only for a key that was never written.
     * The keys match the ones the getters read, which lets the save methods write them back under
     * the same names.
     */
    public static Map<String, Boolean> getBooleanDefaults(){
        Map<String, Boolean> defaults = new HashMap<>();
        defaults.put("BACK_TINT", getBackTint());
        defaults.put("GLOW", getGlow());
        defaults.put("WATCH_HANDS", getWatchHands());
        defaults.put("FORCE", getForce());
        defaults.put("SECOND_GLOW", getSecondGlow());
        defaults.put("HOUR_GLOW", getHourGlow());
        defaults.put("MINUTE_GLOW", getMinuteGlow());
        defaults.put("BLINKY", getBlinky());
        defaults.put("BLINKY_BLINK", getBlinkyBlink());
        defaults.put("SECOND_SWEEP", getSecondSweep());
        defaults.put("TICKS", getTicks());
        defaults.put("DIGITAL", getDigital());
        defaults.put("DIGITAL_GLOW", getDigitalGlow());
        defaults.put("BATTERY_PHONE", getBatteryPhone());
        // Same key-plus-Defaults read the getters use, done inline.
        defaults.put("BATTERY_HAND", getPrefs().getBoolean("BATTERY_HAND", Defaults.BATTERY_HAND));
        defaults.put("DAY", getDay());
        defaults.put("DAYNIGHT_DEFAULTS", getDaynightDefaults());
        defaults.put("SEND_WATCH", getSendWatch());
        defaults.put("TAP_COLOR", getTapColor());
        defaults.put("PEEK_TRANS", getPeekTrans());
        defaults.put("PEEK_MODE", getPeekMode());
        defaults.put("PEEK_BACK", getPeekBack());
        defaults.put("PEEK_AMBIENT", getPeekAmbient());
        defaults.put("PEEK_AMBIENT_TRANSITION", getPeekAmbientTransition());
        defaults.put("UNREAD", getUnread());
        defaults.put("WATCH_SENSOR_PERM", getWatchSensorPerm());
        return defaults;
    }

    /**
     * Values come from the getters here too, so a key that was never set maps to its getter's
     * literal fallback; for example WIDGET_BOTTOM maps to "Digital Clock". Because the map is a
     * HashMap, callers that iterate it get no fixed key order.
     */
    public static Map<String, String> getStringDefaults(){
        Map<String, String> defaults = new HashMap<>();
        defaults.put("WIDGET_LEFT", getWidgetLeft());
        defaults.put("WIDGET_BOTTOM", getWidgetBottom());
        defaults.put("WIDGET_RIGHT", getWidgetRight());
        defaults.put("WIDGET_TOP", getWidgetTop());
        defaults.put("WIDGET_CENTER", getWidgetCenter());
        defaults.put("SHORTCUT_LEFT", getShortcutLeft());
        defaults.put("SHORTCUT_RIGHT", getShortcutRight());
        defaults.put("PRESET_COLOR", getPresetColor());
        defaults.put("FORCE_TEXT", getForceText());
        defaults.put("FORCE_STYLE", getForceStyle());
        defaults.put("LOGO_COLOR", getLogoColor());
        defaults.put("SECOND_GLOW_COLOR", getSecondGlowColor());
        defaults.put("HOUR_GLOW_COLOR", getHourGlowColor());
        defaults.put("MINUTE_GLOW_COLOR", getMinuteGlowColor());
        defaults.put("TICK_COLOR", getTickColor());
        defaults.put("DIGITAL_COLOR", getDigitalColor());
        defaults.put("DIGITAL_GLOW_COLOR", getDigitalGlowColor());
        defaults.put("WIDGET_TEXT_COLOR", getWidgetTextColor());
        defaults.put("WIDGET_ICON_COLOR", getWidgetIconColor());
        defaults.put("BATTERY_PHONE_COLOR", getBatteryPhoneColor());
        defaults.put("BATTERY_WATCH_COLOR", getBatteryWatchColor());
        defaults.put("KEY_AMBIENT_CLOCK", getKeyAmbientClock());
        defaults.put("KEY_AMBIENT_MODE", getKeyAmbientMode());
        defaults.put("STATUS_POS", getStatusPos());
        defaults.put("GOOGLE_POS", getGooglePos());
        defaults.put("WEATHER_GPS", getWeatherGps());
        defaults.put("WEATHER_INTERVAL", getWeatherInterval());
        defaults.put("WEATHER_METRIC", getWeatherMetric());
        defaults.put("WEATHER_LOCATION", getWeatherLocation());
        defaults.put("WEATHER_LAST", getWeatherLast());
        defaults.put("TEXT_SIZE", getTextSize());
        defaults.put("DIGITAL_FORMAT", getDigitalFormat());
        defaults.put("BACK_TINT_COLOR", getBackTintColor());
        defaults.put("GLOW_COLOR", getGlowColor());
        defaults.put("BATTERY_GAUGES", getBatteryGauges());
        defaults.put("AWAKE_TIME", getAwakeTime());
        return defaults;
    }


    public static Boolean getFirstRunWelcome(){
        // The fallback is the literal true rather than a Defaults constant, so this flag reads
        // true until false is stored under FIRST_RUN_WELCOME.
        return getPrefs().getBoolean("FIRST_RUN_WELCOME", true);
    }

    public static Boolean getWatchRound(){
        return getPrefs().getBoolean("WATCH_ROUND", Defaults.WATCH_ROUND);
    }

    public static void setWatchRound(Boolean value){
        // putBoolean takes a primitive, so a null value throws a NullPointerException on unboxing;
        // the same holds for every Boolean setter here.
        getPrefs().edit().putBoolean("WATCH_ROUND", value).apply();
    }

    public static Boolean getWatchAmbient(){
        return getPrefs().getBoolean("WATCH_AMBIENT", Defaults.WATCH_AMBIENT);
    }

    public static void setWatchAmbient(Boolean value){
        getPrefs().edit().putBoolean("WATCH_AMBIENT", value).apply();
    }


    public static void setPresetsRestored(Boolean value){
        getPrefs().edit().putBoolean("PRESETS_RESTORED", value).apply();
    }

    public static Boolean getDigital(){
        return getPrefs().getBoolean("DIGITAL", Defaults.DIGITAL);
    }

    public static Boolean getDigitalGlow(){
        return getPrefs().getBoolean("DIGITAL_GLOW", Defaults.DIGITAL_GLOW);
    }

    public static String getDigitalFormat(){
        // The fallback is the literal "12 Hour". setDigitalFormat stores any string it is given,
        // without checking it against a set of options.
        return getPrefs().getString("DIGITAL_FORMAT", "12 Hour");
    }

    public static void setDigitalFormat(String value){
        getPrefs().edit().putString("DIGITAL_FORMAT", value).apply();
    }

    public static Boolean getTapColor(){
        return getPrefs().getBoolean("TAP_COLOR", Defaults.TAP_COLOR);
    }

    public static Boolean getDay(){
        return getPrefs().getBoolean("DAY", Defaults.DAY);
    }

    public static Boolean getDaynightDefaults(){
        return getPrefs().getBoolean("DAYNIGHT_DEFAULTS", Defaults.DAYNIGHT_DEFAULTS);
    }

    public static void setDaynightDefaults(Boolean value){
        getPrefs().edit().putBoolean("DAYNIGHT_DEFAULTS", value).apply();
    }

    public static Boolean getBackTint(){
        return getPrefs().getBoolean("BACK_TINT", Defaults.BACK_TINT);
    }

    public static Boolean getGlow(){
        return getPrefs().getBoolean("GLOW", Defaults.GLOW);
    }

    public static Boolean getWatchHands(){
        return getPrefs().getBoolean("WATCH_HANDS", Defaults.WATCH_HANDS);
    }

    public static Boolean getSecondSweep(){
        return getPrefs().getBoolean("SECOND_SWEEP", Defaults.SECOND_SWEEP);
    }

    public static Boolean getTicks(){
        return getPrefs().getBoolean("TICKS", Defaults.TICKS);
    }

    public static Boolean getSecondGlow(){
        return getPrefs().getBoolean("SECOND_GLOW", Defaults.SECOND_GLOW);
    }
    public static Boolean getHourGlow(){
        return getPrefs().getBoolean("HOUR_GLOW", Defaults.HOUR_GLOW);
    }
    public static Boolean getMinuteGlow(){
        return getPrefs().getBoolean("MINUTE_GLOW", Defaults.MINUTE_GLOW);
    }

    public static Boolean getBlinky(){
        return getPrefs().getBoolean("BLINKY", Defaults.BLINKY);
    }

    public static Boolean getBlinkyBlink(){
        return getPrefs().getBoolean("BLINKY_BLINK", Defaults.BLINKY_BLINK);
    }

    public static Boolean getForce(){
        return getPrefs().getBoolean("FORCE", Defaults.FORCE);
    }





    public static Boolean getBatteryPhone(){
        return getPrefs().getBoolean("BATTERY_PHONE", Defaults.BATTERY_PHONE);
    }

    public static Boolean getWatchSensorPerm(){
        return getPrefs().getBoolean("WATCH_SENSOR_PERM", Defaults.WATCH_SENSOR_PERM);
    }

    public static Boolean getSendWatch(){
            return getPrefs().getBoolean("SEND_WATCH", Defaults.SEND_WATCH);
        }



    public static Boolean getPeekTrans(){
        return getPrefs().getBoolean("PEEK_TRANS", Defaults.PEEK_TRANS);
    }

    public static Boolean getPeekMode(){
        return getPrefs().getBoolean("PEEK_MODE", Defaults.PEEK_MODE);
    }

    public static Boolean getPeekAmbient(){
        return getPrefs().getBoolean("PEEK_AMBIENT", Defaults.PEEK_AMBIENT);
    }

    public static Boolean getPeekBack(){
        return getPrefs().getBoolean("PEEK_BACK", Defaults.PEEK_BACK);
    }

    public static Boolean getPeekAmbientTransition(){
        return getPrefs().getBoolean("PEEK_AMBIENT_TRANSITION", Defaults.PEEK_AMBIENT_TRANSITION);
    }

    public static Boolean getUnread(){
        return getPrefs().getBoolean("UNREAD", Defaults.UNREAD);
    }

    public static void setFitConnect(Boolean value){
            getPrefs().edit().putBoolean("FIT_CONNECT", value).apply();
        }



    // strings

    public static String getPresetColor(){
        // The option settings in this group are stored as their display text, and the literal
        // after each key is used when the key is unset.
        return getPrefs().getString("PRESET_COLOR", "Default");
    }

    public static void setPresetColor(String value){
        getPrefs().edit().putString("PRESET_COLOR", value).apply();
    }

    public static String getForceText(){
        return getPrefs().getString("FORCE_TEXT", "FLASH");
    }

    public static String getForceStyle(){
        return getPrefs().getString("FORCE_STYLE", "Curved");
    }

    public static String getShortcutLeft(){
        return getPrefs().getString("SHORTCUT_LEFT", "Alarm");
    }

    public static String getShortcutRight(){
        return getPrefs().getString("SHORTCUT_RIGHT", "Flashlight");
    }

    public static String getTextSize(){
        return getPrefs().getString("TEXT_SIZE", "Normal");
    }

    public static String getWidgetRight(){
        return getPrefs().getString("WIDGET_RIGHT", "None");
    }

    public static String getWidgetBottom(){
        return getPrefs().getString("WIDGET_BOTTOM", "Digital Clock");
    }

    public static String getWidgetLeft(){
        return getPrefs().getString("WIDGET_LEFT", "None");
    }


    public static String getWidgetTop(){
        return getPrefs().getString("WIDGET_TOP", "Date");
    }

    public static String getWidgetCenter() {
        return getPrefs().getString("WIDGET_CENTER", "None");
    }

    public static String getBatteryGauges(){
        return getPrefs().getString("BATTERY_GAUGES", "Dynamic");
    }



    public static String getKeyAmbientClock(){
        return getPrefs().getString("KEY_AMBIENT_CLOCK", "Digital");
    }

    public static String getKeyAmbientMode(){
        return getPrefs().getString("KEY_AMBIENT_MODE", "Energy Saver");
    }

    public static String getStatusPos(){
        return getPrefs().getString("STATUS_POS", "Top");
    }

    public static String getGooglePos(){
        return getPrefs().getString("GOOGLE_POS", "Top");
    }

    public static String getWeatherGps(){
        return getPrefs().getString("WEATHER_GPS", "Network");
    }

    public static String getWeatherMetric(){
        return getPrefs().getString("WEATHER_METRIC", "Fahrenheit");
    }

    public static String getWeatherInterval(){
        return getPrefs().getString("WEATHER_INTERVAL", "Every 1 Hour");
    }

    public static String getWeatherLocation(){
        // WEATHER_LOCATION and WEATHER_LAST share the fallback "Unknown", so an unset value cannot
        // be told apart from a stored "Unknown".
        return getPrefs().getString("WEATHER_LOCATION", "Unknown");
    }

    public static String getWeatherLast(){
        return getPrefs().getString("WEATHER_LAST", "Unknown");
    }

    public static String getAwakeTime(){
        return getPrefs().getString("AWAKE_TIME", "5 Seconds");
    }



    // colors

    public static String getDigitalColor(){
        // Colors are kept as "#AARRGGBB" strings, the form android.graphics.Color.parseColor
        // accepts, and no setter checks that format on write.
        return getPrefs().getString("DIGITAL_COLOR", "#ffffffff");
    }

    public static void setDigitalColor(String value){
        getPrefs().edit().putString("DIGITAL_COLOR", value).apply();
    }

    public static String getDigitalGlowColor(){
        return getPrefs().getString("DIGITAL_GLOW_COLOR", "#ffffffff");
    }

    public static void setDigitalGlowColor(String value){
        getPrefs().edit().putString("DIGITAL_GLOW_COLOR", value).apply();
    }

    public static String getGlowColor(){
        return getPrefs().getString("GLOW_COLOR", "#ff000000");
    }

    public static void setGlowColor(String value){
        getPrefs().edit().putString("GLOW_COLOR", value).apply();
    }

    public static String getSecondGlowColor(){
        return getPrefs().getString("SECOND_GLOW_COLOR", "#ffff0000");
    }

    public static void setSecondGlowColor(String value){
        getPrefs().edit().putString("SECOND_GLOW_COLOR", value).apply();
    }
    public static String getHourGlowColor(){
        return getPrefs().getString("HOUR_GLOW_COLOR", "#ffff0000");
    }

    public static void setHourGlowColor(String value){
        getPrefs().edit().putString("HOUR_GLOW_COLOR", value).apply();
    }
    public static String getMinuteGlowColor(){
        return getPrefs().getString("MINUTE_GLOW_COLOR", "#ffff0000");
    }

    public static void setMinuteGlowColor(String value){
        getPrefs().edit().putString("MINUTE_GLOW_COLOR", value).apply();
    }

    public static String getTickColor(){
        return getPrefs().getString("TICK_COLOR", "#ffffffff");
    }

    public static void setTickColor(String value){
        getPrefs().edit().putString("TICK_COLOR", value).apply();
    }

    public static String getBackTintColor(){
        return getPrefs().getString("BACK_TINT_COLOR", "#ffff0000");
    }

    public static void setBackTintColor(String value){
        getPrefs().edit().putString("BACK_TINT_COLOR", value).apply();
    }

    public static String getLogoColor(){
        return getPrefs().getString("LOGO_COLOR", "#ffffffff");
    }

    public static void setLogoColor(String value){
        getPrefs().edit().putString("LOGO_COLOR", value).apply();
    }


    public static String getWidgetTextColor(){
        return getPrefs().getString("WIDGET_TEXT_COLOR", "#ffffffff");
    }

    public static void setWidgetTextColor(String value){
        getPrefs().edit().putString("WIDGET_TEXT_COLOR", value).apply();
    }

    public static String getWidgetIconColor(){
        return getPrefs().getString("WIDGET_ICON_COLOR", "#ffffffff");
    }

    public static void setWidgetIconColor(String value){
        getPrefs().edit().putString("WIDGET_ICON_COLOR", value).apply();
    }

    public static String getBatteryPhoneColor(){
        return getPrefs().getString("BATTERY_PHONE_COLOR", "#ffffffff");
    }

    public static void setBatteryPhoneColor(String value){
        getPrefs().edit().putString("BATTERY_PHONE_COLOR", value).apply();
    }

    public static String getBatteryWatchColor(){
        return getPrefs().getString("BATTERY_WATCH_COLOR", "#ffffffff");
    }

    public static void setBatteryWatchColor(String value){
        getPrefs().edit().putString("BATTERY_WATCH_COLOR", value).apply();
    }

    /**
     * Writes a complete day or night color set in one pass, with one apply per key. Only
     * GLOW_COLOR and the widget text, widget icon and two battery colors differ between day and
     * night; the other keys get the same string either way. Example: isDay true sets GLOW_COLOR to
     * "#ffff0000" and WIDGET_TEXT_COLOR to "#ff000000", while false sets them to "#ff000000" and
     * "#ffffffff". A null isDay fails on unboxing in the first line, before anything is written.
     */
    public static void applyThemeColors(Boolean isDay){

        setBackTintColor(!isDay ? "#ffff0000" : "#ffff0000");

        setGlowColor(isDay ? "#ffff0000" : "#ff000000");

        setSecondGlowColor(!isDay ? "#ffff0000" : "#ffff0000");

        setHourGlowColor(!isDay ? "#ffff0000" : "#ffff0000");

        setMinuteGlowColor(!isDay ? "#ffff0000" : "#ffff0000");

        setTickColor(!isDay ? "#ffffffff" : "#ffffffff");

        setDigitalColor(!isDay ? "#ffffffff" : "#ffffffff");

        setDigitalGlowColor(!isDay ? "#ffffffff" : "#ffffffff");

        setLogoColor(!isDay ? "#ffffffff" : "#ffffffff");

        setWidgetTextColor(isDay ? "#ff000000" : "#ffffffff");

        setWidgetIconColor(isDay ? "#ff000000" : "#ffffffff");

        setBatteryPhoneColor(isDay ? "#ff000000" : "#ffffffff");

        setBatteryWatchColor(isDay ? "#ff000000" : "#ffffffff");
    }

    /**
     * Reads one of five recent-color slots, with COLOR1 the newest. The initial id and slot equal
     * case 0, so any index outside 0 to 4, such as 7 or -1, reads COLOR1 without any error.
     */
    public static String getColorSlot(int index){
        String slot = "#ff4285f4";
        String id = "COLOR1";
        switch(index){
            case 0:
                id = "COLOR1";
                slot = "#ff4285f4";
                break;
            case 1:
                id = "COLOR2";
                slot = "#ff2d5aa5";
                break;
            case 2:
                id = "COLOR3";
                slot = "#ff4f4f4f";
                break;
            case 3:
                id = "COLOR4";
                slot = "#ffbcbcbc";
                break;
            case 4:
                id = "COLOR5";
                slot = "#ff000000";
                break;
        }

        // A slot that was never written returns its built-in fallback, so the history looks full
        // from the first run.
        return getPrefs().getString(id, slot);
    }

    /**
     * Makes color the newest entry and shifts the history down: slots A,B,C,D,E become
     * color,A,B,C,D, and E is dropped. The writes start at COLOR5 because apply() updates the
     * in-memory map at once, so each getColorSlot read sees the earlier writes. Going from COLOR1
     * downward would copy the new color into every slot. Unset slots shift their fallback values
     * along. No duplicate check is made, so pushing the current COLOR1 again stores it twice.
     */
    public static void pushColor(String color){
        getPrefs().edit().putString("COLOR5", getColorSlot(3)).apply();

        getPrefs().edit().putString("COLOR4", getColorSlot(2)).apply();

        getPrefs().edit().putString("COLOR3", getColorSlot(1)).apply();

        getPrefs().edit().putString("COLOR2", getColorSlot(0)).apply();

        getPrefs().edit().putString("COLOR1", color).apply();
    }


    /**
     * Reads one of ten palette slots, P_COLOR1 to P_COLOR10, each with its own fallback; the first
     * five fallbacks equal those in getColorSlot. Indices outside 0 to 9 skip the switch and keep
     * the initial id and fallback.
     */
    public static String getPresetPaletteColor(int index){
        String id = "";
        String slot = "#ff000000";
        switch(index){
            case 0:
                id = "P_COLOR1";
                slot = "#ff4285f4";
                break;
            case 1:
                id = "P_COLOR2";
                slot = "#ff2d5aa5";
                break;
            case 2:
                id = "P_COLOR3";
                slot = "#ff4f4f4f";
                break;
            case 3:
                id = "P_COLOR4";
                slot = "#ffbcbcbc";
                break;
            case 4:
                id = "P_COLOR5";
                slot = "#ff000000";
                break;
            case 5:
                id = "P_COLOR6";
                slot = "#ffff2154";
                break;
            case 6:
                id = "P_COLOR7";
                slot = "#fff44336";
                break;
            case 7:
                id = "P_COLOR8";
                slot = "#ff9C27B0";
                break;
            case 8:
                id = "P_COLOR9";
                slot = "#ff3F51B5";
                break;
            case 9:
                id = "P_COLOR10";
                slot = "#ff2196F3";
                break;
        }

        return getPrefs().getString(id, slot);
    }
}
