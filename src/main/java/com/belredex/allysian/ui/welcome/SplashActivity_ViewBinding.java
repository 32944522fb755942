/*
 * ButterKnife binding for SplashActivity. The constructor finds splash_logo and splash_background
 * in the given view, the window's decor view by default. It assigns both, failing if either is
 * missing or of the wrong type. unbind then clears both fields.
 */
package com.belredex.allysian.ui.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.splash_logo, "field 'imgLogo'", ImageView.class);
        target.ln_Splash = Utils.findRequiredViewAsType(source, R.id.splash_background, "field 'ln_Splash'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLogo = null;
        target.ln_Splash = null;
    }
}
