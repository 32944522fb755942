package com.belredex.allysian.ui.notification;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen a push notification about a resource opens (RESOURCE_ID_KEY, or a video), over the
 * main screen; it receives the launch intent's extras.
 */
public class ResourceNotificationActivity extends AppCompatActivity {
}
