package com.belredex.allysian.utils.imagepicker.utils;

import android.content.Context;

import java.io.File;

/**
 * The folder in the app's cache where captured photos, videos and files downloaded for sharing
 * are kept.
 */
public class FileCache {

    private static final String FOLDER = "imagepicker";

    private final File cacheDir;

    public FileCache(Context context) {
        cacheDir = folder(context);
    }

    private static File folder(Context context) {
        File dir = new File(context.getCacheDir(), FOLDER);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The folder, made if it was missing. */
    public File getCacheDir() {
        if (!cacheDir.isDirectory()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * A file of the given name in the cache folder (not created). Without a name (content with no
     * image) there is no file: null, and ShareHelp then shares the invite link as text.
     */
    public static File getTempFile(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        return new File(folder(context), name);
    }
}
