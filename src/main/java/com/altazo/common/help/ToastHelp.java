/*
 * Shows short or long toasts from plain text or string resources, using the application instance
 * as context. Every public method funnels into show, which drops empty text, or text that string
 * could not load, before building the toast. The toast is built on the main thread: at once when
 * the caller is already there, otherwise through a post to the main looper.
 */
package com.altazo.common.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.belredex.allysian.R;
import com.belredex.allysian.SkylabApplication;

/**
 * Toasts on the application context; callable from any thread (shown on the main thread).
 */
public class ToastHelp {

    private static void show(CharSequence text, int duration) {
        // Empty or null text shows nothing. This includes the null that string gives when there is
        // no application instance.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = SkylabApplication.getInstance();
        if (context == null) {
            return;
        }
        Runnable toast = () -> Toast.makeText(context, text, duration).show();
        // Comparing the calling thread's looper with the main one decides whether the toast can be
        // made now or must be posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    /**
     * Gives null when there is no application instance, and show then drops the toast.
     */
    private static String string(int resId) {
        Context context = SkylabApplication.getInstance();
        return context == null ? null : context.getString(resId);
    }

    public static void textShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void textShort(int resId) {
        show(string(resId), Toast.LENGTH_SHORT);
    }

    public static void textLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void textError(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void textSuccess() {
        show(string(R.string.toast_success), Toast.LENGTH_SHORT);
    }

    public static void textUnknownErrorPleaseTryAgain() {
        show(string(R.string.toast_unknown_error_please_try_again), Toast.LENGTH_LONG);
    }

    /** The message a server answer carries; nothing when it carries none. */
    public static void showServerMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }
}
