/*
 * Forwards log calls to android.util.Log at debug, info, warn and error level, always under the
 * tag the caller gives. The plain and Throwable overloads pass the message through String.valueOf,
 * so a null message logs as the text "null". The varargs overloads exist for d, i and w but not
 * for e, and they run format first; a pattern that fails to format is still logged, as written.
 */
package com.altazo.sdk.helpers;

import android.util.Log;

import java.text.MessageFormat;

/**
 * The SDK's log: android.util.Log under the caller's tag. A message with arguments is a
 * {@link MessageFormat} pattern ("QuestionId: {0}").
 */
public final class LogCat {

    private LogCat() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void d(String tag, String pattern, Object... args) {
        Log.d(tag, format(pattern, args));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String pattern, Object... args) {
        Log.i(tag, format(pattern, args));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String pattern, Object... args) {
        Log.w(tag, format(pattern, args));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * MessageFormat is used only when there are arguments: ("Id: {0}", 5) gives "Id: 5", and
     * numbers are grouped, so 12345 gives "Id: 12,345" in an English locale. A pattern it cannot
     * parse, such as "Id: {x}", comes back as written.
     */
    private static String format(String pattern, Object... args) {
        if (pattern == null || args == null || args.length == 0) {
            return String.valueOf(pattern);
        }
        try {
            return MessageFormat.format(pattern, args);
        } catch (IllegalArgumentException e) {
            return pattern;
        }
    }
}
