/*
 * Connects GroupsEventsActivity's annotated fields and click handlers to the views under a root.
 * The one-argument constructor uses the window's decor view. Each field is found by id and checked
 * against its expected class, and a missing or wrongly typed view raises an error that names the
 * field. The filter and back views get click listeners that call onFilterClicked and onBackClick.
 * unbind undoes this once: it nulls each field and removes both listeners.
 */
package com.belredex.allysian.ui.groups;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.belredex.allysian.R;
import com.belredex.allysian.ui.view.ClearableEditText;

import info.hoang8f.android.segmented.SegmentedGroup;

public class GroupsEventsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private GroupsEventsActivity target;

  /**
   * Kept so unbind can remove the filter view's click listener.
   */
  private View view7f0a04dd;

  /**
   * Kept so unbind can remove the back view's click listener.
   */
  private View view7f0a04a3;

  @UiThread
  public GroupsEventsActivity_ViewBinding(GroupsEventsActivity target) {
    // The decor view contains the whole window, so every id in the content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupsEventsActivity_ViewBinding(final GroupsEventsActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.layoutSearchSelectedTags = Utils.findRequiredViewAsType(source, R.id.layoutSearchSelectedTags, "field 'layoutSearchSelectedTags'", RelativeLayout.class);
    target.lnEdiText = Utils.findRequiredViewAsType(source, R.id.lnEdiText, "field 'lnEdiText'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", ClearableEditText.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", AppCompatTextView.class);
    target.lnSearch = Utils.findRequiredViewAsType(source, R.id.lnSearch, "field 'lnSearch'", LinearLayout.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", AppCompatTextView.class);
    // The raw view is fetched once and used both for the ivFilter field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onFilterClicked'");
    target.ivFilter = Utils.castView(view, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    view7f0a04dd = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first one is handled,
    // so the picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClicked();
      }
    });
    target.segmentedTabsFollow = Utils.findRequiredViewAsType(source, R.id.segmentedTabsFollow, "field 'segmentedTabsFollow'", SegmentedGroup.class);
    target.rbEvents = Utils.findRequiredViewAsType(source, R.id.rbEvents, "field 'rbEvents'", RadioButton.class);
    target.rbServices = Utils.findRequiredViewAsType(source, R.id.rbServices, "field 'rbServices'", RadioButton.class);
    target.rbPost = Utils.findRequiredViewAsType(source, R.id.rbPost, "field 'rbPost'", RadioButton.class);
    target.vpEvents = Utils.findRequiredViewAsType(source, R.id.vpEvents, "field 'vpEvents'", ViewPager.class);
    // The back view has no field; it is only looked up to attach onBackClick.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    view7f0a04a3 = view;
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
    GroupsEventsActivity target = this.target;
    // A second unbind fails here instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.layoutSearchSelectedTags = null;
    target.lnEdiText = null;
    target.edtSearch = null;
    target.txtCancel = null;
    target.lnSearch = null;
    target.txtSearch = null;
    target.ivFilter = null;
    target.segmentedTabsFollow = null;
    target.rbEvents = null;
    target.rbServices = null;
    target.rbPost = null;
    target.vpEvents = null;

    // Removing the listeners breaks the views' references to the activity held by the anonymous
    // listeners.
    view7f0a04dd.setOnClickListener(null);
    view7f0a04dd = null;
    view7f0a04a3.setOnClickListener(null);
    view7f0a04a3 = null;
  }
}
