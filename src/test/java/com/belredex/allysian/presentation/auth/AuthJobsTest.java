/*
 * Runs whole sign-in and main-screen flows under Robolectric against the StandIn provided by the
 * AppStandInTest base class, which also supplies app, standIn, await and the signInToMain helpers.
 * A screen is never launched by the framework here: each test takes the intent the previous screen
 * started and builds the next screen from it with Robolectric.buildActivity. Tests that reach
 * MainActivity install the SplashRoutingTest framework shadows through @Config. tearDown
 * disconnects the socket manager, stops the second server if one was started and clears the
 * "standin.data" property that one test sets.
 */
package com.belredex.allysian.presentation.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.altazo.common.app.SingleFragmentActivity;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.AppStandInTest;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.presentation.auth.login.LoginActivity;
import com.belredex.allysian.presentation.auth.newsignup.whoareyou.UserProfileActivity;
import com.belredex.allysian.SplashRoutingTest.FrameworkActivityGroup;
import com.belredex.allysian.SplashRoutingTest.FrameworkTabActivity;
import com.belredex.allysian.SplashRoutingTest.FrameworkTabHost;
import com.belredex.allysian.SplashRoutingTest.FrameworkTabSpec;
import com.belredex.allysian.SplashRoutingTest.TabActivities;
import com.belredex.allysian.ui.main.MainActivity;
import com.belredex.allysian.ui.common.ImageViewerActivity;
import com.belredex.allysian.ui.user.profile.ProfileActivity;
import com.belredex.allysian.ui.user.setting.user_interest.UserEditInterestActivity;
import com.belredex.allysian.ui.setting.SettingActivity;
import com.belredex.allysian.ui.setting.language.LanguageSelectorActivity;
import com.belredex.allysian.ui.welcome.SplashActivity;
import com.belredex.allysian.ui.welcome.WelcomeActivity;
import com.belredex.allysian.utils.FileUtils;
import com.belredex.allysian.utils.uicomponents.PreferencesManager;
import com.belredex.standin.AppApi;
import com.belredex.standin.Connections;
import com.belredex.standin.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The sign-in side of the start, each from its own screen (guest sign-up, server list, password reset, third-party sign-in), then the main screen it opens: language, sharing, profiles, interests. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest extends AppStandInTest {

    /**
     * A second server, started only by the server-list test and null otherwise, which is why
     * tearDown checks it.
     */
    private StandIn other;
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void tearDown() {
        // The socket manager is taken from Dependencies and disconnected after every test, whether
        // or not the test connected it.
        Dependencies.getSocketManager().disconnect();
        if (other != null) other.stop();
        // Cleared so a later test does not read the temporary data folder.
        System.clearProperty("standin.data");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aGuestGetsANewAccountAndMovesOn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btnWelcomeGuest).performClick();
        // The guest button starts the splash screen; building the splash from that exact intent
        // carries over what the welcome screen put in it.
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        await(splash::isFinishing);
        String email = app.getSharedPreferences("ENVIRONMENT", 0).getString("email_login", "");
        // The guest email saved under "email_login" must end with the asserted suffix, and the
        // platform account's username must match it, which shows the account was made on the
        // server.
        assertTrue(email, email.endsWith("@altazo.com"));
        assertEquals(email, standIn.platform().field("account", UserDBEntity.loggedInId(), "username"));
        assertEquals("true", PreferencesManager.getPreferenceByKey(app, "user_is_verified"));
        // A guest has no name yet: the profile step comes next, and wants both names
        Intent next = shadowOf(splash).getNextStartedActivity();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, next).setup().get();
        ((EditText) profile.findViewById(R.id.edtFirstName)).setText("Ana");
        profile.findViewById(R.id.btnProfileContinue).performClick();
        // With only a first name the screen stays open and shows the names-required message.
        assertEquals(app.getString(R.string.message_profile_names_required), text(profile, R.id.txtProfileMessage));
        ((EditText) profile.findViewById(R.id.edtLastName)).setText("Lee");
        profile.findViewById(R.id.btnProfileContinue).performClick();
        // With both names filled in, the screen saves the profile and finishes, then starts
        // MainActivity.
        await(profile::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Lee", standIn.platform().field("account", UserDBEntity.loggedInId(), "lastName"));
        assertEquals("Ana", UserDBEntity.get().first_name);
        // Once the last name is set, onboarding is no longer required.
        assertFalse(UserDBEntity.get().requiresOnboarding());
    }

    @Test
    public void aGuestAccountThatCannotBeMadeLeadsBackToTheWelcomeScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btnWelcomeGuest).performClick();
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        // The server is stopped after the welcome screen but before the splash runs, so making the
        // guest account fails.
        standIn.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        await(splash::isFinishing);
        // On that failure the splash routes back to the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecretCodeListsServersAndThePickedOneTakesTheNextRequest() throws Exception {
        // Started on a free port; this server plays the QA server listed below.
        other = StandIn.start(0);
        // The stand-in's data, with the code QA listing the second server
        File data = temp.getRoot();
        // Every file of stubs/server/data is copied into the temporary folder, and servers.json is
        // then replaced so that the code QA lists a single server whose URL is this second
        // server's app API.
        for (File f : new File("stubs/server/data").listFiles()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        String qa = other.getUrl() + AppApi.PREFIX;
        Files.write(new File(data, "servers.json").toPath(),
                ("{\"QA\":[{\"name\":\"QA\",\"url\":\"" + qa + "\"}]}").getBytes(StandardCharsets.UTF_8));
        // Set before the screen is built; the test relies on the list requests reading servers
        // from this folder.
        System.setProperty("standin.data", data.getPath());

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText code = screen.findViewById(R.id.edtServerCode);
        code.setText("NOPE");
        screen.findViewById(R.id.btnServerCode).performClick();
        // Waits until any message appears before checking the exact text, so a failure shows the
        // message that actually arrived.
        await(() -> text(screen, R.id.txtLoginMessage).length() > 0);
        // The error body's "error" text is what the screen shows.
        assertEquals("Invalid secret code", text(screen, R.id.txtLoginMessage));

        code.setText("QA");
        screen.findViewById(R.id.btnServerCode).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("QA", list.getListView().getAdapter().getItem(0).toString());
        // Picking the first entry stores its URL as the base URL.
        shadowOf(list.getListView()).performItemClick(0);
        assertEquals(qa, PreferencesManager.getBaseURL(app));

        // Only the picked server still answers: the next list comes from it
        standIn.stop();
        // Clears the earlier dialog, so the await below can only pass on a newly shown list.
        ShadowDialog.reset();
        // The code field still holds "QA"; with the first server stopped, this request can only
        // succeed through the picked server.
        screen.findViewById(R.id.btnServerCode).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void aPasswordResetReachesThePlatformAndTheUserIsTold() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtEmail)).setText("ana@example.test");
        // The forgot-password link sends the typed email to the platform.
        screen.findViewById(R.id.txtForgotPassword).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Success. Please check your email to reset your password.", ShadowToast.getTextOfLatestToast());
        // The reset request is read back from the platform through lastId and holds the typed
        // email.
        assertEquals("ana@example.test", standIn.platform().field("account.requestpasswordreset", standIn.platform().lastId(), "email"));
    }

    @Test
    public void aThirdPartyNetworkSignsInOnceItsCredentialArrives() {
        Map<String, Object> account = new HashMap<>();
        account.put("username", "ana@fit.test");
        account.put("password", "x");
        account.put("firstName", "Ana");
        account.put("lastName", "Lee");
        // The account that the third-party credential will point to.
        long accountId = standIn.platform().seed("account", account);
        // The white-label settings as fetched: the sign-in screen offers the network
        FileUtils.setStringPreference(app, WhiteLabelDataRepository.PREF_WL_ITEMS, "{\"login_screen\":{"
                + "\"third_party_login_title\":\"Fit\",\"third_party_login_url\":\"" + standIn.getUrl() + "/fit/login\","
                + "\"third_party_network_uid\":\"ACE_FITNESS\",\"third_party_redirect_uri\":\"app://{networkUID}/{sessionId}\"}}");

        // The controller is kept so the screen can be paused and resumed later, as when the user
        // comes back from the network's page.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity screen = controller.get();
        // The button shows the title from the white-label setting once the screen has read it.
        await(() -> text(screen, R.id.btnThirdParty).equals("Fit"));
        screen.findViewById(R.id.btnThirdParty).performClick();
        // Peeking does not take the intent off the list, so getNextStartedActivity can still read
        // it below.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Uri page = shadowOf(screen).getNextStartedActivity().getData();
        String session = page.getQueryParameter("client_instance");
        assertEquals("app://ACE_FITNESS/" + session, page.getQueryParameter("redirect_uri"));

        // The user signs in on the network's page, which hands the platform the credential
        controller.pause().resume();
        Map<String, Object> credential = new HashMap<>();
        credential.put("sessionId", session);
        credential.put("networkUID", "ACE_FITNESS");
        credential.put("accountId", accountId);
        credential.put("thirdPartyToken", "token-1");
        standIn.platform().seed("thirdpartyCredential", credential);
        await(() -> UserDBEntity.get() != null);
        // The third-party token from the credential ends up in the "ENVIRONMENT" preferences.
        assertEquals("token-1", app.getSharedPreferences("ENVIRONMENT", 0).getString("third_party_token", null));
    }

    @Test
    @Config(shadows = {FrameworkActivityGroup.class, FrameworkTabActivity.class, FrameworkTabHost.class, FrameworkTabSpec.class, TabActivities.class})
    public void theLanguageChosenInTheSettingsIsAppliedOnTheMainScreen() {
        // The controller, not just the activity, is kept so main can be paused and resumed after
        // the language is picked.
        ActivityController<MainActivity> main = signInToMainController();
        // The side menu's settings, then their language entry
        main.get().findViewById(R.id.setting_layout).performClick();
        // The settings screen is built from the intent the main screen started.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf((Activity) main.get()).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.btnSettingLanguage).performClick();
        Activity languages = Robolectric.buildActivity(LanguageSelectorActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = languages.findViewById(R.id.listLanguages);
        // The second entry of the list is Brazilian Portuguese; clicking it closes the selector at
        // once.
        assertEquals("Português (Brasil)", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        assertTrue(languages.isFinishing());
        // Pausing and resuming main applies the chosen locale, which is then read from its
        // configuration.
        main.pause().resume();
        assertEquals(new Locale("pt", "BR"), main.get().getResources().getConfiguration().locale);
    }

    @Test
    @Config(shadows = {FrameworkActivityGroup.class, FrameworkTabActivity.class, FrameworkTabHost.class, FrameworkTabSpec.class, TabActivities.class})
    public void shareTheAppOpensTheShareSheetWithTheAppsLink() {
        MainActivity main = signInToMain();
        // The side menu's "share the app" entry
        main.onShareClick();
        // The start is recorded on the main screen's current child activity, not on the main
        // screen itself.
        Intent chooser = shadowOf(main.getCurrentActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text joins the app name and a store link ending with the package name.
        assertEquals("Join me on " + app.getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id="
                + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The next start of the screen; other starts meanwhile (a permission request) are passed over. */
    private static Intent awaitStarted(Activity from, Class<?> screen) {
        // A one-element array lets the lambda store its result.
        Intent[] found = new Intent[1];
        await(() -> {
            // Drains the started intents, skipping any with no component or a different class; the
            // ones skipped are gone from the list afterwards.
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String name(ProfileActivity profile) {
        return text(profile, R.id.tvProfileName);
    }

    @Test
    @Config(shadows = {FrameworkActivityGroup.class, FrameworkTabActivity.class, FrameworkTabHost.class, FrameworkTabSpec.class, TabActivities.class})
    public void theMenuOpensMyOwnProfileWithoutTheWaysToReachSomeone() {
        MainActivity main = signInToMain();
        main.onProfileClick();
        // The own-profile entry of the menu opens ProfileActivity.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, awaitStarted(main, ProfileActivity.class)).setup().get();
        await(() -> name(profile).equals("Ana Lee"));
        // On one's own profile the action row is hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.llProfileActions).getVisibility());
    }

    @Test
    @Config(shadows = {FrameworkActivityGroup.class, FrameworkTabActivity.class, FrameworkTabHost.class, FrameworkTabSpec.class, TabActivities.class})
    public void anotherUsersProfileFromALinkAsksForFriendshipOpensThePictureAndTheChat() {
        Connections connections = new Connections();
        // These connection handlers record friend requests, so state() can read them back below.
        standIn.register("/connection/", connections);
        Map<String, Object> picture = new HashMap<>();
        picture.put("fullURL", standIn.getUrl() + "/files/1/ben.png");
        Map<String, Object> ben = new HashMap<>();
        ben.put("username", "ben@example.test");
        ben.put("firstName", "Ben");
        ben.put("lastName", "Ode");
        // The picture is seeded as an asset, and its id becomes the account's assetId.
        ben.put("assetId", standIn.platform().seed("asset", picture));
        long benId = standIn.platform().seed("account", ben);
        MainActivity main = signInToMain();
        long me = UserDBEntity.loggedInId();
        Map<String, Object> chat = new HashMap<>();
        // The chat title is the lower id and the higher id joined by "-": with ids 3 and 5 it is
        // "3-5" in either order. It is seeded so a one-to-one chat between the two users exists.
        chat.put("title", Math.min(me, benId) + "-" + Math.max(me, benId));
        chat.put("albumType", "chat_single");
        chat.put("ownerId", me);
        standIn.platform().seed("album", chat);

        // A side-menu item that links to the profile
        WhiteLabelSettingResponse.MobileSecondaryNavigation.Item item = new WhiteLabelSettingResponse.MobileSecondaryNavigation.Item();
        item.linkto = new WhiteLabelSettingResponse.Linkto();
        // The link "/profile/" plus an account id makes parseDLDataForClick open that user's
        // profile.
        item.linkto.value = "/profile/" + benId;
        main.parseDLDataForClick(item);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, awaitStarted(main, ProfileActivity.class)).setup().get();
        await(() -> name(profile).equals("Ben Ode"));

        profile.findViewById(R.id.btnProfileAddFriend).performClick();
        await(() -> text(profile, R.id.btnProfileAddFriend).equals(app.getString(R.string.profile_friend_requested)));
        // A request from the signed-in user to the other user is recorded as "pending".
        assertEquals("pending", connections.state(benId, me));

        profile.findViewById(R.id.ivProfileAvatar).performClick();
        Intent viewer = awaitStarted(profile, ImageViewerActivity.class);
        // The viewer is told whose picture it shows through the CONTACT_ID extra.
        assertEquals(String.valueOf(benId), viewer.getStringExtra(ImageViewerActivity.CONTACT_ID));
        ImageViewerActivity shown = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        // Opened from a profile whose picture is not being reported, the viewer offers to report it
        assertEquals(View.VISIBLE, shown.findViewById(R.id.card_detail_iv_photo_option).getVisibility());

        profile.findViewById(R.id.btnProfileMessage).performClick();
        // The message button opens the chat in a SingleFragmentActivity.
        awaitStarted(profile, SingleFragmentActivity.class);
    }

    @Test
    @Config(shadows = {FrameworkActivityGroup.class, FrameworkTabActivity.class, FrameworkTabHost.class, FrameworkTabSpec.class, TabActivities.class})
    public void interestsPickedFromTheMenuAreSavedAndTheMenuOpensAgain() {
        // Running is seeded first, so it is the first row of the list.
        long running = standIn.platform().seed("audience", java.util.Collections.singletonMap("name", "Running"));
        long cooking = standIn.platform().seed("audience", java.util.Collections.singletonMap("name", "Cooking"));
        MainActivity main = signInToMain();
        long me = UserDBEntity.loggedInId();

        // First pass: nothing is ticked yet, so Running gets ticked and Cooking stays unticked,
        // leaving Running as the only audience id.
        pickInterests(main, false);
        assertEquals(String.valueOf(running), standIn.platform().field("account", me, "audienceIds"));
        // After the result is handed back, the menu screen is visible again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.menuScreen).getVisibility());

        // Opened again, Running is ticked: unticking it takes it off the account
        pickInterests(main, true);
        assertEquals(String.valueOf(cooking), standIn.platform().field("account", me, "audienceIds"));
    }

    /** The menu's interests entry, Running (the first row) toggled, Cooking ticked as Running was, saved and handed back. */
    private void pickInterests(MainActivity main, boolean runningHeld) {
        // An empty navigation item is enough to open the interests screen.
        main.onInterestsClick(new WhiteLabelSettingResponse.MobileSecondaryNavigation.Item());
        Intent opened = awaitStarted(main, UserEditInterestActivity.class);
        UserEditInterestActivity screen = Robolectric.buildActivity(UserEditInterestActivity.class, opened).setup().get();
        ListView list = screen.findViewById(R.id.lvInterests);
        // Waits until both seeded interests are loaded.
        await(() -> list.getCount() == 2);
        // Row 0 must show the expected earlier state; the two rows are then swapped, so row 1 ends
        // up with Running's old state.
        assertEquals(runningHeld, list.isItemChecked(0));
        list.setItemChecked(0, !runningHeld);
        list.setItemChecked(1, runningHeld);
        screen.findViewById(R.id.btnInterestsSave).performClick();
        await(screen::isFinishing);
        // The two screens are built separately, so the interests screen's result is handed to the
        // main screen by hand.
        shadowOf((Activity) main).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
