package app.frame.lib.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the daily ad gate: {@link #today()} is stored when a reward ad was watched, and
 * {@link #isWithinDays(Date, int)} tells whether the ad is to be offered again.
 */
public final class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd";

    private DateUtils() {
    }

    public static String today() {
        // Formatted in the device's default time zone; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    /** The stored day, or null when none is stored or it cannot be read. */
    public static Date parse(String time) {
        if (TextUtils.isEmpty(time)) return null;
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The ad gate: true while no reward day is stored, or the stored one is {@code days} or more
     * days before today; false from the day of a reward until then.
     */
    public static boolean isWithinDays(Date rewardDay, int days) {
        if (rewardDay == null) return true;
        // Default time zone, the same as today(), so both days line up.
        Calendar expiry = Calendar.getInstance();
        expiry.setTime(rewardDay);
        expiry.add(Calendar.DAY_OF_MONTH, days);
        // Today is parsed back from its string, so both sides are midnight. For a reward on day D
        // with days 1, this is false on D and true from D+1.
        return !parse(today()).before(expiry.getTime());
    }
}
