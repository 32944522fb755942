/*
 * A LinearLayout for a profile's header, inflatable from XML through its two-argument constructor.
 * It also declares the callbacks its host implements to receive the header's actions.
 */
package com.belredex.allysian.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A profile's header: the friend status button and the actions offered on the person shown.
 */
public class UserDetailsLayout extends LinearLayout {

    public UserDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The host implements this to receive each header action; the status callback passes both the
     * friend flag and the blocked flag.
     */
    public interface Listener {

        void onStatusFriendListener(boolean isFriend, boolean isBlocked);

        void onAddFriendListener();

        void onChatListener();

        void onTagListener();

        void onCallListener();

        void onAdminOptionsListener();

        void onBodyViewClick();

        void onNutritionViewClick();

        void onTrainingViewClick();

        void onWeeklyClick();

        void onMonthlyClick();
    }
}
