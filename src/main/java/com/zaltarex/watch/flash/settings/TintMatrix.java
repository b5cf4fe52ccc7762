/*
 * Builds a ColorMatrix whose first three rows ignore the source pixel and output constant offsets
 * computed from the color's red, green and blue bits, while alpha passes through unchanged.
 */
package com.zaltarex.watch.flash.settings;

import android.graphics.ColorMatrix;

public final class TintMatrix {



    public static ColorMatrix tintMatrix(int color){
        float red = ((color  & 0xff0000)/(0xffff));
        float green = ((color  & 0xff00)/(0xff));
        float blue = (color  & 0xff);
        float matrix[] = {
                0, 0, 0, 0, red,
                0, 0, 0, 0, green,
                0, 0, 0, 0, blue,
                0, 0, 0, 1, 0,
        };
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        colorMatrix.set(matrix);
        return colorMatrix;
    }
}
