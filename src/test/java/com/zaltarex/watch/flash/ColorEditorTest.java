/*
 * Robolectric tests of the colour editor's three pages, reached through edit with a page index:
 * the ring picker (0), the palette and recent colours (1), and hex entry (2). Each change is
 * checked through Prefs.getDigitalColor, and the picker test also checks the live digitalText
 * paint. Apply keeps the colour and closes the sheet, while back restores the previous colour. The
 * order is always open first, then edit before every pick or tap.
 */
package com.zaltarex.watch.flash;

import static com.zaltarex.watch.flash.DesignPagesTest.assertTint;
import static com.zaltarex.watch.flash.DesignPagesTest.iconColor;
import static com.zaltarex.watch.flash.DesignPagesTest.tap;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.zaltarex.watch.flash.settings.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The colour editor, opened as the user does: the digital colour swatch of the Digital design page. */
@RunWith(RobolectricTestRunner.class)
public class ColorEditorTest {

    @Test
    public void pickerPreviewsLiveApplyStoresAndBackRestores() {
        CompanionActivity a = open();
        edit(a, 0);
        pick(a, 0); // the left of the ring: hue 180
        // A pick previews at once: the pref and the paint change before apply is pressed.
        assertEquals("#ff00ffff", Prefs.getDigitalColor());
        assertTint(a.canvasClock.paints.paints.get(a.canvasClock.paints.digitalText), "#ff00ffff");
        tap(a.findViewById(R.id.btn_apply));
        assertEquals("#ff00ffff", Prefs.getDigitalColor());
        // Apply also writes the colour to colour slot 0.
        assertEquals("#ff00ffff", Prefs.getColorSlot(0));
        assertEquals(View.GONE, a.findViewById(R.id.bottom_sheet).getVisibility());

        edit(a, 0);
        pick(a, 1); // the right of the ring: hue 0
        assertEquals("#ffff0000", Prefs.getDigitalColor());
        View page = ((ViewGroup) a.findViewById(R.id.color_pager)).getChildAt(0);
        // A full back press, down then up, on the editor page brings back the colour chosen before
        // (cyan) and closes the sheet without finishing the activity.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle();
        assertEquals("#ff00ffff", Prefs.getDigitalColor());
        assertTint(a.canvasClock.paints.paints.get(a.canvasClock.paints.digitalText), "#ff00ffff");
        assertEquals(View.GONE, a.findViewById(R.id.bottom_sheet).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void recentAndPaletteColoursAreStoredForTheKey() {
        CompanionActivity a = open();
        // The palette is listed in the order of the preset buttons, so tapping button i must store
        // palette[i].
        String[] palette = {"#ff4285f4", "#ff2d5aa5", "#ff4f4f4f", "#ffbcbcbc", "#ff000000",
                "#ffff2154", "#fff44336", "#ff9C27B0", "#ff3F51B5", "#ff2196F3"};
        int[] presets = {R.id.colorPreset1, R.id.colorPreset2, R.id.colorPreset3, R.id.colorPreset4, R.id.colorPreset5,
                R.id.colorPreset6, R.id.colorPreset7, R.id.colorPreset8, R.id.colorPreset9, R.id.colorPreset10};
        for (int i = 0; i < presets.length; i++) {
            edit(a, 1);
            tap(a.findViewById(presets[i]));
            assertEquals(palette[i], Prefs.getDigitalColor());
        }
        // The recent colours: the last five chosen, newest first; each stores the colour it shows.
        int[] recent = {R.id.colorButton1, R.id.colorButton2, R.id.colorButton3, R.id.colorButton4, R.id.colorButton5};
        edit(a, 1);
        for (int k = 0; k < recent.length; k++) {
            // After the ten taps, button 1 shows palette[9] and button 5 shows palette[5].
            assertEquals(Color.parseColor(palette[9 - k]), iconColor(a.findViewById(recent[k])));
        }
        for (int k = recent.length - 1; k >= 0; k--) {
            edit(a, 1);
            // The colour is read before the tap, because a tap may reorder the row.
            int shown = iconColor(a.findViewById(recent[k]));
            tap(a.findViewById(recent[k]));
            assertEquals(shown, Color.parseColor(Prefs.getDigitalColor()));
        }
        // If each tap moves its colour to the front, the row goes 9 8 7 6 5 → 5 9 8 7 6 → 7 5 9 8
        // 6 → 9 7 5 8 6 → 7 9 5 8 6. The last tap then stores palette[7].
        assertEquals("#ff9C27B0", Prefs.getDigitalColor());
    }

    @Test
    public void hexRefusesAnythingButSixDigitsAndApplyStoresOpaqueColour() {
        CompanionActivity a = open();
        edit(a, 2);
        EditText hex = a.findViewById(R.id.color_text_hex);
        View apply = a.findViewById(R.id.btn_apply);
        View layout = a.findViewById(R.id.editTextLayout);
        String error = a.getString(R.string.snackbar_valid_color);
        // The hex field starts at the current colour, white, without the alpha digits.
        assertEquals("ffffff", hex.getText().toString());
        // zz12 is too short and not hex, and 12345g has six characters but one is not hex.
        for (String bad : new String[]{"zz12", "12345g"}) {
            hex.setText(bad);
            assertFalse(bad, apply.isEnabled());
            assertNotNull(bad, Host.findText(layout, error));
            // Tapping the disabled apply button leaves the stored colour as it was.
            tap(apply);
            assertEquals("#ffffffff", Prefs.getDigitalColor());
        }
        hex.setText("336699");
        assertTrue(apply.isEnabled());
        assertNull(Host.findText(layout, error));
        // The preview swatch follows valid input before apply is pressed.
        assertEquals(0xff336699, iconColor(a.findViewById(R.id.colorhex)));
        tap(apply);
        // Apply adds full alpha, so the six digits 336699 are stored as #ff336699.
        assertEquals("#ff336699", Prefs.getDigitalColor());
        assertEquals("#ff336699", Prefs.getColorSlot(0));
        assertEquals(View.GONE, a.findViewById(R.id.bottom_sheet).getVisibility());
        assertEquals(0xff336699, iconColor(a.findViewById(R.id.digital_color)));
    }

    static CompanionActivity open() {
        CompanionActivity a = Host.openCompanion();
        DesignPagesTest.page(a, 1);
        return a;
    }

    /** Taps the digital colour swatch and turns the editor to the given page. */
    static void edit(CompanionActivity a, int page) {
        tap(a.findViewById(R.id.digital_color));
        ((ViewPager) a.findViewById(R.id.color_pager)).setCurrentItem(page);
        Host.idle();
    }

    /** Touches the colour ring at its left (0) or right (1) edge, halfway down. */
    static void pick(CompanionActivity a, int side) {
        ColorPicker picker = a.findViewById(R.id.picker);
        // x is 0 at the left edge or width − 1 at the right edge, so it stays inside the view, and
        // y is halfway down. A single ACTION_DOWN is enough for the picker to take the colour.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, side * (picker.getWidth() - 1), picker.getHeight() / 2f, 0));
    }
}
