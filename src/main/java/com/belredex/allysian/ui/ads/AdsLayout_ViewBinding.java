/*
 * Looks up the ad ImageView in a source view and assigns it to the AdsLayout field, and unbind
 * clears that field again.
 */
package com.belredex.allysian.ui.ads;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class AdsLayout_ViewBinding implements Unbinder {
  private AdsLayout target;

  @UiThread
  public AdsLayout_ViewBinding(AdsLayout target) {
    // The layout serves as its own source view, since it inflates the ad layout into itself.
    this(target, target);
  }

  @UiThread
  public AdsLayout_ViewBinding(AdsLayout target, View source) {
    this.target = target;

    // Throws if the layout has no ivAltazoAd view of type ImageView.
    target.ivAltazoAd = Utils.findRequiredViewAsType(source, R.id.ivAltazoAd, "field 'ivAltazoAd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsLayout target = this.target;
    // A second unbind call throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAltazoAd = null;
  }
}
