/*
 * Fills the fourteen view fields of a DesignAnalogFrag, six RoundedImageView swatches and eight
 * SwitchCompat toggles, by looking each one up by resource id under the given source through
 * Butter Knife's Finder. It returns an unbinder created for the same fragment.
 */
package com.zaltarex.watch.flash.fragment;

import android.support.v7.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.ui.RoundedImageView;

public class DesignAnalogFrag$$ViewBinder<T extends DesignAnalogFrag> implements ViewBinder {

    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        // The target is cast to the concrete fragment so its package-private fields can be
        // assigned directly, and the unbinder is created before any lookup so it is tied to that
        // instance.
        DesignAnalogFrag frag = (DesignAnalogFrag) target;
        DesignAnalogFragUnbinder<DesignAnalogFrag> unbinder = new DesignAnalogFragUnbinder<>(frag);
        // Each lookup is required, and its last argument names the field for Butter Knife's error
        // if the id is absent. The cast throws ClassCastException if the layout puts a different
        // view type under that id.
        frag.ibHourColor = (RoundedImageView) finder.findRequiredView(source, R.id.hour_color, "field 'ibHourColor'");
        frag.ibMinuteColor = (RoundedImageView) finder.findRequiredView(source, R.id.minute_color, "field 'ibMinuteColor'");
        frag.ibSecondColor = (RoundedImageView) finder.findRequiredView(source, R.id.second_color, "field 'ibSecondColor'");
        frag.ibTickColor = (RoundedImageView) finder.findRequiredView(source, R.id.dial_tick_color, "field 'ibTickColor'");
        frag.ibBackTintColor = (RoundedImageView) finder.findRequiredView(source, R.id.back_tint_color, "field 'ibBackTintColor'");
        frag.ibGlowColor = (RoundedImageView) finder.findRequiredView(source, R.id.glow_color, "field 'ibGlowColor'");
        // From here the ids resolve to switches, so each of these layout views must be a
        // SwitchCompat or a subclass of it.
        frag.swBackTint = (SwitchCompat) finder.findRequiredView(source, R.id.back_tint, "field 'swBackTint'");
        frag.swGlowEnable = (SwitchCompat) finder.findRequiredView(source, R.id.glow_enable, "field 'swGlowEnable'");
        frag.swWatchHands = (SwitchCompat) finder.findRequiredView(source, R.id.watch_hands, "field 'swWatchHands'");
        frag.swSecondSweep = (SwitchCompat) finder.findRequiredView(source, R.id.second_sweep, "field 'swSecondSweep'");
        frag.swDialTicks = (SwitchCompat) finder.findRequiredView(source, R.id.dial_ticks_enable, "field 'swDialTicks'");
        frag.swSecondColor = (SwitchCompat) finder.findRequiredView(source, R.id.second_color_enable, "field 'swSecondColor'");
        frag.swMinuteColor = (SwitchCompat) finder.findRequiredView(source, R.id.minute_color_enable, "field 'swMinuteColor'");
        frag.swHourColor = (SwitchCompat) finder.findRequiredView(source, R.id.hour_color_enable, "field 'swHourColor'");
        // By this point every field has been assigned, because each required lookup either returns
        // a view or throws before reaching this line.
        return unbinder;
    }
}
