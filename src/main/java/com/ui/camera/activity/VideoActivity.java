package com.ui.camera.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.micai.nightvision.databinding.VideoActivityBinding;
import com.base.BaseActivity;

/**
 * Plays the video file handed in as "picturePath".
 */
@Route(path = "/camera/VideoActivity")
public class VideoActivity extends BaseActivity {
    private VideoActivityBinding binding;
    private String picturePath;

    @Override
    protected View createContentView() {
        binding = VideoActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData(Bundle extras) {
        if (extras != null) {
            picturePath = extras.getString("picturePath");
        }
    }

    @Override
    protected void initView() {
        binding.videoPlayer.setMediaController(new MediaController(this));
        binding.videoPlayer.setVideoPath(picturePath);
        binding.videoPlayer.start();
    }
}
