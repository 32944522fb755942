/*
 * Gives list rows fixed pixel margins through RecyclerView's item offsets, and leaves leading
 * header rows flush.
 */
package com.belredex.allysian.utils.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space around every row from position skipCount on; the first skipCount rows
 * (headers) keep none.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left, right, top, bottom, skipCount;

    /**
     * The constructor takes left, right, top, bottom, but Rect.set below takes left, top, right,
     * bottom; the fields are matched by name, not by position.
     */
    public SpaceItemDecoration(int left, int right, int top, int bottom, int skipCount) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.skipCount = skipCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1) comes up for a view being removed or not yet bound, and it gets no
        // space. Positions below skipCount get none either: with skipCount 1, only position 0
        // stays at zero.
        if (position == RecyclerView.NO_POSITION || position < skipCount) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(left, top, right, bottom);
        }
    }
}
