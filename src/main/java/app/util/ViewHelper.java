/*
 * Shows short toasts and sets a view's bottom margin.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Small view helpers.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /** Sets the view's bottom margin in px. */
    public static void setViewMargin(View view, int bottomMargin) {
        // The view's layout params must be margin params, or this cast throws; other margins stay
        // as they were, and setLayoutParams applies the change.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = bottomMargin;
        view.setLayoutParams(params);
    }
}
