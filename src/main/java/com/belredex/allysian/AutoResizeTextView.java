/*
 * Fits a one-line label to its width after every layout. Starting from the size set at
 * construction, it steps the text size down one pixel at a time until the text fits inside the
 * compound padding or the minimum is reached.
 */
package com.belredex.allysian;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line label that shrinks its text (down to the minimum size, in sp) until it fits its
 * width.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private float minTextSizePx;
    private float maxTextSizePx;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSizePx = getTextSize();
        // The minimum starts equal to the initial size, so no shrinking happens until
        // setMinTextSize is called.
        minTextSizePx = maxTextSizePx;
        setMaxLines(1);
    }

    public void setMinTextSize(int sp) {
        minTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight());
    }

    private void fitText(int width) {
        if (width <= 0 || getText() == null) return;
        float currentSize = getTextSize();
        float size = maxTextSizePx;
        // Trial sizes are measured on the view's own paint, which is then restored. setTextSize,
        // which asks for a new layout, runs only when the fitted size differs. Example: with max
        // 40px and min 30px, sizes 40, 39, 38 and so on are tried until one fits or 30 is reached.
        getPaint().setTextSize(size);
        while (size > minTextSizePx && getPaint().measureText(getText().toString()) > width) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        getPaint().setTextSize(currentSize);
        if (size != currentSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
