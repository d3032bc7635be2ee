/*
 * Reads the CHANNEL string from the app's manifest meta-data.
 */
package app.base.common.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mier.common.app.App;

/**
 * The distribution channel: the manifest's CHANNEL meta-data.
 */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    /**
     * Falls back to an empty string when the application info has no meta-data bundle, the key is
     * absent, or the package lookup fails.
     */
    public static String getChannel() {
        try {
            ApplicationInfo info = App.getContext().getPackageManager()
                    .getApplicationInfo(App.getContext().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
