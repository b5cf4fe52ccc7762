/*
 * Lets the user pick a colour for one stored colour setting on a wheel with value and saturation
 * bars, previewing each change live on the clock. Every wheel change is written straight to the
 * preference, so hexColor keeps the value found when the view was created. Pressing Back without
 * Apply writes that value back. Apply marks the pick as kept, stores and pushes it, and has
 * CompanionActivity refresh and collapse its bottom sheet.
 */
package com.zaltarex.watch.flash.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.zaltarex.watch.flash.CompanionActivity;
import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.settings.Prefs;

public class ColorFragPicker extends Fragment {
    /**
     * The preference key of the colour being edited, read from the "color_picker" argument.
     */
    String colorArg;
    String hexColor; // we want to store this if they hit back and don't apply.
    Boolean applied = false; // set once the picked color has been applied.
    @BindView
    Button mApply;

    @BindView
    ColorPicker picker;

    @BindView
    ValueBar valueBar;

    @BindView
    SaturationBar saturationBar;

    public static ColorFragPicker newInstance(String colorArg) {
        final ColorFragPicker f = new ColorFragPicker();
        final Bundle args = new Bundle();
        args.putString("color_picker", colorArg);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        colorArg = getArguments().getString("color_picker");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_color_picker, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before the change listener is set, so it holds the value from before this session's
        // edits.
        hexColor = Prefs.findPref(colorArg);

        mApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applied = true;
                // Integer.toHexString of the ARGB int puts alpha first, so an opaque red is stored
                // as "#ffff0000".
                String theme = "#" + Integer.toHexString(picker.getColor());
                Prefs.putPref(colorArg, theme);
                Prefs.pushColor(theme);

                ((CompanionActivity) getActivity()).refreshColors();
                ((CompanionActivity) getActivity()).hideColorReveal();
                ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
                ((CompanionActivity) getActivity()).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }
        });

        // color picker bar stuff
        picker.valueBar = valueBar;
        // Links each bar and the wheel in both directions and starts each bar at the wheel's
        // current colour.
        picker.valueBar.setColorPicker(picker);
        picker.valueBar.setColor(picker.color);
        picker.saturationBar = saturationBar;
        picker.saturationBar.setColorPicker(picker);
        picker.saturationBar.setColor(picker.color);
        // The wheel's old centre colour is set to the stored value.
        picker.setOldCenterColor(Color.parseColor(Prefs.findPref(colorArg)));

        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged() {
                // Writes each intermediate colour to the preference and redraws the clock; this is
                // what Back reverts when Apply was not pressed.
                String theme = "#" + Integer.toHexString(picker.getColor());
                Prefs.putPref(colorArg, theme);
                ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused for this listener to receive the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up is handled, so one press acts once, and key-down passes through.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // isAdded guards getActivity. Without Apply, the saved colour is restored
                    // before leaving, and returning true consumes the key after onBackPressed has
                    // been forwarded.
                    if (isAdded() && !applied) {
                        Prefs.putPref(colorArg, hexColor);
                        ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
                    }

                    getActivity().onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }
}
