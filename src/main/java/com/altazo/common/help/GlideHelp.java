package com.altazo.common.help;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Glide helpers.
 */
public class GlideHelp {

    /**
     * @return true when Glide may load into views of this context: a context is given and, when it is
     * (or wraps) an activity, that activity is neither finishing nor destroyed (Glide throws then)
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
