/*
 * Connects a YouTubeFragment to its inflated layout and later detaches it. The fragment gets this
 * binder from ButterKnife.bind in onCreateView and calls unbind in onDestroyView. The constructor
 * fills the fragment's view fields and routes clicks on Next, back and the library, text, gifs and
 * camera tabs to its handler methods. It keeps each clicked view so unbind can remove that view's
 * listener. unbind clears everything and throws if called a second time.
 */
package com.belredex.allysian.ui.createpost;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YouTubeFragment_ViewBinding implements Unbinder {
  private YouTubeFragment target;

  private View btnNextView;

  private View btnBackView;

  private View libraryButtonView;

  private View textButtonView;

  private View gifsButtonView;

  private View cameraButtonView;

  /**
   * Every lookup throws if the layout lacks that id or if the view has another class, so a layout
   * missing the player, the URL field or any tab button fails at bind time.
   */
  public YouTubeFragment_ViewBinding(final YouTubeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnOk' and method 'onOk'");
    // btnOk is bound as a plain View, which is all the fragment needs to toggle its visibility.
    target.btnOk = view;
    btnNextView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a double
    // tap does not call onOk, and so toFinalize, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
    target.youtubeView = Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'youtubeView'", YouTubePlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.youtubeUrlInput = Utils.findRequiredViewAsType(source, R.id.youtube_url, "field 'youtubeUrlInput'", AppCompatEditText.class);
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
    target.youtubeButton = Utils.findRequiredViewAsType(source, R.id.youtubeButton, "field 'youtubeButton'", Button.class);
    // The tab buttons have listeners only; the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.libraryButton, "method 'libraryClick'");
    libraryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.libraryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textButton, "method 'textClick'");
    textButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textClick();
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
    view = Utils.findRequiredView(source, R.id.cameraButton, "method 'cameraClick'");
    cameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraClick();
      }
    });
  }

  @Override
  public void unbind() {
    YouTubeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of repeating the teardown.
    this.target = null;

    // After this the fragment's view fields are null, so onDestroyView must finish with them
    // before calling unbind, as it does.
    target.btnOk = null;
    target.youtubeView = null;
    target.progressBar = null;
    target.youtubeUrlInput = null;
    target.btnBack = null;
    target.post_activity_button = null;
    target.youtubeButton = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    libraryButtonView.setOnClickListener(null);
    libraryButtonView = null;
    textButtonView.setOnClickListener(null);
    textButtonView = null;
    gifsButtonView.setOnClickListener(null);
    gifsButtonView = null;
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
  }
}
