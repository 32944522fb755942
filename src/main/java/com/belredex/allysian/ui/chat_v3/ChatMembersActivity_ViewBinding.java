/*
 * Wires ChatMembersActivity's view fields and click handlers to views looked up by id, and
 * releases them again. The constructor fills each target field and fails at once if a required
 * view is missing or has the wrong type. It also installs debounced click listeners that call back
 * into the activity. It keeps its own references to the three clickable views so unbind can detach
 * their listeners. unbind nulls the activity fields and may be called only once.
 */
package com.belredex.allysian.ui.chat_v3;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class ChatMembersActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private ChatMembersActivity target;

  private View lnSearchView;

  private View ivBackArrowView;

  private View txtCancelView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ChatMembersActivity_ViewBinding(ChatMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatMembersActivity_ViewBinding(final ChatMembersActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerUsers = Utils.findRequiredViewAsType(source, R.id.recyclerUsers, "field 'recyclerUsers'", RecyclerView.class);
    target.pgUser = Utils.findRequiredViewAsType(source, R.id.pgUser, "field 'pgUser'", ProgressBar.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    // lnSearch is both a field and a click target, so it is found untyped first, then cast, and
    // the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.lnSearch, "field 'lnSearch' and method 'onClickLnSearch'");
    target.lnSearch = Utils.castView(view, R.id.lnSearch, "field 'lnSearch'", LinearLayout.class);
    lnSearchView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls onClickLnSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLnSearch();
      }
    });
    target.lnEdiText = Utils.findRequiredViewAsType(source, R.id.lnEdiText, "field 'lnEdiText'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.txtSuccess = Utils.findRequiredViewAsType(source, R.id.txtSuccess, "field 'txtSuccess'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.lnContent = Utils.findRequiredViewAsType(source, R.id.lnContent, "field 'lnContent'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // ivBackArrow and txtCancel have no field in the activity. Only their listeners are bound, so
    // they are remembered here just for unbind.
    view = Utils.findRequiredView(source, R.id.ivBackArrow, "method 'onClickBack'");
    ivBackArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCancel, "method 'onClickCancel'");
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ChatMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerUsers = null;
    target.pgUser = null;
    target.edtSearch = null;
    target.lnSearch = null;
    target.lnEdiText = null;
    target.tvTitle = null;
    target.txtSuccess = null;
    target.frameLayout = null;
    target.lnContent = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    lnSearchView.setOnClickListener(null);
    lnSearchView = null;
    ivBackArrowView.setOnClickListener(null);
    ivBackArrowView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
  }
}
