// Stand-in for HoloColorPicker's SaturationBar. Not the library: a strip from grey to the picker's hue;
// a touch picks the saturation by its position and the picker makes its colour again.
package com.larswerkman.holocolorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class SaturationBar extends Bar {

    public SaturationBar(Context context) {
        this(context, null);
    }

    public SaturationBar(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    @Override
    Shader gradient(float hue) {
        return new LinearGradient(0, 0, getWidth(), 0, Color.HSVToColor(new float[]{hue, 0f, 1f}),
                Color.HSVToColor(new float[]{hue, 1f, 1f}), Shader.TileMode.CLAMP);
    }
}
