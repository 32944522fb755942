/*
 * Connects a TextPostFragment to the views of an inflated layout and later detaches it. The
 * constructor looks up each view by resource id in source, stores it in the fragment's fields, and
 * adds click listeners that forward to the fragment's handler methods. Each clickable view is also
 * kept here so unbind can remove its listener. unbind clears the fragment's view fields and the
 * listeners, and it works only once per instance, because a second call finds target already null.
 */
package com.belredex.allysian.ui.createpost;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;
import com.belredex.allysian.R;

import io.github.dalvenex.richlinkpreview.RichLinkViewCustom;

public class TextPostFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect that the bindings were
   * already cleared.
   */
  private TextPostFragment target;

  /**
   * Each clickable view is held in its own field only so unbind can remove its listener. This
   * includes the camera, library and gifs buttons, which are never stored in the fragment.
   */
  private View btnNextView;

  private View youtubeButtonView;

  private View btnBackView;

  private View richLinkViewView;

  private View btnCloseRichLinkViewView;

  private View cameraButtonView;

  private View libraryButtonView;

  private View gifsButtonView;

  /**
   * Lookups run in a fixed order. Each one throws if source lacks that id, and a typed lookup also
   * throws if the view has another class, so a layout missing any of these views fails here rather
   * than later. The quoted strings only name the field or method in that error message.
   */
  public TextPostFragment_ViewBinding(final TextPostFragment target, View source) {
    this.target = target;

    target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", RecordView.class);
    target.recordButton = Utils.findRequiredViewAsType(source, R.id.record_button, "field 'recordButton'", RecordButton.class);
    target.textButton = Utils.findRequiredViewAsType(source, R.id.textButton, "field 'textButton'", Button.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.descriptionEditText, "field 'descriptionEditText'", AppCompatEditText.class);
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.grid_color_picker, "field 'colorPicker'", RecyclerView.class);
    // Reused holder for each view that gets both a field and a listener, or only a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnOk' and method 'onOk'");
    // btnOk is stored as a plain View, so no cast is made for it, unlike youtubeButton or btnBack
    // below.
    target.btnOk = view;
    btnNextView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap on Next calls onOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.youtubeButton, "field 'youtubeButton' and method 'youtubeClick'");
    // The untyped view from findRequiredView is kept for the listener field, and castView then
    // gives the fragment its typed field.
    target.youtubeButton = Utils.castView(view, R.id.youtubeButton, "field 'youtubeButton'", Button.class);
    youtubeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.youtubeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onCancel'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.post_activity_button = Utils.findRequiredViewAsType(source, R.id.post_activity_button, "field 'post_activity_button'", TextView.class);
    view = Utils.findRequiredView(source, R.id.richLinkView, "field 'richLinkView' and method 'clickRichLinkView'");
    target.richLinkView = Utils.castView(view, R.id.richLinkView, "field 'richLinkView'", RichLinkViewCustom.class);
    richLinkViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRichLinkView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCloseRichLinkView, "field 'btnCloseRichLinkView' and method 'clickCloseRichLinkView'");
    target.btnCloseRichLinkView = Utils.castView(view, R.id.btnCloseRichLinkView, "field 'btnCloseRichLinkView'", ImageButton.class);
    btnCloseRichLinkViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseRichLinkView();
      }
    });
    target.previewScrollView = Utils.findRequiredViewAsType(source, R.id.previewScrollView, "field 'previewScrollView'", NestedScrollView.class);
    // topAnchor is taken as a plain View, so any view class with this id is accepted.
    target.topAnchor = Utils.findRequiredView(source, R.id.topAnchor, "field 'topAnchor'");
    target.rlTextAndUrl = Utils.findRequiredViewAsType(source, R.id.rlTextAndUrl, "field 'rlTextAndUrl'", RelativeLayout.class);
    // Views bound only to a method get a listener but no fragment field, so the fragment cannot
    // reach them through this binding.
    view = Utils.findRequiredView(source, R.id.cameraButton, "method 'clickCamera'");
    cameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.libraryButton, "method 'libraryClick'");
    libraryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.libraryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gifsButton, "method 'gifsClick'");
    gifsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gifsClick();
      }
    });
  }

  /**
   * Example: calling unbind twice throws IllegalStateException on the second call, because target
   * is cleared before any other step.
   */
  @Override
  public void unbind() {
    TextPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first means the binding no longer holds the fragment, even if a
    // later line throws.
    this.target = null;

    target.recordView = null;
    target.recordButton = null;
    target.textButton = null;
    target.textTextView = null;
    target.descriptionEditText = null;
    target.colorPicker = null;
    target.btnOk = null;
    target.previewView = null;
    target.youtubeButton = null;
    target.btnBack = null;
    target.post_activity_button = null;
    target.richLinkView = null;
    target.btnCloseRichLinkView = null;
    target.previewScrollView = null;
    target.topAnchor = null;
    target.rlTextAndUrl = null;

    // Listeners are removed as well as references dropped, so the views, if still alive, stop
    // calling into the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    youtubeButtonView.setOnClickListener(null);
    youtubeButtonView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    richLinkViewView.setOnClickListener(null);
    richLinkViewView = null;
    btnCloseRichLinkViewView.setOnClickListener(null);
    btnCloseRichLinkViewView = null;
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    libraryButtonView.setOnClickListener(null);
    libraryButtonView = null;
    gifsButtonView.setOnClickListener(null);
    gifsButtonView = null;
  }
}
