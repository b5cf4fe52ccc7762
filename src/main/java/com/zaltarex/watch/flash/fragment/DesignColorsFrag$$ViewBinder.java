/*
 * Fills DesignColorsFrag's two spinners, its switch and its checkbox by resource id through Butter
 * Knife's Finder, and returns an unbinder for that fragment.
 */
package com.zaltarex.watch.flash.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltarex.watch.flash.R;

public class DesignColorsFrag$$ViewBinder<T extends DesignColorsFrag> implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        DesignColorsFrag frag = (DesignColorsFrag) target;
        DesignColorsFragUnbinder<DesignColorsFrag> unbinder = new DesignColorsFragUnbinder<>(frag);
        // Each lookup is required and then cast. A missing id raises Butter Knife's error naming
        // the field, and a view of the wrong type fails the cast.
        frag.spColorPresets = (AppCompatSpinner) finder.findRequiredView(source, R.id.color_presets, "field 'spColorPresets'");
        frag.spDialDayNight = (AppCompatSpinner) finder.findRequiredView(source, R.id.dial_daynight, "field 'spDialDayNight'");
        frag.swTapColor = (SwitchCompat) finder.findRequiredView(source, R.id.tap_color_enable, "field 'swTapColor'");
        frag.chkDayNightDefaults = (CheckBox) finder.findRequiredView(source, R.id.color_defaults, "field 'chkDayNightDefaults'");
        return unbinder;
    }
}
