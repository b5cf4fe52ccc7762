/*
 * Shows a bottom sheet of color swatches and saves the tapped color under the preference key
 * passed in at creation. newInstance puts that key in the arguments, and onCreate reads it back.
 * onViewCreated paints five slot swatches from Prefs.getColorSlot and ten palette swatches from
 * Prefs.getPresetPaletteColor, and makes this fragment their click listener. onClick matches the
 * tapped view id against both id arrays, then stores and pushes the matching color. It then asks
 * CompanionActivity to refresh its state and clock preview, hide the color reveal and collapse the
 * sheet.
 */
package com.zaltarex.watch.flash.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zaltarex.watch.flash.CompanionActivity;
import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.settings.Prefs;
import com.zaltarex.watch.flash.ui.RoundedImageView;

public final class ColorPresetFrag extends Fragment implements View.OnClickListener{
    /**
     * Preference key that receives the chosen color; set only from the arguments in onCreate.
     */
    String colorPreset;

    /**
     * Position i here is the slot index passed to Prefs.getColorSlot, so order must follow slots 0
     * to 4.
     */
    int[] colorButtonIds = {R.id.colorButton1, R.id.colorButton2,
                            R.id.colorButton3, R.id.colorButton4, R.id.colorButton5};
    /**
     * Position i here is the palette index passed to Prefs.getPresetPaletteColor, covering indices
     * 0 to 9.
     */
    int[] colorPresetIds = {R.id.colorPreset1, R.id.colorPreset2, R.id.colorPreset3,
                            R.id.colorPreset4, R.id.colorPreset5, R.id.colorPreset6,
                            R.id.colorPreset7, R.id.colorPreset8, R.id.colorPreset9,
                            R.id.colorPreset10};

    /**
     * Passing the key through arguments instead of a constructor lets the framework restore it
     * when it recreates the fragment.
     */
    public static ColorPresetFrag newInstance(String colorPreset) {
        ColorPresetFrag frag = new ColorPresetFrag();

        Bundle bundle = new Bundle();
        bundle.putString("color_preset", colorPreset);
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to be built through newInstance; with no arguments set,
        // getArguments() returns null and this line throws.
        this.colorPreset = getArguments().getString("color_preset");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View sheetView = inflater.inflate(R.layout.bottom_color_preset, container, false);
        ButterKnife.bind(this, sheetView);
        return sheetView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int i;

        // set 5 color preset buttons
        for(i = 0; i < colorButtonIds.length; i++) {
            // The cast needs every listed id in bottom_color_preset to be a RoundedImageView.
            RoundedImageView roundedImageView = (RoundedImageView)view.findViewById(colorButtonIds[i]);
            // Color.parseColor throws IllegalArgumentException unless the stored slot string is a
            // parseable color such as "#RRGGBB".
            roundedImageView.setIconColor(Color.parseColor(Prefs.getColorSlot(i)));
            roundedImageView.setOnClickListener(this);
        }

        // set 10 palette color preset buttons
        for(i = 0; i < colorPresetIds.length; i++) {
            RoundedImageView roundedImageView = (RoundedImageView)view.findViewById(colorPresetIds[i]);
            roundedImageView.setIconColor(Color.parseColor(Prefs.getPresetPaletteColor(i)));
            roundedImageView.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View view) {
        int i;

        // set palette color selected
        for(i=0; i < colorPresetIds.length; i++) {
            // The color is read from Prefs again at tap time, so it is the current palette value,
            // not the one painted when the sheet opened.
            if(view.getId() == colorPresetIds[i]) {
                Prefs.putPref(colorPreset, Prefs.getPresetPaletteColor(i));
                Prefs.pushColor(Prefs.getPresetPaletteColor(i));
            }
        }

        // set button color selected
        for(i=0; i < colorButtonIds.length; i++) {
            if (view.getId() == colorButtonIds[i]) {
                // The key is written and the color pushed with the same slot value; a tap matching
                // neither array still runs the refresh and collapse below.
                Prefs.putPref(colorPreset, Prefs.getColorSlot(i));
                Prefs.pushColor(Prefs.getColorSlot(i));
            }
        }

        ((CompanionActivity)getActivity()).refreshState();
        ((CompanionActivity)getActivity()).hideColorReveal();
        ((CompanionActivity)getActivity()).canvasClock.refreshSettings();

        ((CompanionActivity)getActivity()).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
