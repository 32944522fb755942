/*
 * Keeps one logger per instance key and writes messages at five Android log levels under a tag
 * built from that key. getInstance caches each logger in a static map, so all callers with the
 * same key share one tag. Each level method has a form with a Throwable and a form without one.
 */
package com.altazo.playfield.networkcore;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** The playfield's log, one per instance key, written to the Android log. */
public class PFLog {

    private static final Map<String, PFLog> instances = new HashMap<>();

    private final String mTag;

    private PFLog(String tag) {
        mTag = tag;
    }

    public static synchronized PFLog getInstance(String instanceKey) {
        // A null key is treated as the empty key, so getInstance(null) and getInstance("") return
        // the same logger. The tag is the class name followed by the key, so key "main" gives the
        // tag "PFLogmain".
        String key = instanceKey == null ? "" : instanceKey;
        PFLog log = instances.get(key);
        if (log == null) {
            log = new PFLog(PFLog.class.getSimpleName() + key);
            instances.put(key, log);
        }
        return log;
    }

    public void d(String message) {
        // String.valueOf makes a null message print as the text null rather than passing null to
        // Log.
        Log.d(mTag, String.valueOf(message));
    }

    public void d(String message, Throwable t) {
        Log.d(mTag, String.valueOf(message), t);
    }

    public void i(String message) {
        Log.i(mTag, String.valueOf(message));
    }

    public void i(String message, Throwable t) {
        Log.i(mTag, String.valueOf(message), t);
    }

    public void v(String message) {
        Log.v(mTag, String.valueOf(message));
    }

    public void v(String message, Throwable t) {
        Log.v(mTag, String.valueOf(message), t);
    }

    public void w(String message) {
        Log.w(mTag, String.valueOf(message));
    }

    public void w(String message, Throwable t) {
        Log.w(mTag, String.valueOf(message), t);
    }

    public void e(String message) {
        Log.e(mTag, String.valueOf(message));
    }

    public void e(String message, Throwable t) {
        Log.e(mTag, String.valueOf(message), t);
    }

    public static String J(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
