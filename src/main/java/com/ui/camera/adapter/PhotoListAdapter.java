package com.ui.camera.adapter;

import android.widget.ImageView;

import com.app.micai.nightvision.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ui.camera.photo.bean.FileBean;

import app.frame.lib.util.image.ImageLoader;

/**
 * Gallery grid: one thumbnail per photo or video file.
 */
public class PhotoListAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    public PhotoListAdapter() {
        super(R.layout.user_picture_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, FileBean item) {
        ImageLoader.load(item.getFilePath(), (ImageView) holder.getView(R.id.ivPicture));
    }
}
