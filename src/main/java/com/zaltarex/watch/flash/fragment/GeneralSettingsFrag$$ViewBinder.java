/*
 * Connects the fragment's view fields to the views in its inflated layout. bind casts the target
 * to GeneralSettingsFrag. For each field it looks up a required view in source by resource id
 * through the Finder, casts it to the field's widget type and assigns it. It then returns the
 * unbinder built around the same fragment. The fragment's onViewCreated dereferences every one of
 * these fields, so all of them must be assigned before it runs.
 */
package com.zaltarex.watch.flash.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltarex.watch.flash.R;

public class GeneralSettingsFrag$$ViewBinder<T extends GeneralSettingsFrag> implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // target must be a GeneralSettingsFrag, or this cast throws ClassCastException; source is
        // only passed on to the Finder, which searches it for each id.
        GeneralSettingsFrag frag = (GeneralSettingsFrag) target;
        // The unbinder is created before any lookup but returned only after all of them succeed,
        // so a failing lookup means the caller never receives it.
        GeneralSettingsFragUnbinder unbinder = new GeneralSettingsFragUnbinder<>(frag);
        // findRequiredView fails when the id is not present in source, and the quoted text names
        // the field in that failure; a view of another widget type makes the cast throw instead.
        frag.swPeekTrans = (SwitchCompat) finder.findRequiredView(source,
                R.id.sw_system_peek_cards_translucent, "field 'swPeekTrans'");
        frag.swPeekMode = (SwitchCompat) finder.findRequiredView(source,
                R.id.sw_system_peek_cards_short, "field 'swPeekMode'");
        frag.swPeekAmbient = (SwitchCompat) finder.findRequiredView(source,
                R.id.sw_system_peek_cards_on_ambient, "field 'swPeekAmbient'");
        frag.swPeekBack = (SwitchCompat) finder.findRequiredView(source,
                R.id.sw_system_peek_cards_always_background, "field 'swPeekBack'");
        frag.swPeekTransition = (SwitchCompat) finder.findRequiredView(source,
                R.id.sw_system_peek_cards_transition, "field 'swPeekTransition'");
        frag.swUnread = (SwitchCompat) finder.findRequiredView(source,
                R.id.sw_system_status_bar_show_unread, "field 'swUnread'");
        frag.swSend = (SwitchCompat) finder.findRequiredView(source,
                R.id.sw_system_comm_send, "field 'swSend'");
        frag.spAmbient = (AppCompatSpinner) finder.findRequiredView(source,
                R.id.spin_system_ambient_display, "field 'spAmbient'");
        frag.spAmbientMode = (AppCompatSpinner) finder.findRequiredView(source,
                R.id.spin_system_ambient_mode, "field 'spAmbientMode'");
        frag.spStatusPos = (AppCompatSpinner) finder.findRequiredView(source,
                R.id.spin_system_status_bar_position, "field 'spStatusPos'");
        frag.spGooglePos = (AppCompatSpinner) finder.findRequiredView(source,
                R.id.spin_system_hotword_position, "field 'spGooglePos'");
        // The three weather spinners and the refresh button use ids without the prefix the other
        // controls share, so the layout has to declare exactly these ids.
        frag.spWeatherInterval = (AppCompatSpinner) finder.findRequiredView(source,
                R.id.weather_interval, "field 'spWeatherInterval'");
        frag.spWeatherMetric = (AppCompatSpinner) finder.findRequiredView(source,
                R.id.weather_metric, "field 'spWeatherMetric'");
        frag.spWeatherGPS = (AppCompatSpinner) finder.findRequiredView(source,
                R.id.weather_gps, "field 'spWeatherGPS'");
        frag.spAwake = (AppCompatSpinner) finder.findRequiredView(source,
                R.id.spin_system_awake_time, "field 'spAwake'");
        frag.bWeatherRefresh = (Button) finder.findRequiredView(source,
                R.id.btn_refresh, "field 'bWeatherRefresh'");
        frag.tWeatherLast = (TextView) finder.findRequiredView(source,
                R.id.txt_weather_last_update, "field 'tWeatherLast'");
        frag.tWeatherLocation = (TextView) finder.findRequiredView(source,
                R.id.txt_weather_location, "field 'tWeatherLocation'");
        // By this point every field listed above holds a view from source.
        return unbinder;
    }
}
