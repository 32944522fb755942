/*
 * Creates one process-wide holder on first use; its single ImageLoader is made along with it and
 * handed to every caller.
 */
package com.belredex.allysian.utils.downloadimage;

/**
 * Holds the one ImageLoader of the app.
 */
public class ImageLoaderManager {

    private static ImageLoaderManager instance;
    private final ImageLoader imageLoader = new ImageLoader();

    /**
     * The method is synchronized so two threads calling it at the same time cannot each create an
     * instance.
     */
    public static synchronized ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
