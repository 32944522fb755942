/*
 * Binds the sixteen view fields of a chat row holder from its inflated layout in the constructor,
 * and unbind nulls the same sixteen fields again. The target reference is the only state: it is
 * set on binding and cleared on unbind, so a second unbind is rejected.
 */
package com.belredex.allysian.ui.chat_v3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredex.allysian.R;
import com.daimajia.swipe.SwipeLayout;

/**
 * Fills the chat row holder's views from item_chat_v2_room (written by hand in the shape of the
 * checked-in bindings).
 */
public class ChatItemPresenter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private ChatItemPresenter.ViewHolder target;

  public ChatItemPresenter$ViewHolder_ViewBinding(ChatItemPresenter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id in the row layout, or a view of another type, fails
    // here with an exception naming the field rather than leaving a null field.
    target.imvBigAvatar = Utils.findRequiredViewAsType(source, R.id.imvBigAvatar, "field 'imvBigAvatar'", ImageView.class);
    target.imvFirstAvatar = Utils.findRequiredViewAsType(source, R.id.imvFirstAvatar, "field 'imvFirstAvatar'", ImageView.class);
    target.imvSecondAvatar = Utils.findRequiredViewAsType(source, R.id.imvSecondAvatar, "field 'imvSecondAvatar'", ImageView.class);
    target.imvNumberOtherUser = Utils.findRequiredViewAsType(source, R.id.imvNumberOtherUser, "field 'imvNumberOtherUser'", ImageView.class);
    // The field is called title but is bound to the tvTitle id; the quoted name in the message is
    // the field's name.
    target.title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'title'", TextView.class);
    target.tvNumberOtherUser = Utils.findRequiredViewAsType(source, R.id.tvNumberOtherUser, "field 'tvNumberOtherUser'", AppCompatTextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", AppCompatTextView.class);
    target.imvRoomType = Utils.findRequiredViewAsType(source, R.id.imvRoomType, "field 'imvRoomType'", ImageView.class);
    target.imvChatMsgType = Utils.findRequiredViewAsType(source, R.id.imvChatMsgType, "field 'imvChatMsgType'", ImageView.class);
    target.imvBlueDot = Utils.findRequiredViewAsType(source, R.id.imvBlueDot, "field 'imvBlueDot'", ImageView.class);
    // swipeLayout maps to the layoutSwipe id and must be the swipe library's SwipeLayout.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.layoutSwipe, "field 'swipeLayout'", SwipeLayout.class);
    target.layoutLeave = Utils.findRequiredViewAsType(source, R.id.layoutLeave, "field 'layoutLeave'", FrameLayout.class);
    target.layoutExplode = Utils.findRequiredViewAsType(source, R.id.layoutExplode, "field 'layoutExplode'", FrameLayout.class);
    target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.layoutDelete, "field 'layoutDelete'", FrameLayout.class);
    target.layoutNumberOtherUser = Utils.findRequiredViewAsType(source, R.id.layoutNumberOtherUser, "field 'layoutNumberOtherUser'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ChatItemPresenter.ViewHolder target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the holder is no longer reachable from this binding.
    this.target = null;

    // Nulling the fields lets the row's views be collected; the holder must not touch them
    // afterwards.
    target.imvBigAvatar = null;
    target.imvFirstAvatar = null;
    target.imvSecondAvatar = null;
    target.imvNumberOtherUser = null;
    target.title = null;
    target.tvNumberOtherUser = null;
    target.tvSummary = null;
    target.tvTime = null;
    target.imvRoomType = null;
    target.imvChatMsgType = null;
    target.imvBlueDot = null;
    target.swipeLayout = null;
    target.layoutLeave = null;
    target.layoutExplode = null;
    target.layoutDelete = null;
    target.layoutNumberOtherUser = null;
  }
}
