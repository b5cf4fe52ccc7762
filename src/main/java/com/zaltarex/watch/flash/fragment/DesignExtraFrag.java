/*
 * Settings screen for extra face options: a logo color swatch, three on/off switches, a
 * custom-text label and four spinners for style, text size and left and right shortcuts.
 * onCreateView binds the views and attaches the swatch and switch listeners. onViewCreated loads
 * every control from Prefs, attaches the text dialog and spinner listeners, and registers a
 * shared-preference listener that onDestroyView removes. User changes are written to shared
 * preferences under fixed keys, then sent with sendConfigToWatch on the host CompanionActivity
 * when Prefs.getSendWatch() is true. The style and text-size spinners and the switches also
 * refresh its canvasClock. The swatch tap only passes "LOGO_COLOR" to the activity's
 * StringCallback.
 */
package com.zaltarex.watch.flash.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputType;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltarex.watch.flash.CompanionActivity;
import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.settings.Prefs;
import com.zaltarex.watch.flash.ui.RoundedImageView;

/**
 * Configuration view for extra watch face options
 */

public class DesignExtraFrag extends Fragment implements View.OnClickListener{
    /**
     * Set in onAttach; onClick hands it "LOGO_COLOR" when the swatch is tapped.
     */
    StringCallback clickCallback;
    @BindView(R.id.logo_color)
    RoundedImageView ibForceColor;
    @BindView(R.id.logo_enable)
    SwitchCompat swForce;
    @BindView(R.id.blinky_enable)
    SwitchCompat swBlinky;
    @BindView(R.id.blinky_blink_enable)
    SwitchCompat swBlinkyBlink;
    @BindView(R.id.logo_text)
    TextView mForceText;
    @BindView(R.id.force_style)
    AppCompatSpinner spForceStyle;
    @BindView(R.id.text_size)
    AppCompatSpinner spTextSize;
    @BindView(R.id.shortcut_left)
    AppCompatSpinner spShortcutLeft;
    @BindView(R.id.shortcut_right)
    AppCompatSpinner spShortcutRight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.settings_extras_detail, container, false);
        // Must run before the wiring below, since it fills the fields those calls use.
        ButterKnife.bind(this, v);

        ibForceColor.setOnClickListener(this);
        // Switch listeners go on here, before onViewCreated calls setChecked, so the restoring
        // calls reach switchListener; its isPressed checks keep them from writing prefs.
        swForce.setOnCheckedChangeListener(switchListener);
        swBlinky.setOnCheckedChangeListener(switchListener);
        swBlinkyBlink.setOnCheckedChangeListener(switchListener);

       return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swForce.setChecked(Prefs.getForce());
        swBlinky.setChecked(Prefs.getBlinky());
        swBlinkyBlink.setChecked(Prefs.getBlinkyBlink());

        mForceText.setText(Prefs.getForceText());
        mForceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's current text is passed as the dialog's prefilled input, with "Enter
                // Text" as the hint.
                String hint = mForceText.getText().toString();
                new MaterialDialog.Builder(getActivity())
                    .title("Set Custom Text")
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .negativeText()
                    .input("Enter Text", hint, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            // FORCE_TEXT is not among the keys prefsListener watches, so the label
                            // is updated directly after the write.
                            Prefs.getPrefs().edit().putString("FORCE_TEXT", input.toString()).apply();
                            // Unlike the spinners and switches, the canvasClock refresh here
                            // happens only when sending to the watch is enabled.
                            if(Prefs.getSendWatch()) {
                                ((CompanionActivity) getActivity()).sendConfigToWatch();
                                ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
                            }
                            mForceText.setText(input);
                        }
                    }).build().show();
            }
        });

        final String[] force_style = getResources().getStringArray(R.array.force_style);
        // A stored value that matches no option leaves position 0 shown, so the tag starts there.
        spForceStyle.setTag(0);
        for (int i=0;i<force_style.length;i++) {
            if (force_style[i].equalsIgnoreCase(Prefs.getForceStyle())) {
                spForceStyle.setSelection(i);
                spForceStyle.setTag(i);
                break;
            }
        }
        spForceStyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the tag holds the currently applied position, so the initial selection is ignored
                if(((Integer)spForceStyle.getTag()) != position){
                    // Example: with tag 0, a pick of position 1 stores force_style[1] under
                    // FORCE_STYLE and moves the tag to 1, so a repeated callback for 1 does
                    // nothing.
                    String value = force_style[position];
                    Prefs.getPrefs().edit().putString("FORCE_STYLE", value).apply();
                    spForceStyle.setTag(position);
                    if(Prefs.getSendWatch()) ((CompanionActivity)getActivity()).sendConfigToWatch();
                    ((CompanionActivity)getActivity()).canvasClock.refreshSettings();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        final String[] text_size_options = getResources().getStringArray(R.array.text_size_options);
        // Same tag scheme as spForceStyle: start at 0, move to the matched stored value, and
        // compare against it in the listener so the restored selection is not written back.
        spTextSize.setTag(0);
        for (int i=0;i<text_size_options.length;i++) {
            if(text_size_options[i].equalsIgnoreCase(Prefs.getTextSize())){
                spTextSize.setSelection(i);
                spTextSize.setTag(i);
                break;
            }
        }
        spTextSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(((Integer)spTextSize.getTag()) != position){
                    // The stored text is the array entry itself, which the loop above matches on
                    // the next visit; a value matching no entry shows position 0.
                    String value = text_size_options[position];
                    Prefs.getPrefs().edit().putString("TEXT_SIZE", value).apply();
                    spTextSize.setTag(position);
                    if(Prefs.getSendWatch()) ((CompanionActivity)getActivity()).sendConfigToWatch();
                    ((CompanionActivity)getActivity()).canvasClock.refreshSettings();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // One option array serves both shortcut spinners, but each keeps its own tag, so a change
        // in one never suppresses the other.
        final String[] shortcuts = getResources().getStringArray(R.array.app_shortcut_options);
        spShortcutLeft.setTag(0);
        for (int i=0;i<shortcuts.length;i++) {
            if(shortcuts[i].equalsIgnoreCase(Prefs.getShortcutLeft())){
                spShortcutLeft.setSelection(i);
                spShortcutLeft.setTag(i);
                break;
            }
        }
        spShortcutLeft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(((Integer)spShortcutLeft.getTag()) != position){
                    String value = shortcuts[position];
                    Prefs.getPrefs().edit().putString("SHORTCUT_LEFT", value).apply();
                    spShortcutLeft.setTag(position);
                    // Shortcut changes only store and optionally send; the canvasClock is not
                    // refreshed for them.
                    if(Prefs.getSendWatch()) ((CompanionActivity)getActivity()).sendConfigToWatch();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same restore as the left spinner, against SHORTCUT_RIGHT; the left and right values are
        // never compared, so both may hold the same option.
        spShortcutRight.setTag(0);
        for (int i=0;i<shortcuts.length;i++) {
            if(shortcuts[i].equalsIgnoreCase(Prefs.getShortcutRight())){
                spShortcutRight.setSelection(i);
                spShortcutRight.setTag(i);
                break;
            }
        }
        spShortcutRight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(((Integer)spShortcutRight.getTag()) != position){
                    String value = shortcuts[position];
                    Prefs.getPrefs().edit().putString("SHORTCUT_RIGHT", value).apply();
                    spShortcutRight.setTag(position);
                    if(Prefs.getSendWatch()) ((CompanionActivity)getActivity()).sendConfigToWatch();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Paints the swatch from the stored logo color before the registration below, which reacts
        // only to later changes.
        refreshForceColor();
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
            // Each case writes only while the switch is pressed; a setChecked from onViewCreated
            // matches its case but skips the write.
            switch (buttonView.getId()){
                case R.id.logo_enable:
                    if(buttonView.isPressed()) {
                        Prefs.getPrefs().edit().putBoolean("FORCE", isChecked).apply();
                    }
                    break;
                case R.id.blinky_enable:
                    if(buttonView.isPressed()){
                        Prefs.getPrefs().edit().putBoolean("BLINKY", isChecked).apply();
                    }
                    break;
                case R.id.blinky_blink_enable:
                    if(buttonView.isPressed()){
                        Prefs.getPrefs().edit().putBoolean("BLINKY_BLINK", isChecked).apply();
                    }
                    break;

            }
            // Sending happens once here for whichever switch was pressed, after its case has
            // applied the write.
            if(buttonView.isPressed()){
                if(Prefs.getSendWatch()) ((CompanionActivity)getActivity()).sendConfigToWatch();
                ((CompanionActivity)getActivity()).canvasClock.refreshSettings();
            }
            ((CompanionActivity)getActivity()).canvasClock.refreshSettings();
        }
    };

    SharedPreferences.OnSharedPreferenceChangeListener prefsListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // Only LOGO_COLOR repaints the swatch; FORCE, BLINKY and the other keys
                    // written by this fragment change no view through this listener.
                    if (key.equals("LOGO_COLOR")) {
                        refreshForceColor();
                    }
                }
            };

    void refreshForceColor(){
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, so the
        // stored logo color must be in a form it accepts, such as "#RRGGBB".
        ibForceColor.setIconColor(Color.parseColor(Prefs.getLogoColor()));
        ibForceColor.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.logo_color:
                // Only the swatch is routed here; the label and spinners have their own listeners.
                clickCallback.accept("LOGO_COLOR");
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
