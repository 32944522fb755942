/*
 * Butter Knife binding for LiveStreamListActivity. The constructor looks up the activity's
 * required views, fills its fields and attaches debounced click listeners that call onStartClicked
 * and onBackClicked. unbind clears those fields and listeners and may run only once.
 */
package com.belredex.allysian.ui.livestream;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belredex.allysian.R;

public class LiveStreamListActivity_ViewBinding implements Unbinder {
  private LiveStreamListActivity target;

  private View view7f0a04a3;

  private View view7f0a0b4a;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView has set the
   * layout.
   */
  public LiveStreamListActivity_ViewBinding(LiveStreamListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveStreamListActivity_ViewBinding(final LiveStreamListActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired helpers throw if the view is missing or of the wrong type.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tvStartLiveStream, "field 'tvStartLiveStream' and method 'onStartClicked'");
    target.tvStartLiveStream = Utils.castView(view, R.id.tvStartLiveStream, "field 'tvStartLiveStream'", TextView.class);
    // Kept so unbind can detach this view's click listener.
    view7f0a0b4a = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
    view7f0a04a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LiveStreamListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.appBarLayout = null;
    target.tvStartLiveStream = null;

    view7f0a0b4a.setOnClickListener(null);
    view7f0a0b4a = null;
    view7f0a04a3.setOnClickListener(null);
    view7f0a04a3 = null;
  }
}
