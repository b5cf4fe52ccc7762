/*
 * Builds and hands out the Android Paint objects used to draw text and bitmaps, kept in three
 * lists: 28 primary text paints, 15 alternate text paints without shadows, and 11 bitmap paints.
 * Each list is filled on its first get call, and later calls return that same list, so the index
 * fields and the setter methods always point at the same positions. Text paints load Lato faces
 * from the assets of the static context when it is set, take twice the matching size field as
 * their text size, and get their colour from a colour-matrix filter built by TintMatrix. The
 * setters and scaleTextSizes change paints already in the lists in place, so they only reach
 * entries that a getter has built. A shared instance is kept in a static field by createInstance.
 */
package com.zaltarex.watch.flash.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds three lazily built paint lists; each list's index order is what the named index fields
 * (dateText, monoDateText, plainBitmap, ...) and the position arguments refer to.
 */
public final class PaintStyles {

    /**
     * Static, so it must be set before any list is built; configurePaint reads it to load fonts
     * from the assets.
     */
    public static Context context;

    /**
     * Base sizes, read only while a list is built; each paint gets twice the value, so titleSize
     * 16 gives a text size of 32 and hugeSize 45 gives 90. Changing them after the lists exist
     * leaves built paints untouched; scaleTextSizes rescales those instead.
     */
    public float captionSize = 12.0f;
    public float titleSize = 16.0f;
    public float mediumSize = 14.0f;
    public float bodySize = 14.0f;
    public float subtitleSize = 14.0f;
    public float tinySize = 14.0f;
    public float hugeSize = 45.0f;
    public float leftHugeSize = 45.0f;

    /**
     * Positions in the list from getPrimaryPaints, which must match the add order in
     * createPrimaryPaints; every odd index except 7 lands on a paint built with a shadow layer.
     */
    public int dateText = 0;
    public int dateShadow = 1;
    public int digitalText = 2;
    public int digitalGlow = 3;
    public int temperatureText = 4;
    public int temperatureShadow = 5;
    public int temperatureUnitText = 6;
    public int logoText = 7;
    public int stepsText = 8;
    public int stepsShadow = 9;
    public int heartText = 10;
    public int heartShadow = 11;
    public int leftWatchLabel = 12;
    public int leftWatchLabelShadow = 13;
    public int leftWatchValue = 14;
    public int leftWatchValueShadow = 15;
    public int leftPhoneLabel = 16;
    public int leftPhoneLabelShadow = 17;
    public int leftPhoneValue = 18;
    public int leftPhoneValueShadow = 19;
    public int rightWatchLabel = 20;
    public int rightWatchLabelShadow = 21;
    public int rightWatchValue = 22;
    public int rightWatchValueShadow = 23;
    public int rightPhoneLabel = 24;
    public int rightPhoneLabelShadow = 25;
    public int rightPhoneValue = 26;
    public int rightPhoneValueShadow = 27;

    /**
     * Stays null until createInstance runs, so code reading it before then gets null.
     */
    public static PaintStyles instance = null;

    // Creates the shared instance if it does not exist yet.
    public static synchronized void createInstance() {
        if (instance == null) {
            instance = new PaintStyles();
        }
    }
    public PaintStyles() {
    }

    /**
     * Each of these is the very object that configurePaint returns and the list stores, so a
     * change made through the list also shows on the field.
     */
    Paint centerLargePaint = new Paint();
    Paint centerLargeShadowPaint = new Paint();
    Paint leftHugePaint = new Paint();
    Paint leftHugeShadowPaint = new Paint();
    Paint centerMediumPaint = new Paint();
    Paint centerMediumShadowPaint = new Paint();
    Paint centerMediumAltPaint = new Paint();
    Paint centerSmallBoldPaint = new Paint();
    Paint centerSubPaint = new Paint();
    Paint centerSubShadowPaint = new Paint();
    Paint centerTinyPaint = new Paint();
    Paint centerTinyShadowPaint = new Paint();
    Paint rightBodyBoldPaint = new Paint();
    Paint rightBodyBoldShadowPaint = new Paint();
    Paint rightBodyPaint = new Paint();
    Paint rightBodyShadowPaint = new Paint();
    Paint rightBodyBoldAltPaint = new Paint();
    Paint rightBodyBoldAltShadowPaint = new Paint();
    Paint rightBodyAltPaint = new Paint();
    Paint rightBodyAltShadowPaint = new Paint();
    Paint leftBodyBoldPaint = new Paint();
    Paint leftBodyBoldShadowPaint = new Paint();
    Paint leftBodyPaint = new Paint();
    Paint leftBodyShadowPaint = new Paint();
    Paint leftBodyBoldAltPaint = new Paint();
    Paint leftBodyBoldAltShadowPaint = new Paint();
    Paint leftBodyAltPaint = new Paint();
    Paint leftBodyAltShadowPaint = new Paint();

    List<Paint> pendingPaints = new ArrayList<>();
    /**
     * Empty until getPrimaryPaints fills it; setPrimaryColor, setPrimaryShadowColor and
     * scaleTextSizes index into it directly.
     */
    public List<Paint> paints = new ArrayList<>();

    /**
     * getPrimaryPaints calls this only while the list is empty; a direct call on a filled list
     * appends the same 28 objects again, so indices 28 to 55 repeat 0 to 27 and scaleTextSizes
     * would scale each of those paints twice per call.
     */
    public final List<Paint> createPrimaryPaints() {
        // The add order fixes the indices 0 to 27 that the primary index fields hold and that
        // setPrimaryColor and scaleTextSizes use, so reordering these lines moves every caller's
        // paint.
        paints.add(configurePaint(false, centerLargePaint, titleSize * 2, "#ffffffff", Paint.Align.CENTER, false));
        // Shadow variant of the entry above, with the same size and alignment; configurePaint adds
        // a radius-8 shadow at zero offset in the given colour.
        paints.add(configurePaint(false, centerLargeShadowPaint, titleSize * 2, "#ffffffff", Paint.Align.CENTER, true));
        paints.add(configurePaint(false, leftHugePaint, hugeSize * 2, "#ffffffff", Paint.Align.LEFT, false));
        paints.add(configurePaint(false, leftHugeShadowPaint, hugeSize * 2, "#ffffffff", Paint.Align.LEFT, true));
        paints.add(configurePaint(false, centerMediumPaint, mediumSize * 2, "#ffffffff", Paint.Align.CENTER, false));
        paints.add(configurePaint(false, centerMediumShadowPaint, mediumSize * 2, "#ffffffff", Paint.Align.CENTER, true));
        paints.add(configurePaint(false, centerMediumAltPaint, mediumSize * 2, "#ffffffff", Paint.Align.CENTER, false));
        // Bold is true here, so with a context set this entry uses the bold Lato asset;
        // captionSize 12 gives a text size of 24.
        paints.add(configurePaint(true, centerSmallBoldPaint, captionSize * 2, "#ffffffff", Paint.Align.CENTER, false));
        paints.add(configurePaint(false, centerSubPaint, subtitleSize * 2, "#ffffffff", Paint.Align.CENTER, false));
        paints.add(configurePaint(false, centerSubShadowPaint, subtitleSize * 2, "#ffffffff", Paint.Align.CENTER, true));
        paints.add(configurePaint(false, centerTinyPaint, tinySize * 2, "#ffffffff", Paint.Align.CENTER, false));
        paints.add(configurePaint(false, centerTinyShadowPaint, tinySize * 2, "#ffffffff", Paint.Align.CENTER, true));
        paints.add(configurePaint(true, rightBodyBoldPaint, bodySize * 2, "#ffffffff", Paint.Align.RIGHT, false));
        paints.add(configurePaint(true, rightBodyBoldShadowPaint, bodySize * 2, "#ffffffff", Paint.Align.RIGHT, true));
        paints.add(configurePaint(false, rightBodyPaint, bodySize * 2, "#ffffffff", Paint.Align.RIGHT, false));
        paints.add(configurePaint(false, rightBodyShadowPaint, bodySize * 2, "#ffffffff", Paint.Align.RIGHT, true));
        paints.add(configurePaint(true, rightBodyBoldAltPaint, bodySize * 2, "#ffffffff", Paint.Align.RIGHT, false));
        paints.add(configurePaint(true, rightBodyBoldAltShadowPaint, bodySize * 2, "#ffffffff", Paint.Align.RIGHT, true));
        paints.add(configurePaint(false, rightBodyAltPaint, bodySize * 2, "#ffffffff", Paint.Align.RIGHT, false));
        paints.add(configurePaint(false, rightBodyAltShadowPaint, bodySize * 2, "#ffffffff", Paint.Align.RIGHT, true));
        paints.add(configurePaint(true, leftBodyBoldPaint, bodySize * 2, "#ffffffff", Paint.Align.LEFT, false));
        paints.add(configurePaint(true, leftBodyBoldShadowPaint, bodySize * 2, "#ffffffff", Paint.Align.LEFT, true));
        paints.add(configurePaint(false, leftBodyPaint, bodySize * 2, "#ffffffff", Paint.Align.LEFT, false));
        paints.add(configurePaint(false, leftBodyShadowPaint, bodySize * 2, "#ffffffff", Paint.Align.LEFT, true));
        paints.add(configurePaint(true, leftBodyBoldAltPaint, bodySize * 2, "#ffffffff", Paint.Align.LEFT, false));
        paints.add(configurePaint(true, leftBodyBoldAltShadowPaint, bodySize * 2, "#ffffffff", Paint.Align.LEFT, true));
        paints.add(configurePaint(false, leftBodyAltPaint, bodySize * 2, "#ffffffff", Paint.Align.LEFT, false));
        paints.add(configurePaint(false, leftBodyAltShadowPaint, bodySize * 2, "#ffffffff", Paint.Align.LEFT, true));
        return paints;
    }

    /**
     * The empty check makes the build happen once; after that every call returns the same list
     * object, including any colour or size changes made since.
     */
    public final List<Paint> getPrimaryPaints() {
        return paints.size() != 0 ? paints : createPrimaryPaints();
    }

    /**
     * Positions 0 to 14 in the list from getAltPaints, matching the add order of createAltPaints.
     */
    public int monoDateText = 0;
    public int monoDigitalText = 1;
    public int monoTemperatureText = 2;
    public int monoTemperatureUnit = 3;
    public int monoStepsText = 4;
    public int monoHeartText = 5;
    public int monoLogoText = 6;
    public int monoLeftWatchValue = 7;
    public int monoLeftWatchLabel = 8;
    public int monoLeftPhoneValue = 9;
    public int monoLeftPhoneLabel = 10;
    public int monoRightWatchValue = 11;
    public int monoRightWatchLabel = 12;
    public int monoRightPhoneValue = 13;
    public int monoRightPhoneLabel = 14;

    Paint altCenterLargePaint = new Paint();
    Paint altLeftHugePaint = new Paint();
    Paint altCenterMediumPaint = new Paint();
    Paint altCenterMediumBPaint = new Paint();
    Paint altCenterSubPaint = new Paint();
    Paint altCenterTinyPaint = new Paint();
    Paint altCenterSmallBoldPaint = new Paint();
    Paint altRightBodyPaint = new Paint();
    Paint altRightBodyBoldPaint = new Paint();
    Paint altRightBodyAPaint = new Paint();
    Paint altRightBodyBPaint = new Paint();
    Paint altLeftBodyPaint = new Paint();
    Paint altLeftBodyBoldPaint = new Paint();
    Paint altLeftBodyAPaint = new Paint();
    Paint altLeftBodyBPaint = new Paint();
    List<Paint> pendingAltPaints = new ArrayList<>();
    /**
     * Empty until getAltPaints fills it; scaleTextSizes scales it together with the primary list,
     * but no setter here recolours it.
     */
    public List<Paint> altPaints = new ArrayList<>();

    /**
     * There are 15 entries, matching the mono index fields, and none gets a shadow layer. The left
     * huge entry uses leftHugeSize, not hugeSize.
     */
    public final List<Paint> createAltPaints() {
        altPaints.add(configurePaint(false, altCenterLargePaint, titleSize * 2, "#ffffffff", Paint.Align.CENTER, false));
        altPaints.add(configurePaint(false, altLeftHugePaint, leftHugeSize * 2, "#ffffffff", Paint.Align.LEFT, false));
        altPaints.add(configurePaint(false, altCenterMediumPaint, mediumSize * 2, "#ffffffff", Paint.Align.CENTER, false));
        altPaints.add(configurePaint(false, altCenterMediumBPaint, mediumSize * 2, "#ffffffff", Paint.Align.CENTER, false));
        altPaints.add(configurePaint(false, altCenterSubPaint, subtitleSize * 2, "#ffffffff", Paint.Align.CENTER, false));
        altPaints.add(configurePaint(false, altCenterTinyPaint, tinySize * 2, "#ffffffff", Paint.Align.CENTER, false));
        altPaints.add(configurePaint(true, altCenterSmallBoldPaint, captionSize * 2, "#ffffffff", Paint.Align.CENTER, false));
        altPaints.add(configurePaint(false, altRightBodyPaint, bodySize * 2, "#ffffffff", Paint.Align.RIGHT, false));
        altPaints.add(configurePaint(true, altRightBodyBoldPaint, bodySize * 2, "#ffffffff", Paint.Align.RIGHT, false));
        altPaints.add(configurePaint(false, altRightBodyAPaint, bodySize * 2, "#ffffffff", Paint.Align.RIGHT, false));
        altPaints.add(configurePaint(true, altRightBodyBPaint, bodySize * 2, "#ffffffff", Paint.Align.RIGHT, false));
        altPaints.add(configurePaint(false, altLeftBodyPaint, bodySize * 2, "#ffffffff", Paint.Align.LEFT, false));
        altPaints.add(configurePaint(true, altLeftBodyBoldPaint, bodySize * 2, "#ffffffff", Paint.Align.LEFT, false));
        altPaints.add(configurePaint(false, altLeftBodyAPaint, bodySize * 2, "#ffffffff", Paint.Align.LEFT, false));
        altPaints.add(configurePaint(true, altLeftBodyBPaint, bodySize * 2, "#ffffffff", Paint.Align.LEFT, false));
        return altPaints;
    }

    /**
     * Same lazy pattern as getPrimaryPaints: it builds the list on the first call while it is
     * empty and returns the same list afterwards.
     */
    public final List<Paint> getAltPaints() {
        return altPaints.size() != 0 ? altPaints : createAltPaints();
    }

    /**
     * Positions in the list from getBitmapPaints; following its add order, backTint (8) holds the
     * black-tinted paint, monoBitmap (9) the white-tinted one, and plainBitmap (10) a paint with
     * no colour filter.
     */
    public int minuteGlowTint = 0;
    public int hourGlowTint = 1;
    public int secondGlowTint = 2;
    public int tickTint = 3;
    public int watchBatteryTint = 4;
    public int phoneBatteryTint = 5;
    public int glowTint = 6;
    public int widgetIconTint = 7;
    public int backTint = 8;
    public int monoBitmap = 9;
    public int plainBitmap = 10;

    Paint bitmapPaint0 = new Paint();
    Paint bitmapPaint1 = new Paint();
    Paint bitmapPaint2 = new Paint();
    Paint shadowBitmapPaint = new Paint();
    Paint bitmapPaint3 = new Paint();
    Paint bitmapPaint4 = new Paint();
    Paint bitmapPaint5 = new Paint();
    Paint bitmapPaint6 = new Paint();
    Paint bitmapPaint7 = new Paint();
    Paint bitmapPaint8 = new Paint();
    Paint whiteBitmapPaint = new Paint();
    List<Paint> bitmapPaints = new ArrayList<>();

    /**
     * Unlike the text lists, this builds inline with no separate create method, giving 11 entries
     * that all have anti-aliasing and bitmap filtering, so scaled bitmaps are smoothed.
     */
    public final List<Paint> getBitmapPaints() {
        if (bitmapPaints.size() != 0) {
            return bitmapPaints;
        }
        bitmapPaints.add(configureBitmap(bitmapPaint0));
        bitmapPaints.add(configureBitmap(bitmapPaint1));
        bitmapPaints.add(configureBitmap(bitmapPaint2));
        bitmapPaints.add(configureBitmap(bitmapPaint3));
        bitmapPaints.add(configureBitmap(bitmapPaint4));
        bitmapPaints.add(configureBitmap(bitmapPaint5));
        bitmapPaints.add(configureBitmap(bitmapPaint6));
        // bitmapPaint8 goes in at index 7 and bitmapPaint7 at index 10, so field names do not
        // match list positions; the index fields follow this add order, not the names.
        bitmapPaints.add(configureBitmap(bitmapPaint8));
        // Index 8 gets an opaque black colour filter from the start.
        bitmapPaints.add(configureTintedBitmap(shadowBitmapPaint, Color.parseColor("#ff000000")));
        // -1 is 0xFFFFFFFF as an int, so this is an opaque white tint at index 9.
        bitmapPaints.add(configureTintedBitmap(whiteBitmapPaint, -1));
        bitmapPaints.add(configureBitmap(bitmapPaint7));
        return bitmapPaints;
    }

    /**
     * Changes and returns the paint it is given. A bold of true picks the bold asset, false picks
     * the light one, and a null bold or a null context leaves the typeface unchanged; the literal
     * true and false that callers pass box to Boolean.TRUE and Boolean.FALSE, so the identity
     * checks match. Color.parseColor throws IllegalArgumentException on an unknown colour string.
     */
    private static Paint configurePaint(Boolean bold, Paint paint, float size, String colour, Paint.Align position, Boolean shadow) {

        // Without a context the assets cannot be reached and the paint keeps its default typeface;
        // because each list is built only once, a context set after the first get call never
        // applies fonts to it.
        if (context != null) {
            if (bold == Boolean.TRUE) {
                Typeface black = Typeface.createFromAsset(context.getAssets(), "Lato-Bold.ttf");
                paint.setTypeface(black);
            } else if (bold == Boolean.FALSE) {
                Typeface light = Typeface.createFromAsset(context.getAssets(), "Lato-Light.ttf");
                paint.setTypeface(light);
            }
        }
        // shadow is unboxed here, so a null would throw NullPointerException; callers pass
        // literals. Both branches add the same radius-8, zero-offset shadow in the parsed colour.
        if (shadow) {
            if (colour.equalsIgnoreCase("#ffffffff")) {
                paint.setShadowLayer(8, 0, 0, Color.parseColor(colour));
            } else {
                paint.setShadowLayer(8, 0, 0, Color.parseColor(colour));
            }
        }
        paint.setAntiAlias(true);
        paint.setTextSize(size);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(position);
        // setColor is never called, so the paint keeps its default colour and the requested colour
        // is applied through this matrix filter from TintMatrix.tintMatrix.
        ColorMatrixColorFilter cmcf1 = new ColorMatrixColorFilter(TintMatrix.tintMatrix(Color.parseColor(colour)));
        paint.setColorFilter(cmcf1);
        return paint;
    }

    /**
     * Only anti-aliasing and bitmap filtering are set, with no colour filter, so bitmaps drawn
     * with it keep their own colours.
     */
    private static Paint configureBitmap(Paint bitmapClone) {
        bitmapClone.setAntiAlias(true);
        bitmapClone.setFilterBitmap(true);
        return bitmapClone;
    }

    /**
     * Like configureBitmap, but it also adds a colour-matrix filter built from the int colour; it
     * is used for the two fixed tints at indices 8 and 9.
     */
    private static Paint configureTintedBitmap(Paint bitmapClone, int colour) {
        bitmapClone.setAntiAlias(true);
        bitmapClone.setFilterBitmap(true);
        bitmapClone.setStyle(Paint.Style.FILL);
        ColorMatrixColorFilter cmcf1 = new ColorMatrixColorFilter(TintMatrix.tintMatrix(colour));
        bitmapClone.setColorFilter(cmcf1);
        return bitmapClone;
    }

    /**
     * Replaces only the colour filter, so a shadow layer set at build time keeps its colour.
     * position must be below paints.size(), so call getPrimaryPaints first or this throws
     * IndexOutOfBoundsException.
     */
    public final void setPrimaryColor(int position, String colour) {
        ColorMatrixColorFilter cmcf1 = new ColorMatrixColorFilter(TintMatrix.tintMatrix(Color.parseColor(colour)));
        paints.get(position).setColorFilter(cmcf1);
        paints.get(position).setAntiAlias(true);
    }

    /**
     * Sets both the shadow layer and the colour filter to the same colour. It accepts any index,
     * so calling it on an entry built without a shadow, such as dateText (0), gives that paint a
     * shadow.
     */
    public final void setPrimaryShadowColor(int position, String colour) {
        paints.get(position).setShadowLayer(8, 0, 0, Color.parseColor(colour));

        ColorMatrixColorFilter cmcf1 = new ColorMatrixColorFilter(TintMatrix.tintMatrix(Color.parseColor(colour)));
        paints.get(position).setColorFilter(cmcf1);
        paints.get(position).setAntiAlias(true);
    }

    /**
     * Reads bitmapPaints directly rather than through getBitmapPaints, so the list must already be
     * built; recolouring plainBitmap (10) gives it a colour filter it did not have before.
     */
    public final void setBitmapPaintColor(int position, String colour) {
        ColorMatrixColorFilter cmcf1 = new ColorMatrixColorFilter(TintMatrix.tintMatrix(Color.parseColor(colour)));
        bitmapPaints.get(position).setColorFilter(cmcf1);
        bitmapPaints.get(position).setAntiAlias(true);
        bitmapPaints.get(position).setFilterBitmap(true);
    }

    /**
     * Multiplies the current sizes, so calls compound: the date paint starts at 32, a call with
     * 1.5 makes it 48, and a second call with 1.5 makes it 72. A list not yet built is skipped,
     * and paints built later start from the unscaled size fields.
     */
    public final void scaleTextSizes(float nu) {
        for (int pos = 0; pos < paints.size(); pos++) {
            paints.get(pos).setTextSize(paints.get(pos).getTextSize() * nu);
        }
        for (int pos = 0; pos < altPaints.size(); pos++) {
            altPaints.get(pos).setTextSize(altPaints.get(pos).getTextSize() * nu);
        }
    }
}
