/*
 * Shows one page of the photo pager, built from the Picture stored under "picture". A progress bar
 * stays visible until the image loader reports success or failure. Paths ending in ".mp4" show a
 * play icon, and tapping them opens the video screen. Other paths enable zooming on the photo
 * view.
 */
package com.ui.camera.photo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.micai.nightvision.databinding.PhotoviewViewpageItemBinding;
import com.base.BaseFragment;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.camera.photo.bean.Picture;

import app.frame.lib.util.image.ImageLoader;

public class PhotoViewFragment extends BaseFragment {
    private PhotoviewViewpageItemBinding binding;
    private Picture picture;
    private String picturePath;

    /**
     * Both callbacks only hide the progress bar. They return false, so Glide still applies the
     * loaded resource or its failure handling to the target.
     */
    private RequestListener glideListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            binding.progressBar.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            binding.progressBar.setVisibility(View.GONE);
            return false;
        }
    };

    @Override
    public void refresh() {

    }

    @Override
    protected View getContentView() {
        binding = PhotoviewViewpageItemBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The key matches the one PhotoViewActivity uses for each page's arguments. Without
            // it, nothing is loaded and picturePath stays unset.
            if (savedInstanceState.containsKey("picture")) {
                picture = (Picture) savedInstanceState.getSerializable("picture");
                if (picture == null) {
                    return;
                }

                binding.progressBar.setVisibility(View.VISIBLE);
                picturePath = picture.getOriginalUrl();
                // Videos get a play icon; only still images get zoom enabled on the photo view.
                if (picturePath.endsWith(".mp4")) {
                    binding.ivPlay.setVisibility(View.VISIBLE);
                } else {
                    binding.ivPlay.setVisibility(View.GONE);
                    binding.photoView.enable();
                }
                ImageLoader.load(picturePath, binding.photoView, glideListener);
            }
        }
    }

    @Override
    protected void initListener() {
        binding.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do something only on video paths. The path is passed under "picturePath" to
                // the "/camera/VideoActivity" route.
                if (picturePath.endsWith(".mp4")) {
                    ARouter.getInstance().build("/camera/VideoActivity")
                            .withString("picturePath", picturePath)
                            .navigation();
                }
            }
        });
    }

    @Override
    protected void onVisible() {

    }


    @Override
    protected void onInvisible() {

    }

}
