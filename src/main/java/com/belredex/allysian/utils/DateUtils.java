package com.belredex.allysian.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats of the server and the display of post times.
 */
public class DateUtils {

    /** The server's date-time format (UTC). */
    public static final String DATE_TIME_SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /** The time in the given format, in UTC. */
    public static String convertTimestampToDate(long timestamp, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date(timestamp));
    }

    /** How long ago the time was ("5 minutes ago"), as Android words it. */
    public static String getDisplayTime(Context context, long timestamp) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
