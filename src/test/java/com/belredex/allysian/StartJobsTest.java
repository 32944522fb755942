package com.belredex.allysian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.presentation.auth.login.LoginActivity;
import com.belredex.allysian.ui.SuspendingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The app's start jobs run from its own screens: e-mail login (right and wrong password), the suspended notice. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppStandInTest {


    @Test
    public void theRightPasswordSignsInAndStoresTheUser() {
        signUp("ana@example.test", "secret");
        login("ana@example.test", "secret");
        await(() -> UserDBEntity.get() != null);
        assertEquals("ana@example.test", app.getSharedPreferences("ENVIRONMENT", 0).getString("email_login", null));
    }

    @Test
    public void aWrongPasswordIsRefusedOnScreen() {
        signUp("ana@example.test", "secret");
        LoginActivity screen = login("ana@example.test", "wrong");
        TextView message = screen.findViewById(R.id.txtLoginMessage);
        await(() -> message.getText().length() > 0);
        assertEquals(app.getString(R.string.message_password_not_match), message.getText().toString());
        assertEquals(null, UserDBEntity.get());
    }

    @Test
    public void theSuspendedNoticeLinkWritesToTheAppOwner() {
        SuspendingActivity.start(app, "owner@example.test");
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity notice = Robolectric.buildActivity(SuspendingActivity.class, started).setup().get();
        TextView text = notice.findViewById(R.id.suspended_text);
        assertTrue(text.getText().toString().contains("temporarily turned off"));
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        Intent chooser = shadowOf(notice).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("owner@example.test", mail.getData().getSchemeSpecificPart());
    }
}
