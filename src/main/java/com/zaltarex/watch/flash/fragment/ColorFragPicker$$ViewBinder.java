package com.zaltarex.watch.flash.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.zaltarex.watch.flash.R;

/**
 * Fills the fragment's four bound views by id; field names and ids here must track the fragment
 * and its layout.
 */
public class ColorFragPicker$$ViewBinder<T extends ColorFragPicker> implements butterknife.a.b {
    @Override
    public final Unbinder a(butterknife.a.a_2 finder, Object target, Object source) {
        ColorFragPicker picker = (ColorFragPicker) target;
        ColorFragPickerUnbinder unbinder = new ColorFragPickerUnbinder<>(picker);
        // The hex and picker layouts both use btn_apply for their apply button.
        picker.mApply = (Button) butterknife.a.a_2.a((View) finder.a(source, R.id.btn_apply, "field 'mApply'"));
        picker.picker = (ColorPicker) butterknife.a.a_2.a((View) finder.a(source, R.id.picker, "field 'picker'"));
        picker.valueBar = (ValueBar) butterknife.a.a_2.a((View) finder.a(source, R.id.valuebar, "field 'valueBar'"));
        picker.saturationBar = (SaturationBar) butterknife.a.a_2.a((View) finder.a(source, R.id.saturationbar,
                "field 'saturationBar'"));
        return unbinder;
    }
}
