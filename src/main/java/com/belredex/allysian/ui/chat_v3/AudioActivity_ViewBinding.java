/*
 * Wires AudioActivity's layout views into its fields and routes clicks from seven views to its
 * handler methods, using Butterknife helpers that throw when a required view id is missing or has
 * the wrong type. Views are looked up under the given root, by default the window's decor view, so
 * the activity's content must already be set when binding. unbind reverses the work once: it nulls
 * the activity's view fields, detaches each click listener and drops the kept view references; a
 * second call throws.
 */
package com.belredex.allysian.ui.chat_v3;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class AudioActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity; a null value marks the binding as already
   * released.
   */
  private AudioActivity target;

  /**
   * Each view that gets a click listener is kept in its own field so unbind can detach that
   * listener later.
   */
  private View playPauseButtonView;

  private View ivAudioImageView;

  private View recordButtonView;

  private View deleteButtonView;

  private View closeView;

  private View locationsLayoutView;

  private View postView;

  public AudioActivity_ViewBinding(AudioActivity target) {
    // Binding against the decor view searches the whole window hierarchy, including the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public AudioActivity_ViewBinding(final AudioActivity target, View source) {
    this.target = target;

    target.audioRecordLayout = Utils.findRequiredViewAsType(source, R.id.audio_record_layout, "field 'audioRecordLayout'", ConstraintLayout.class);
    View view;
    // The description string only goes into the exception message when the view is missing or
    // cannot be cast.
    view = Utils.findRequiredView(source, R.id.play_or_pause_button, "field 'buttonPlayPauseAudio' and method 'onPlayPauseClicked'");
    target.buttonPlayPauseAudio = Utils.castView(view, R.id.play_or_pause_button, "field 'buttonPlayPauseAudio'", AppCompatImageButton.class);
    playPauseButtonView = view;
    // Butterknife's debouncing listener suppresses rapid repeated clicks before delegating to the
    // activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClicked();
      }
    });
    // Both the audio image and the record button call onRecordClicked, so tapping either one runs
    // the same handler.
    view = Utils.findRequiredView(source, R.id.ivAudioImage, "field 'ivAudioImage' and method 'onRecordClicked'");
    target.ivAudioImage = Utils.castView(view, R.id.ivAudioImage, "field 'ivAudioImage'", ImageView.class);
    ivAudioImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClicked();
      }
    });
    target.seekBarRecord = Utils.findRequiredViewAsType(source, R.id.record_seek_bar, "field 'seekBarRecord'", AppCompatSeekBar.class);
    target.textAudioTimestamp = Utils.findRequiredViewAsType(source, R.id.record_timestamp, "field 'textAudioTimestamp'", AppCompatTextView.class);
    target.inputCaption = Utils.findRequiredViewAsType(source, R.id.inputCaption, "field 'inputCaption'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.record_button, "field 'buttonRecordAudio' and method 'onRecordClicked'");
    target.buttonRecordAudio = Utils.castView(view, R.id.record_button, "field 'buttonRecordAudio'", AppCompatImageButton.class);
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'buttonDeleteAudio' and method 'onDeleteAudioClicked'");
    target.buttonDeleteAudio = Utils.castView(view, R.id.delete_button, "field 'buttonDeleteAudio'", AppCompatImageButton.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAudioClicked();
      }
    });
    target.inputLocations = Utils.findRequiredViewAsType(source, R.id.inputLocations, "field 'inputLocations'", AppCompatTextView.class);
    // The close, locations and post views only get a click handler; no activity field is assigned
    // for them.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.locations_layout, "method 'onLocationsLayoutClicked'");
    locationsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationsLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPost, "method 'onPostClicked'");
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AudioActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.audioRecordLayout = null;
    target.buttonPlayPauseAudio = null;
    target.ivAudioImage = null;
    target.seekBarRecord = null;
    target.textAudioTimestamp = null;
    target.inputCaption = null;
    target.buttonRecordAudio = null;
    target.buttonDeleteAudio = null;
    target.inputLocations = null;

    // The anonymous listeners capture the activity, so clearing them drops those references along
    // with the stored views.
    playPauseButtonView.setOnClickListener(null);
    playPauseButtonView = null;
    ivAudioImageView.setOnClickListener(null);
    ivAudioImageView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    locationsLayoutView.setOnClickListener(null);
    locationsLayoutView = null;
    postView.setOnClickListener(null);
    postView = null;
  }
}
