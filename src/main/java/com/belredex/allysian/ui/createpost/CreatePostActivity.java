package com.belredex.allysian.ui.createpost;

import android.app.Activity;
import android.content.Intent;

import com.belredex.allysian.ui.base.BaseActivity;

/**
 * The post composer. Opened by Navigator.openCameraModule (with "extra_post_type", "parent_task",
 * "photo_verify", ...), by the group profile's media broadcast (with "extra_chat_album_response")
 * and plainly by start(Activity).
 */
public class CreatePostActivity extends BaseActivity {

    public static final String TAG = CreatePostActivity.class.getSimpleName();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CreatePostActivity.class));
    }
}
