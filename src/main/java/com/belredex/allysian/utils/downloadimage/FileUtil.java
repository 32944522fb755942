package com.belredex.allysian.utils.downloadimage;

import java.util.Locale;

/**
 * File name helpers for picked and downloaded images.
 */
public class FileUtil {

    /** True when the path or URL names a GIF (by its extension, any case). */
    public static boolean isGifExtension(String path) {
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}
