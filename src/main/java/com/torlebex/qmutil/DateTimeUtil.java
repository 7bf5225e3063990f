package com.torlebex.qmutil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as text.
 */
public class DateTimeUtil {
    /** Now, in the given SimpleDateFormat pattern. */
    public static String getFormatTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
    public static boolean isInSameDay2(boolean arg0, long arg1) { return false; }

    public static boolean isInSameDay2(long arg0, long arg1) { return false; }

}
