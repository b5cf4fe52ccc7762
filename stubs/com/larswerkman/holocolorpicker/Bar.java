// Part of the HoloColorPicker stand-in: what SaturationBar and ValueBar share, a strip whose
// gradient the bar gives; a touch picks its HSV component by position and the picker makes its
// colour again.
package com.larswerkman.holocolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

abstract class Bar extends View {
    final float[] hsv = {0f, 1f, 1f};
    ColorPicker picker;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int component;

    Bar(Context context, AttributeSet attrs, int component) {
        super(context, attrs);
        this.component = component;
    }

    abstract Shader gradient(float hue);

    public void setColorPicker(ColorPicker picker) {
        this.picker = picker;
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                resolveSize((int) (32 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setShader(gradient(picker == null ? hsv[0] : picker.hue));
        canvas.drawRect(0, h / 3, getWidth(), h * 2 / 3, paint);
        paint.setShader(null);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(hsv[component] * getWidth(), h / 2, h / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return true;
        hsv[component] = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        invalidate();
        if (picker != null) picker.changed();
        return true;
    }
}
