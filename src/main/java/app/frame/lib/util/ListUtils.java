package app.frame.lib.util;

import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** The list's size, 0 for null. */
    public static int size(List<?> list) {
        // Null-safe, so callers can test emptiness with size(list) == 0.
        return list == null ? 0 : list.size();
    }
}
