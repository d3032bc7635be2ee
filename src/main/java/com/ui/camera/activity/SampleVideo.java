package com.ui.camera.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video player view of the video page.
 */
public class SampleVideo extends VideoView {
    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
