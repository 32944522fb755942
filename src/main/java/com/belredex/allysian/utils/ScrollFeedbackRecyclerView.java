package com.belredex.allysian.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that opens its screen's collapsed app bar again when it is scrolled back up past its
 * first row. The screen (its context) takes part by implementing Callbacks.
 */
public class ScrollFeedbackRecyclerView extends RecyclerView {

    public interface Callbacks {
        boolean isAppBarCollapsed();

        void setExpanded(boolean expanded);
    }

    public ScrollFeedbackRecyclerView(Context context) {
        super(context);
    }

    public ScrollFeedbackRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollFeedbackRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy < 0 && !canScrollVertically(-1) && getContext() instanceof Callbacks) {
            Callbacks callbacks = (Callbacks) getContext();
            if (callbacks.isAppBarCollapsed()) {
                callbacks.setExpanded(true);
            }
        }
    }
}
