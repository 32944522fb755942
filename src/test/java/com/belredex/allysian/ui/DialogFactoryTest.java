/*
 * Tests two dialogs from DialogFactory shown inside a small themed activity. The logout
 * confirmation must post UserLogOutEvent on the default EventBus only when confirmed. The update
 * dialog's negative button must call close when the update is required and ignore when it is only
 * suggested. The test class subscribes to the bus itself to collect events, and each click is
 * followed by idling the main looper so work posted by the click finishes before the check.
 */
package com.belredex.allysian.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.belredex.allysian.R;
import com.belredex.allysian.presentation.auth.UserLogOutEvent;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.dialog.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The logout confirmation and the update dialog that the start and the main shell show. */
@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the activity's window, and the dialogs
            // built from it, get AppTheme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onLogOut(UserLogOutEvent event) {
        events.add(event);
    }

    @Test
    public void confirmingLogoutPostsTheLogoutEvent() {
        Activity activity = Robolectric.buildActivity(Host.class).setup().get();
        // Registration is undone in finally so a failed assertion does not leave this instance on
        // the shared default bus.
        EventBus.getDefault().register(this);
        try {
            AlertDialog dialog = (AlertDialog) DialogFactory.createLogoutDialog(activity);
            dialog.show();
            // The negative button cancels, so no event may arrive.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, events.size());
            // A fresh dialog is built for the second attempt because the first was dismissed by
            // its button click.
            dialog = (AlertDialog) DialogFactory.createLogoutDialog(activity);
            dialog.show();
            // Confirming must post exactly one event.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void requiredUpdateOffersCloseAndSuggestedOffersIgnore() {
        Activity activity = Robolectric.buildActivity(Host.class).setup().get();
        List<String> answers = new ArrayList<>();
        UpdateDialog.Listener listener = new UpdateDialog.Listener() {
            public void goToGooglePlay() { answers.add("store"); }
            public void close() { answers.add("close"); }
            public void ignore() { answers.add("ignore"); }
        };
        // Each round shows the required variant and then the suggested one, takes the latest shown
        // dialog, and presses its negative button.
        for (boolean required : new boolean[]{true, false}) {
            Bundle args = new Bundle();
            args.putString("current_version", "5.0.9");
            args.putBoolean("alert_update", true);
            args.putBoolean("required_update", required);
            // A framework fragment manager is passed, so the shown dialog is an
            // android.app.AlertDialog rather than the appcompat one, which is why the cast below
            // differs.
            DialogFactory.showUpdateDialog(activity.getFragmentManager(), args, listener);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The store callback must never fire; only the two negative answers are recorded, in round
        // order.
        assertEquals(List.of("close", "ignore"), answers);
    }
}
