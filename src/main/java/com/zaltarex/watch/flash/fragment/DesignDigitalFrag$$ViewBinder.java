package com.zaltarex.watch.flash.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;

import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.ui.RoundedImageView;

public class DesignDigitalFrag$$ViewBinder<T extends DesignDigitalFrag> implements butterknife.a.b {
  @Override public final Unbinder a(butterknife.a.a_2 finder, Object target, Object source) {
    DesignDigitalFrag frag = (DesignDigitalFrag) target;
    DesignDigitalFragUnbinder unbinder = new DesignDigitalFragUnbinder(frag);
    // each view is looked up by id and cast into the bound field
    frag.ibDigitalColor = (RoundedImageView) butterknife.a.a_2.a((View) finder.a(source, R.id.digital_color,
            "field 'ibDigitalColor'"));
    frag.ibDigitalGlowColor = (RoundedImageView) butterknife.a.a_2.a((View) finder.a(source, R.id.digital_glow_color,
            "field 'ibDigitalGlowColor'"));
    // The cast throws ClassCastException if the view under this id is not a SwitchCompat.
    frag.swDigitalGlow = (SwitchCompat) butterknife.a.a_2.a((View) finder.a(source, R.id.digital_glow_enable,
            "field 'swDigitalGlow'"));
    frag.spDigitalFormat = (AppCompatSpinner) butterknife.a.a_2.a((View) finder.a(source, R.id.digital_format,
            "field 'spDigitalFormat'"));
    return unbinder;
  }
}
