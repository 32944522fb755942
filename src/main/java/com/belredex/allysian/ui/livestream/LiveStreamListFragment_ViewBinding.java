/*
 * Binds LiveStreamListFragment's list and swipe-refresh fields from a given root view, and fails
 * if either required view is missing. unbind nulls both fields and throws if it is called twice.
 */
package com.belredex.allysian.ui.livestream;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class LiveStreamListFragment_ViewBinding implements Unbinder {
  private LiveStreamListFragment target;

  public LiveStreamListFragment_ViewBinding(LiveStreamListFragment target, View source) {
    this.target = target;

    target.rvLiveStreamList = Utils.findRequiredViewAsType(source, R.id.rvLiveStreamList, "field 'rvLiveStreamList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveStreamListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLiveStreamList = null;
    // After this, the fragment's refresh runnables see a null swipeRefreshLayout and skip it.
    target.swipeRefreshLayout = null;
  }
}
