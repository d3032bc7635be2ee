/*
 * Loads a file, a drawable resource id or a path string into an image view, each through a Glide
 * request bound to that view.
 */
package app.frame.lib.util.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Image loading into views, through Glide.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(File file, ImageView view) {
        Glide.with(view).load(file).into(view);
    }

    public static void loadResource(int resId, ImageView view) {
        Glide.with(view).load(resId).into(view);
    }

    public static void load(String path, ImageView view) {
        Glide.with(view).load(path).into(view);
    }

    /**
     * The listener is a raw RequestListener, hence the suppressed warnings, and it is told whether
     * the path's load succeeds or fails.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void load(String path, ImageView view, RequestListener listener) {
        Glide.with(view).load(path).listener(listener).into(view);
    }
}
