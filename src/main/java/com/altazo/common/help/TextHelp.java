package com.altazo.common.help;

import java.util.Locale;

/**
 * Text helpers shared by the app.
 */
public class TextHelp {

    /**
     * Qualifies a URL with a scheme: a URL that already names one (any "xxx://") is returned as it is;
     * otherwise "https://" or "http://" is put in front, with "www." after it when {@code www} is set and
     * the URL does not already start with "www.".
     */
    public static String ensureHttpPrefix(String url, boolean https, boolean www) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.isEmpty() || trimmed.matches("(?s)[A-Za-z][A-Za-z0-9+.-]*://.*")) {
            return trimmed;
        }
        StringBuilder sb = new StringBuilder(https ? "https://" : "http://");
        if (www && !trimmed.toLowerCase(Locale.ROOT).startsWith("www.")) {
            sb.append("www.");
        }
        return sb.append(trimmed).toString();
    }
}
