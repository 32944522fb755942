package com.belredex.allysian.utils.downloadimage;

/**
 * The app's image loader, handed out by ImageLoaderManager.
 */
public class ImageLoader {
}
