/*
 * Connects a LiveStreamContentLayout to its views. The constructor finds the required content
 * layout and image in source, stores them in the target's fields, and puts a debouncing click
 * listener on the image that calls onLiveStreamButtonClicked. unbind undoes this, once only.
 */
package com.belredex.allysian.ui.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class LiveStreamContentLayout_ViewBinding implements Unbinder {
  private LiveStreamContentLayout target;

  private View imgLiveView;

  public LiveStreamContentLayout_ViewBinding(LiveStreamContentLayout target) {
    // With no separate source, the layout itself is searched for its child views.
    this(target, target);
  }

  public LiveStreamContentLayout_ViewBinding(final LiveStreamContentLayout target, View source) {
    this.target = target;

    View view;
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.liveStreamContentLayout, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_live, "field 'imgLive' and method 'onLiveStreamButtonClicked'");
    target.imgLive = Utils.castView(view, R.id.img_live, "field 'imgLive'", ImageView.class);
    imgLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLiveStreamButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LiveStreamContentLayout target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.imgLive = null;

    // Clearing the listener stops later clicks from reaching the released layout.
    imgLiveView.setOnClickListener(null);
    imgLiveView = null;
  }
}
