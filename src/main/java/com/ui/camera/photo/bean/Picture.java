package com.ui.camera.photo.bean;

import java.io.Serializable;

/**
 * One gallery item as the viewer gets it: the file's path and, from Android 10, its content URI.
 */
public class Picture implements Serializable {
    private String originalUrl;
    private String uriString;
    private String photoName;

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getUriString() {
        return uriString;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    public String getPhotoName() {
        return photoName;
    }
}
