package com.ui.camera.photo.bean;

import android.net.Uri;

/**
 * One gallery grid cell: the file's path and its content URI (null before Android 10).
 */
public class FileBean {
    private final Uri fileUri;
    private final String filePath;

    public FileBean(Uri fileUri, String filePath) {
        this.fileUri = fileUri;
        this.filePath = filePath;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public String getFilePath() {
        return filePath;
    }
}
