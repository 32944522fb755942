/*
 * Connects the fragment's list and select-all fields and its three click handlers to views in the
 * inflated layout, and unbind undoes every link.
 */
package com.belredex.allysian.ui.user.profile.friends;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class PendingFriendsFragment_ViewBinding implements Unbinder {
  private PendingFriendsFragment target;

  /**
   * Kept only so unbind can remove the listener; the select-all view is both a bound field and a
   * click source.
   */
  private View selectAllClickView;

  private View acceptAllClickView;

  private View rejectAllClickView;

  public PendingFriendsFragment_ViewBinding(final PendingFriendsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or the view has another type, so a missing view fails at
    // bind time rather than later.
    target.rvPendingList = Utils.findRequiredViewAsType(source, R.id.rvPendingList, "field 'rvPendingList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectAll, "field 'tvSelectAll' and method 'onSelectAllClick'");
    target.tvSelectAll = Utils.castView(view, R.id.tvSelectAll, "field 'tvSelectAll'", AppCompatTextView.class);
    selectAllClickView = view;
    // The debouncing listener ignores further clicks until the main thread has re-enabled it, so a
    // quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAcceptAll, "method 'onAcceptAllClick'");
    acceptAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRejectAll, "method 'onRejectAllClick'");
    rejectAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectAllClick();
      }
    });
  }

  @Override
  public void unbind() {
    PendingFriendsFragment target = this.target;
    // A second unbind throws; target is cleared first so the teardown below runs once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks on rvPendingList see that the views are
    // gone.
    target.rvPendingList = null;
    target.tvSelectAll = null;

    selectAllClickView.setOnClickListener(null);
    selectAllClickView = null;
    acceptAllClickView.setOnClickListener(null);
    acceptAllClickView = null;
    rejectAllClickView.setOnClickListener(null);
    rejectAllClickView = null;
  }
}
