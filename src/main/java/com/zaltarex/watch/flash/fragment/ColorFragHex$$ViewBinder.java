/*
 * Binds ColorFragHex's apply button, hex input field, the layout around that field and the colour
 * preview to views found by id in the given source. findRequiredView fails, naming the quoted
 * field, when an id is absent, so the fragment's layout must contain all four ids. bind returns an
 * unbinder tied to the fragment.
 */
package com.zaltarex.watch.flash.fragment;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.ui.RoundedImageView;

public class ColorFragHex$$ViewBinder<T extends ColorFragHex> implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        ColorFragHex hex = (ColorFragHex) target;
        ColorFragHexUnbinder unbinder = new ColorFragHexUnbinder<>(hex);
        hex.mApply = (AppCompatButton) finder.findRequiredView(source, R.id.btn_apply, "field 'mApply'");
        hex.etHex = (AppCompatEditText) finder.findRequiredView(source, R.id.color_text_hex, "field 'etHex'");
        hex.etHexLayout = (TextInputLayout) finder.findRequiredView(source, R.id.editTextLayout,
                "field 'etHexLayout'");
        hex.ibColorHex = (RoundedImageView) finder.findRequiredView(source, R.id.colorhex, "field 'ibColorHex'");
        return unbinder;
    }
}
