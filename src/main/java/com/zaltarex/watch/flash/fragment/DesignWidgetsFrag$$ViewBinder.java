/*
 * Binds each annotated view field of a DesignWidgetsFrag to its view in the inflated layout. Each
 * field is filled by looking up one layout id and casting the result to the field's declared type.
 * The target must be passed in after inflation and before any of its fields are read.
 */
package com.zaltarex.watch.flash.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.ui.RoundedImageView;

/**
 * The type parameter lets the same binder fill subclasses of the fragment, since every field is
 * reached through the target.
 */
public class DesignWidgetsFrag$$ViewBinder<T extends DesignWidgetsFrag> implements ViewBinder<T> {
  @Override public final Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built before any lookup and returned after all twelve fields are set, so a
    // failed lookup leaves no unbinder with the caller.
    DesignWidgetsFragUnbinder unbinder = new DesignWidgetsFragUnbinder<>(target);
    // A required lookup fails when the id is absent from the source view, and the quoted field
    // name goes into that failure message.
    target.ibWidgetTextColor = (RoundedImageView) finder.findRequiredView(source,
        R.id.widget_text_color, "field 'ibWidgetTextColor'");
    target.ibWidgetIconColor = (RoundedImageView) finder.findRequiredView(source,
        R.id.widget_icon_color, "field 'ibWidgetIconColor'");
    target.ibBatPhoneColor = (RoundedImageView) finder.findRequiredView(source,
        R.id.bat_phone_color, "field 'ibBatPhoneColor'");
    target.ibBatWatchColor = (RoundedImageView) finder.findRequiredView(source,
        R.id.bat_watch_color, "field 'ibBatWatchColor'");
    target.swBatteryPhone = (SwitchCompat) finder.findRequiredView(source,
        R.id.battery_phone_enable, "field 'swBatteryPhone'");
    target.spWidgetLeft = (AppCompatSpinner) finder.findRequiredView(source,
        R.id.widget_left, "field 'spWidgetLeft'");
    target.spWidgetBottom = (AppCompatSpinner) finder.findRequiredView(source,
        R.id.widget_bottom, "field 'spWidgetBottom'");
    target.spWidgetRight = (AppCompatSpinner) finder.findRequiredView(source,
        R.id.widget_right, "field 'spWidgetRight'");
    target.spWidgetTop = (AppCompatSpinner) finder.findRequiredView(source,
        R.id.widget_top, "field 'spWidgetTop'");
    target.spWidgetCenter = (AppCompatSpinner) finder.findRequiredView(source,
        R.id.widget_center, "field 'spWidgetCenter'");
    target.spBatGauge = (AppCompatSpinner) finder.findRequiredView(source,
        R.id.bat_gauge, "field 'spBatGauge'");
    target.mWidgetLayout = (LinearLayout) finder.findRequiredView(source,
        R.id.widget_layout, "field 'mWidgetLayout'");
    return unbinder;
  }
}
