/*
 * Keeps a clear mark as the end compound drawable while the text is non-empty, and empties the
 * field when a touch ends over the mark. A text watcher shows or hides the mark as the length
 * changes. onTouchEvent checks whether the touch falls within the mark's width at the end edge,
 * which is the left side in right-to-left layouts.
 */
package com.belredex.allysian.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A search field with a clear mark at its end while it holds text; tapping the mark empties it.
 */
public class ClearableEditText extends AppCompatEditText {

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClearMark(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts without a mark; the watcher shows it at the first change that leaves text.
        showClearMark(false);
    }

    private void showClearMark(boolean show) {
        Drawable mark = show ? getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel) : null;
        // Relative drawables are ordered start, top, end, bottom; only the end slot (index 2) is
        // replaced and the others are kept.
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], mark, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable mark = getCompoundDrawablesRelative()[2];
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Only ACTION_UP is checked; e.g. with width 400, right padding 16 and a 48-wide mark, an
        // up at x ≥ 336 clears, and other touches go to the normal editing path.
        if (mark != null && event.getAction() == MotionEvent.ACTION_UP
                && (rtl ? event.getX() <= getPaddingLeft() + mark.getIntrinsicWidth()
                        : event.getX() >= getWidth() - getPaddingRight() - mark.getIntrinsicWidth())) {
            setText("");
            // Consuming the touch keeps it from also moving the cursor.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
