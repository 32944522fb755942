package com.belredex.allysian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.belredex.allysian.ui.main.MainActivity;
import com.belredex.allysian.ui.verification_email.VerificationEmailActivity;
import com.belredex.allysian.ui.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;


/** The app's start jobs run from its own screens: e-mail login (right and wrong password, unverified e-mail), the suspended notice. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppStandInTest {


    @Test
    public void theRightPasswordSignsInAndStoresTheUserButNotThePassword() {
        signUp("ana@example.test", "secret");
        login("ana@example.test", "secret");
        // The sign-in result arrives asynchronously, so the checks wait until a stored user is
        // present.
        await(() -> UserDBEntity.get() != null);
        // Mode 0 is MODE_PRIVATE; the e-mail is read back under "email_login" in the "ENVIRONMENT"
        // preferences.
        assertEquals("ana@example.test", app.getSharedPreferences("ENVIRONMENT", 0).getString("email_login", null));
        // Only the key's absence is checked, so any stored value under "password_login", even an
        // empty one, fails the test.
        assertFalse(app.getSharedPreferences("ENVIRONMENT", 0).contains("password_login"));
    }

    @Test
    public void aWrongPasswordIsRefusedOnScreen() {
        signUp("ana@example.test", "secret");
        LoginActivity screen = login("ana@example.test", "wrong");
        TextView message = screen.findViewById(R.id.txtLoginMessage);
        await(() -> message.getText().length() > 0);
        assertEquals(app.getString(R.string.message_password_not_match), message.getText().toString());
        // A refused login must leave no user stored.
        assertEquals(null, UserDBEntity.get());
    }

    @Test
    public void anUnverifiedUserWaitsForTheValidationThenGoesOnToTheMainScreen() throws Exception {
        // The account is seeded straight on the platform instead of through signUp, with no
        // validated field, which is how this test gets a user who is still unverified.
        Map<String, Object> account = new HashMap<>();
        account.put("username", "ana@example.test");
        account.put("password", "secret");
        account.put("firstName", "Ana");
        account.put("lastName", "Lee");
        long accountId = standIn.platform().seed("account", account);
        LoginActivity login = login("ana@example.test", "secret");
        // peek waits for the started intent without taking it; getNextStartedActivity on the next
        // line takes it and builds the verification screen from it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity screen = Robolectric.buildActivity(VerificationEmailActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TextView message = screen.findViewById(R.id.txtVerificationMessage);
        assertEquals("ana@example.test", ((TextView) screen.findViewById(R.id.txtVerificationEmail)).getText().toString());

        screen.findViewById(R.id.btnResendVerification).performClick();
        await(() -> message.getText().length() > 0);
        assertEquals(app.getString(R.string.message_verification_sent), message.getText().toString());
        // The resend request must carry the seeded account's id, passed as a string parameter.
        assertEquals(String.valueOf(accountId), standIn.platform().lastParams("/account/requestValidateAccount").get("accountId"));
        screen.findViewById(R.id.btnVerificationContinue).performClick();
        // Continue before validation only shows the pending message and leaves the screen open.
        await(() -> message.getText().toString().equals(app.getString(R.string.message_verification_pending)));

        // The user opens the e-mail's link: the platform marks the account validated
        HttpURLConnection link = (HttpURLConnection) new URL(standIn.getUrl() + "/account/profile/update").openConnection();
        link.setDoOutput(true);
        link.getOutputStream().write(("accountId=" + accountId + "&validated=true").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, link.getResponseCode());
        screen.findViewById(R.id.btnVerificationContinue).performClick();
        // Once validated, Continue finishes this screen and starts the splash, which must then
        // route to MainActivity.
        await(screen::isFinishing);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSuspendedNoticeLinkWritesToTheAppOwner() {
        // start is given the application context, so its intent is read from the application's
        // shadow rather than from an activity's.
        SuspendingActivity.start(app, "owner@example.test");
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity notice = Robolectric.buildActivity(SuspendingActivity.class, started).setup().get();
        TextView text = notice.findViewById(R.id.suspended_text);
        assertTrue(text.getText().toString().contains("temporarily turned off"));
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Exactly one clickable span must be in the notice text, and it is clicked directly
        // without a touch event.
        assertEquals(1, links.length);
        links[0].onClick(text);
        // The span's click starts a chooser whose EXTRA_INTENT holds the SENDTO mail intent; the
        // scheme-specific part of its mailto data is the owner's address.
        Intent chooser = shadowOf(notice).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("owner@example.test", mail.getData().getSchemeSpecificPart());
    }
}
