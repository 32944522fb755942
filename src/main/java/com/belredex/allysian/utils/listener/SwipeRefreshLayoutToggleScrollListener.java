/*
 * On every scroll event, checks whether the list is at its top and turns the SwipeRefreshLayout on
 * or off to match.
 */
package com.belredex.allysian.utils.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Lets the pull-to-refresh gesture start only while the list shows its first row.
 */
public class SwipeRefreshLayoutToggleScrollListener extends RecyclerView.OnScrollListener {

    private final SwipeRefreshLayout swipeRefreshLayout;

    public SwipeRefreshLayoutToggleScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With no layout passed in, the listener does nothing.
        if (swipeRefreshLayout == null) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Linear layouts, including grid layouts (which extend LinearLayoutManager), test the
        // first fully visible row. 0 counts as the top, and so does -1 (NO_POSITION, for example
        // on an empty list), which keeps refresh usable. Other layouts ask whether the view can
        // still scroll up.
        boolean atTop = lm instanceof LinearLayoutManager
                ? ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition() <= 0
                : !recyclerView.canScrollVertically(-1);
        swipeRefreshLayout.setEnabled(atTop);
    }
}
