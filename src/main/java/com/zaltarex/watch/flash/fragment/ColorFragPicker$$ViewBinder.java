/*
 * Binds ColorFragPicker's apply button, colour wheel, value bar and saturation bar to views found
 * by id in the given source. findRequiredView fails, naming the quoted field, when an id is
 * missing, so the layout must provide all four. ColorFragPicker links the bars to the wheel after
 * binding.
 */
package com.zaltarex.watch.flash.fragment;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.zaltarex.watch.flash.R;

public class ColorFragPicker$$ViewBinder<T extends ColorFragPicker> implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        ColorFragPicker picker = (ColorFragPicker) target;
        ColorFragPickerUnbinder unbinder = new ColorFragPickerUnbinder<>(picker);
        picker.mApply = (Button) finder.findRequiredView(source, R.id.btn_apply, "field 'mApply'");
        picker.picker = (ColorPicker) finder.findRequiredView(source, R.id.picker, "field 'picker'");
        picker.valueBar = (ValueBar) finder.findRequiredView(source, R.id.valuebar, "field 'valueBar'");
        picker.saturationBar = (SaturationBar) finder.findRequiredView(source, R.id.saturationbar,
                "field 'saturationBar'");
        return unbinder;
    }
}
