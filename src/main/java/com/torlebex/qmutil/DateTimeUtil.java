package com.torlebex.qmutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    /** Whether the two times (epoch milliseconds) fall on the same local calendar day. */
    public static boolean isInSameDay2(long time1, long time2) {
        Calendar day1 = Calendar.getInstance();
        day1.setTimeInMillis(time1);
        Calendar day2 = Calendar.getInstance();
        day2.setTimeInMillis(time2);
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
                && day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR);
    }
    public static boolean isSameDayOfMillis(long time1, long time2) {
        return isInSameDay2(time1, time2);
    }

}
