package com.ui.testing;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * The media store's insertImage: Robolectric's default (legacy) graphics cannot decode the photo it
 * is handed, so the insert answers the file's uri as a device's media store would answer its own.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {
    /**
     * Only the path is used and the photo is never read, so the file given need not be a decodable
     * image.
     */
    @Implementation
    protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description) {
        return Uri.fromFile(new File(imagePath)).toString();
    }
}
