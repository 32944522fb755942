package ul.aws;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Gives the app a URL it can read a stored file from. There is no cloud storage to sign URLs against here: a path
 * that is already a URL (it has a scheme) or an absolute local path is readable as it is; a bare storage key is
 * resolved against the media base URL setting (shared preferences "ul_aws", key "media_base_url"), which points at
 * the stand-in server, and stays as it is when that setting is empty.
 */
public final class AWSManager {

    public static final String PREFS_NAME = "ul_aws";
    public static final String KEY_MEDIA_BASE_URL = "media_base_url";

    private static final AWSManager INSTANCE = new AWSManager();

    private AWSManager() {
    }

    public static AWSManager getInstance() {
        return INSTANCE;
    }

    public String getGeneratePresignedUrl(String path, Context context) {
        if (TextUtils.isEmpty(path) || path.startsWith("/") || Uri.parse(path).getScheme() != null) {
            return path;
        }
        String baseUrl = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_MEDIA_BASE_URL, "");
        if (TextUtils.isEmpty(baseUrl)) {
            return path;
        }
        return baseUrl.endsWith("/") ? baseUrl + path : baseUrl + "/" + path;
    }
}
