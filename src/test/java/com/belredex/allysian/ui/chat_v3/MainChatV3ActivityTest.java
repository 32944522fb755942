package com.belredex.allysian.ui.chat_v3;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belredex.allysian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainChatV3ActivityTest {

    @Test
    public void addOpensTheNewChatMenuAndSearchCancelClearsTheQuery() {
        MainChatV3Activity activity = Robolectric.buildActivity(MainChatV3Activity.class).setup().get();

        click(activity, R.id.imgAdd);
        assertEquals(View.VISIBLE, activity.llFloatLayout.getVisibility());
        click(activity, R.id.llPeople);
        assertEquals(View.GONE, activity.llFloatLayout.getVisibility());

        click(activity, R.id.lnSearch);
        assertEquals(View.VISIBLE, activity.lnEdiText.getVisibility());
        activity.edtSearch.setText("ann");
        click(activity, R.id.txtCancel);
        assertEquals("", activity.edtSearch.getText().toString());
        assertEquals(View.GONE, activity.lnEdiText.getVisibility());
    }

    /** ButterKnife's click listeners ignore a second click until the main looper has run. */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
