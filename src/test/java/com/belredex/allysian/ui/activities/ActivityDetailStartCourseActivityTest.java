/*
 * Checks in Robolectric that the static start(ctx) helper queues an intent for
 * ActivityDetailStartCourseActivity, then builds that screen from the same intent and reads its
 * title. The intent is taken from the host's shadow instead of being launched. The second activity
 * exists only because of the explicit buildActivity call.
 */
package com.belredex.allysian.ui.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belredex.allysian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The start-course screen: start(ctx) opens it and it shows its static layout. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailStartCourseActivityTest {

    @Test
    public void startOpensTheStaticScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDetailStartCourseActivity.start(host);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityDetailStartCourseActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(ActivityDetailStartCourseActivity.class, next).setup().get();
        // android.R.id.content holds the inflated layout as child 0. The assertion depends on the
        // title TextView being the first child of that layout; reordering the layout breaks it.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.activity_details_start_course),
                ((TextView) root.getChildAt(0)).getText().toString());
    }
}
