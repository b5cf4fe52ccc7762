package com.zaltarex.watch.flash.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.ui.RoundedImageView;

public class DesignWidgetsFrag$$ViewBinder<T extends DesignWidgetsFrag> implements ViewBinder<T> {
  @Override public final Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built from the target and returned to the caller of bind.
    DesignWidgetsFragUnbinder unbinder = new DesignWidgetsFragUnbinder<>(target);
    // findRequiredView fails if the id is missing from the inflated layout. The quoted field name
    // only labels that failure, so every bound id must exist in settings_widget_detail.
    target.ibWidgetTextColor = (RoundedImageView) Finder.a((View) finder.findRequiredView(source,
        R.id.widget_text_color, "field 'ibWidgetTextColor'"));
    target.ibWidgetIconColor = (RoundedImageView) Finder.a((View) finder.findRequiredView(source,
        R.id.widget_icon_color, "field 'ibWidgetIconColor'"));
    target.ibBatPhoneColor = (RoundedImageView) Finder.a((View) finder.findRequiredView(source,
        R.id.bat_phone_color, "field 'ibBatPhoneColor'"));
    target.ibBatWatchColor = (RoundedImageView) Finder.a((View) finder.findRequiredView(source,
        R.id.bat_watch_color, "field 'ibBatWatchColor'"));
    target.swBatteryPhone = (SwitchCompat) Finder.a((View) finder.findRequiredView(source,
        R.id.battery_phone_enable, "field 'swBatteryPhone'"));
    target.spWidgetLeft = (AppCompatSpinner) Finder.a((View) finder.findRequiredView(source,
        R.id.widget_left, "field 'spWidgetLeft'"));
    target.spWidgetBottom = (AppCompatSpinner) Finder.a((View) finder.findRequiredView(source,
        R.id.widget_bottom, "field 'spWidgetBottom'"));
    target.spWidgetRight = (AppCompatSpinner) Finder.a((View) finder.findRequiredView(source,
        R.id.widget_right, "field 'spWidgetRight'"));
    target.spWidgetTop = (AppCompatSpinner) Finder.a((View) finder.findRequiredView(source,
        R.id.widget_top, "field 'spWidgetTop'"));
    target.spWidgetCenter = (AppCompatSpinner) Finder.a((View) finder.findRequiredView(source,
        R.id.widget_center, "field 'spWidgetCenter'"));
    target.spBatGauge = (AppCompatSpinner) Finder.a((View) finder.findRequiredView(source,
        R.id.bat_gauge, "field 'spBatGauge'"));
    target.mWidgetLayout = (LinearLayout) Finder.a((View) finder.findRequiredView(source,
        R.id.widget_layout, "field 'mWidgetLayout'"));
    return unbinder;
  }
}
