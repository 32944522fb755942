/*
 * Fills twelve view fields of a CommunityImpactLayout by looking up each id under a source view,
 * and sets them all back to null on unbind. There are seven text views, four image views and a
 * progress bar. The constructor must run on the UI thread, after the layout that holds these ids
 * has been inflated. unbind may run only once, because the first call drops the target.
 */
package com.belredex.allysian.ui.communityimpact;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

/**
 * ButterKnife binding that fills CommunityImpactLayout's view fields from its inflated layout.
 */
public class CommunityImpactLayout_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the binding is already cleared.
   */
  private CommunityImpactLayout target;

  @UiThread
  public CommunityImpactLayout_ViewBinding(CommunityImpactLayout target) {
    // The target itself is the view that gets searched, so it must already hold its inflated
    // layout when this runs.
    this(target, target);
  }

  @UiThread
  public CommunityImpactLayout_ViewBinding(CommunityImpactLayout target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing under source or
    // the view is not of the requested class. A layout change must keep every id and type below.
    // The spelling tvFirstdBlockCount must match the field in CommunityImpactLayout exactly.
    target.tvFirstdBlockCount = Utils.findRequiredViewAsType(source, R.id.tvFirstdBlockCount, "field 'tvFirstdBlockCount'", AppCompatTextView.class);
    target.tvSecondBlockCount = Utils.findRequiredViewAsType(source, R.id.tvSecondBlockCount, "field 'tvSecondBlockCount'", AppCompatTextView.class);
    target.tvThirdBlockCount = Utils.findRequiredViewAsType(source, R.id.tvThirdBlockCount, "field 'tvThirdBlockCount'", AppCompatTextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", AppCompatTextView.class);
    target.tvFirstBlockType = Utils.findRequiredViewAsType(source, R.id.tvFirstBlockType, "field 'tvFirstBlockType'", AppCompatTextView.class);
    target.tvSecondBlockType = Utils.findRequiredViewAsType(source, R.id.tvSecondBlockType, "field 'tvSecondBlockType'", AppCompatTextView.class);
    target.tvThirdBlockType = Utils.findRequiredViewAsType(source, R.id.tvThirdBlockType, "field 'tvThirdBlockType'", AppCompatTextView.class);
    target.ivFirstImg = Utils.findRequiredViewAsType(source, R.id.ivFirstImg, "field 'ivFirstImg'", ImageView.class);
    target.ivSecondImg = Utils.findRequiredViewAsType(source, R.id.ivSecondImg, "field 'ivSecondImg'", ImageView.class);
    target.ivThirdImg = Utils.findRequiredViewAsType(source, R.id.ivThirdImg, "field 'ivThirdImg'", ImageView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.ivSponsorLogo = Utils.findRequiredViewAsType(source, R.id.ivSponsorLogo, "field 'ivSponsorLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the views can still be
    // cleared through it. A second unbind finds null and throws.
    CommunityImpactLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirstdBlockCount = null;
    target.tvSecondBlockCount = null;
    target.tvThirdBlockCount = null;
    target.tvPeriod = null;
    target.tvFirstBlockType = null;
    target.tvSecondBlockType = null;
    target.tvThirdBlockType = null;
    target.ivFirstImg = null;
    target.ivSecondImg = null;
    target.ivThirdImg = null;
    target.pbLoading = null;
    target.ivSponsorLogo = null;
  }
}
