/*
 * Turns a held press into repeated clicks. ACTION_DOWN schedules the repeat runnable after the
 * system long-press timeout, and the runnable clicks and reschedules itself every intervalTime
 * milliseconds. ACTION_UP or ACTION_CANCEL removes it. The repeated flag tells the release whether
 * repeats already fired, so a held press does not end with one more click from the superclass.
 */
package com.ui.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that, held down past a long press, repeats its click every interval.
 */
public class RepeatImageView extends AppCompatImageView {
    private long intervalTime = 100;
    private boolean repeated;
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            repeated = true;
            performClick();
            postDelayed(this, intervalTime);
        }
    };

    public RepeatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The flag is reset on each new press, so a short tap after an earlier hold still
                // clicks normally.
                repeated = false;
                postDelayed(repeat, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(repeat);
                // Returning true skips super here, so a release after repeats adds no extra click;
                // setPressed(false) clears the pressed look by hand instead.
                if (repeated) {
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
