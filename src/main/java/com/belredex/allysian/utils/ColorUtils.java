package com.belredex.allysian.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colour helpers for drawing over images.
 */
public class ColorUtils {

    /**
     * Black over a light pixel, white over a dark one: the colour that stands out against the
     * bitmap's pixel at (x, y).
     */
    public static int getContrastVersionForColor(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        double luminance = (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel)) / 255;
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }
}
