/*
 * Draws a watch face as an Android View in two regimes chosen by ambientMode. The interactive
 * regime draws a tinted face, ticks, hands, an optional flash icon, battery gauges, a text label,
 * five complication slots and digital time; the ambient regime draws less and can switch to
 * monochrome paints. refreshSettings copies every option, color, battery level, temperature and
 * weather condition from Prefs, rebuilds and recolors the shared PaintStyles paints, and loads the
 * bitmaps and weather icon that onDraw and its helpers read each frame. The first onDraw of any
 * instance fixes the static scale from the view width, loads the bitmaps and scales the text
 * paints. Attaching registers a receiver for time broadcasts and detaching unregisters it; those
 * broadcasts only refresh currentTime, which onDraw also resets from the system clock on each
 * frame.
 */
package com.zaltarex.watch.flash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zaltarex.watch.flash.settings.Defaults;
import com.zaltarex.watch.flash.settings.PaintStyles;
import com.zaltarex.watch.flash.settings.Prefs;
import com.zaltarex.watch.flash.ui.DialBitmaps;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Its public methods are refreshSettings, get and the two dynamic gauge color getters; everything
 * else is driven by the View callbacks onDraw, onAttachedToWindow and onDetachedFromWindow.
 */
public class CanvasClock extends View {

    /**
     * Shared by every instance: width / 640 from the first onDraw of any CanvasClock, so a
     * 320-pixel-wide view gives 0.5. While it is 0, onDraw treats the next frame as the first, and
     * refreshSettings skips scaling the rebuilt text paints.
     */
    public static float scale = 0;
    /**
     * Wall-clock timestamps for the flash blink used when seconds sweep is off: flashStopMs marks
     * when the first icon was last shown, flashStartMs when the second one was. Both start at 0,
     * so the first such frame switches to the first icon at once.
     */
    long flashStartMs, flashStopMs;
    /**
     * True after the first blink icon was drawn and until the second one is; it decides which of
     * the two timestamps is checked on the next frame.
     */
    boolean blinkOn;
    Bitmap stepsIcon, heartIcon,
            backgroundAlt, backgroundBitmap, hubBitmap, minuteHandGlow, hourHand, hourHandTail, secondHand, secondHandGlow, secondHandTail,
    badgeSmall, badgeMedium, centerDotBitmap, gaugeDial, gaugeNeedleInner, analogFace, faceOverlay, sizeBitmap, centerSizeBitmap, minuteHand, gaugeHand, gaugeCenter, gaugeFace;
    /**
     * weatherIconName is the resource name built in refreshSettings, kept so the icon is reloaded
     * only when the name changes; weatherCondition is the raw Condition preference, and when it is
     * empty drawWeather shows N/A instead of a reading.
     */
    String weatherIconName, weatherCondition;

    /**
     * Option strings matched against fixed words such as "None", "Digital Clock", "Date",
     * "Analog", "Monochrome" or "Gauge 1", case-insensitively in most places; colorMode is
     * compared with equals for "Energy Saver". A value matching none of the words simply takes no
     * branch. The five slot fields each name what is drawn in one rectangle of onDraw.
     */
    String clockStyle, colorMode, temperatureUnit, leftSlot, rightSlot, bottomSlot, alarmFeature, flashlightFeature, fontSize, hourFormat,
            textPathStyle, topSlot, centerSlot, gaugeStyle, timeSeparator;

    /**
     * Package name passed to getIdentifier when a weather drawable is looked up by name.
     */
    private String packageName = CanvasClock.class.getPackage().getName();


    /**
     * Created in the constructor, so it posts to the looper of the thread that built the view;
     * tickRunnable is scheduled on it.
     */
    Handler handler;
    /**
     * The shared PaintStyles singleton; its paint lists are indexed by int fields such as
     * logoText, digitalText or monoBitmap.
     */
    PaintStyles paints;
    private String flashLabel;

    /**
     * weatherIcon is set only in refreshSettings, at half the drawable's size; the four flash
     * bitmaps are the frames chosen in onDraw's flash-icon block.
     */
    Bitmap weatherIcon, flashIconTwo, flashIconOne, flashIconIdle, flashIconAlt;
    /**
     * Pixel gap between the temperature number and its unit. It is replaced with 24 × scale on the
     * first draw, and set again for each reading drawn.
     */
    private float temperatureSpacing = 20;
    /**
     * Battery levels are percentages used both as text and as gauge angles; temperature is in the
     * unit named by temperatureUnit. Only phoneBattery and temperature are read from preferences
     * in this class.
     */
    int temperature = 0, phoneBattery = 50, watchBattery = 80;
    /**
     * Time used by the hands and the digital digits; onDraw sets it from the wall clock each
     * frame, and updateTime sets it on attach and on each time broadcast.
     */
    Calendar currentTime;

    /**
     * References to the shared paint lists, taken once in the constructor.
     */
    List<Paint> normalPaints, monochromePaints, bitmapPaints;
    /**
     * Sunrise and sunset decide between the day and night weather icon; refreshSettings sets them
     * from preference values in seconds.
     */
    Calendar sunset, sunrise;
    /**
     * Half the view size in pixels, recomputed at the start of each onDraw and used as the
     * rotation point for hands, the curved label and the dynamic gauge arcs.
     */
    float halfWidth, halfHeight;

    /**
     * Boxed flags. ambientMode selects the ambient branch of onDraw and, in the helpers, mono
     * paints and no shadows; isNight records whether the last weather lookup used a night icon.
     * The rest each switch one drawing step on or off, starting from Defaults until
     * refreshSettings reads Prefs.
     */
    Boolean isNight = false, ambientMode = false, showAnalogFace, showCenterDot, showSecondHand, showHourHand, showMinuteGlow, showSecondGlow, showWatchLabel, showDateShadow,
            showFaceOverlay, showCurvedText, showPhoneGauge, showSeconds, showFlashFeature, flashAnimated, showBatteryHand;

    /**
     * Code-only constructor; delegates with no attributes.
     */
    public CanvasClock(Context context) {
        this(context, null);
    }

    /**
     * Points the shared PaintStyles at this view's context and creates the singleton only if none
     * exists, so every instance draws with the same paint objects and a refresh in one changes the
     * text of all. The strings below are the words later branches compare against. No bitmaps or
     * weather icon are loaded here, so the first onDraw or a refreshSettings call must run before
     * they are drawn.
     */
    public CanvasClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        PaintStyles.context = getContext();
        if (PaintStyles.instance == null) PaintStyles.createInstance();
        paints = PaintStyles.instance;
        clockStyle = "Digital";
        colorMode = "Energy Saver";
        temperatureUnit = "Fahrenheit";
        leftSlot = "None";
        rightSlot = "None";
        bottomSlot = "Digital Clock";
        alarmFeature = "Alarm";
        flashlightFeature = "Flashlight";
        fontSize = "Normal";
        hourFormat = "12 Hour";
        textPathStyle = "Curved";
        topSlot = "Date";
        centerSlot = "None";
        gaugeStyle = "Dynamic";
        showAnalogFace = Defaults.BACK_TINT;
        showCenterDot = Defaults.GLOW;
        showSecondHand = Defaults.WATCH_HANDS;
        showHourHand = Defaults.HOUR_GLOW;
        showMinuteGlow = Defaults.MINUTE_GLOW;
        showSecondGlow = Defaults.SECOND_GLOW;
        showWatchLabel = Defaults.DIGITAL;
        showDateShadow = Defaults.DIGITAL_GLOW;
        showFaceOverlay = Defaults.TICKS;
        showCurvedText = Defaults.FORCE;
        showPhoneGauge = Defaults.BATTERY_PHONE;
        showSeconds = Defaults.SECOND_SWEEP;
        showFlashFeature = Defaults.BLINKY;
        flashAnimated = Defaults.BLINKY_BLINK;
        showBatteryHand = Defaults.BATTERY_HAND;
        flashStartMs = 0;
        flashStopMs = 0;
        timeSeparator = ":";
        flashLabel = "FLASH";

        normalPaints = paints.getPrimaryPaints();
        monochromePaints = paints.getAltPaints();
        bitmapPaints = paints.getBitmapPaints();
        // All three calendars start at the current time in the default zone; sunrise and sunset
        // get their real values in refreshSettings.
        sunset = Calendar.getInstance();
        sunrise = Calendar.getInstance();
        currentTime = Calendar.getInstance();
        handler = new Handler();
    }

    /**
     * Loads every dial, hand, gauge, slot-size, icon and flash bitmap from DialBitmaps in normal
     * form, replacing whatever was loaded before. It is called from refreshSettings and from the
     * first onDraw; refreshSettings afterwards swaps four of them for ambient versions when the
     * watch is ambient in Energy Saver or Monochrome mode.
     */
    private void loadBitmaps() {
        backgroundBitmap = DialBitmaps.loadBitmap(DialBitmaps.dial);
        centerDotBitmap = DialBitmaps.loadBitmap(DialBitmaps.glow);
        analogFace = DialBitmaps.loadBitmap(DialBitmaps.backTint);
        faceOverlay = DialBitmaps.loadBitmap(DialBitmaps.dialTicks);
        backgroundAlt = DialBitmaps.loadBitmap(DialBitmaps.digital);
        minuteHandGlow = DialBitmaps.loadBitmap(DialBitmaps.dialMinGlow);
        minuteHand = DialBitmaps.loadBitmap(DialBitmaps.dialMinShadow);
        hourHand = DialBitmaps.loadBitmap(DialBitmaps.dialHourGlow);
        hourHandTail = DialBitmaps.loadBitmap(DialBitmaps.dialHourShadow);
        secondHand = DialBitmaps.loadBitmap(DialBitmaps.dialSec);
        secondHandGlow = DialBitmaps.loadBitmap(DialBitmaps.dialSecGlow);
        secondHandTail = DialBitmaps.loadBitmap(DialBitmaps.dialSecShadow);
        hubBitmap = DialBitmaps.loadBitmap(DialBitmaps.dialCenter);

        gaugeHand = DialBitmaps.loadBitmap(DialBitmaps.batteryHand);
        gaugeCenter = DialBitmaps.loadBitmap(DialBitmaps.batteryHandShadow);
        gaugeFace = DialBitmaps.loadBitmap(DialBitmaps.batteryGaugeCenter);

        centerSizeBitmap = DialBitmaps.loadBitmap(DialBitmaps.batteryGauge);
        badgeSmall = DialBitmaps.loadBitmap(DialBitmaps.batteryGaugePhone);
        badgeMedium = DialBitmaps.loadBitmap(DialBitmaps.batteryGaugeWatch);

        // sizeBitmap and centerSizeBitmap supply the width and height of the slot rectangles built
        // in onDraw.
        sizeBitmap = DialBitmaps.loadBitmap(DialBitmaps.widgetBack);

        gaugeDial = DialBitmaps.loadBitmap(DialBitmaps.battPhoneIcon);
        gaugeNeedleInner = DialBitmaps.loadBitmap(DialBitmaps.battWatchIcon);

        stepsIcon = DialBitmaps.loadBitmap(DialBitmaps.stepIcon);
        heartIcon = DialBitmaps.loadBitmap(DialBitmaps.heartIcon);

        flashIconOne = DialBitmaps.loadBitmap(DialBitmaps.blinkyOrangeLeft);
        flashIconTwo = DialBitmaps.loadBitmap(DialBitmaps.blinkyOrangeRight);
        flashIconIdle = DialBitmaps.loadBitmap(DialBitmaps.blinkyOrangeOn);
        flashIconAlt = DialBitmaps.loadBitmap(DialBitmaps.blinkyOrangeOff);
    }

    /**
     * Copies every option from Prefs into the fields, rebuilds the shared text paints at the
     * current scale, applies the font-size offset and the chosen colors, reloads the weather icon
     * when its name changes, and finally swaps in ambient bitmaps when the watch is ambient.
     * Because it changes the shared PaintStyles singleton it affects every instance, and it must
     * run at least once before a weather slot is drawn, since weatherIcon is set only here.
     */
    public final void refreshSettings() {
        // Reloading first means the ambient swap at the end starts from fresh normal bitmaps on
        // each call.
        loadBitmaps();
        showAnalogFace = Prefs.getBackTint();
        showCenterDot = Prefs.getGlow();
        showSecondHand = Prefs.getWatchHands();
        showCurvedText = Prefs.getForce();
        textPathStyle = Prefs.getForceStyle();
        flashLabel = Prefs.getForceText();
        showFaceOverlay = Prefs.getTicks();
        showHourHand = Prefs.getHourGlow();
        showMinuteGlow = Prefs.getMinuteGlow();
        showSecondGlow = Prefs.getSecondGlow();
        showWatchLabel = Prefs.getDigital();
        showDateShadow = Prefs.getDigitalGlow();
        leftSlot = Prefs.getWidgetLeft();
        rightSlot = Prefs.getWidgetRight();
        bottomSlot = Prefs.getWidgetBottom();
        temperatureUnit = Prefs.getWeatherMetric();
        showPhoneGauge = Prefs.getBatteryPhone();
        showSeconds = Prefs.getSecondSweep();
        showFlashFeature = Prefs.getBlinky();
        flashAnimated = Prefs.getBlinkyBlink();
        clockStyle = Prefs.getKeyAmbientClock();
        colorMode = Prefs.getKeyAmbientMode();
        hourFormat = Prefs.getDigitalFormat();
        gaugeStyle = Prefs.getBatteryGauges();
        topSlot = Prefs.getWidgetTop();
        centerSlot = Prefs.getWidgetCenter();
        fontSize = Prefs.getTextSize();
        alarmFeature = Prefs.getShortcutLeft();
        flashlightFeature = Prefs.getShortcutRight();
        ambientMode = Prefs.getWatchAmbient();
        // The preference defaults (80 and 50) differ from the field initializers. watchBattery is
        // the watch's own, set by the watch face's engine.
        phoneBattery = Prefs.getPrefs().getInt("BATTERYLEVEL", 80);
        // The Celsius conversion keeps integer math until the division by 9f: 50 °F gives (18 × 5)
        // / 9f = 10.0, rounded to 10, and 0 °F gives −160 / 9f ≈ −17.8, rounded to −18.
        temperature = Prefs.getPrefs().getInt("TEMPERATURE", 50);
        // TEMPERATURE is stored in Fahrenheit; any other unit is drawn in Celsius.
        if (!temperatureUnit.equalsIgnoreCase("Fahrenheit"))
            temperature = Math.round((temperature - 32) * 5 / 9f);

        // Rebuild the text paints, then scale them to the current size
        PaintStyles styles = this.paints;
        // This reads the shared scale, which stays 0 until the first onDraw of any instance; that onDraw scales them then.
        float currentScale = CanvasClock.scale;
        // Each list is emptied if it holds paints and then rebuilt, so every refresh starts from
        // the default sizes and the ±3 font offset below never piles up across calls. The rebuilt
        // lists must keep their order, because fields such as logoText and digitalText are used as
        // list indexes in get calls.
        if (styles.paints.size() != 0) {
            styles.paints.clear();
            styles.createPrimaryPaints();
        } else {
            styles.createPrimaryPaints();
        }
        if (styles.altPaints.size() != 0) {
            styles.altPaints.clear();
            styles.createAltPaints();
        } else {
            styles.createAltPaints();
        }
        // Scaling runs before the font-size offset, so the offset added below is in final pixels.
        // While scale is still 0 the paints stay unscaled here, and the first onDraw's
        // scaleTextSizes call then applies to the sizes left by this method.
        if (currentScale != 0) styles.scaleTextSizes(currentScale);

        // Large adds 3 and Small subtracts 3 to every text size in both lists; any other value,
        // such as Normal, keeps the sizes. A 20-pixel paint becomes 23 or 17.
        if (fontSize.equalsIgnoreCase("Large")) {
            for (int i = 0; i < paints.paints.size(); i++) {
                paints.paints.get(i).setTextSize(paints.paints.get(i).getTextSize() + 3);
            }
            for (int i = 0; i < paints.altPaints.size(); i++) {
                paints.altPaints.get(i).setTextSize(paints.altPaints.get(i).getTextSize() + 3);
            }
        } else if (fontSize.equalsIgnoreCase("Small")) {
            for (int i = 0; i < paints.paints.size(); i++) {
                paints.paints.get(i).setTextSize(paints.paints.get(i).getTextSize() - 3);
            }
            for (int i = 0; i < paints.altPaints.size(); i++) {
                paints.altPaints.get(i).setTextSize(paints.altPaints.get(i).getTextSize() - 3);
            }
        }
        // Colors are applied by list index after the sizes: the widget text color goes to the
        // date, steps, heart and temperature paints and their shadows, the phone and watch battery
        // colors to the left and right battery labels, and the glow, tick, battery, back-tint and
        // icon colors to the bitmap tint paints.
        paints.setPrimaryColor(paints.logoText, Prefs.getLogoColor());
        paints.setPrimaryColor(paints.digitalText, Prefs.getDigitalColor());
        paints.setPrimaryShadowColor(paints.digitalGlow, Prefs.getDigitalGlowColor());

        paints.setPrimaryColor(paints.dateText, Prefs.getWidgetTextColor());
        paints.setPrimaryShadowColor(paints.dateShadow, Prefs.getWidgetTextColor());
        paints.setPrimaryColor(paints.stepsText, Prefs.getWidgetTextColor());
        paints.setPrimaryShadowColor(paints.stepsShadow, Prefs.getWidgetTextColor());
        paints.setPrimaryColor(paints.heartText, Prefs.getWidgetTextColor());
        paints.setPrimaryShadowColor(paints.heartShadow, Prefs.getWidgetTextColor());
        paints.setPrimaryColor(paints.temperatureText, Prefs.getWidgetTextColor());
        paints.setPrimaryShadowColor(paints.temperatureShadow, Prefs.getWidgetTextColor());
        paints.setPrimaryColor(paints.temperatureUnitText, Prefs.getWidgetTextColor());

        paints.setPrimaryColor(paints.leftPhoneLabel, Prefs.getBatteryPhoneColor());
        paints.setPrimaryShadowColor(paints.leftPhoneLabelShadow, Prefs.getBatteryPhoneColor());
        paints.setPrimaryColor(paints.leftPhoneValue, Prefs.getBatteryPhoneColor());
        paints.setPrimaryShadowColor(paints.leftPhoneValueShadow, Prefs.getBatteryPhoneColor());

        paints.setPrimaryColor(paints.leftWatchLabel, Prefs.getBatteryWatchColor());
        paints.setPrimaryShadowColor(paints.leftWatchLabelShadow, Prefs.getBatteryWatchColor());
        paints.setPrimaryColor(paints.leftWatchValue, Prefs.getBatteryWatchColor());
        paints.setPrimaryShadowColor(paints.leftWatchValueShadow, Prefs.getBatteryWatchColor());

        paints.setPrimaryColor(paints.rightPhoneLabel, Prefs.getBatteryPhoneColor());
        paints.setPrimaryShadowColor(paints.rightPhoneLabelShadow, Prefs.getBatteryPhoneColor());
        paints.setPrimaryColor(paints.rightPhoneValue, Prefs.getBatteryPhoneColor());
        paints.setPrimaryShadowColor(paints.rightPhoneValueShadow, Prefs.getBatteryPhoneColor());

        paints.setPrimaryColor(paints.rightWatchLabel, Prefs.getBatteryWatchColor());
        paints.setPrimaryShadowColor(paints.rightWatchLabelShadow, Prefs.getBatteryWatchColor());
        paints.setPrimaryColor(paints.rightWatchValue, Prefs.getBatteryWatchColor());
        paints.setPrimaryShadowColor(paints.rightWatchValueShadow, Prefs.getBatteryWatchColor());

        paints.setBitmapPaintColor(paints.minuteGlowTint, Prefs.getMinuteGlowColor());
        paints.setBitmapPaintColor(paints.hourGlowTint, Prefs.getHourGlowColor());
        paints.setBitmapPaintColor(paints.secondGlowTint, Prefs.getSecondGlowColor());
        paints.setBitmapPaintColor(paints.tickTint, Prefs.getTickColor());

        paints.setBitmapPaintColor(paints.watchBatteryTint, Prefs.getBatteryWatchColor());
        paints.setBitmapPaintColor(paints.phoneBatteryTint, Prefs.getBatteryPhoneColor());
        paints.setBitmapPaintColor(paints.backTint, Prefs.getBackTintColor());

        paints.setBitmapPaintColor(paints.glowTint, Prefs.getGlowColor());
        paints.setBitmapPaintColor(paints.widgetIconTint, Prefs.getWidgetIconColor());

        invalidate();
        refreshDrawableState();

        // Condition falls back to "Cloudy" when the key is absent; an empty stored string takes
        // the weather_unknown branch below.
        weatherCondition = Prefs.getPrefs().getString("Condition", "Cloudy");
        // Sunrise and Sunset are stored in seconds and multiplied by 1000 for setTimeInMillis; the
        // fallbacks come from Defaults.
        this.sunrise.setTimeInMillis(Prefs.getPrefs().getLong("Sunrise", Defaults.DELAY_MS) * 1000);
        this.sunset.setTimeInMillis(Prefs.getPrefs().getLong("Sunset", Defaults.INTERVAL_MS) * 1000);

        if (!TextUtils.isEmpty(weatherCondition)) {

            // The icon name is "weather_" followed by the condition, with "_night" appended at
            // night; a condition of rain gives weather_rain or weather_rain_night.
            StringBuilder iconName = new StringBuilder();
            iconName.append("weather_");
            iconName.append(weatherCondition);
            // Every condition except "unknown" gets a day or night form; "unknown" keeps the plain
            // name.
            if (!weatherCondition.equals("unknown") && (!weatherCondition.equals("haze") || !weatherCondition.equals("unknown"))) {
                // Day means sunrise ≤ currentTime ≤ sunset with both ends included; currentTime
                // holds the time last set by the constructor, onDraw or updateTime, not a reading
                // taken here.
                if (this.currentTime.getTime().compareTo(sunrise.getTime()) >= 0 && this.currentTime.getTime().compareTo(sunset.getTime()) <= 0) {

                    this.isNight = false;
                } else {
                    this.isNight = true;
                    iconName.append("_night");
                }
            }
            // The drawable is looked up and scaled only when the name differs from the previous
            // one, so repeated refreshes with unchanged weather keep the current bitmap.
            if (!iconName.toString().equals(weatherIconName)) {
                weatherIconName = iconName.toString();

                // getIdentifier returns 0 when no drawable has that name, and getDrawable then
                // throws Resources.NotFoundException, which falls back to weather_unknown; a night
                // variant missing from the resources therefore also ends up as the unknown icon.
                int resId = ThemeApp.getInstance().getResources().getIdentifier(weatherIconName, "drawable", packageName);
                Drawable temp;
                try {
                    temp = ThemeApp.getInstance().getResources().getDrawable(resId);
                } catch (Resources.NotFoundException e) {
                    temp = ThemeApp.getInstance().getResources().getDrawable(R.drawable.weather_unknown);
                }
                // The drawable is cast to BitmapDrawable and its bitmap halved in each dimension
                // with filtering, so 96×96 becomes 48×48.
                weatherIcon = ((BitmapDrawable) temp).getBitmap();
                weatherIcon = Bitmap.createScaledBitmap(weatherIcon, weatherIcon.getWidth() / 2, weatherIcon.getHeight() / 2, true);
            }
        } else {
            // With no condition, the weather slot shows the unknown icon beside "N/A".
            weatherIconName = "weather_unknown";
            weatherIcon = ((BitmapDrawable) ThemeApp.getInstance().getResources().getDrawable(R.drawable.weather_unknown)).getBitmap();
            weatherIcon = Bitmap.createScaledBitmap(weatherIcon, weatherIcon.getWidth() / 2, weatherIcon.getHeight() / 2, true);
        }
        // When the watch is ambient, Energy Saver and Monochrome both replace the background,
        // digital background, gauge face and hub with DialBitmaps' ambient versions, and any other
        // mode keeps the normal ones. The ambient flag is read from Prefs directly, the same
        // source as ambientMode above.
        if (Prefs.getWatchAmbient()) {
            if (Prefs.getWatchAmbient() && colorMode.equals("Energy Saver")) {
                backgroundBitmap = DialBitmaps.loadAmbientBitmap(DialBitmaps.dial);
                backgroundAlt = DialBitmaps.loadAmbientBitmap(DialBitmaps.digital);
                gaugeFace = DialBitmaps.loadAmbientBitmap(DialBitmaps.batteryGaugeCenter);
                hubBitmap = DialBitmaps.loadAmbientBitmap(DialBitmaps.dialCenter);

            } else if (Prefs.getWatchAmbient() && colorMode.equals("Monochrome")) {

                backgroundBitmap = DialBitmaps.loadAmbientBitmap(DialBitmaps.dial);
                backgroundAlt = DialBitmaps.loadAmbientBitmap(DialBitmaps.digital);
                gaugeFace = DialBitmaps.loadAmbientBitmap(DialBitmaps.batteryGaugeCenter);
                hubBitmap = DialBitmaps.loadAmbientBitmap(DialBitmaps.dialCenter);

            } else {

                backgroundBitmap = DialBitmaps.loadBitmap(DialBitmaps.dial);
                backgroundAlt = DialBitmaps.loadBitmap(DialBitmaps.digital);
                gaugeFace = DialBitmaps.loadBitmap(DialBitmaps.batteryGaugeCenter);
                hubBitmap = DialBitmaps.loadBitmap(DialBitmaps.dialCenter);
            }
            invalidate();
        }
    }

    /**
     * Enables the drawing cache, builds it with auto-scaling and returns the cached bitmap of the
     * view's drawing.
     */
    public Bitmap get() {
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache(true);
        return this.getDrawingCache(true);
    }

    /**
     * Draws one frame back to front: first-frame setup, slot rectangles, background, then either
     * the ambient branch or the interactive branch. Faces and ticks go under the hands, the center
     * dot and hub over them, and gauge, label, complications and digital time come after those.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        setDrawingCacheEnabled(true);
        final int width = getWidth();
        final int height = getHeight();
        // Runs once per process rather than once per view, because scale is static: a 640-pixel
        // view gives scale 1.0 and a 400-pixel view 0.625, and the bitmaps and text paints are
        // prepared at that size. A view created after this has run skips the block and depends on
        // refreshSettings for its bitmaps.
        if (scale == 0) {
            scale = width / 640f;
            loadBitmaps();
            paints.scaleTextSizes(scale);
            temperatureSpacing = 24 * scale;
        }

        // One timestamp serves the whole frame, so the hands, the seconds fraction and the blink
        // frame agree.
        long nowtime = System.currentTimeMillis();
        currentTime.setTimeInMillis(nowtime);

        // msec is the fraction of the current second, 0–999, and is filled in only with seconds
        // sweep on; otherwise it stays 0 and the second hand moves in whole-second steps.
        int msec = 0;
        if (showSeconds) msec = (int) (nowtime % 1000);

        // Shifting right by one halves the size rounding down, so 455 gives 227.
        halfWidth = (float) (getWidth() >> 1);
        halfHeight = (float) (getHeight() >> 1);

        // Four outer slot rectangles the size of sizeBitmap: left at x = free width / 5 and right
        // at free width / 1.25, both vertically centered; bottom at y = free height / 1.3 and top
        // at free height / 4, both horizontally centered. A 640×640 view with a 120×120 bitmap
        // leaves 520 free, so left starts at x 104, right at 416, bottom at y 400 and top at 130.
        RectF rec1 = new RectF((width - sizeBitmap.getWidth()) / 5f, (height - sizeBitmap.getHeight()) / 2f, (width - sizeBitmap.getWidth()) / 5f + sizeBitmap.getWidth(), (height - sizeBitmap.getHeight()) / 2f + sizeBitmap.getHeight());
        RectF rec2 = new RectF((width - sizeBitmap.getWidth()) / 1.25f, (height - sizeBitmap.getHeight()) / 2f, (width - sizeBitmap.getWidth()) / 1.25f + sizeBitmap.getWidth(), (height - sizeBitmap.getHeight()) / 2f + sizeBitmap.getHeight());
        RectF rec3 = new RectF((width - sizeBitmap.getWidth()) / 2f, (height - sizeBitmap.getHeight()) / 1.3f, (width - sizeBitmap.getWidth()) / 2f + sizeBitmap.getWidth(), (height - sizeBitmap.getHeight()) / 1.3f + sizeBitmap.getHeight());
        RectF rec4 = new RectF((width - sizeBitmap.getWidth()) / 2f, (height - sizeBitmap.getHeight()) / 4f, (width - sizeBitmap.getWidth()) / 2f + sizeBitmap.getWidth(), (height - sizeBitmap.getHeight()) / 4f + sizeBitmap.getHeight());
        // The center rectangle uses centerSizeBitmap and integer division, so a 641-wide view with
        // a 200-wide bitmap starts at 220 rather than 220.5.
        RectF rec5 = new RectF((width - centerSizeBitmap.getWidth()) / 2, (height - centerSizeBitmap.getHeight()) / 2, (width - centerSizeBitmap.getWidth()) / 2 + centerSizeBitmap.getWidth(), (height - centerSizeBitmap.getHeight()) / 2 + centerSizeBitmap.getHeight());

        // The background is drawn at the origin with no paint, under everything that follows.
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);

        // Ambient mode. Energy Saver draws only two hands or the digital time over the background;
        // other modes draw face, ticks, hands, center pieces, gauge, label and complications, with
        // mono paints when colorMode is Monochrome. No second hand is drawn in ambient mode.
        if (ambientMode) {

            if (colorMode.equals("Energy Saver")) {

                if (clockStyle.equalsIgnoreCase("Analog")) {
                    // The minute angle is minute / 30 × π radians, turned back into degrees for
                    // rotate, so 15 minutes gives 90°. The hour angle adds the minute fraction: at
                    // 3:30, (3 + 0.5) / 6 × π gives 105°.
                    float minutesAngle = (currentTime.get(Calendar.MINUTE) / 30f) * (float) Math.PI;
                    float hoursAngle = ((currentTime.get(Calendar.HOUR) + currentTime.get(Calendar.MINUTE) / 60f) / 6f) * (float) Math.PI;

                    canvas.save();
                    // Each hand is drawn by moving the origin to (halfHeight, halfWidth),
                    // rotating, then shifting the bitmap so its point 50% across and 78.5% down
                    // lands on that origin; at 0° the long part points to 12. A 200-pixel-tall
                    // hand reaches 157 pixels past the pivot and 43 behind it.
                    canvas.translate(halfHeight, halfWidth);
                    canvas.rotate((minutesAngle / (float) Math.PI) * 180.0f);
                    canvas.translate(-.5f * minuteHandGlow.getWidth(), -.785f * minuteHandGlow.getHeight());
                    // Both hands use the mono bitmap paint in Energy Saver, whatever tint colors
                    // are set.
                    canvas.drawBitmap(minuteHandGlow, 0, 0, (Paint) paints.getBitmapPaints().get(paints.monoBitmap));
                    canvas.restore();

                    canvas.save();
                    canvas.translate(halfHeight, halfWidth);
                    canvas.rotate((hoursAngle / (float) Math.PI) * 180.0f);
                    canvas.translate(-.5f * hourHand.getWidth(), -.785f * hourHand.getHeight());
                    canvas.drawBitmap(hourHand, 0, 0, (Paint) paints.getBitmapPaints().get(paints.monoBitmap));
                    canvas.restore();

                } else {
                    // Draw digital time
                    drawDigitalTime(canvas, rec5, "center");
                }
            } else {
                // The analog face needs both showAnalogFace and Analog style here, while ticks
                // depend only on showFaceOverlay; Monochrome selects the mono paint and other
                // modes the tint paints.
                if (showAnalogFace && clockStyle.equalsIgnoreCase("Analog")) {
                    canvas.drawBitmap(analogFace, 0, 0, colorMode.equalsIgnoreCase("Monochrome") ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.backTint));
                }
                if (showFaceOverlay) {
                    canvas.drawBitmap(faceOverlay, 0, 0, colorMode.equalsIgnoreCase("Monochrome") ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.tickTint));
                }

                if (clockStyle.equalsIgnoreCase("Analog")) {

                    float minutesAngle = (currentTime.get(Calendar.MINUTE) / 30f) * (float) Math.PI;
                    float hoursAngle = ((currentTime.get(Calendar.HOUR) + currentTime.get(Calendar.MINUTE) / 60f) / 6f) * (float) Math.PI;

                    canvas.save();
                    canvas.translate(halfHeight, halfWidth);
                    canvas.rotate((minutesAngle / (float) Math.PI) * 180.0f);
                    canvas.translate(-.5f * minuteHandGlow.getWidth(), -.785f * minuteHandGlow.getHeight());
                    canvas.drawBitmap(minuteHandGlow, 0, 0, colorMode.equalsIgnoreCase("Monochrome") ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.minuteGlowTint));
                    canvas.restore();

                    canvas.save();
                    canvas.translate(halfHeight, halfWidth);
                    canvas.rotate((hoursAngle / (float) Math.PI) * 180.0f);
                    canvas.translate(-.5f * hourHand.getWidth(), -.785f * hourHand.getHeight());
                    canvas.drawBitmap(hourHand, 0, 0, colorMode.equalsIgnoreCase("Monochrome") ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.hourGlowTint));
                    canvas.restore();

                }

                if (showCenterDot) {

                    canvas.drawBitmap(centerDotBitmap, (width - centerDotBitmap.getWidth()) / 2, (height - centerDotBitmap.getHeight()) / 2, colorMode.equalsIgnoreCase("Monochrome") ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.glowTint));
                }

                // The hub is drawn with the plain bitmap paint even in Monochrome; in ambient mode
                // refreshSettings may already have replaced it with its ambient bitmap.
                canvas.drawBitmap(hubBitmap, (width - hubBitmap.getWidth()) / 2, (height - hubBitmap.getHeight()) / 2, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));

                // Any gaugeStyle other than "None" calls drawGauge, which itself draws only for
                // Gauge 1, Gauge 2 or Dynamic.
                if (!gaugeStyle.equalsIgnoreCase("None")) {
                    drawGauge(canvas, rec5);
                }

                if (showCurvedText) {
                    // Draw the outer text
                    Rect textBounds = new Rect();
                    ((Paint) paints.getPrimaryPaints().get(paints.logoText)).getTextBounds(flashLabel, 0, flashLabel.length(), textBounds);
                    // Curved style writes the label along an oval inset by one sixth of the size
                    // on each side, a radius of about 213 pixels on a 640 view, after rotating the
                    // canvas 90° about (halfHeight, halfWidth), which moves where the text starts
                    // on the oval. Straight style draws it at x = halfHeight, half its text height
                    // above the top slot; the bounds measured above are used only there.
                    if (textPathStyle.equalsIgnoreCase("Curved")) {
                        Path circlePath = new Path();
                        circlePath.addOval(new RectF(width / 6f, height / 6f, width - width / 6f, height - height / 6f), Path.Direction.CW);

                        canvas.save();
                        canvas.translate(halfHeight, halfWidth);
                        canvas.rotate(90);
                        canvas.translate(-width / 2, -height / 2);
                        canvas.drawTextOnPath(flashLabel, circlePath, 0, 0, colorMode.equalsIgnoreCase("Monochrome") ? (Paint) paints.getAltPaints().get(paints.monoLogoText) : (Paint) paints.getPrimaryPaints().get(paints.logoText));
                        canvas.restore();
                    } else {
                        canvas.drawText(flashLabel, halfHeight, rec4.top - textBounds.height() / 2, colorMode.equalsIgnoreCase("Monochrome") ? (Paint) paints.getAltPaints().get(paints.monoLogoText) : (Paint) paints.getPrimaryPaints().get(paints.logoText));
                    }
                }

                // Same slot drawing as the interactive branch; with ambientMode true the helpers
                // skip shadows and pick mono paints for Monochrome.
                drawComplications(canvas, rec1, rec2, rec4, rec5, rec3);

                // In ambient Digital style one digital clock is drawn: in the top slot if it asks
                // for one, else in the bottom slot if that asks and the center slot does not, else
                // in the center rectangle, even when no slot names Digital Clock. Analog style
                // draws none here.
                if (clockStyle.equalsIgnoreCase("Digital")) {
                    if (topSlot.equalsIgnoreCase("Digital Clock")) {
                        drawDigitalTime(canvas, rec4, "top");
                    } else if (!centerSlot.equalsIgnoreCase("Digital Clock") && bottomSlot.equalsIgnoreCase("Digital Clock")) {
                        drawDigitalTime(canvas, rec3, "bottom");
                    } else {
                        drawDigitalTime(canvas, rec5, "center");
                    }
                }
            }

        } else {
            // Interactive mode: face and ticks are drawn with their tint paints whatever
            // clockStyle is.
            if (showAnalogFace) {
                canvas.drawBitmap(analogFace, 0, 0, (Paint) paints.getBitmapPaints().get(paints.backTint));
            }
            if (showFaceOverlay) {
                canvas.drawBitmap(faceOverlay, 0, 0, (Paint) paints.getBitmapPaints().get(paints.tickTint));
            }
            // Flash Icon
            if (showFlashFeature) {
                // Each icon is centered horizontally with integer division and placed at (height −
                // icon height) / 1.34; a 60-pixel icon on a 640 view lands at x 290 and y about
                // 433.
                final int iconOneX = width - flashIconOne.getWidth();
                final int iconOneY = height - flashIconOne.getHeight();
                final int iconTwoX = width - flashIconTwo.getWidth();
                final int iconTwoY = height - flashIconTwo.getHeight();
                final int iconAltX = width - flashIconAlt.getWidth();
                final int iconAltY = height - flashIconAlt.getHeight();
                final int iconIdleX = width - flashIconIdle.getWidth();
                final int iconIdleY = height - flashIconIdle.getHeight();

                long delay = 500;
                long startTime = 2131886115L;
                // With seconds sweep on, the icon follows a fixed 500 ms frame clock computed from
                // the wall time; otherwise it follows the blinkOn timestamps, which advance only
                // when frames are actually drawn.
                if (showSeconds) {
                    // cycles through four frames of 500 ms each
                    final long elapsed = nowtime - startTime;
                    // elapsed / delay is long division, so Math.ceil leaves the quotient unchanged
                    // and the frame is (elapsed / 500) mod 4: frames 0 and 1 show the first icon
                    // of the pair and frames 2 and 3 the second, one second each. An elapsed value
                    // of 1750 gives frame 3.
                    final float blinkFrame = (float) (Math.ceil(elapsed / delay) % 4.0);
                    if (flashAnimated) {
                        // The two shortcut options pick the pair: both set alternates flashIconOne
                        // and flashIconTwo, only the alarm shortcut alternates One with Alt, only
                        // the flashlight shortcut alternates Alt with Two, and neither shows Alt
                        // without change. With flashAnimated off the idle icon is drawn instead.
                        if (!alarmFeature.equalsIgnoreCase("None") && !flashlightFeature.equalsIgnoreCase("None")) {
                            if (blinkFrame == 0.0f) {
                                canvas.drawBitmap(flashIconOne, iconOneX / 2, iconOneY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                            if (blinkFrame == 1.0f) {
                                canvas.drawBitmap(flashIconOne, iconOneX / 2, iconOneY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                            if (blinkFrame == 2.0f) {
                                canvas.drawBitmap(flashIconTwo, iconTwoX / 2, iconTwoY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                            if (blinkFrame == 3.0f) {
                                canvas.drawBitmap(flashIconTwo, iconTwoX / 2, iconTwoY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                        } else if (!alarmFeature.equalsIgnoreCase("None") && flashlightFeature.equalsIgnoreCase("None")) {
                            if (blinkFrame == 0.0f) {
                                canvas.drawBitmap(flashIconOne, iconOneX / 2, iconOneY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                            if (blinkFrame == 1.0f) {
                                canvas.drawBitmap(flashIconOne, iconOneX / 2, iconOneY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                            if (blinkFrame == 2.0f) {
                                canvas.drawBitmap(flashIconAlt, iconAltX / 2, iconAltY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                            if (blinkFrame == 3.0f) {
                                canvas.drawBitmap(flashIconAlt, iconAltX / 2, iconAltY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                        } else if (alarmFeature.equalsIgnoreCase("None") && !flashlightFeature.equalsIgnoreCase("None")) {

                            if (blinkFrame == 0.0f) {
                                canvas.drawBitmap(flashIconAlt, iconAltX / 2, iconAltY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                            if (blinkFrame == 1.0f) {
                                canvas.drawBitmap(flashIconAlt, iconAltX / 2, iconAltY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                            if (blinkFrame == 2.0f) {
                                canvas.drawBitmap(flashIconTwo, iconTwoX / 2, iconTwoY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                            if (blinkFrame == 3.0f) {
                                canvas.drawBitmap(flashIconTwo, iconTwoX / 2, iconTwoY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                        } else {
                            canvas.drawBitmap(flashIconAlt, iconAltX / 2, iconAltY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                        }
                    } else {

                        canvas.drawBitmap(flashIconIdle, iconIdleX / 2, iconIdleY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                    }
                } else {
                    if (flashAnimated) {

                        if (!alarmFeature.equalsIgnoreCase("None") && !flashlightFeature.equalsIgnoreCase("None")) {

                            // Without the frame clock, the first icon is drawn once at least 350
                            // ms have passed since the second was shown, and the second once at
                            // least 150 ms have passed since the first. Each icon is drawn on the
                            // frame where blinkOn changes. The same timing serves all three
                            // shortcut combinations.
                            if (System.currentTimeMillis() - flashStartMs >= 350 && !blinkOn) {
                                blinkOn = true;
                                flashStopMs = System.currentTimeMillis();
                                canvas.drawBitmap(flashIconOne, iconOneX / 2, iconOneY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                            if (System.currentTimeMillis() - flashStopMs >= 150 && blinkOn) {
                                blinkOn = false;
                                flashStartMs = System.currentTimeMillis();
                                canvas.drawBitmap(flashIconTwo, iconTwoX / 2, iconTwoY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }

                        } else if (!alarmFeature.equalsIgnoreCase("None") && flashlightFeature.equalsIgnoreCase("None")) {
                            if (System.currentTimeMillis() - flashStartMs >= 350 && !blinkOn) {
                                blinkOn = true;
                                flashStopMs = System.currentTimeMillis();
                                canvas.drawBitmap(flashIconOne, iconOneX / 2, iconOneY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                            if (System.currentTimeMillis() - flashStopMs >= 150 && blinkOn) {
                                blinkOn = false;
                                flashStartMs = System.currentTimeMillis();
                                canvas.drawBitmap(flashIconAlt, iconAltX / 2, iconAltY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                        } else if (alarmFeature.equalsIgnoreCase("None") && !flashlightFeature.equalsIgnoreCase("None")) {
                            if (System.currentTimeMillis() - flashStartMs >= 350 && !blinkOn) {
                                blinkOn = true;
                                flashStopMs = System.currentTimeMillis();
                                canvas.drawBitmap(flashIconAlt, iconAltX / 2, iconAltY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                            if (System.currentTimeMillis() - flashStopMs >= 150 && blinkOn) {
                                blinkOn = false;
                                flashStartMs = System.currentTimeMillis();
                                canvas.drawBitmap(flashIconTwo, iconTwoX / 2, iconTwoY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                            }
                        } else {
                            canvas.drawBitmap(flashIconAlt, iconAltX / 2, iconAltY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                        }
                    } else {
                        canvas.drawBitmap(flashIconIdle, iconIdleX / 2, iconIdleY / 1.34f, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                    }
                }
            }

            // With sweep, the seconds angle adds the millisecond fraction: 15 s and 500 ms gives
            // 15.5 / 30 × π, or 93°; without sweep it uses whole seconds, 90° at 15 s. Minute and
            // hour angles use the same formulas as the ambient branch.
            float secondsAngle;
            if (showSeconds) {
                secondsAngle =
                        ((currentTime.get(Calendar.SECOND)
                                + ((float) msec) / 1000.0f)
                                / 30.0f) * (float) Math.PI;
            } else {
                secondsAngle =
                        (currentTime.get(Calendar.SECOND) / 30f)
                                * (float) Math.PI;
            }
            final float minutesAngle =
                    (currentTime.get(Calendar.MINUTE) / 30f)
                            * (float) Math.PI;
            final float hoursAngle =
                    ((currentTime.get(Calendar.HOUR)
                            + currentTime.get(Calendar.MINUTE) / 60f)
                            / 6f) * (float) Math.PI;

            // Every interactive hand sits inside this flag: with showSecondHand off, no second,
            // hour or minute hand is drawn. Each hand is followed by its Tail bitmap drawn from a
            // pivot lowered by 6, 8 or 10 pixels, offsets that are not multiplied by scale.
            if (showSecondHand) {

                canvas.save();
                canvas.translate(halfHeight, halfWidth);
                canvas.rotate((secondsAngle / (float) Math.PI) * 180.0f);
                canvas.translate(
                        -.5f * secondHand.getWidth(),
                        -.785f * secondHand.getHeight());
                canvas.drawBitmap(secondHand, 0, 0, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                // The glow is drawn in the same rotated frame as the hand, on top of it, with the
                // second-glow tint.
                if (showSecondGlow) {
                    canvas.drawBitmap(secondHandGlow, 0, 0, (Paint) paints.getBitmapPaints().get(paints.secondGlowTint));
                }
                canvas.restore();

                canvas.save();
                canvas.translate(halfHeight, halfWidth + 6f);
                canvas.rotate((secondsAngle / (float) Math.PI) * 180.0f);
                canvas.translate(
                        -.5f * secondHandTail.getWidth(),
                        -.785f * secondHandTail.getHeight());
                canvas.drawBitmap(secondHandTail, 0, 0, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                canvas.restore();

                canvas.save();
                canvas.translate(halfHeight, halfWidth);
                canvas.rotate((hoursAngle / (float) Math.PI) * 180.0f);
                canvas.translate(-.5f * hourHand.getWidth(), -.785f * hourHand.getHeight());
                // The rotation is set up even with showHourHand off; only the tinted hour hand is
                // skipped, and the hour tail below is still drawn.
                if (showHourHand) {
                    canvas.drawBitmap(hourHand, 0, 0, (Paint) paints.getBitmapPaints().get(paints.hourGlowTint));
                }
                canvas.restore();

                canvas.save();
                canvas.translate(halfHeight, halfWidth + 8f);
                canvas.rotate((hoursAngle / (float) Math.PI) * 180.0f);
                canvas.translate(-.5f * hourHandTail.getWidth(), -.785f * hourHandTail.getHeight());
                canvas.drawBitmap(hourHandTail, 0, 0, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                canvas.restore();

                // This block draws the plain minuteHand and, when enabled, the tinted
                // minuteHandGlow over it; the shift uses minuteHandGlow's size for both.
                canvas.save();
                canvas.translate(halfHeight, halfWidth);
                canvas.rotate((minutesAngle / (float) Math.PI) * 180.0f);
                canvas.translate(-.5f * minuteHandGlow.getWidth(), -.785f * minuteHandGlow.getHeight());
                canvas.drawBitmap(minuteHand, 0, 0, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                if (showMinuteGlow) {
                    canvas.drawBitmap(minuteHandGlow, 0, 0, (Paint) paints.getBitmapPaints().get(paints.minuteGlowTint));
                }
                canvas.restore();

                canvas.save();
                canvas.translate(halfHeight, halfWidth + 10f);
                canvas.rotate((minutesAngle / (float) Math.PI) * 180.0f);
                canvas.translate(-.5f * minuteHand.getWidth(), -.785f * minuteHand.getHeight());
                canvas.drawBitmap(minuteHand, 0, 0, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                canvas.restore();
            }

            // Center dot and hub come after the hands, so they cover the pivot point.
            if (showCenterDot) {

                canvas.drawBitmap(centerDotBitmap, (width - centerDotBitmap.getWidth()) / 2, (height - centerDotBitmap.getHeight()) / 2, (Paint) paints.getBitmapPaints().get(paints.glowTint));
            }

            canvas.drawBitmap(hubBitmap, (width - hubBitmap.getWidth()) / 2, (height - hubBitmap.getHeight()) / 2, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));

            if (!gaugeStyle.equalsIgnoreCase("None")) {
                drawGauge(canvas, rec5);
            }

            if (showCurvedText) {
                // Draw the outer text
                Rect textBounds = new Rect();
                ((Paint) paints.getPrimaryPaints().get(paints.logoText)).getTextBounds(flashLabel, 0, flashLabel.length(), textBounds);
                if (textPathStyle.equalsIgnoreCase("Curved")) {
                    Path circlePath = new Path();
                    circlePath.addOval(new RectF(width / 6f, height / 6f, width - width / 6f, height - height / 6f), Path.Direction.CW);

                    canvas.save();
                    canvas.translate(halfHeight, halfWidth);
                    canvas.rotate(90);
                    canvas.translate(-width / 2, -height / 2);
                    canvas.drawTextOnPath(flashLabel, circlePath, 0, 0, (Paint) paints.getPrimaryPaints().get(paints.logoText));
                    canvas.restore();

                } else {
                    canvas.drawText(flashLabel, halfHeight, rec4.top - textBounds.height() / 2, (Paint) paints.getPrimaryPaints().get(paints.logoText));
                }
            }

            drawComplications(canvas, rec1, rec2, rec4, rec5, rec3);

            // Unlike the ambient branch, every slot set to Digital Clock gets its own copy of the
            // time, so top, center and bottom can all show it at once.
            if (topSlot.equalsIgnoreCase("Digital Clock")) {
                drawDigitalTime(canvas, rec4, "top");
            }
            if (centerSlot.equalsIgnoreCase("Digital Clock")) {
                drawDigitalTime(canvas, rec5, "center");
            }
            if (bottomSlot.equalsIgnoreCase("Digital Clock")) {
                drawDigitalTime(canvas, rec3, "bottom");
            }

        }
    }

    /**
     * Sends each slot value to its helper: rec1 is left, rec2 right, rec3 bottom, rec4 top and
     * rec5 center. Date, Weather, Heart and Steps are handled in all five slots; Watch Battery and
     * Phone Battery only in the left and right slots, so choosing them elsewhere draws nothing. A
     * slot holds one string, so at most one item is drawn per slot.
     */
    private void drawComplications(Canvas canvas, RectF rec1, RectF rec2, RectF rec4, RectF rec5, RectF rec3) {
        if (leftSlot.equalsIgnoreCase("Date")) {
            drawDate(canvas, rec1);
        }
        if (rightSlot.equalsIgnoreCase("Date")) {
            drawDate(canvas, rec2);
        }
        if (bottomSlot.equalsIgnoreCase("Date")) {
            drawDate(canvas, rec3);
        }
        if (topSlot.equalsIgnoreCase("Date")) {
            drawDate(canvas, rec4);
        }
        if (centerSlot.equalsIgnoreCase("Date")) {
            drawDate(canvas, rec5);
        }

        if (leftSlot.equalsIgnoreCase("Weather")) {
            drawWeather(canvas, rec1);
        }
        if (rightSlot.equalsIgnoreCase("Weather")) {
            drawWeather(canvas, rec2);
        }
        if (bottomSlot.equalsIgnoreCase("Weather")) {
            drawWeather(canvas, rec3);
        }
        if (topSlot.equalsIgnoreCase("Weather")) {
            drawWeather(canvas, rec4);
        }
        if (centerSlot.equalsIgnoreCase("Weather")) {
            drawWeather(canvas, rec5);
        }

        if (leftSlot.equalsIgnoreCase("Heart")) {
            drawHeart(canvas, rec1);
        }
        if (rightSlot.equalsIgnoreCase("Heart")) {
            drawHeart(canvas, rec2);
        }
        if (bottomSlot.equalsIgnoreCase("Heart")) {
            drawHeart(canvas, rec3);
        }
        if (topSlot.equalsIgnoreCase("Heart")) {
            drawHeart(canvas, rec4);
        }
        if (centerSlot.equalsIgnoreCase("Heart")) {
            drawHeart(canvas, rec5);
        }

        if (leftSlot.equalsIgnoreCase("Steps")) {
            drawSteps(canvas, rec1);
        }
        if (rightSlot.equalsIgnoreCase("Steps")) {
            drawSteps(canvas, rec2);
        }
        if (bottomSlot.equalsIgnoreCase("Steps")) {
            drawSteps(canvas, rec3);
        }
        if (topSlot.equalsIgnoreCase("Steps")) {
            drawSteps(canvas, rec4);
        }
        if (centerSlot.equalsIgnoreCase("Steps")) {
            drawSteps(canvas, rec5);
        }

        // Battery text is "%d%%", so 80 becomes "80%". The label sits 5 pixels above the
        // rectangle's vertical center and the value 5 pixels plus its own text height below it;
        // the left slot anchors at the rectangle's right edge and the right slot at its left edge.
        if (leftSlot.equalsIgnoreCase("Watch Battery")) {
            String str = String.valueOf(String.format("%d%%", watchBattery));
            Rect textBounds2 = new Rect();
            ((Paint) paints.getPrimaryPaints().get(paints.leftWatchValue)).getTextBounds(str, 0, str.length(), textBounds2);

            // Shadow copies are drawn first and only outside ambient mode, so the colored text
            // lands on top of them.
            if (!ambientMode) {
                canvas.drawText("WATCH", rec1.right, rec1.centerY() - 5, (Paint) paints.getPrimaryPaints().get(paints.leftWatchLabelShadow));
                canvas.drawText(str, rec1.right, rec1.centerY() + 5 + textBounds2.height(), (Paint) paints.getPrimaryPaints().get(paints.leftWatchValueShadow));
            }

            // Mono paints are used only when colorMode is Monochrome and the face is ambient;
            // every other case uses the primary paints.
            canvas.drawText("WATCH", rec1.right, rec1.centerY() - 5, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoLeftWatchLabel) : (Paint) paints.getPrimaryPaints().get(paints.leftWatchLabel));
            canvas.drawText(str, rec1.right, rec1.centerY() + 5 + textBounds2.height(), colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoLeftWatchValue) : (Paint) paints.getPrimaryPaints().get(paints.leftWatchValue));

        }
        if (rightSlot.equalsIgnoreCase("Watch Battery")) {
            String str = String.valueOf(String.format("%d%%", watchBattery));
            Rect textBounds2 = new Rect();
            ((Paint) paints.getPrimaryPaints().get(paints.rightWatchValue)).getTextBounds(str, 0, str.length(), textBounds2);

            if (!ambientMode) {
                canvas.drawText("WATCH", rec2.left, rec2.centerY() - 5, (Paint) paints.getPrimaryPaints().get(paints.rightWatchLabelShadow));
                canvas.drawText(str, rec2.left, rec2.centerY() + 5 + textBounds2.height(), (Paint) paints.getPrimaryPaints().get(paints.rightWatchValueShadow));
            }

            canvas.drawText("WATCH", rec2.left, rec2.centerY() - 5, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoRightWatchLabel) : (Paint) paints.getPrimaryPaints().get(paints.rightWatchLabel));
            canvas.drawText(str, rec2.left, rec2.centerY() + 5 + textBounds2.height(), colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoRightWatchValue) : (Paint) paints.getPrimaryPaints().get(paints.rightWatchValue));

        }

        // Same layout as the watch battery, with the PHONE label and phoneBattery.
        if (leftSlot.equalsIgnoreCase("Phone Battery")) {
            String str = String.valueOf(String.format("%d%%", phoneBattery));
            Rect textBounds2 = new Rect();
            ((Paint) paints.getPrimaryPaints().get(paints.leftPhoneValue)).getTextBounds(str, 0, str.length(), textBounds2);

            if (!ambientMode) {
                canvas.drawText("PHONE", rec1.right, rec1.centerY() - 5, (Paint) paints.getPrimaryPaints().get(paints.leftPhoneLabelShadow));
                canvas.drawText(str, rec1.right, rec1.centerY() + 5 + textBounds2.height(), (Paint) paints.getPrimaryPaints().get(paints.leftPhoneValueShadow));
            }

            canvas.drawText("PHONE", rec1.right, rec1.centerY() - 5, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoLeftPhoneLabel) : (Paint) paints.getPrimaryPaints().get(paints.leftPhoneLabel));
            canvas.drawText(str, rec1.right, rec1.centerY() + 5 + textBounds2.height(), colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoLeftPhoneValue) : (Paint) paints.getPrimaryPaints().get(paints.leftPhoneValue));

        }

        if (rightSlot.equalsIgnoreCase("Phone Battery")) {
            String str = String.valueOf(String.format("%d%%", phoneBattery));
            Rect textBounds2 = new Rect();
            ((Paint) paints.getPrimaryPaints().get(paints.rightPhoneValue)).getTextBounds(str, 0, str.length(), textBounds2);

            if (!ambientMode) {
                canvas.drawText("PHONE", rec2.left, rec2.centerY() - 5, (Paint) paints.getPrimaryPaints().get(paints.rightPhoneLabelShadow));
                canvas.drawText(str, rec2.left, rec2.centerY() + 5 + textBounds2.height(), (Paint) paints.getPrimaryPaints().get(paints.rightPhoneValueShadow));
            }

            canvas.drawText("PHONE", rec2.left, rec2.centerY() - 5, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoRightPhoneLabel) : (Paint) paints.getPrimaryPaints().get(paints.rightPhoneLabel));
            canvas.drawText(str, rec2.left, rec2.centerY() + 5 + textBounds2.height(), colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoRightPhoneValue) : (Paint) paints.getPrimaryPaints().get(paints.rightPhoneValue));

        }
    }

    /**
     * Draws hours, separator and minutes around the rectangle's center: the separator is centered
     * on centerX, the hours end one separator width left of centerX and the minutes start one
     * separator width right of it, as measured with the paint named in each call. Position "top"
     * lowers the baseline by 10 pixels and "bottom" raises it by 10.
     */
    private void drawDigitalTime(Canvas canvas, RectF reC, String position) {
        // Calendar.HOUR is already 0–11, so the % 12 test only turns 0 into 12: 00:45 shows 12:45
        // and 15:05 shows 03:05. The 24-hour format uses HOUR_OF_DAY, giving 15. Both are padded
        // by twoDigits.
        String hours = hourFormat.equalsIgnoreCase("12 Hour") ? twoDigits(currentTime.get(Calendar.HOUR) % 12 == 0 ? 12 : currentTime.get(Calendar.HOUR) % 12) : twoDigits(currentTime.get(Calendar.HOUR_OF_DAY));
        String mins = twoDigits(currentTime.get(Calendar.MINUTE));

        Rect textBounds = new Rect();

        final Paint timePaint = (Paint) paints.getPrimaryPaints().get(paints.digitalText);

        timePaint.getTextBounds(hours, 0, hours.length(), textBounds);

        // The baseline is the rectangle's center minus 2 plus half the height of the hours text,
        // which places the digits around the middle; textBounds.height() / 2 is integer division.
        float topY = reC.centerY() - 2 + (textBounds.height() / 2);

        if (position.equalsIgnoreCase("top")) {
            topY = (reC.centerY() - 2 + (textBounds.height() / 2)) + 10;
        } else if (position.equalsIgnoreCase("bottom")) {
            topY = (reC.centerY() - 2 + (textBounds.height() / 2)) - 10;
        }

        // Energy Saver draws only in Digital style, with the mono digital paint, and uses centerY
        // as baseline (centerY − 2 for the separator) instead of topY. Other ambient modes use
        // topY with the mono paint for Monochrome or the primary digital paint otherwise.
        if (ambientMode) {
            if (colorMode.equals("Energy Saver")) {
                if (clockStyle.equalsIgnoreCase("Digital")) {
                    canvas.drawText(timeSeparator, reC.centerX() - (((Paint) paints.getAltPaints().get(paints.monoDigitalText)).measureText(timeSeparator) / 2), reC.centerY() - 2, (Paint) paints.getAltPaints().get(paints.monoDigitalText));

                    canvas.drawText(hours, reC.centerX() - ((Paint) paints.getAltPaints().get(paints.monoDigitalText)).measureText(hours) - ((Paint) paints.getAltPaints().get(paints.monoDigitalText)).measureText(timeSeparator), reC.centerY(), (Paint) paints.getAltPaints().get(paints.monoDigitalText));
                    canvas.drawText(mins, reC.centerX() + ((Paint) paints.getAltPaints().get(paints.monoDigitalText)).measureText(timeSeparator), reC.centerY(), (Paint) paints.getAltPaints().get(paints.monoDigitalText));
                }
            } else {
                canvas.drawText(timeSeparator, reC.centerX() - (((Paint) paints.getAltPaints().get(paints.monoDigitalText)).measureText(timeSeparator) / 2), topY, colorMode.equalsIgnoreCase("Monochrome") ? (Paint) paints.getAltPaints().get(paints.monoDigitalText) : (Paint) paints.getPrimaryPaints().get(paints.digitalText));
                canvas.drawText(hours, reC.centerX() - ((Paint) paints.getAltPaints().get(paints.monoDigitalText)).measureText(hours) - ((Paint) paints.getAltPaints().get(paints.monoDigitalText)).measureText(timeSeparator), topY, colorMode.equalsIgnoreCase("Monochrome") ? (Paint) paints.getAltPaints().get(paints.monoDigitalText) : (Paint) paints.getPrimaryPaints().get(paints.digitalText));
                canvas.drawText(mins, reC.centerX() + ((Paint) paints.getAltPaints().get(paints.monoDigitalText)).measureText(timeSeparator), topY, colorMode.equalsIgnoreCase("Monochrome") ? (Paint) paints.getAltPaints().get(paints.monoDigitalText) : (Paint) paints.getPrimaryPaints().get(paints.digitalText));
            }
        } else {
            // Interactive mode draws the glow copy first when showDateShadow is set, then the
            // digital text at the same positions over it.
            if (showDateShadow) {
                canvas.drawText(timeSeparator, reC.centerX() - ((Paint) paints.getPrimaryPaints().get(paints.digitalText)).measureText(timeSeparator) / 2, topY, (Paint) paints.getPrimaryPaints().get(paints.digitalGlow));
                canvas.drawText(hours, reC.centerX() - ((Paint) paints.getPrimaryPaints().get(paints.digitalText)).measureText(hours) - ((Paint) paints.getAltPaints().get(paints.monoDigitalText)).measureText(timeSeparator), topY, (Paint) paints.getPrimaryPaints().get(paints.digitalGlow));
                canvas.drawText(mins, reC.centerX() + ((Paint) paints.getPrimaryPaints().get(paints.digitalText)).measureText(timeSeparator), topY, (Paint) paints.getPrimaryPaints().get(paints.digitalGlow));
            }
            canvas.drawText(timeSeparator, reC.centerX() - ((Paint) paints.getPrimaryPaints().get(paints.digitalText)).measureText(timeSeparator) / 2, topY, (Paint) paints.getPrimaryPaints().get(paints.digitalText));
            canvas.drawText(hours, reC.centerX() - ((Paint) paints.getPrimaryPaints().get(paints.digitalText)).measureText(hours) - ((Paint) paints.getAltPaints().get(paints.monoDigitalText)).measureText(timeSeparator), topY, (Paint) paints.getPrimaryPaints().get(paints.digitalText));
            canvas.drawText(mins, reC.centerX() + ((Paint) paints.getPrimaryPaints().get(paints.digitalText)).measureText(timeSeparator), topY, (Paint) paints.getPrimaryPaints().get(paints.digitalText));

        }
    }

    /**
     * Shows the static step count from SensorSyncActivity: the icon centered on the rectangle,
     * using half its width for both axes, and the number 10 pixels plus its text height below the
     * center. The shadow copy is drawn first outside ambient mode; Monochrome ambient uses mono
     * paints for text and icon.
     */
    private void drawSteps(Canvas canvas, RectF rec) {
        String step = String.valueOf(SensorSyncActivity.steps);

        int stepIconCenter = stepsIcon.getWidth() / 2;

        Rect textBounds5 = new Rect();
        ((Paint) paints.getPrimaryPaints().get(paints.stepsText)).getTextBounds(step, 0, step.length(), textBounds5);

        if (!ambientMode) {
            canvas.drawText(step, rec.centerX(), rec.centerY() + 10 + textBounds5.height(), (Paint) paints.getPrimaryPaints().get(paints.stepsShadow));
        }

        canvas.drawText(step, rec.centerX(), rec.centerY() + 10 + textBounds5.height(), colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoStepsText) : (Paint) paints.getPrimaryPaints().get(paints.stepsText));

        canvas.drawBitmap(stepsIcon, rec.centerX() - stepIconCenter, rec.centerY() - stepIconCenter, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.widgetIconTint));

    }

    /**
     * Same layout as drawSteps, with the heart rate from SensorSyncActivity and the heart icon.
     */
    private void drawHeart(Canvas canvas, RectF rec) {
        String heart = String.valueOf(SensorSyncActivity.heartRate);

        int heartIconCenter = heartIcon.getWidth() / 2;

        Rect textBounds5 = new Rect();
        ((Paint) paints.getPrimaryPaints().get(paints.heartText)).getTextBounds(heart, 0, heart.length(), textBounds5);

        if (!ambientMode) {
            canvas.drawText(heart, rec.centerX(), rec.centerY() + 10 + textBounds5.height(), (Paint) paints.getPrimaryPaints().get(paints.heartShadow));

        }
        canvas.drawText(heart, rec.centerX(), rec.centerY() + 10 + textBounds5.height(), colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoHeartText) : (Paint) paints.getPrimaryPaints().get(paints.heartText));

        canvas.drawBitmap(heartIcon, rec.centerX() - heartIconCenter, rec.centerY() - heartIconCenter, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.widgetIconTint));
    }

    /**
     * Draws the day of month 10 pixels above the rectangle's center and the short weekday name 10
     * pixels plus its text height below it. It formats new Date() with the default locale and
     * zone, not currentTime.
     */
    private void drawDate(Canvas canvas, RectF rec) {
        // dd pads to two digits, so the 7th shows 07; EEE gives the abbreviated weekday, such as
        // Tue in English.
        String numericalDate = new SimpleDateFormat("dd").format(new Date());
        String day = new SimpleDateFormat("EEE").format(new Date());

        Rect textBounds3 = new Rect();

        ((Paint) paints.getPrimaryPaints().get(paints.dateText)).getTextBounds(day, 0, day.length(), textBounds3);

        if (!ambientMode) {

            canvas.drawText(numericalDate, rec.centerX(), rec.centerY() - 10, (Paint) paints.getPrimaryPaints().get(paints.dateShadow));
            canvas.drawText(day, rec.centerX(), rec.centerY() + 10 + textBounds3.height(), (Paint) paints.getPrimaryPaints().get(paints.dateShadow));
        }

        canvas.drawText(numericalDate, rec.centerX(), rec.centerY() - 10, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoDateText) : (Paint) paints.getPrimaryPaints().get(paints.dateText));
        canvas.drawText(day, rec.centerX(), rec.centerY() + 10 + textBounds3.height(), colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoDateText) : (Paint) paints.getPrimaryPaints().get(paints.dateText));
    }

    /**
     * Draws battery gauges in one of three styles: Gauge 1 and Gauge 2 place a face, battery
     * bitmaps and rotated needles in the center rectangle, while Dynamic draws colored arcs on a
     * circle near the edge of the canvas. Any other gaugeStyle draws nothing.
     */
    private void drawGauge(Canvas canvas, RectF rec) {
        int x = gaugeNeedleInner.getWidth() / 2;
        int y = gaugeNeedleInner.getWidth() / 2;

        int center1x = gaugeDial.getWidth() / 2;
        int center1y = gaugeDial.getWidth() / 2;

        // Gauge 1 without the phone gauge shows only the watch battery: a scaled battery bitmap
        // and, when showBatteryHand is set, one needle. With the phone gauge it shows both
        // batteries, two needles and the two small battery icons.
        if (gaugeStyle.equalsIgnoreCase("Gauge 1")) {
            canvas.drawBitmap(gaugeFace, rec.left, rec.top, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
            if (!showPhoneGauge) {
                Bitmap bmp = DialBitmaps.batteryGauge();
                // DialBitmaps' gauge bitmap is scaled by the static scale on every call; 100×50 at
                // scale 0.5 becomes 50×25, with the int casts dropping fractions.
                final Bitmap battery = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale), (int) (bmp.getHeight() * scale), true);

                canvas.drawBitmap(battery, rec.left + 2, rec.top + 3, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.watchBatteryTint));

                if (showBatteryHand) {

                    canvas.save();
                    canvas.translate(rec.centerX(), rec.centerY() + 1);
                    // rotate(210) then rotate(watchBattery × 3): 0% points at 210°, 50% at 360°
                    // (12 o'clock) and 100% at 510°, the same as 150°. The needle's pivot sits 55%
                    // across and 85% down its bitmap, one pixel below the rectangle's center.
                    canvas.rotate(210);
                    canvas.rotate(watchBattery * 3);
                    canvas.translate(-.55f * gaugeHand.getWidth(), -.85f * gaugeHand.getHeight());
                    // The needle's shadow bitmap is left out in ambient mode; the needle itself is
                    // drawn over it.
                    if (!ambientMode) {
                        canvas.drawBitmap(gaugeCenter, 0, 0, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                    }
                    canvas.drawBitmap(gaugeHand, 0, 0, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.watchBatteryTint));

                    canvas.restore();
                }
            } else {
                Bitmap watchBatteryGauge = DialBitmaps.watchBatteryGauge();
                Bitmap phoneBatteryGauge = DialBitmaps.phoneBatteryGauge(phoneBattery);

                final Bitmap battery = Bitmap.createScaledBitmap(watchBatteryGauge, (int) (watchBatteryGauge.getWidth() * scale), (int) (watchBatteryGauge.getHeight() * scale), true);
                final Bitmap batteryPhone = Bitmap.createScaledBitmap(phoneBatteryGauge, (int) (phoneBatteryGauge.getWidth() * scale), (int) (phoneBatteryGauge.getHeight() * scale), true);

                canvas.drawBitmap(battery, rec.left, rec.top, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.watchBatteryTint));
                canvas.drawBitmap(batteryPhone, rec.left + 5, rec.top, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.phoneBatteryTint));
                if (showBatteryHand) {
                    canvas.save();
                    canvas.translate(rec.centerX(), rec.centerY() + 1);
                    // In the dual gauge the watch needle runs from 135° at 0% to 35° at 100%, and
                    // the phone needle from −135° to −35°, so the two mirror each other about 12
                    // o'clock; 50% gives 85° and −85°.
                    canvas.rotate(-watchBattery + 135);
                    canvas.translate(-.55f * gaugeHand.getWidth(), -.85f * gaugeHand.getHeight());
                    if (!ambientMode) {
                        canvas.drawBitmap(gaugeCenter, 0, 0, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                    }
                    canvas.drawBitmap(gaugeHand, 0, 0, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.watchBatteryTint));

                    canvas.restore();

                    canvas.save();
                    canvas.translate(rec.centerX(), rec.centerY() + 1);
                    canvas.rotate(phoneBattery - 135);
                    canvas.translate(-.55f * gaugeHand.getWidth(), -.85f * gaugeHand.getHeight());

                    if (!ambientMode) {
                        canvas.drawBitmap(gaugeCenter, 0, 0, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                    }
                    canvas.drawBitmap(gaugeHand, 0, 0, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.phoneBatteryTint));
                    canvas.restore();

                }
                // The phone icon is placed 15 pixels left of center and the watch icon 18 pixels
                // right, each offset by half its width on both axes.
                canvas.drawBitmap(gaugeDial, rec.centerX() - center1x - 15, rec.centerY() - center1y, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.phoneBatteryTint));
                canvas.drawBitmap(gaugeNeedleInner, (rec.centerX() - x + 18), rec.centerY() - y, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.watchBatteryTint));
            }
        } else if (gaugeStyle.equalsIgnoreCase("Gauge 2")) {
            // Gauge 2 draws only the face and needles, with no battery bitmaps or icons: with the
            // phone gauge it uses Gauge 1's mirrored pair of angles, and without it a single watch
            // needle at 210° plus 3° per percent, with no shadow bitmap.
            canvas.drawBitmap(gaugeFace, rec.left, rec.top, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.plainBitmap));

            if (showPhoneGauge) {
                canvas.save();
                canvas.translate(rec.centerX(), rec.centerY() + 1);
                canvas.rotate(-watchBattery + 135);
                canvas.translate(-.55f * gaugeHand.getWidth(), -.85f * gaugeHand.getHeight());
                if (!ambientMode) {
                    canvas.drawBitmap(gaugeCenter, 0, 0, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                }
                canvas.drawBitmap(gaugeHand, 0, 0, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.watchBatteryTint));
                canvas.restore();

                canvas.save();
                canvas.translate(rec.centerX(), rec.centerY() + 1);
                canvas.rotate(phoneBattery - 135);
                canvas.translate(-.55f * gaugeHand.getWidth(), -.85f * gaugeHand.getHeight());
                if (!ambientMode) {
                    canvas.drawBitmap(gaugeCenter, 0, 0, (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
                }
                canvas.drawBitmap(gaugeHand, 0, 0, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.phoneBatteryTint));
                canvas.restore();

            } else {

                canvas.save();
                canvas.translate(rec.centerX(), rec.centerY() + 1);
                canvas.rotate(210);
                canvas.rotate(watchBattery * 3);
                canvas.translate(-.55f * gaugeHand.getWidth(), -.85f * gaugeHand.getHeight());
                canvas.drawBitmap(gaugeHand, 0, 0, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.watchBatteryTint));
                canvas.restore();

            }
        } else if (gaugeStyle.equalsIgnoreCase("Dynamic")) {

            // Dynamic draws 3-pixel round-capped strokes on a circle inset by one tenth of the
            // canvas on each side; each arc sweeps 58° × level / 100, so 100% gives 58° and 50%
            // gives 29°. Fresh Paint objects are built on each call.
            Path circleBattery = new Path();

            Paint red = new Paint();
            red.setAntiAlias(true);
            red.setDither(true);
            red.setStrokeJoin(Paint.Join.ROUND);
            red.setStrokeCap(Paint.Cap.ROUND);
            red.setStyle(Paint.Style.STROKE);
            red.setStrokeWidth(3.0f);
            // The stroke color comes from the level thresholds in getWatchDynamicGaugeColor, or
            // white when ambient.
            red.setColor(getWatchDynamicGaugeColor());

            final int width = canvas.getWidth();
            final int height = canvas.getHeight();

            // The watch arc starts at 0° (3 o'clock) and sweeps clockwise; the 151° rotation moves
            // it to start at 151°, so at full charge it spans 151°–209° around 9 o'clock and fills
            // upward from below the horizontal.
            circleBattery.addArc(new RectF(width / 10f, height / 10f, width - width / 10f, height - height / 10f), 0, (58 * watchBattery * 0.01f));
            canvas.save();
            canvas.translate(halfHeight, halfWidth);
            canvas.rotate(151);
            canvas.translate(-width / 2, -height / 2);
            canvas.drawPath(circleBattery, red);
            canvas.restore();

            if (showPhoneGauge) {
                Path circleBattery2 = new Path();

                Paint yellow = new Paint();
                yellow.setAntiAlias(true);
                yellow.setDither(true);
                yellow.setStrokeJoin(Paint.Join.ROUND);
                yellow.setStrokeCap(Paint.Cap.ROUND);
                yellow.setStyle(Paint.Style.STROKE);
                yellow.setStrokeWidth(3.0f);
                yellow.setColor(getPhoneDynamicGaugeColor());

                // The phone arc sweeps negatively, and with the 29° rotation it runs from 29°
                // toward −29° around 3 o'clock, filling upward from below the horizontal and
                // mirroring the watch arc.
                circleBattery2.addArc(new RectF(width / 10f, height / 10f, width - width / 10f, height - height / 10f), 0, -(58 * phoneBattery * 0.01f));

                canvas.save();
                canvas.translate(halfHeight, halfWidth);
                canvas.rotate(29);
                canvas.translate(-width / 2, -height / 2);

                canvas.drawPath(circleBattery2, yellow);
                canvas.restore();
            }
        }
    }

    /**
     * Inclusive on both ends, so inRange(26, 0, 26) is true.
     */
    private static boolean inRange(final int testValue, final int start, final int end) {
        return start <= testValue && testValue <= end;
    }

    /**
     * Outside ambient mode: red for 0–26%, yellow for 27–36%, green for any other value, including
     * values above 36 and below 0; in ambient mode white. Colors are read from the app's resources
     * on each call.
     */
    public Integer getWatchDynamicGaugeColor() {
        return !ambientMode ? inRange(watchBattery, 0, 26) ? ThemeApp.getInstance().getResources().getColor(R.color.red) : inRange(watchBattery, 27, 36) ? ThemeApp.getInstance().getResources().getColor(R.color.yellow) : ThemeApp.getInstance().getResources().getColor(R.color.green) : ThemeApp.getInstance().getResources().getColor(R.color.white);
    }

    /**
     * Same thresholds as the watch color, applied to phoneBattery.
     */
    public Integer getPhoneDynamicGaugeColor() {
        return !ambientMode ? inRange(phoneBattery, 0, 26) ? ThemeApp.getInstance().getResources().getColor(R.color.red) : inRange(phoneBattery, 27, 36) ? ThemeApp.getInstance().getResources().getColor(R.color.yellow) : ThemeApp.getInstance().getResources().getColor(R.color.green) : ThemeApp.getInstance().getResources().getColor(R.color.white);
    }

    /**
     * Draws the weather icon centered on the rectangle, using half its width for both axes, and,
     * unless temperature equals Integer.MAX_VALUE, the reading: "N/A" when the condition is empty,
     * otherwise the number and its unit. It needs weatherIcon, which only refreshSettings sets.
     */
    private void drawWeather(Canvas canvas, RectF rec) {
        int wi = weatherIcon.getWidth() / 2;
        // The integer resource icon_weather_tinting picks the paint: 0 keeps the icon's own colors
        // with the plain paint, any other value uses the widget-icon tint.
        if (getResources().getInteger(R.integer.icon_weather_tinting) == 0) {
            canvas.drawBitmap(weatherIcon, rec.centerX() - wi, rec.centerY() - wi, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.plainBitmap));
        } else {
            canvas.drawBitmap(weatherIcon, rec.centerX() - wi, rec.centerY() - wi, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getBitmapPaints().get(paints.monoBitmap) : (Paint) paints.getBitmapPaints().get(paints.widgetIconTint));
        }
        if (temperature != Integer.MAX_VALUE) {
            // A negative reading narrows the gap from 24 to 13 (both scaled), for this reading only.
            temperatureSpacing = (temperature < 0 ? 13 : 24) * scale;
            // The number and the unit use the same offset on opposite sides of centerX, 15 pixels
            // below the center: number to the left, unit to the right.
            final String temp = String.valueOf(temperature);
            // Fahrenheit gives °F and any other value °C, matching the conversion done in
            // refreshSettings.
            final String unit = (temperatureUnit.equalsIgnoreCase("Fahrenheit")) ? "°F" : "°C";
            // N/A sits 23 pixels below the center, lower than the 15 used for a reading.
            if (TextUtils.isEmpty(weatherCondition)) {
                if (!ambientMode) {
                    canvas.drawText("N/A", rec.centerX(), rec.centerY() + 23, (Paint) paints.getPrimaryPaints().get(paints.temperatureShadow));
                }
                canvas.drawText("N/A", rec.centerX(), rec.centerY() + 23, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoTemperatureText) : (Paint) paints.getPrimaryPaints().get(paints.temperatureText));

            } else {
                if (!ambientMode) {
                    canvas.drawText(temp, rec.centerX() - temperatureSpacing, rec.centerY() + 15, (Paint) paints.getPrimaryPaints().get(paints.temperatureShadow));
                    canvas.drawText(unit, rec.centerX() + temperatureSpacing, rec.centerY() + 15, (Paint) paints.getPrimaryPaints().get(paints.temperatureShadow));
                }

                canvas.drawText(temp, rec.centerX() - temperatureSpacing, rec.centerY() + 15, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoTemperatureText) : (Paint) paints.getPrimaryPaints().get(paints.temperatureText));
                canvas.drawText(unit, rec.centerX() + temperatureSpacing, rec.centerY() + 15, colorMode.equalsIgnoreCase("Monochrome") && ambientMode ? (Paint) paints.getAltPaints().get(paints.monoTemperatureUnit) : (Paint) paints.getPrimaryPaints().get(paints.temperatureUnitText));
            }
        }
    }

    /**
     * Pads to at least two digits: 5 gives 05 and 12 stays 12; a three-digit value keeps all
     * three.
     */
    private static String twoDigits(int n) {
        return String.format("%02d", n);
    }

    /**
     * Size changes do nothing here; scale and the bitmaps keep the values set by the first onDraw
     * or the last refreshSettings.
     */
    @Override
    protected void onSizeChanged(
            final int w, final int h, final int oldw, final int oldh) {
    }

    /**
     * Gate for tickRunnable: while false, a run returns at once without rescheduling.
     */
    boolean ready;
    final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!ready) return;

            // When ready, the runnable reposts itself at the next whole second of uptime: 12345 ms
            // gives 13000, and exactly 13000 gives 14000. postAtTime takes a
            // SystemClock.uptimeMillis time, so uptime rather than wall time is read here.
            // Rescheduling itself is all it does.
            final long now = SystemClock.uptimeMillis();
            final long next = now + (1000 - now % 1000);

            handler.postAtTime(tickRunnable, next);
        }
    };

    /**
     * Sets currentTime from the wall clock; called on attach and by timeReceiver.
     */
    final void updateTime() {
        final long now = System.currentTimeMillis();
        currentTime.setTimeInMillis(now);
    }

    /**
     * attached guards against posting the ticker and registering timeReceiver twice within one
     * attach cycle. The time zone and time are refreshed on every call, so a zone change made
     * while detached is picked up at the next attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!attached) {
            attached = true;

            handler.post(tickRunnable);

            final IntentFilter filter = new IntentFilter();
            // TIME_TICK arrives each minute and is delivered only to receivers registered at
            // runtime, as here; TIME_CHANGED and TIMEZONE_CHANGED cover clock and zone changes.
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(timeReceiver, filter);
        }
        currentTime.setTimeZone(TimeZone.getDefault());
        updateTime();
    }

    /**
     * Registered in onAttachedToWindow for the three time actions and unregistered in
     * onDetachedFromWindow.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateTime();
        }
    };

    /**
     * True from a registering attach until the next detach.
     */
    boolean attached;

    /**
     * Unregisters only when registered, since unregistering a receiver that is not registered
     * throws IllegalArgumentException; clearing attached lets the next attach register again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            getContext().unregisterReceiver(timeReceiver);
            attached = false;
        }
    }
}
