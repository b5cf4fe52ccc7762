package com.zaltarex.watch.flash.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.zaltarex.watch.flash.R;

/**
 * Fills the four bound fields from settings_color_detail. Each id must exist there with the
 * declared view type.
 */
public class DesignColorsFrag$$ViewBinder<T extends DesignColorsFrag> implements b {

    @Override
    public final Unbinder a(a_2 finder, Object target, Object source) {
        DesignColorsFrag frag = (DesignColorsFrag) target;
        DesignColorsFragUnbinder<DesignColorsFrag> unbinder = new DesignColorsFragUnbinder<>(frag);
        // Each lookup passes the resource id and the name of the field it fills.
        frag.spColorPresets = (AppCompatSpinner) a_2.a((View) finder.a(source, R.id.color_presets, "field 'spColorPresets'"));
        frag.spDialDayNight = (AppCompatSpinner) a_2.a((View) finder.a(source, R.id.dial_daynight, "field 'spDialDayNight'"));
        frag.swTapColor = (SwitchCompat) a_2.a((View) finder.a(source, R.id.tap_color_enable, "field 'swTapColor'"));
        frag.chkDayNightDefaults = (CheckBox) a_2.a((View) finder.a(source, R.id.color_defaults, "field 'chkDayNightDefaults'"));
        return unbinder;
    }
}
