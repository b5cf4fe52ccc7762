/*
 * Shows a round colour swatch: setIconColor builds a circular shape drawable filled with the given
 * colour and sets it as the view's image.
 */
package com.zaltarex.watch.flash.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round colour swatch: the image is a circle filled with the icon colour.
 */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconColor(int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        // The circle's intrinsic size is 40 dp in pixels, so at density 2.0 it is 80 px each way
        // and looks the same on every screen.
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        circle.setIntrinsicWidth(size);
        circle.setIntrinsicHeight(size);
        circle.getPaint().setColor(color);
        setImageDrawable(circle);
    }
}
