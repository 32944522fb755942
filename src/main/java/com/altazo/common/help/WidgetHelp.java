package com.altazo.common.help;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * View helpers.
 */
public class WidgetHelp {

    /** The view's text, "" when it has none. */
    public static String getString(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString();
    }

    /** True when the field holds no text but blanks. */
    public static boolean isFieldEmpty(TextView view) {
        return TextUtils.isEmpty(getString(view).trim());
    }

    /**
     * Shows the text with its web links clickable.
     *
     * @param linkColor the links' colour, or null for the view's own
     * @return the links found, in the order they stand
     */
    public static List<String> setTextWithLinkSupport(TextView view, String text, Integer linkColor) {
        List<String> found = new ArrayList<>();
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (Linkify.addLinks(spannable, Linkify.WEB_URLS)) {
            for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
                found.add(spannable.subSequence(spannable.getSpanStart(span), spannable.getSpanEnd(span)).toString());
            }
            found.sort((a, b) -> Integer.compare(spannable.toString().indexOf(a), spannable.toString().indexOf(b)));
        }
        if (view != null) {
            if (linkColor != null) {
                view.setLinkTextColor(linkColor);
            }
            view.setText(spannable, TextView.BufferType.SPANNABLE);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return found;
    }

    /** Runs the action when the view is laid out (only the first time, when once is set). */
    public static void addOnGlobalLayoutListener(final View view, final boolean once, final Runnable action) {
        if (view == null || action == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (once) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                action.run();
            }
        });
    }

    /**
     * Hides the soft keyboard from the view.
     *
     * @param clearFocus      the view gives up its focus
     * @param hideFromWindow  hide it from the view's window (else from the activity's focused view)
     * @param stateHidden     the activity keeps it hidden when it comes back
     */
    public static void closeKeyboard(Activity activity, View view, boolean clearFocus, boolean hideFromWindow, boolean stateHidden) {
        if (activity == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View target = hideFromWindow && view != null ? view : activity.getCurrentFocus();
        if (manager != null && target != null) {
            manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
        if (clearFocus && view != null) {
            view.clearFocus();
        }
        if (stateHidden) {
            activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
}
