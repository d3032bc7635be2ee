/*
 * Shows the .jpg and .mp4 files of the app's media directory in a 4-column grid, newest first. It
 * first asks MediaScannerConnection to scan the directory, then loads on the UI thread: below
 * Android Q by listing files, from Q onward by querying MediaStore for paths under that directory.
 * fileBeans backs the adapter, and pictures, in the same order, is handed to PhotoViewActivity
 * together with the tapped position. "delPic" events remove the same index from both lists to keep
 * them aligned.
 */
package com.ui.user.activity;

import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.micai.nightvision.databinding.UserFragmentPictureBinding;
import com.base.BaseActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ui.camera.adapter.PhotoListAdapter;
import com.ui.camera.photo.bean.FileBean;
import com.ui.camera.photo.bean.Picture;

import app.frame.lib.util.ListUtils;
import app.util.MediaPaths;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Route(path = "/user/PictureActivity")
public class PictureActivity extends BaseActivity {
    private UserFragmentPictureBinding binding;
    private PhotoListAdapter photoAdapter;
    /**
     * Kept index-aligned with the adapter's data; it is sent whole to the viewer as a
     * Serializable.
     */
    private List<Picture> pictures = new ArrayList<>();   //查看大图
    private List<FileBean> fileBeans = new ArrayList<>();   //图片url集合

    @Override
    protected void initBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected View createContentView() {
        binding = UserFragmentPictureBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // The index posted by the viewer is removed from both lists. The empty view appears once
        // nothing is left.
        LiveEventBus.get("delPic", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer selectPosition) {
                photoAdapter.remove(selectPosition.intValue());
                pictures.remove(selectPosition.intValue());
                if (photoAdapter.getData().size() == 0) {
                    photoAdapter.setEmptyView(emptyView);
                }
            }
        });
        photoAdapter = new PhotoListAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(PictureActivity.this, 4);
        binding.rvPicture.setLayoutManager(layoutManager);
        binding.rvPicture.setAdapter(photoAdapter);

        /**
         * 扫描文件，查询出最新的数据
         */
        try {
            // The scan makes recently written files visible to MediaStore before querying. If
            // starting the scan throws, media is loaded straight away.
            MediaScannerConnection.scanFile(this, new String[]{MediaPaths.mediaDir()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String s, Uri uri) {
                    // The completion callback may arrive after the page started finishing, and off
                    // the main thread, so loading is posted to the UI thread.
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadMedia();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            loadMedia();
        }
    }

    @Override
    protected void initListener() {
        // Opens the viewer at the tapped position with request code 101.
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进入详情
                ARouter.getInstance()
                        .build("/camera/PhotoViewActivity")
                        .withInt("position", position)
                        .withSerializable("pictureList", (Serializable) pictures)
                        .navigation(PictureActivity.this, 101);
            }
        });

    }

    /**
     * Uses external storage when it is mounted, else internal. The image and video helpers below
     * follow the same rule.
     */
    private Uri getFilesUri() {
        Uri mUri;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 外部存储可用
            mUri = MediaStore.Files.getContentUri("external");
        } else {
            mUri = MediaStore.Files.getContentUri("internal");
        }
        return mUri;
    }

    private Uri getImagesUri() {
        Uri mUri;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 外部存储可用
            mUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            mUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        return mUri;
    }

    private Uri getVideosUri() {
        Uri mUri;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 外部存储可用
            mUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            mUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        }
        return mUri;
    }

    /**
     * Below Q, files are read directly. From Q on, the MediaStore query is used instead.
     */
    private void loadMedia() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            loadMediaFromFiles();
        } else {
            loadMediaFromStore();
        }
    }

    private void loadMediaFromStore() {
        // LIKE with a trailing % matches every stored path that begins with the media directory
        // string.
        String selections = MediaStore.Images.ImageColumns.DATA + " like ?";
        String[] selectionArgs = new String[]{MediaPaths.mediaDir() + '%'};
        Cursor cursor =
                getContentResolver().query(
                        getFilesUri(),
                        null,
                        selections,
                        selectionArgs,
                        // 按时间降序
                        MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // Rows come newest first by DATE_ADDED. The Files table id is turned into an image or
        // video URI by file extension, and other extensions are skipped.
        while (cursor.moveToNext()) {
            // 获得文件ID
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            if (data.endsWith(".jpg")) {
                // 图片类型文件
                Uri fileUri = ContentUris.withAppendedId(getImagesUri(), id);
                FileBean fileBean = new FileBean(fileUri, data);
                fileBeans.add(fileBean);
            } else if (data.endsWith(".mp4")) {
                // 视频类型文件
                // 将ID拼接到视频URI后面
                Uri fileUri = ContentUris.withAppendedId(getVideosUri(), id);
                FileBean fileBean = new FileBean(fileUri, data);
                fileBeans.add(fileBean);
            }
        }
        cursor.close();
        // pictures is rebuilt from fileBeans with both the path and the content URI. With no
        // files, the empty view is shown instead.
        if (CollectionUtils.isNotEmpty(fileBeans)) {
            pictures.clear();
            for (FileBean fileBean : fileBeans) {
                Picture picture = new Picture();
                picture.setOriginalUrl(fileBean.getFilePath());
                picture.setUriString(fileBean.getFileUri().toString());
                pictures.add(picture);
            }
        } else {
            photoAdapter.setEmptyView(emptyView);
        }
        photoAdapter.setNewData(fileBeans);
    }

    private void loadMediaFromFiles() {
        List<File> files = FileUtils.listFilesInDirWithFilter(MediaPaths.mediaDir(), new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().endsWith(".jpg") || file.getName().endsWith(".mp4");
            }
        });
        if (ListUtils.size(files) > 0) {
            //使用时间倒序
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file, File f2) {
                    if (file.lastModified() < f2.lastModified()) {
                        return 1;
                    } else if (file.lastModified() > f2.lastModified()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            pictures.clear();
            for (File file : files) {
                Picture picture = new Picture();
                picture.setOriginalUrl(file.getAbsolutePath());
                pictures.add(picture);
                // On this path entries carry only the file path, with no content URI.
                FileBean fileBean = new FileBean(null, file.getAbsolutePath());
                fileBeans.add(fileBean);
            }
        } else {
            photoAdapter.setEmptyView(emptyView);
        }
        photoAdapter.setNewData(fileBeans);
    }
}
