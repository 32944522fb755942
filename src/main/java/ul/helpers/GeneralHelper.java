package ul.helpers;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small helpers shared by the screens.
 */
public final class GeneralHelper {

    private static final GeneralHelper INSTANCE = new GeneralHelper();

    private GeneralHelper() {
    }

    public static GeneralHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The sign-in screen keeps the e-mail address and password only in this form and never reads them back, so the
     * transformation is one-way: the SHA-256 digest of the UTF-8 text, in lower-case hex. The same text always gives
     * the same value, and the text cannot be recovered from it.
     */
    public String encrypt(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is missing", e);
        }
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }

    /** Width (x) and height (y) in pixels of the activity's window. */
    @SuppressWarnings("deprecation")
    public Point getScreenSize(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            return new Point(bounds.width(), bounds.height());
        }
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
