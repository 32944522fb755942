/*
 * Connects ActivityTextPostLayout's annotated fields and click handlers to views found under a
 * source view, and undoes that in unbind. The constructor looks up each required view, assigns the
 * three fields, and attaches a DebouncingOnClickListener to eight clickable views, four of which
 * call onClickNewTextPost. Each clickable view is kept in a field so that unbind can detach its
 * listener. unbind works once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.belredex.allysian.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class ActivityTextPostLayout_ViewBinding implements Unbinder {
  private ActivityTextPostLayout target;

  /**
   * Each of these fields holds one clickable view, so unbind can remove that view's listener
   * later.
   */
  private View view7f0a0148;

  private View view7f0a02b5;

  private View view7f0a0b17;

  private View view7f0a06ac;

  private View view7f0a0119;

  private View view7f0a012a;

  private View view7f0a0128;

  private View view7f0a014d;

  @UiThread
  public ActivityTextPostLayout_ViewBinding(ActivityTextPostLayout target) {
    // The single-argument form searches the layout itself for the views.
    this(target, target);
  }

  @UiThread
  public ActivityTextPostLayout_ViewBinding(final ActivityTextPostLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error.
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    target.llNewPost = Utils.findRequiredViewAsType(source, R.id.llNewPost, "field 'llNewPost'", LinearLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'clRoot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btnTxtPost, "method 'onClickNewTextPost'");
    view7f0a0148 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // doesn't start two post flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewTextPost();
      }
    });
    // edtSearch, tvPost and lnEdiText lead to the same text-post handler as btnTxtPost.
    view = Utils.findRequiredView(source, R.id.edtSearch, "method 'onClickNewTextPost'");
    view7f0a02b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewTextPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPost, "method 'onClickNewTextPost'");
    view7f0a0b17 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewTextPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnEdiText, "method 'onClickNewTextPost'");
    view7f0a06ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewTextPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCamera, "method 'onClickNewCameraPost'");
    view7f0a0119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewCameraPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLibrary, "method 'onClickNewLibraryPost'");
    view7f0a012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewLibraryPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGifs, "method 'onClickNewGifsPost'");
    view7f0a0128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewGifsPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYouTube, "method 'onClickNewYouTubePost'");
    view7f0a014d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewYouTubePost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and then nulled first, so a repeated unbind reaches the null check and
    // throws.
    ActivityTextPostLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.llNewPost = null;
    target.clRoot = null;

    // Removing the listeners stops these views from holding the layout through the anonymous
    // listener objects.
    view7f0a0148.setOnClickListener(null);
    view7f0a0148 = null;
    view7f0a02b5.setOnClickListener(null);
    view7f0a02b5 = null;
    view7f0a0b17.setOnClickListener(null);
    view7f0a0b17 = null;
    view7f0a06ac.setOnClickListener(null);
    view7f0a06ac = null;
    view7f0a0119.setOnClickListener(null);
    view7f0a0119 = null;
    view7f0a012a.setOnClickListener(null);
    view7f0a012a = null;
    view7f0a0128.setOnClickListener(null);
    view7f0a0128 = null;
    view7f0a014d.setOnClickListener(null);
    view7f0a014d = null;
  }
}
