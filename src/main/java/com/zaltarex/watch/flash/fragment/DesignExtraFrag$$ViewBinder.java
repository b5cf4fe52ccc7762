package com.zaltarex.watch.flash.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.ui.RoundedImageView;

public class DesignExtraFrag$$ViewBinder<T extends DesignExtraFrag> implements butterknife.a.b {
  @Override public final Unbinder a(butterknife.a.a_2 finder, Object target, Object source) {
    // The target is always cast to DesignExtraFrag, whatever T is.
    DesignExtraFrag frag = (DesignExtraFrag) target;
    DesignExtraFragUnbinder unbinder = new DesignExtraFragUnbinder(frag);
    // each view is looked up by id and cast into the bound field
    frag.ibForceColor = (RoundedImageView) butterknife.a.a_2.a((View) finder.a(source, R.id.logo_color,
            "field 'ibForceColor'"));
    // Each cast throws ClassCastException if the view under that id has another type, for example
    // a switch id pointing at a plain TextView.
    frag.swForce = (SwitchCompat) butterknife.a.a_2.a((View) finder.a(source, R.id.logo_enable, "field 'swForce'"));
    frag.swBlinky = (SwitchCompat) butterknife.a.a_2.a((View) finder.a(source, R.id.blinky_enable, "field 'swBlinky'"));
    frag.swBlinkyBlink = (SwitchCompat) butterknife.a.a_2.a((View) finder.a(source, R.id.blinky_blink_enable,
            "field 'swBlinkyBlink'"));
    // logo_text is bound to mForceText, which the fragment shows and edits as the custom
    // FORCE_TEXT.
    frag.mForceText = (TextView) butterknife.a.a_2.a((View) finder.a(source, R.id.logo_text, "field 'mForceText'"));
    frag.spForceStyle = (AppCompatSpinner) butterknife.a.a_2.a((View) finder.a(source, R.id.force_style,
            "field 'spForceStyle'"));
    frag.spTextSize = (AppCompatSpinner) butterknife.a.a_2.a((View) finder.a(source, R.id.text_size, "field 'spTextSize'"));
    frag.spShortcutLeft = (AppCompatSpinner) butterknife.a.a_2.a((View) finder.a(source, R.id.shortcut_left,
            "field 'spShortcutLeft'"));
    frag.spShortcutRight = (AppCompatSpinner) butterknife.a.a_2.a((View) finder.a(source, R.id.shortcut_right,
            "field 'spShortcutRight'"));
    return unbinder;
  }
}
