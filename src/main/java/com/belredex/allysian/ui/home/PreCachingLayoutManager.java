package com.belredex.allysian.ui.home;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout that lays out one screen height beyond the visible area, so the next
 * cards (and their images) are ready before they scroll in.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {
    private final Context context;
    private int extraLayoutSpace = -1;

    public PreCachingLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
