/*
 * Assigns the nine view fields of a DesignExtraFrag from an inflated view hierarchy. bind casts
 * the target to the fragment and creates an unbinder wrapping it. It then looks up by layout id
 * the logo color swatch, three switches, the custom-text label and four spinners, and returns the
 * unbinder.
 */
package com.zaltarex.watch.flash.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.ui.RoundedImageView;

public class DesignExtraFrag$$ViewBinder<T extends DesignExtraFrag> implements ViewBinder {
  @Override public final Unbinder bind(Finder finder, Object target, Object source) {
    DesignExtraFrag frag = (DesignExtraFrag) target;
    DesignExtraFragUnbinder unbinder = new DesignExtraFragUnbinder(frag);
    // each view is looked up by id and cast into the bound field
    frag.ibForceColor = (RoundedImageView) finder.findRequiredView(source, R.id.logo_color,
            "field 'ibForceColor'");
    frag.swForce = (SwitchCompat) finder.findRequiredView(source, R.id.logo_enable, "field 'swForce'");
    frag.swBlinky = (SwitchCompat) finder.findRequiredView(source, R.id.blinky_enable, "field 'swBlinky'");
    frag.swBlinkyBlink = (SwitchCompat) finder.findRequiredView(source, R.id.blinky_blink_enable,
            "field 'swBlinkyBlink'");
    // Bound as a plain TextView; DesignExtraFrag uses it as a tappable label that opens the
    // custom-text dialog.
    frag.mForceText = (TextView) finder.findRequiredView(source, R.id.logo_text, "field 'mForceText'");
    frag.spForceStyle = (AppCompatSpinner) finder.findRequiredView(source, R.id.force_style,
            "field 'spForceStyle'");
    frag.spTextSize = (AppCompatSpinner) finder.findRequiredView(source, R.id.text_size, "field 'spTextSize'");
    // Both shortcut spinners are filled from one resource array in the fragment, but each has its
    // own layout id here.
    frag.spShortcutLeft = (AppCompatSpinner) finder.findRequiredView(source, R.id.shortcut_left,
            "field 'spShortcutLeft'");
    frag.spShortcutRight = (AppCompatSpinner) finder.findRequiredView(source, R.id.shortcut_right,
            "field 'spShortcutRight'");
    return unbinder;
  }
}
