package com.altazo.common.help;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Image helpers.
 */
public class ImageHelp {

    /** The view drawn into a bitmap of its measured size (at least 1x1). */
    public static Bitmap viewToBitmap(View view) {
        int width = Math.max(1, view.getMeasuredWidth() > 0 ? view.getMeasuredWidth() : view.getWidth());
        int height = Math.max(1, view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
        view.draw(canvas);
        return bitmap;
    }
}
