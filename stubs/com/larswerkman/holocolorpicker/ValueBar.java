// Stand-in for HoloColorPicker's ValueBar. Not the library: a strip from black to the picker's hue; a
// touch picks the value (brightness) by its position and the picker makes its colour again.
package com.larswerkman.holocolorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class ValueBar extends Bar {

    public ValueBar(Context context) {
        this(context, null);
    }

    public ValueBar(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }

    @Override
    Shader gradient(float hue) {
        float saturation = picker == null || picker.saturationBar == null ? hsv[1] : picker.saturationBar.hsv[1];
        return new LinearGradient(0, 0, getWidth(), 0, Color.BLACK,
                Color.HSVToColor(new float[]{hue, saturation, 1f}), Shader.TileMode.CLAMP);
    }
}
