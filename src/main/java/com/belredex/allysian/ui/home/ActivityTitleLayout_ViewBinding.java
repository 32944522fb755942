/*
 * Binds ActivityTitleLayout's three view fields and its filter click handler to views under a
 * source view, and clears them in unbind. The filter view is both the filterTv field and the click
 * target for onClickRecognitionWall, so it is found once and then cast. A second unbind throws
 * IllegalStateException.
 */
package com.belredex.allysian.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class ActivityTitleLayout_ViewBinding implements Unbinder {
  private ActivityTitleLayout target;

  private View view7f0a0bbe;

  @UiThread
  public ActivityTitleLayout_ViewBinding(ActivityTitleLayout target) {
    this(target, target);
  }

  @UiThread
  public ActivityTitleLayout_ViewBinding(final ActivityTitleLayout target, View source) {
    this.target = target;

    View view;
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'clRoot'", ConstraintLayout.class);
    // Looked up once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_recognition_wall_filter, "field 'filterTv' and method 'onClickRecognitionWall'");
    // castView throws if the found view is not an AppCompatTextView.
    target.filterTv = Utils.castView(view, R.id.tv_recognition_wall_filter, "field 'filterTv'", AppCompatTextView.class);
    view7f0a0bbe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecognitionWall();
      }
    });
    target.tvWallTitle = Utils.findRequiredViewAsType(source, R.id.txtRecognitionWall, "field 'tvWallTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTitleLayout target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.filterTv = null;
    target.tvWallTitle = null;

    // Detaching the listener drops its reference to the layout.
    view7f0a0bbe.setOnClickListener(null);
    view7f0a0bbe = null;
  }
}
