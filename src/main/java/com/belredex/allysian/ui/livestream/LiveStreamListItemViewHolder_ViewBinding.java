/*
 * Connects the holder's annotated fields to views found in the row layout and sends clicks on the
 * stop view to stopStream through a debouncing listener. The required-view lookups throw when a
 * view is missing or has the wrong type, so the layout must contain all of them. unbind reverses
 * this by clearing the fields and detaching the click listener.
 */
package com.belredex.allysian.ui.livestream;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.belredex.allysian.R;

public class LiveStreamListItemViewHolder_ViewBinding implements Unbinder {
  private LiveStreamListItemViewHolder target;

  /**
   * Held so unbind can remove the click listener from the stop view.
   */
  private View view7f0a059b;

  public LiveStreamListItemViewHolder_ViewBinding(final LiveStreamListItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.layoutSwipe, "field 'swipeLayout'", SwipeLayout.class);
    target.userProfileImage = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'userProfileImage'", ImageView.class);
    target.streamerName = Utils.findRequiredViewAsType(source, R.id.tvStreamerName, "field 'streamerName'", TextView.class);
    target.streamTitle = Utils.findRequiredViewAsType(source, R.id.tvStreamTitle, "field 'streamTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutStop, "method 'stopStream'");
    view7f0a059b = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers stopStream only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.stopStream();
      }
    });
  }

  @Override
  public void unbind() {
    LiveStreamListItemViewHolder target = this.target;
    // Unbinding works once; target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.userProfileImage = null;
    target.streamerName = null;
    target.streamTitle = null;

    view7f0a059b.setOnClickListener(null);
    view7f0a059b = null;
  }
}
