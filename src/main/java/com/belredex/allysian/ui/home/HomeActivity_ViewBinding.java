/*
 * Looks up HomeActivity's home-screen views in a root view, stores them in the activity's fields,
 * and wires the try-again button so that a debounced click calls onClickTryAgain. The constructor
 * does all lookups at once, and unbind reverses them by dropping every field reference and the
 * click listener. Binding and unbinding each happen once, in that order.
 */
package com.belredex.allysian.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.view.BetterViewAnimator;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view2131363020;

  /**
   * With no root given, the activity's window decor view is searched, so the content view must
   * already be set.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout lacks that id, while the required
    // lookups below throw instead.
    target.animatorView = Utils.findOptionalViewAsType(source, R.id.home_animator, "field 'animatorView'", BetterViewAnimator.class);
    target.rvActions = Utils.findOptionalViewAsType(source, R.id.rvActions, "field 'rvActions'", RecyclerView.class);
    target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.errorLoadingLayout = Utils.findRequiredViewAsType(source, R.id.home_error_loading_linear_layout, "field 'errorLoadingLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.home_progress, "field 'progressBar'", ProgressBar.class);
    view2131363020 = Utils.findRequiredView(source, R.id.home_try_again_button, "method 'onClickTryAgain'");
    view2131363020.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTryAgain();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animatorView = null;
    target.rvActions = null;
    target.refreshLayout = null;
    target.errorLoadingLayout = null;
    target.progressBar = null;

    view2131363020.setOnClickListener(null);
    view2131363020 = null;
  }
}
