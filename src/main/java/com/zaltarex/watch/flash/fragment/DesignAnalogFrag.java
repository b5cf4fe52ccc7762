/*
 * Runs the analog dial settings screen, with six color swatches and eight feature switches. When
 * the user taps a switch, its boolean preference is stored, the config is pushed to the watch if
 * sending is enabled, and the preview clock refreshes. Tapping a swatch hands that color's
 * preference key to the host activity through StringCallback. When a color key later changes in
 * SharedPreferences, the swatches are repainted. The calls run in this order: onAttach captures
 * the host, onCreateView binds the views, onViewCreated wires listeners, loads state and registers
 * the preference listener, and onDestroyView unregisters it.
 */
package com.zaltarex.watch.flash.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltarex.watch.flash.CompanionActivity;
import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.settings.Prefs;
import com.zaltarex.watch.flash.ui.RoundedImageView;

public class DesignAnalogFrag extends Fragment implements View.OnClickListener {

    /**
     * Holds the host activity, set in onAttach and cleared in onDetach. onClick passes it the
     * preference key of the tapped swatch.
     */
    StringCallback colorListener;

    @BindView(R.id.hour_color)
    RoundedImageView ibHourColor;
    @BindView(R.id.minute_color)
    RoundedImageView ibMinuteColor;
    @BindView(R.id.second_color)
    RoundedImageView ibSecondColor;
    @BindView(R.id.dial_tick_color)
    RoundedImageView ibTickColor;
    @BindView(R.id.back_tint_color)
    RoundedImageView ibBackTintColor;
    @BindView(R.id.glow_color)
    RoundedImageView ibGlowColor;

    @BindView(R.id.back_tint)
    SwitchCompat swBackTint;
    @BindView(R.id.glow_enable)
    SwitchCompat swGlowEnable;

    @BindView(R.id.watch_hands)
    SwitchCompat swWatchHands;
    @BindView(R.id.second_sweep)
    SwitchCompat swSecondSweep;
    @BindView(R.id.dial_ticks_enable)
    SwitchCompat swDialTicks;

    @BindView(R.id.second_color_enable)
    SwitchCompat swSecondColor;
    @BindView(R.id.minute_color_enable)
    SwitchCompat swMinuteColor;
    @BindView(R.id.hour_color_enable)
    SwitchCompat swHourColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view. Binding right after inflation means every field is set before
        // onViewCreated uses it.
        View v = inflater.inflate(R.layout.settings_analog_detail, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    // Preferences are only written for user taps, not for programmatic setChecked calls
    CompoundButton.OnCheckedChangeListener checkedListener = (view, isChecked) -> {
        // One listener serves all eight switches, and the switch id picks the preference key, so
        // for example watch_hands maps to WATCH_HANDS. The refresh after the switch runs on every
        // change, including the programmatic ones from onViewCreated.
        switch (view.getId()) {
            case R.id.back_tint:
                if (view.isPressed()) {
                    Prefs.getPrefs().edit().putBoolean("BACK_TINT", isChecked).apply();
                    // The push to the watch happens only after the new value has been applied to
                    // the preferences, so sendConfigToWatch sees it.
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
                break;
            case R.id.glow_enable:
                if (view.isPressed()) {
                    Prefs.getPrefs().edit().putBoolean("GLOW", isChecked).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
                break;
            case R.id.watch_hands:
                if (view.isPressed()) {
                    Prefs.getPrefs().edit().putBoolean("WATCH_HANDS", isChecked).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
                break;
            case R.id.second_sweep:
                if (view.isPressed()) {
                    Prefs.getPrefs().edit().putBoolean("SECOND_SWEEP", isChecked).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
                break;
            case R.id.dial_ticks_enable:
                if (view.isPressed()) {
                    Prefs.getPrefs().edit().putBoolean("TICKS", isChecked).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
                break;
            case R.id.second_color_enable:
                if (view.isPressed()) {
                    Prefs.getPrefs().edit().putBoolean("SECOND_GLOW", isChecked).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
                break;
            case R.id.minute_color_enable:
                if (view.isPressed()) {
                    Prefs.getPrefs().edit().putBoolean("MINUTE_GLOW", isChecked).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
                break;
            case R.id.hour_color_enable:
                if (view.isPressed()) {
                    Prefs.getPrefs().edit().putBoolean("HOUR_GLOW", isChecked).apply();
                    if (Prefs.getSendWatch())
                        ((CompanionActivity) getActivity()).sendConfigToWatch();
                }
                break;
            default:
                break;
        }
        ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
    };

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The same fragment handles clicks for all six swatches, and onClick tells them apart by
        // view id.
        ibHourColor.setOnClickListener(this);
        ibMinuteColor.setOnClickListener(this);
        ibSecondColor.setOnClickListener(this);
        ibTickColor.setOnClickListener(this);
        ibBackTintColor.setOnClickListener(this);
        ibGlowColor.setOnClickListener(this);

        // Listeners are attached before the stored state is loaded. So each setChecked below fires
        // checkedListener, but because isPressed is false it writes nothing and only refreshes the
        // preview.
        swBackTint.setOnCheckedChangeListener(checkedListener);
        swGlowEnable.setOnCheckedChangeListener(checkedListener);
        swWatchHands.setOnCheckedChangeListener(checkedListener);
        swSecondSweep.setOnCheckedChangeListener(checkedListener);
        swDialTicks.setOnCheckedChangeListener(checkedListener);
        swSecondColor.setOnCheckedChangeListener(checkedListener);
        swMinuteColor.setOnCheckedChangeListener(checkedListener);
        swHourColor.setOnCheckedChangeListener(checkedListener);

        // Each switch is restored from its own stored flag, for example swDialTicks from
        // Prefs.getTicks().
        swBackTint.setChecked(Prefs.getBackTint());
        swGlowEnable.setChecked(Prefs.getGlow());
        swWatchHands.setChecked(Prefs.getWatchHands());
        swSecondSweep.setChecked(Prefs.getSecondSweep());
        swDialTicks.setChecked(Prefs.getTicks());
        swSecondColor.setChecked(Prefs.getSecondGlow());
        swMinuteColor.setChecked(Prefs.getMinuteGlow());
        swHourColor.setChecked(Prefs.getHourGlow());
        updateIconColors();

        ((CompanionActivity) getActivity()).canvasClock.refreshSettings();

        // The listener is registered only after the swatches have been painted once, and
        // onDestroyView removes it before the views go away.
        Prefs.getPrefs().registerOnSharedPreferenceChangeListener(prefsListener);
    }

    @Override
    public void onDestroyView() {
        // The listener registered in onViewCreated goes with the views it repaints.
        Prefs.getPrefs().unregisterOnSharedPreferenceChangeListener(prefsListener);
        super.onDestroyView();
    }

    SharedPreferences.OnSharedPreferenceChangeListener prefsListener = (preferences, s) -> {
        // Only the six swatch color keys cause a repaint, because switch keys are already shown by
        // the switches themselves. The non-short-circuit | means all six comparisons are evaluated
        // every time.
        if (s.equals("TICK_COLOR") | s.equals("BACK_TINT_COLOR") | s.equals("GLOW_COLOR")
                | s.equals("HOUR_GLOW_COLOR") | s.equals("MINUTE_GLOW_COLOR") | s.equals("SECOND_GLOW_COLOR")) {
            updateIconColors();
        }
    };

    public final void updateIconColors() {
        // Color.parseColor accepts #RRGGBB or #AARRGGBB strings such as "#ffff8a2a" and throws
        // IllegalArgumentException for anything else, so each stored color must be in one of those
        // forms.
        ibHourColor.setIconColor(Color.parseColor(Prefs.getHourGlowColor()));
        ibMinuteColor.setIconColor(Color.parseColor(Prefs.getMinuteGlowColor()));
        ibSecondColor.setIconColor(Color.parseColor(Prefs.getSecondGlowColor()));
        ibTickColor.setIconColor(Color.parseColor(Prefs.getTickColor()));
        ibBackTintColor.setIconColor(Color.parseColor(Prefs.getBackTintColor()));
        ibGlowColor.setIconColor(Color.parseColor(Prefs.getGlowColor()));

        // Calling invalidate asks each swatch to redraw so its new icon color appears.
        ibTickColor.invalidate();
        ibSecondColor.invalidate();
        ibMinuteColor.invalidate();
        ibHourColor.invalidate();
        ibBackTintColor.invalidate();
        ibGlowColor.invalidate();
    }

    @Override
    public void onClick(View view) {
        // Each swatch id maps to its color key, for example dial_tick_color maps to TICK_COLOR. If
        // the host then stores a new value under that key while this view exists, prefsListener
        // repaints the swatch.
        switch (view.getId()) {
            case R.id.hour_color:
                colorListener.accept("HOUR_GLOW_COLOR");
                break;
            case R.id.minute_color:
                colorListener.accept("MINUTE_GLOW_COLOR");
                break;
            case R.id.second_color:
                colorListener.accept("SECOND_GLOW_COLOR");
                break;
            case R.id.dial_tick_color:
                colorListener.accept("TICK_COLOR");
                break;
            case R.id.back_tint_color:
                colorListener.accept("BACK_TINT_COLOR");
                break;
            case R.id.glow_color:
                colorListener.accept("GLOW_COLOR");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        // Clearing the reference here means the fragment keeps no hold on an activity it has left.
        colorListener = null;
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement StringCallback. If it doesn't, the cast fails and
            // is rethrown with the activity's description in the message.
            colorListener = (StringCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement TextClicked");
        }
    }
}
