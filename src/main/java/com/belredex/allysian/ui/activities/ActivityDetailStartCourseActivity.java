/*
 * Opens a screen that only shows the start-course detail layout; start launches it with a plain
 * intent carrying no extras or flags, and onCreate does nothing beyond inflating that layout.
 */
package com.belredex.allysian.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseActivity;

public class ActivityDetailStartCourseActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ActivityDetailStartCourseActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_start_course_activity);
    }
}
