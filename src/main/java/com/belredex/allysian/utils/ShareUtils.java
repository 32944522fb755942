package com.belredex.allysian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belredex.allysian.R;

/**
 * Shares the app: the system share sheet with the app's name and its store address.
 */
public class ShareUtils {

    public interface OnShared {
        void onShared();
    }

    private final Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    /** The invitation to the app: its name and its store address. */
    public static String appText(Context context) {
        return context.getString(R.string.share_app_text, context.getString(R.string.app_name),
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    /** Opens the share sheet; the callback runs once it is open. */
    public void shareTheApp(OnShared callback) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, appText(activity));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_app_title)));
        if (callback != null) {
            callback.onShared();
        }
    }
}
