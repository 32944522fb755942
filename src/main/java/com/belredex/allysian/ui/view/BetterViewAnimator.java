/*
 * Shows a ViewAnimator's child chosen by view id, found by scanning the children in order.
 */
package com.belredex.allysian.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

/**
 * A ViewAnimator that switches to a child by its view id.
 */
public class BetterViewAnimator extends ViewAnimator {

    public BetterViewAnimator(Context context) {
        super(context);
    }

    public BetterViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayedChildId(int id) {
        // An already shown id returns before setDisplayedChild, so no transition plays again.
        if (getDisplayedChildId() == id) {
            return;
        }
        for (int i = 0, count = getChildCount(); i < count; i++) {
            if (getChildAt(i).getId() == id) {
                setDisplayedChild(i);
                return;
            }
        }
        // An id that no child has is treated as a caller error.
        throw new IllegalArgumentException("No view with id " + id);
    }

    public int getDisplayedChildId() {
        View child = getChildAt(getDisplayedChild());
        // With no children getChildAt returns null, which gives NO_ID.
        return child == null ? View.NO_ID : child.getId();
    }
}
