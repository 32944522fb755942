package com.belredex.allysian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.belredex.allysian.altazo.AltazoSettings;
import com.belredex.allysian.presentation.auth.login.LoginActivity;
import com.belredex.allysian.ui.main.MainActivity;
import com.belredex.allysian.ui.welcome.SplashActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.utils.uicomponents.PreferencesManager;
import com.belredex.standin.AppApi;
import com.belredex.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The app against the stand-ins: the platform (with the app's record) and the app server, as its settings point it there. */
public abstract class AppStandInTest {

    protected StandIn standIn;
    protected Application app;

    @Before
    public void startStandIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As at a fresh start: no settings or socket handlers that screens of earlier test classes left in statics
        WhiteLabelSettingActivity.whiteLabelSettingPresenter = null;
        Dependencies.getSocketManager().disconnect();
        standIn = StandIn.start(0);
        AltazoSettings.setServerHost(standIn.getUrl());
        AltazoSettings.setPublicApiKey("public-key");
        AltazoSettings.initAltazo();
        Map<String, Object> record = new HashMap<>();
        record.put("appKey", "public-key");
        standIn.platform().seed("application", record);
        PreferencesManager.setBaseURL(app, standIn.getUrl() + AppApi.PREFIX);
    }

    @After
    public void stopStandIn() {
        com.altazo.sdk.AltazoTestBase.answerCallsOnTheirWay();
        standIn.stop();
    }

    /** The login screen with the e-mail and password typed in and Log in tapped. */
    protected LoginActivity login(String email, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) screen.findViewById(R.id.edtPassword)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        return screen;
    }

    /** A validated account on the platform, as a sign-up leaves it. */
    protected void signUp(String email, String password) {
        Map<String, Object> account = new HashMap<>();
        account.put("username", email);
        account.put("password", password);
        account.put("firstName", "Ana");
        account.put("lastName", "Lee");
        account.put("validated", true);
        standIn.platform().seed("account", account);
    }

    /**
     * The main screen as the app opens it after an e-mail sign-in (login, then the splash routes); its tabs need
     * SplashRoutingTest's Framework* shadows.
     */
    protected MainActivity signInToMain() {
        return signInToMainController().get();
    }

    protected ActivityController<MainActivity> signInToMainController() {
        signUp("ana@example.test", "secret");
        LoginActivity login = login("ana@example.test", "secret");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The notifications the app server counts as not opened yet. */
    public static int unopenedOnTheServer(StandIn standIn) {
        try (java.io.InputStream in = new java.net.URL(standIn.getUrl() + AppApi.PREFIX + "notifications/count").openStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject().get("count").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(condition.getAsBoolean());
    }
}
