/*
 * Assigns the four view fields of a DesignDigitalFrag from an inflated view hierarchy. bind casts
 * the target to the fragment and creates an unbinder wrapping it. It then looks up two color
 * swatches, the glow switch and the format spinner by layout id, and returns the unbinder.
 */
package com.zaltarex.watch.flash.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.ui.RoundedImageView;

public class DesignDigitalFrag$$ViewBinder<T extends DesignDigitalFrag> implements ViewBinder {
  @Override public final Unbinder bind(Finder finder, Object target, Object source) {
    // The unbinder is built from the cast fragment before any field is assigned. The quoted
    // strings passed below only label each field in the lookup's failure message.
    DesignDigitalFrag frag = (DesignDigitalFrag) target;
    DesignDigitalFragUnbinder unbinder = new DesignDigitalFragUnbinder(frag);
    // each view is looked up by id and cast into the bound field
    frag.ibDigitalColor = (RoundedImageView) finder.findRequiredView(source, R.id.digital_color,
            "field 'ibDigitalColor'");
    frag.ibDigitalGlowColor = (RoundedImageView) finder.findRequiredView(source, R.id.digital_glow_color,
            "field 'ibDigitalGlowColor'");
    frag.swDigitalGlow = (SwitchCompat) finder.findRequiredView(source, R.id.digital_glow_enable,
            "field 'swDigitalGlow'");
    frag.spDigitalFormat = (AppCompatSpinner) finder.findRequiredView(source, R.id.digital_format,
            "field 'spDigitalFormat'");
    return unbinder;
  }
}
