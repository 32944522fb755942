/*
 * Binds SimpleTopUserHolder's avatar ImageView from source and sends its debounced clicks to
 * onUserAvatarClick; unbind clears the field, removes the listener and throws if called again.
 */
package com.belredex.allysian.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class SimpleTopUserHolder_ViewBinding implements Unbinder {
    private SimpleTopUserHolder target;

    private View view7f0a053f;

    public SimpleTopUserHolder_ViewBinding(final SimpleTopUserHolder target, View source) {
        this.target = target;

        View view;
        // One lookup serves as both field and click target; the raw view is kept so unbind can
        // detach the listener that captures target.
        view = Utils.findRequiredView(source, R.id.ivUserAvatar, "field 'ivUserAvatar' and method 'onUserAvatarClick'");
        target.ivUserAvatar = Utils.castView(view, R.id.ivUserAvatar, "field 'ivUserAvatar'", ImageView.class);
        view7f0a053f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserAvatarClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target before the rest marks the bindings as cleared.
        SimpleTopUserHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserAvatar = null;

        view7f0a053f.setOnClickListener(null);
        view7f0a053f = null;
    }
}
