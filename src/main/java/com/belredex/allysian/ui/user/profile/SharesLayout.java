package com.belredex.allysian.ui.user.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A profile's referral counts (shares, sign-ups, ripple) and the map of them.
 */
public class SharesLayout extends LinearLayout {

    public SharesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnClickSharesListener {
        void onSharesClick();

        void onSignUpsClick();

        void onRippleClick();

        void onMapClick();
    }
}
