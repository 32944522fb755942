package com.altazo.common.help;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Time helpers.
 */
public class TimeHelp {

    /** Whether two instants (ms) fall on the same calendar day in the time zone; false when one is null. */
    public static boolean isSameDay(Long first, Long second, TimeZone timeZone) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance(timeZone);
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance(timeZone);
        b.setTimeInMillis(second);
        return a.get(Calendar.ERA) == b.get(Calendar.ERA) && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
