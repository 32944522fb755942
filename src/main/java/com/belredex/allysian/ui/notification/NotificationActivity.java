package com.belredex.allysian.ui.notification;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.R;

/**
 * Notifications: hosts a NotificationFragment of segment 0 (the unopened ones) and shows the empty
 * state it reports. NotificationFragment counts into it.
 */
public class NotificationActivity extends AppCompatActivity {

    /** Notifications counted by NotificationFragment while it loads. */
    public int countNotify = 0;
    /** Set by NotificationFragment when an unopened notification was opened. */
    public boolean isNeedToRefreshUnOpenNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.notificationContainer, NotificationFragment.getInstance(0))
                    .commit();
        }
    }

    public void setupEmptyNotifications(boolean isEmpty) {
        View empty = findViewById(R.id.tvEmptyNotifications);
        if (empty != null) {
            empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }
}
