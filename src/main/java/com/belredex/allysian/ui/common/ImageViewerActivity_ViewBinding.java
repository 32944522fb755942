/*
 * Binds ImageViewerActivity's layout views into its fields and attaches its click handlers, then
 * undoes this in unbind. The constructor looks up each view by id; Butter Knife's Utils throws if
 * a required view is missing or has the wrong type. The three clickable views are kept in fields
 * so unbind can detach their listeners. unbind clears target, so a second call throws
 * IllegalStateException.
 */
package com.belredex.allysian.ui.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.belredex.allysian.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ImageViewerActivity_ViewBinding implements Unbinder {
  private ImageViewerActivity target;

  private View ivOptionView;

  private View vidMuteView;

  private View btnBackView;

  public ImageViewerActivity_ViewBinding(ImageViewerActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ImageViewerActivity_ViewBinding(final ImageViewerActivity target, View source) {
    this.target = target;

    View view;
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageViewTouch.class);
    target.imgPhotoBackground = Utils.findRequiredViewAsType(source, R.id.imgPhotoBackground, "field 'imgPhotoBackground'", ImageView.class);
    target.progressBarImage = Utils.findRequiredViewAsType(source, R.id.progressBarImage, "field 'progressBarImage'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.card_detail_iv_photo_option, "field 'ivOption' and method 'onClickPhotoOption'");
    target.ivOption = Utils.castView(view, R.id.card_detail_iv_photo_option, "field 'ivOption'", ImageView.class);
    ivOptionView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after the previous one, so a
    // double tap calls onClickPhotoOption only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhotoOption();
      }
    });
    target.vidPreview = Utils.findRequiredViewAsType(source, R.id.vidPreview, "field 'vidPreview'", PlayerView.class);
    view = Utils.findRequiredView(source, R.id.vidMute, "field 'vidMute' and method 'onVidMuteClicked'");
    target.vidMute = Utils.castView(view, R.id.vidMute, "field 'vidMute'", ImageButton.class);
    vidMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVidMuteClicked();
      }
    });
    // btnBack gets no field on the activity; it is looked up only to attach the back handler.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ImageViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.imgPhotoBackground = null;
    target.progressBarImage = null;
    target.ivOption = null;
    target.vidPreview = null;
    target.vidMute = null;

    // Detaching the listeners drops their references to the activity, and nulling the stored views
    // lets them be released.
    ivOptionView.setOnClickListener(null);
    ivOptionView = null;
    vidMuteView.setOnClickListener(null);
    vidMuteView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
