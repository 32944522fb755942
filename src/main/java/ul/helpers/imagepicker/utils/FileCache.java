package ul.helpers.imagepicker.utils;

import android.content.Context;

import java.io.File;

/**
 * The folder in the app's cache where picked and captured images are kept.
 */
public class FileCache {

    private final File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "imagepicker");
    }

    /** Makes the folder if it is missing; true when it exists afterwards. */
    public boolean mkdir() {
        return cacheDir.isDirectory() || cacheDir.mkdirs();
    }
}
