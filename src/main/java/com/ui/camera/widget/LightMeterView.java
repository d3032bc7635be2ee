/*
 * Draws a horizontal meter from the last setValue call. setValue clamps where the reading lies
 * between min and max to a fraction, stores the formatted reading as the content description, and
 * asks for a redraw. onDraw then paints a dark grey track across the top third of the view, a
 * yellow fill over that fraction of the width, and the stored text near the bottom.
 */
package com.ui.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * The light meter: a bar filled by where the reading lies between min and max, with the reading
 * in lux and the given number of decimals.
 */
public class LightMeterView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fraction;

    public LightMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        setContentDescription("0 lx");
    }

    public void setValue(float value, float min, float max, int decimals) {
        // The fraction is clamped to 0..1. For example, value 250 with min 0 and max 1000 gives
        // 0.25, a quarter-filled bar; a reading below min or above max pins the bar empty or full.
        fraction = Math.max(0f, Math.min(1f, (value - min) / (max - min)));
        // The content description is also the label onDraw paints, so a screen reader hears the
        // text the view shows. Locale.US keeps a dot as the decimal separator: 3.14159 with 2
        // decimals gives "3.14 lx".
        setContentDescription(String.format(Locale.US, "%." + decimals + "f lx", value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barHeight = getHeight() / 3f;
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, getWidth(), barHeight, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(0, 0, getWidth() * fraction, barHeight, paint);
        paint.setColor(Color.WHITE);
        // The baseline is lifted by the paint's descent so descenders stay inside the bottom edge.
        canvas.drawText(String.valueOf(getContentDescription()), 0, getHeight() - paint.descent(), paint);
    }
}
