/*
 * Runs the color settings screen, with a preset spinner, a day/night dial spinner, a tap-color
 * switch and a day/night-defaults checkbox. Choosing a preset stores its name and writes a fixed
 * set of colors, or the theme colors for the first position. Switching between day and night
 * stores DAY, resets the preset name to "Default" and, when defaults are enabled, applies the
 * theme colors. Each spinner's tag holds the index it last applied, so selection events that
 * merely repeat it change nothing. After each real change, the config is pushed to the watch if
 * sending is enabled and the preview clock refreshes.
 */
package com.zaltarex.watch.flash.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltarex.watch.flash.CompanionActivity;
import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.settings.Prefs;

public class DesignColorsFrag extends Fragment {

    @BindView(R.id.color_presets)
    AppCompatSpinner spColorPresets;
    @BindView(R.id.dial_daynight)
    AppCompatSpinner spDialDayNight;
    @BindView(R.id.tap_color_enable)
    SwitchCompat swTapColor;
    @BindView(R.id.color_defaults)
    CheckBox chkDayNightDefaults;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.settings_color_detail, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Writes happen only when the user presses the control. The push and refresh below are gated
     * the same way, so the setChecked call during setup leaves both preferences and preview
     * untouched.
     */
    CompoundButton.OnCheckedChangeListener tapColorListener = (view, isChecked) -> {
        switch (view.getId()) {
            case R.id.tap_color_enable:
                if (view.isPressed()) {
                    Prefs.getPrefs().edit().putBoolean("TAP_COLOR", isChecked).apply();
                }
                break;
            case R.id.color_defaults:
                if (view.isPressed())
                    Prefs.setDaynightDefaults(isChecked);
                break;
            default:
                break;
        }
        if (view.isPressed()) {
            if (Prefs.getSendWatch())
                ((CompanionActivity) getActivity()).sendConfigToWatch();

            ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
        }
    };

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The listener is attached before setChecked, and the press check above keeps that
        // programmatic change from being stored.
        swTapColor.setOnCheckedChangeListener(tapColorListener);
        swTapColor.setChecked(Prefs.getTapColor());
        // The checkbox is restored before its own listener is attached below, so loading it does
        // not write the value back.
        chkDayNightDefaults.setChecked(Prefs.getDaynightDefaults());
        // The order of this array gives the spinner positions that the preset switch below acts
        // on.
        final String[] colorOptions = getResources().getStringArray(R.array.color_options);

        Prefs.getPresetColor();
        // Preset names match case-insensitively. The tag stores the index currently applied.
        // A stored value that matches no option leaves position 0 shown, so the tag starts there.
        spColorPresets.setTag(0);
        // The first option that matches the stored name wins, and the loop stops there.
        for (int i = 0; i < colorOptions.length; i++) {
            if (colorOptions[i].equalsIgnoreCase(Prefs.getPresetColor())) {
                spColorPresets.setSelection(i);
                spColorPresets.setTag(i);
                break;
            }
        }

        spColorPresets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View v, int p, long id) {
                // Android also delivers a selection event for the item shown at first. Because the
                // tag already equals that position, the event changes nothing, and only a
                // different position stores a preset.
                if ((int) spColorPresets.getTag() != p) {
                    Prefs.setPresetColor(colorOptions[p]);
                    spColorPresets.setTag(p);
                    // Position 0 reapplies the theme colors for the current day flag. Positions 1
                    // to 3 write fixed #AARRGGBB values, so picking 2, for example, sets the hour
                    // and minute colors to "#ff0e5dff". Any later position only stores the name
                    // before the push and refresh.
                    switch (p) {
                        case 0:
                            Prefs.applyThemeColors(Prefs.getDay());
                            break;
                        case 1:
                            Prefs.setSecondGlowColor("#ffff8a2a");
                            Prefs.setHourGlowColor("#ffff8a2a");
                            Prefs.setMinuteGlowColor("#ffff8a2a");
                            Prefs.setTickColor("#ffff533e");
                            Prefs.setGlowColor("#ffff533e");
                            Prefs.setBackTintColor("#ffff533e");
                            Prefs.setGlowColor("#ffff533e");
                            Prefs.setLogoColor("#fffff9f4");
                            Prefs.setDigitalColor("#ffff533e");
                            Prefs.setDigitalGlowColor("#ffff533e");
                            Prefs.setWidgetTextColor("#ffff533e");
                            Prefs.setWidgetIconColor("#ffff533e");
                            Prefs.setBatteryPhoneColor("#ffff533e");
                            Prefs.setBatteryWatchColor("#ffff533e");
                            break;
                        case 2:
                            Prefs.setSecondGlowColor("#fff267fe");
                            Prefs.setHourGlowColor("#ff0e5dff");
                            Prefs.setMinuteGlowColor("#ff0e5dff");
                            Prefs.setTickColor("#ff0e5dff");
                            Prefs.setGlowColor("#ff47e0ee");
                            Prefs.setBackTintColor("#ff47e0ee");
                            Prefs.setGlowColor("#ff47e0ee");
                            Prefs.setLogoColor("#ffffc700");
                            Prefs.setDigitalColor("#ff61f4fb");
                            Prefs.setDigitalGlowColor("#ff69a0fa");
                            Prefs.setWidgetTextColor("#ff47e0ee");
                            Prefs.setWidgetIconColor("#ff47e0ee");
                            Prefs.setBatteryPhoneColor("#ff47e0ee");
                            Prefs.setBatteryWatchColor("#ff47e0ee");
                            break;
                        case 3:
                            Prefs.setSecondGlowColor("#fffdfb96");
                            Prefs.setHourGlowColor("#ff10fcfa");
                            Prefs.setMinuteGlowColor("#ff10fcfa");
                            Prefs.setTickColor("#ffffae00");
                            Prefs.setGlowColor("#ff07ebae");
                            Prefs.setBackTintColor("#ff07ebae");
                            Prefs.setGlowColor("#ff07ebae");
                            Prefs.setLogoColor("#fff2fe6c");
                            Prefs.setDigitalColor("#fff2fe6c");
                            Prefs.setDigitalGlowColor("#ff99d178");
                            Prefs.setWidgetTextColor("#ff07ebae");
                            Prefs.setWidgetIconColor("#ff07ebae");
                            Prefs.setBatteryPhoneColor("#fffdfb96");
                            Prefs.setBatteryWatchColor("#fffdfb96");
                            break;
                        default:
                            break;
                    }
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();

                    ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Day maps to position 0 and night to position 1. The tag is set to the same value so the
        // initial selection event is ignored. Once all listeners are in place, the preview is
        // refreshed one more time.
        spDialDayNight.setSelection(Prefs.getDay() ? 0 : 1);
        spDialDayNight.setTag(Prefs.getDay() ? 0 : 1);
        // This listener stores every change, including programmatic ones made after setup, but it
        // neither pushes to the watch nor refreshes the preview.
        chkDayNightDefaults.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Prefs.setDaynightDefaults(isChecked);
            }
        });

        spDialDayNight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View v, int p, long id) {
                // Choosing night (p is 1), for example, stores DAY as false, resets the preset
                // name to "Default", and calls applyThemeColors(false) only if the defaults
                // checkbox preference is on.
                if ((int) spDialDayNight.getTag() != p) {
                    spDialDayNight.setTag(p);

                    Prefs.getPrefs().edit().putBoolean("DAY", p == 0).apply();

                    Prefs.setPresetColor("Default");

                    if (Prefs.getDaynightDefaults()) {
                        Prefs.applyThemeColors(p == 0);
                    }

                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();

                    ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
    }
}
