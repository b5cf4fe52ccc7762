package com.zaltarex.watch.flash.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.ui.RoundedImageView;

public class DesignAnalogFrag$$ViewBinder<T extends DesignAnalogFrag> implements b {

    @Override
    public final Unbinder a(a_2 finder, Object target, Object source) {
        DesignAnalogFrag frag = (DesignAnalogFrag) target;
        // The unbinder is created before the fields are assigned and returned once all fourteen
        // are set.
        DesignAnalogFragUnbinder<DesignAnalogFrag> unbinder = new DesignAnalogFragUnbinder<>(frag);
        // Each lookup passes the resource id together with the name of the field it fills.
        frag.ibHourColor = (RoundedImageView) a_2.a((View) finder.a(source, R.id.hour_color, "field 'ibHourColor'"));
        frag.ibMinuteColor = (RoundedImageView) a_2.a((View) finder.a(source, R.id.minute_color, "field 'ibMinuteColor'"));
        frag.ibSecondColor = (RoundedImageView) a_2.a((View) finder.a(source, R.id.second_color, "field 'ibSecondColor'"));
        frag.ibTickColor = (RoundedImageView) a_2.a((View) finder.a(source, R.id.dial_tick_color, "field 'ibTickColor'"));
        frag.ibBackTintColor = (RoundedImageView) a_2.a((View) finder.a(source, R.id.back_tint_color, "field 'ibBackTintColor'"));
        frag.ibGlowColor = (RoundedImageView) a_2.a((View) finder.a(source, R.id.glow_color, "field 'ibGlowColor'"));
        frag.swBackTint = (SwitchCompat) a_2.a((View) finder.a(source, R.id.back_tint, "field 'swBackTint'"));
        frag.swGlowEnable = (SwitchCompat) a_2.a((View) finder.a(source, R.id.glow_enable, "field 'swGlowEnable'"));
        frag.swWatchHands = (SwitchCompat) a_2.a((View) finder.a(source, R.id.watch_hands, "field 'swWatchHands'"));
        frag.swSecondSweep = (SwitchCompat) a_2.a((View) finder.a(source, R.id.second_sweep, "field 'swSecondSweep'"));
        frag.swDialTicks = (SwitchCompat) a_2.a((View) finder.a(source, R.id.dial_ticks_enable, "field 'swDialTicks'"));
        frag.swSecondColor = (SwitchCompat) a_2.a((View) finder.a(source, R.id.second_color_enable, "field 'swSecondColor'"));
        frag.swMinuteColor = (SwitchCompat) a_2.a((View) finder.a(source, R.id.minute_color_enable, "field 'swMinuteColor'"));
        frag.swHourColor = (SwitchCompat) a_2.a((View) finder.a(source, R.id.hour_color_enable, "field 'swHourColor'"));
        return unbinder;
    }
}
