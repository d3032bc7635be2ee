package com.ui.camera.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical level bar showing a progress from 0 to android:max (bottom to top), with a round
 * thumb at the level. It only shows; the camera's buttons set it.
 */
public class CameraSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float max;
    private float progress;
    private int thumbSize = 20;
    private int trackHeight = 2;

    public CameraSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
    }

    public void setProgress(float progress) {
        setProgress(progress, true);
    }

    public void setProgress(float progress, boolean animate) {
        if (!animate) {
            this.progress = progress;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setThumbSize(int thumbSize) {
        this.thumbSize = thumbSize;
        invalidate();
    }

    public void setTrackHeight(int trackHeight) {
        this.trackHeight = trackHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float top = thumbSize / 2f;
        float bottom = getHeight() - thumbSize / 2f;
        float y = bottom - (bottom - top) * Math.max(0f, Math.min(1f, progress / max));
        paint.setStrokeWidth(trackHeight);
        paint.setColor(Color.GRAY);
        canvas.drawLine(x, top, x, bottom, paint);
        paint.setColor(Color.GREEN);
        canvas.drawLine(x, y, x, bottom, paint);
        canvas.drawCircle(x, y, thumbSize / 2f, paint);
    }
}
