/*
 * Looks up each view FinalizePostFragment needs in the source hierarchy and stores it in the
 * fragment's matching field. It also attaches listeners that forward clicks and switch changes to
 * the fragment's handler methods. The constructor does all binding in one pass, and each view that
 * gets a listener is also kept in a private field here. unbind() later clears the fragment's
 * fields, removes those listeners and drops the saved views. It can run only once, because it
 * nulls target first and throws when target is already null.
 */
package com.belredex.allysian.ui.createpost;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Written by hand in the shape of the generated bindings beside it (FinalizePostFragment has no
 * generated one): connects FinalizePostFragment's @BindView fields to views in the source
 * hierarchy and routes its @OnClick and @OnCheckedChanged handlers. unbind() undoes this once.
 */
public class FinalizePostFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind(), which is how a second unbind() call is
   * detected.
   */
  private FinalizePostFragment target;
  /**
   * Each field from here down holds a view that was given a listener. Keeping it lets unbind()
   * remove the listener without looking the view up again. Each is set exactly once, in the
   * constructor.
   */
  private View postActivityButtonView;
  private View recordButtonView;
  private View recordStartButtonView;
  private View playOrPauseButtonView;
  private View deleteButtonView;
  private View locationsLayoutView;
  private View mentionsLayoutView;
  private View facebookSwitchView;
  private View instagramSwitchView;
  private View smsEmailMoreSwitchView;
  /**
   * The cancel button is bound only for its click handler. The fragment has no field for it, so
   * this is the only reference kept to that view.
   */
  private View btnCancelView;

  /**
   * Fills every bound field of target from source. ButterKnife's Utils throws
   * IllegalStateException when an id is absent from source or its view is not of the given class.
   * The quoted field/method text becomes part of that message, so a layout that drops or retypes
   * one of these views fails here at bind time rather than later with a null field.
   */
  public FinalizePostFragment_ViewBinding(final FinalizePostFragment target, View source) {
    this.target = target;

    // A reused scratch variable. Each view that gets a handler is fetched untyped first, so the
    // same reference can be cast into the fragment field, saved for unbind(), and given its
    // listener.
    View view;
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", AppCompatImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
    // Views with a handler go through findRequiredView and then castView instead of
    // findRequiredViewAsType, because the plain View reference is also what gets stored and wired
    // below.
    view = Utils.findRequiredView(source, R.id.post_activity_button, "field 'btnPost' and method 'onPostActivity'");
    target.btnPost = Utils.castView(view, R.id.post_activity_button, "field 'btnPost'", AppCompatTextView.class);
    postActivityButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before its pending
    // reset has run. A quick double tap on Post therefore does not call onPostActivity twice in
    // the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is ignored, because the fragment's handler takes no arguments.
        target.onPostActivity();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.imgPreview, "field 'imgPreview'", ImageView.class);
    target.vidPreview = Utils.findRequiredViewAsType(source, R.id.vidPreview, "field 'vidPreview'", PlayerView.class);
    target.audioRecordLayout = Utils.findRequiredViewAsType(source, R.id.audio_record_layout, "field 'audioRecordLayout'", ConstraintLayout.class);
    // The record, start, play/pause and delete buttons of the audio recorder are bound in the same
    // way. Each click goes to its own handler on the fragment.
    view = Utils.findRequiredView(source, R.id.record_button, "field 'buttonRecordAudio' and method 'onRecordClicked'");
    target.buttonRecordAudio = Utils.castView(view, R.id.record_button, "field 'buttonRecordAudio'", AppCompatImageButton.class);
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_start_button, "field 'buttonRecordStart' and method 'onRecordStartClicked'");
    target.buttonRecordStart = Utils.castView(view, R.id.record_start_button, "field 'buttonRecordStart'", AppCompatImageButton.class);
    recordStartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordStartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_or_pause_button, "field 'buttonPlayPauseAudio' and method 'onPlayPauseClicked'");
    target.buttonPlayPauseAudio = Utils.castView(view, R.id.play_or_pause_button, "field 'buttonPlayPauseAudio'", AppCompatImageButton.class);
    playOrPauseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClicked();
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
    target.textAudioTimestamp = Utils.findRequiredViewAsType(source, R.id.record_timestamp, "field 'textAudioTimestamp'", AppCompatTextView.class);
    target.recordHintText = Utils.findRequiredViewAsType(source, R.id.record_hint, "field 'recordHintText'", AppCompatTextView.class);
    target.seekBarRecord = Utils.findRequiredViewAsType(source, R.id.record_seek_bar, "field 'seekBarRecord'", AppCompatSeekBar.class);
    target.additionalInputLayout = Utils.findRequiredViewAsType(source, R.id.additionalInput, "field 'additionalInputLayout'", ConstraintLayout.class);
    // The locations and mentions rows are whole ConstraintLayouts made clickable. A tap anywhere
    // in the row calls the handler, not only a tap on the text inside it.
    view = Utils.findRequiredView(source, R.id.locations_layout, "field 'locationsLayout' and method 'onLocationsLayoutClicked'");
    target.locationsLayout = Utils.castView(view, R.id.locations_layout, "field 'locationsLayout'", ConstraintLayout.class);
    locationsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationsLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mentions_layout, "field 'mentionsLayout' and method 'onMentionClicked'");
    target.mentionsLayout = Utils.castView(view, R.id.mentions_layout, "field 'mentionsLayout'", ConstraintLayout.class);
    mentionsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMentionClicked();
      }
    });
    target.youtubeView = Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'youtubeView'", YouTubePlayerView.class);
    target.facebookLayout = Utils.findRequiredViewAsType(source, R.id.facebook_layout, "field 'facebookLayout'", ConstraintLayout.class);
    target.instagramLayout = Utils.findRequiredViewAsType(source, R.id.instagram_layout, "field 'instagramLayout'", ConstraintLayout.class);
    target.smsEmailMoreLayout = Utils.findRequiredViewAsType(source, R.id.sms_email_more_layout, "field 'smsEmailMoreLayout'", ConstraintLayout.class);
    target.inputCaption = Utils.findRequiredViewAsType(source, R.id.inputTitle, "field 'inputCaption'", AppCompatEditText.class);
    target.inputLocations = Utils.findRequiredViewAsType(source, R.id.inputLocations, "field 'inputLocations'", AppCompatTextView.class);
    target.inputMentions = Utils.findRequiredViewAsType(source, R.id.inputMentions, "field 'inputMentions'", AppCompatTextView.class);
    // The three share switches use a checked-change listener instead of a debounced click
    // listener. Their handlers therefore also run when the checked state is changed from code, not
    // only by a tap.
    view = Utils.findRequiredView(source, R.id.facebookSwitch, "field 'facebookSwitch' and method 'onFacebookSwitch'");
    target.facebookSwitch = Utils.castView(view, R.id.facebookSwitch, "field 'facebookSwitch'", SwitchCompat.class);
    facebookSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p0 is the switch itself and p1 its new checked state, both passed straight through.
        target.onFacebookSwitch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.instagramSwitch, "field 'instagramSwitch' and method 'onInstagramSwitch'");
    target.instagramSwitch = Utils.castView(view, R.id.instagramSwitch, "field 'instagramSwitch'", SwitchCompat.class);
    instagramSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onInstagramSwitch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.smsEmailMoreSwitch, "field 'smsEmailMoreSwitch' and method 'onSMSEmailMoreSwitch'");
    target.smsEmailMoreSwitch = Utils.castView(view, R.id.smsEmailMoreSwitch, "field 'smsEmailMoreSwitch'", SwitchCompat.class);
    smsEmailMoreSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSMSEmailMoreSwitch(p0, p1);
      }
    });
    target.previewFrame = Utils.findRequiredViewAsType(source, R.id.previewFrame, "field 'previewFrame'", FrameLayout.class);
    // No class is given here, so no cast check is done; the field takes whatever view carries that
    // id.
    target.separatorMenuTitle = Utils.findRequiredView(source, R.id.menu_title_separator, "field 'separatorMenuTitle'");
    // Only a listener is wired here. Because there is no field, the description passed for the
    // error message names just the method.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  /**
   * Detaches the fragment: it clears all the view fields set in the constructor, then removes each
   * listener and drops the saved view references.
   */
  @Override
  public void unbind() {
    FinalizePostFragment target = this.target;
    // A second call lands here, since the first call set this.target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later call still hits the check above even if something
    // below throws.
    this.target = null;

    // After this, any fragment code that reads these fields gets null. With the fields cleared,
    // the fragment no longer holds references to these views.
    target.btnBack = null;
    target.tvTitle = null;
    target.btnPost = null;
    target.progressBar = null;
    target.imgPreview = null;
    target.vidPreview = null;
    target.audioRecordLayout = null;
    target.buttonRecordAudio = null;
    target.buttonRecordStart = null;
    target.buttonPlayPauseAudio = null;
    target.buttonDeleteAudio = null;
    target.textAudioTimestamp = null;
    target.recordHintText = null;
    target.seekBarRecord = null;
    target.additionalInputLayout = null;
    target.locationsLayout = null;
    target.mentionsLayout = null;
    target.youtubeView = null;
    target.facebookLayout = null;
    target.instagramLayout = null;
    target.smsEmailMoreLayout = null;
    target.inputCaption = null;
    target.inputLocations = null;
    target.inputMentions = null;
    target.facebookSwitch = null;
    target.instagramSwitch = null;
    target.smsEmailMoreSwitch = null;
    target.previewFrame = null;
    target.separatorMenuTitle = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer reach the fragment through them.
    postActivityButtonView.setOnClickListener(null);
    postActivityButtonView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    recordStartButtonView.setOnClickListener(null);
    recordStartButtonView = null;
    playOrPauseButtonView.setOnClickListener(null);
    playOrPauseButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    locationsLayoutView.setOnClickListener(null);
    locationsLayoutView = null;
    mentionsLayoutView.setOnClickListener(null);
    mentionsLayoutView = null;
    ((CompoundButton) facebookSwitchView).setOnCheckedChangeListener(null);
    // The cast on the line above is needed because the saved field is typed View. Passing null
    // removes the checked-change listener set in the constructor.
    facebookSwitchView = null;
    ((CompoundButton) instagramSwitchView).setOnCheckedChangeListener(null);
    instagramSwitchView = null;
    ((CompoundButton) smsEmailMoreSwitchView).setOnCheckedChangeListener(null);
    smsEmailMoreSwitchView = null;
    // This button has no fragment field to clear, so only its listener and its saved view are
    // released.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
