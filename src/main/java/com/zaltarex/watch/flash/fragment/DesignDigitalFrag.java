/*
 * Settings screen for the digital face. It shows the two digital colors as swatches, a glow switch
 * and a 12/24-hour format spinner, loads each from Prefs in onViewCreated and writes user changes
 * back to shared preferences. After a write it calls the host CompanionActivity's
 * sendConfigToWatch when Prefs.getSendWatch() is true and refreshes its canvasClock, so the
 * fragment must be hosted by a CompanionActivity. Swatch taps are not handled here: they pass a
 * preference key to the StringCallback taken from the activity in onAttach. A shared-preference
 * listener repaints the swatches once either color key changes.
 */
package com.zaltarex.watch.flash.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltarex.watch.flash.CompanionActivity;
import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.settings.Prefs;
import com.zaltarex.watch.flash.ui.RoundedImageView;

/**
 * Configuration view for digital watch face
 */

public class DesignDigitalFrag extends Fragment implements View.OnClickListener{
    /**
     * Set in onAttach from the host activity; onClick passes it the preference key of the tapped
     * swatch.
     */
    StringCallback clickCallback;
    @BindView(R.id.digital_color)
    RoundedImageView ibDigitalColor;
    @BindView(R.id.digital_glow_color)
    RoundedImageView ibDigitalGlowColor;
    @BindView(R.id.digital_glow_enable)
    SwitchCompat swDigitalGlow;
    @BindView(R.id.digital_format)
    AppCompatSpinner spDigitalFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.settings_digital_detail, container, false);
        // Fills the @BindView fields, which stay null until this runs; every later method reads
        // them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ibDigitalColor.setOnClickListener(this);
        ibDigitalGlowColor.setOnClickListener(this);

        // The listener is attached before setChecked, so the restoring call below reaches it too.
        // Its isPressed test keeps that call from rewriting DIGITAL_GLOW or sending the config.
        swDigitalGlow.setOnCheckedChangeListener(switchListener);
        swDigitalGlow.setChecked(Prefs.getDigitalGlow());

        refreshColors();

        final String[] options = getResources().getStringArray(R.array.digital_format);
        // A stored value that matches no option leaves position 0 shown, so the tag starts there.
        spDigitalFormat.setTag(0);
        // Matching ignores case, so a stored value that differs from an option only in letter case
        // still selects that option.
        for (int i=0;i<options.length;i++){
            if(options[i].equalsIgnoreCase(Prefs.getDigitalFormat())){
                spDigitalFormat.setSelection(i);
                spDigitalFormat.setTag(i);
                break;
            }
        }
        spDigitalFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the tag holds the currently applied position, so the initial selection is ignored
                if(((Integer)spDigitalFormat.getTag()) != position){
                    // Example: with tag 1, a pick of position 0 stores a value, moves the tag to 0
                    // and sends; a repeated callback for 0 then does nothing.
                    String value = options[position];
                    Prefs.setDigitalFormat(value);
                    spDigitalFormat.setTag(position);
                    // Positions 0 and 1 overwrite the array text with the fixed strings "12 Hour"
                    // and "24 Hour"; any other position keeps options[position] as the stored
                    // value.
                    switch (position){
                        case 0:
                            Prefs.setDigitalFormat("12 Hour");
                            if(Prefs.getSendWatch()) ((CompanionActivity)getActivity()).sendConfigToWatch();
                            break;
                        case 1:
                            Prefs.setDigitalFormat("24 Hour");
                            if(Prefs.getSendWatch()) ((CompanionActivity)getActivity()).sendConfigToWatch();
                            break;
                    }
                    if(Prefs.getSendWatch()) ((CompanionActivity)getActivity()).sendConfigToWatch();
                    ((CompanionActivity)getActivity()).canvasClock.refreshSettings();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ((CompanionActivity)getActivity()).canvasClock.refreshSettings();
        Prefs.getPrefs().registerOnSharedPreferenceChangeListener(prefsListener);
    }

    @Override
    public void onDestroyView() {
        // The listener registered in onViewCreated goes with the views it repaints.
        Prefs.getPrefs().unregisterOnSharedPreferenceChangeListener(prefsListener);
        super.onDestroyView();
    }

    CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()){
                case R.id.digital_glow_enable:
                    // isPressed is true during a touch on the switch, not during setChecked from
                    // onViewCreated, so only a touch writes DIGITAL_GLOW and sends. The
                    // canvasClock refresh after the switch statement runs in both cases.
                    if(buttonView.isPressed()) {
                        Prefs.getPrefs().edit().putBoolean("DIGITAL_GLOW", isChecked).apply();
                        if(Prefs.getSendWatch()) ((CompanionActivity)getActivity()).sendConfigToWatch();
                    }
                    break;
            }
            ((CompanionActivity)getActivity()).canvasClock.refreshSettings();
        }
    };

    SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
        new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // Only the two color keys repaint; keys written by this fragment's own switch and
                // spinner are ignored here.
                if (key.equals("DIGITAL_COLOR") | key.equals("DIGITAL_GLOW_COLOR")) {
                    refreshColors();
                }
            }
        };

    void refreshColors(){
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, so both
        // stored colors must be in a form it accepts, such as "#RRGGBB".
        ibDigitalColor.setIconColor(Color.parseColor(Prefs.getDigitalColor()));
        ibDigitalGlowColor.setIconColor(Color.parseColor(Prefs.getDigitalGlowColor()));
        ibDigitalColor.invalidate();
        ibDigitalGlowColor.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.digital_color:
                // The callback receives the tapped swatch's preference key; when that key later
                // changes in shared preferences, prefsListener repaints the swatch.
                clickCallback.accept("DIGITAL_COLOR");
                break;
            case R.id.digital_glow_color:
                clickCallback.accept("DIGITAL_GLOW_COLOR");
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // Fails at attach time, with the activity's name in the message, when the activity
            // lacks StringCallback, instead of at the first swatch tap.
            clickCallback = (StringCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TextClicked");
        }
    }
}
