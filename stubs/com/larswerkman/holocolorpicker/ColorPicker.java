// Stand-in for HoloColorPicker's ColorPicker. Not the library: a hue ring around a centre showing the old
// colour (left half) and the picked one (right half). A touch picks the hue by its angle; the colour is
// that hue with the saturation and value of the attached bars.
package com.larswerkman.holocolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {
    /** The picked colour. */
    public int color = Color.RED;
    /**
     * The bars are public fields set directly here; the library attaches them through
     * addSaturationBar and addValueBar.
     */
    public SaturationBar saturationBar;
    public ValueBar valueBar;
    float hue;
    int oldCenterColor = Color.RED;
    OnColorChangedListener listener;
    final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final int[] hueColors = new int[7];

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < hueColors.length; i++) {
            hueColors[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1f, 1f});
        }
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public int getColor() {
        return color;
    }

    public void setOldCenterColor(int color) {
        oldCenterColor = color;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /** Makes the colour again from the hue and the bars, and tells the listener. */
    void changed() {
        color = Color.HSVToColor(new float[]{hue, saturationBar == null ? 1f : saturationBar.hsv[1], valueBar == null ? 1f : valueBar.hsv[2]});
        invalidate();
        if (saturationBar != null) saturationBar.invalidate();
        if (valueBar != null) valueBar.invalidate();
        if (listener != null) listener.onColorChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        size = Math.min(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float stroke = radius / 5;
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setShader(new SweepGradient(cx, cy, hueColors, null));
        canvas.drawCircle(cx, cy, radius - stroke / 2, ringPaint);
        RectF center = new RectF(cx - radius / 2, cy - radius / 2, cx + radius / 2, cy + radius / 2);
        centerPaint.setColor(oldCenterColor);
        canvas.drawArc(center, 90, 180, true, centerPaint);
        centerPaint.setColor(color);
        canvas.drawArc(center, 270, 180, true, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return true;
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        hue = angle < 0 ? angle + 360 : angle;
        changed();
        return true;
    }

    public interface OnColorChangedListener {
        /**
         * Takes no argument here; the library's onColorChanged receives the new colour as an int.
         */
        void onColorChanged();
    }
}
