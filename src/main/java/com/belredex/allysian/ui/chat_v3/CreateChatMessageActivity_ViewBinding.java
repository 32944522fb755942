/*
 * Connects CreateChatMessageActivity to its layout. The constructor looks up the app bar, the send
 * button and the message input by id and stores them in the activity's fields. It also attaches
 * click listeners to the send button and the back arrow, which call onSendMessageClick and
 * onBackClick. unbind undoes both steps and can succeed only once per binding.
 */
package com.belredex.allysian.ui.chat_v3;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belredex.allysian.R;

public class CreateChatMessageActivity_ViewBinding implements Unbinder {
  private CreateChatMessageActivity target;

  private View tvSendMessageClickView;
  /**
   * Kept so that unbind can detach the listener. The back arrow has no field in the activity, so
   * this is the only reference held to it.
   */
  private View ivBackClickView;

  @UiThread
  public CreateChatMessageActivity_ViewBinding(CreateChatMessageActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateChatMessageActivity_ViewBinding(final CreateChatMessageActivity target,
      View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    View view;
    // One lookup serves both the field and the click handler. The description string names both,
    // and that text goes into the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tvSendMessage, "field 'tvSendMessage' and method 'onSendMessageClick'");
    target.tvSendMessage = Utils.castView(view, R.id.tvSendMessage, "field 'tvSendMessage'", AppCompatTextView.class);
    tvSendMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageClick();
      }
    });
    target.etMessageInput = Utils.findRequiredViewAsType(source, R.id.etMessageInput, "field 'etMessageInput'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateChatMessageActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.tvSendMessage = null;
    target.etMessageInput = null;

    tvSendMessageClickView.setOnClickListener(null);
    tvSendMessageClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
