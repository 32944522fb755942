package com.belredex.allysian.ui.notification;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Notifications; NotificationFragment counts into it.
 */
public class NotificationActivity extends AppCompatActivity {

    /** Notifications counted by NotificationFragment while it loads. */
    public int countNotify = 0;
    /** Set by NotificationFragment when an unopened notification was opened. */
    public boolean isNeedToRefreshUnOpenNotification = false;
    private boolean emptyNotifications;

    public void setupEmptyNotifications(boolean isEmpty) {
        emptyNotifications = isEmpty;
    }
}
