/*
 * Runs the app's splash, main screen and tabs under Robolectric against the server that
 * AppStandInTest starts. signedInOnce does one login per test, and the splash intent it captures,
 * restart, is fed back to the splash by each test. Robolectric's tab-related shadows are replaced
 * so the framework's ActivityGroup, TabActivity and TabHost code runs, and TabActivities builds
 * each tab's screen itself. Socket tests start a Socket.IO server where the app's socket connects
 * and push events with AppApi.emit. White-label tests edit a copy of the server data and set the
 * standin.data property to it, which tearDown clears. next and await poll the main looper until a
 * start or condition appears.
 */
package com.belredex.allysian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.altazo.common.app.SingleFragmentActivity;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.socket.SocketManager;
import com.belredex.allysian.presentation.auth.login.LoginActivity;
import com.belredex.allysian.ui.SuspendingActivity;
import com.belredex.allysian.ui.card.CardDetailsActivity;
import com.belredex.allysian.ui.groups.CreateAffiliateGroupActivity;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity;
import com.belredex.allysian.ui.chat_v3.MainChatV3Activity;
import com.belredex.allysian.ui.home.HomeActivity;
import com.belredex.allysian.ui.main.MainActivity;
import com.belredex.allysian.ui.store.SkylabWebViewActivity;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;
import com.belredex.allysian.ui.notification.NotificationActivity;
import com.belredex.allysian.ui.welcome.SplashActivity;
import com.belredex.allysian.ui.welcome.WelcomeActivity;
import com.belredex.standin.AppApi;
import com.belredex.standin.Connections;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.corundumstudio.socketio.SocketIOServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * After the login the app restarts at the splash: a returning user reaches the main screen (or a push's screen); the
 * main screen opens with its white-label tabs and counts and obeys the socket's forced logout and suspension; its
 * groups, near-me and contacts tabs list what they are for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SplashRoutingTest.FrameworkActivityGroup.class, SplashRoutingTest.FrameworkTabActivity.class,
        SplashRoutingTest.FrameworkTabHost.class, SplashRoutingTest.FrameworkTabSpec.class, SplashRoutingTest.TabActivities.class})
public class SplashRoutingTest extends AppStandInTest {

    /**
     * Robolectric's own ActivityGroup, TabActivity and TabHost shadows hand out a new empty TabHost instead of the
     * layout's and cannot clear tabs: the framework's classes run instead.
     */
    @Implements(ActivityGroup.class)
    public static class FrameworkActivityGroup extends ShadowActivity {
    }

    // No @Implementation methods, so the framework's TabActivity code runs; extending
    // FrameworkActivityGroup keeps ShadowActivity as the base shadow underneath.
    @Implements(TabActivity.class)
    public static class FrameworkTabActivity extends FrameworkActivityGroup {
    }

    // No overrides, so TabHost's own code runs, with ShadowViewGroup still its base shadow.
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    // Registered only so Robolectric's own TabSpec shadow is not used; with no overrides the real
    // TabSpec code runs.
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /**
     * A tab's screen: Robolectric cannot launch activities inside another, so each tab's screen is built on its own,
     * with the main screen as its parent (getParent), as in the app.
     */
    @Implements(LocalActivityManager.class)
    public static class TabActivities {
        /**
         * The LocalActivityManager being shadowed; its private mParent field is the activity that
         * hosts the tabs.
         */
        @RealObject
        private LocalActivityManager manager;
        /**
         * Tab screens keyed by tab id, so returning to a tab reuses its screen instead of building
         * a second one.
         */
        private final Map<String, Activity> started = new HashMap<>();
        /**
         * The screen of the tab started last, which getCurrentActivity returns.
         */
        private Activity current;

        /**
         * Replaces the framework's in-place launch. The first call for an id builds the intent's
         * component class as a separate activity, gives it the host as parent and runs it through
         * setup. Later calls for that id only switch current. The tab screen's own window is
         * returned, and TabHost takes its decor view as the tab content.
         */
        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            if (!started.containsKey(id)) {
                // Only explicit intents work here, because the class name comes from the intent's
                // component.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                org.robolectric.android.controller.ActivityController<? extends Activity> tab = Robolectric.buildActivity(type, intent);
                // The parent is set before setup, so getParent already returns the main screen
                // while the tab screen is created.
                shadowOf(tab.get()).setParent(ReflectionHelpers.getField(manager, "mParent"));
                started.put(id, tab.setup().get());
            }
            current = started.get(id);
            return current.getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current;
        }

        @Implementation
        protected Activity getActivity(String id) {
            // Returns null for an id that was never started.
            return started.get(id);
        }
    }

    /** The app restarts at the splash once the login is done. */
    private Intent restart;

    // Each test starts from a finished e-mail login: the account is seeded, the login screen is
    // submitted, and the next started activity, which must be the splash, is kept as restart.
    @Before
    public void signedInOnce() throws Exception {
        signUp("ana@example.test", "secret");
        LoginActivity login = login("ana@example.test", "secret");
        restart = next(login);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }

    @After
    public void tearDown() {
        // Disconnects the app's socket and stops any Socket.IO server a test started, so neither
        // is left for the next test.
        Dependencies.getSocketManager().disconnect();
        AppApi.stopSocket();
        // With the property cleared, later tests use the server's default data instead of a copy
        // one test edited.
        System.clearProperty("standin.data");
        // The settings the main screen kept in a static go with this test's app, as at a fresh start
        WhiteLabelSettingActivity.whiteLabelSettingPresenter = null;
    }

    // Polls until the screen, or for null the application, has started another activity, and
    // returns that intent; await fails the test after its 15 s limit.
    private Intent next(Activity screen) {
        // A one-element array lets the lambda store the intent it finds. await evaluates the
        // condition once more after its loop, and the found[0] != null check keeps that extra call
        // from taking a second intent off the queue.
        Intent[] found = new Intent[1];
        await(() -> found[0] != null || (found[0] = screen == null ? shadowOf(app).getNextStartedActivity()
                : shadowOf(screen).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The texts a view shows, each followed by a space. */
    private static String texts(View view) {
        // Invisible and gone views contribute nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) return "";
        // A TextView gives its text plus a space, or nothing when empty; for example a badge
        // showing 2 followed by a label Chat gives "2 Chat ".
        if (view instanceof TextView) return ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + " " : "";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Children are visited in child order, depth first, so the texts follow the layout
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void aReturningUserReachesTheMainScreen() {
        // The restart intent, run through the splash, should lead straight to the main screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        Intent main = next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The last name that signUp seeded is read back from the locally stored user record.
        assertEquals("Lee", UserDBEntity.get().last_name);
    }

    @Test
    public void aPushAboutAnActivityCardOpensTheCard() {
        Map<String, Object> album = new HashMap<>();
        album.put("title", "Morning run");
        album.put("albumType", "activity");
        long albumId = standIn.platform().seed("album", album);
        // The message id and payload extras carry a push's data; the payload names the seeded
        // album by its id.
        restart.putExtra("google.message_id", "0:1");
        restart.putExtra("payload", "{\"event\":\"ALBUM_SHARED\",\"contentId\":" + albumId + ",\"contentType\":\"album\"}");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        Intent card = next(splash);
        assertEquals(CardDetailsActivity.class.getName(), card.getComponent().getClassName());
        // The splash finishes itself once it has routed to the card.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aPushAboutAChatOpensTheChat() {
        Map<String, Object> album = new HashMap<>();
        album.put("title", "Hikers");
        album.put("albumType", "chat_group");
        // The same push as in the card test except that the album type is chat_group, and that
        // leads to a different screen.
        long albumId = standIn.platform().seed("album", album);
        restart.putExtra("google.message_id", "0:2");
        restart.putExtra("payload", "{\"event\":\"ALBUM_SHARED\",\"contentId\":" + albumId + ",\"contentType\":\"album\"}");
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        // Started from the application: in a task of its own
        Intent chat = next(null);
        // The chat opens in the generic single-fragment host activity, with the new-task flag
        // checked below.
        assertEquals(SingleFragmentActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue((chat.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The main screen as the splash opens it for the signed-in user. */
    private MainActivity openMain() {
        // Runs restart through the splash, builds the activity the splash starts, and idles the
        // main looper once so the work posted during the main screen's creation runs.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The main screen, connected to the app's socket stand-in (started where the app's socket connects). */
    private MainActivity socketWithMainScreen() {
        // The port is taken from the app's socket manager URL, so the Socket.IO server listens
        // where the app will connect.
        SocketIOServer socket = AppApi.startSocket(URI.create(Dependencies.getSocketManager().getUrl()).getPort());
        MainActivity main = openMain();
        // Waits for the app's client to connect before any test emits, since an event sent earlier
        // would reach no client.
        await(() -> !socket.getAllClients().isEmpty());
        // Drops the starts recorded while the main screen opened, so next(null) later returns only
        // what the socket events start.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    @Test
    public void aLikeFromTheSocketBringsBackTheUnseenCount() {
        MainActivity main = socketWithMainScreen();
        TextView count = main.findViewById(R.id.btn_notification);
        // Tapping the bell hides its count first, so the VISIBLE state awaited below can only come
        // after the like event.
        main.findViewById(R.id.btnNotification).performClick();
        assertEquals(View.GONE, count.getVisibility());
        // The count shown afterwards, 3, is the server's unopened count, not a figure from this
        // payload.
        AppApi.emit(SocketManager.EVENT_LIKE, "{\"data\":{\"activity_id\":\"a1\",\"count\":5,\"like\":1,\"user_id\":\"8\"}}");
        await(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("3", count.getText().toString());
    }

    /** A chat of the signed-in user on the platform with a note by another that the user has not seen yet. */
    private void unreadChat(String title) {
        Map<String, Object> chat = new HashMap<>();
        chat.put("title", title);
        chat.put("albumType", "chat_group");
        // The chat is owned by the signed-in user, so it is listed as the user's own chat.
        chat.put("ownerId", com.belredex.allysian.data.database.user.UserDBEntity.loggedInId());
        Map<String, Object> note = new HashMap<>();
        note.put("notableType", "ALBUM");
        // The note is attached to the album seeded here: that album's id becomes notableId.
        note.put("notableId", standIn.platform().seed("album", chat));
        note.put("comment", "Hi");
        // An owner other than the signed-in user, so the note is someone else's.
        note.put("ownerId", -1);
        standIn.platform().seed("note", note);
    }

    @Test
    public void aChatMessageFromTheSocketReloadsTheChatTabCountAndGoesOutAsAnInAppPush() throws Exception {
        // One unread chat exists before the screen opens, so the tab first shows 1.
        unreadChat("Hikers");
        MainActivity main = socketWithMainScreen();
        TextView count = main.getTabHost().findViewById(R.id.txtChat);
        await(() -> "1".equals(count.getText().toString()));
        // the server's unread count goes up once the screen is open
        unreadChat("Runners");
        // The message event carries no count; the tab moving to 2 shows the count was reloaded
        // from the server, which now has two unread chats.
        AppApi.emit(SocketManager.EVENT_NEW_MESSAGE, "{\"id\":\"m1\",\"room_id\":\"r1\",\"user_id\":\"8\",\"message\":{\"message\":\"Hi\"}}");
        await(() -> "2".equals(count.getText().toString()));
        // and the message goes out as the in-app push broadcast
        java.util.function.Predicate<Intent> pushed = i -> "com.belredex.allysian.new.message".equals(i.getAction());
        // The broadcast is sent asynchronously, so the test polls the broadcasts the application
        // has recorded.
        await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(pushed));
        Intent push = shadowOf(app).getBroadcastIntents().stream().filter(pushed).findFirst().get();
        // The extra is a Parceler wrapper; Parcels.unwrap returns the EventPushNotification, whose
        // message equals the socket message's text.
        assertEquals("Hi", ((com.belredex.allysian.event_bus.models.EventPushNotification) org.parceler.Parcels.unwrap(push.getParcelableExtra("push_notification_in_app"))).message);
    }

    @Test
    public void theBellCountsTheNotificationsLeftUnopened() {
        MainActivity main = socketWithMainScreen();
        TextView count = main.findViewById(R.id.btn_notification);
        // The count starts at 3, the notifications the server counts as unopened.
        await(() -> "3".equals(count.getText().toString()));
        main.findViewById(R.id.btnNotification).performClick();
        Activity list = Robolectric.buildActivity(NotificationActivity.class, next(main)).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.recyclerNotification);
        await(() -> {
            // RecyclerView creates rows only during layout, so each poll measures and lays it out
            // at a fixed 1000 by 3000 until all three rows exist.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1000, 3000);
            return rows.getChildCount() == 3;
        });
        rows.getChildAt(1).performClick(); // Ben's message
        // Opening a row marks it opened on the server; the poll reads the server's own count until
        // it drops from 3 to 2.
        await(() -> unopenedOnTheServer(standIn) == 2);
        // The like makes the bell show the server's count again, which is now 2.
        AppApi.emit(SocketManager.EVENT_LIKE, "{\"data\":{\"activity_id\":\"a1\",\"count\":5,\"like\":1,\"user_id\":\"8\"}}");
        await(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void theChannelsBadgeOutlivesTheBadgeResetOfTheStart() {
        MainActivity main = socketWithMainScreen();
        // The event body is empty, so the 2 on the badge must come from the server rather than
        // from the event.
        AppApi.emit(SocketManager.EVENT_NEW_UNSEEN_CHANNEL, "{}");
        TextView badge = main.getTabHost().findViewById(R.id.txtChannel);
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void aForcedLogoutFromTheSocketSignsOutToTheWelcomeScreen() {
        socketWithMainScreen();
        // After the forced logout, the application starts the welcome screen and the local user
        // record is gone.
        AppApi.emit(SocketManager.EVENT_FORCE_LOGOUT, "{}");
        Intent welcome = next(null);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertNull(UserDBEntity.get());
    }

    @Test
    public void aSuspensionFromTheSocketOpensTheSuspendedNotice() {
        socketWithMainScreen();
        // The event's client_admin value reaches the notice as its email_client extra.
        AppApi.emit(SocketManager.EVENT_SUSPENDED, "{\"is_suspended\":true,\"client_admin\":\"owner@example.test\"}");
        Intent notice = next(null);
        assertEquals(SuspendingActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("owner@example.test", notice.getStringExtra("email_client"));
    }

    @Test
    public void aSuspensionOpensOneNoticeAlthoughTheMainScreenListenedTwice() {
        // The main screen listens in onCreate and in onResume
        socketWithMainScreen();
        // Two suspension events sent back to back; the notices collected below must hold exactly
        // one for the first event.
        AppApi.emit(SocketManager.EVENT_SUSPENDED, "{\"is_suspended\":true,\"client_admin\":\"a@example.test\"}");
        AppApi.emit(SocketManager.EVENT_SUSPENDED, "{\"is_suspended\":true,\"client_admin\":\"b@example.test\"}");
        List<String> notices = new ArrayList<>();
        await(() -> {
            // Each poll drains every start queued on the application, so duplicate notices are
            // collected too.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) notices.add(i.getStringExtra("email_client"));
            return notices.contains("b@example.test");
        });
        // Events come in order: once the second event's notice is there, all of the first one's are
        assertEquals(1, Collections.frequency(notices, "a@example.test"));
    }

    @Test
    public void theChatIconShowsTheChatTab() {
        MainActivity main = openMain();
        // The tabs appear only after loading, so the test waits for all three before tapping.
        await(() -> main.getTabHost().getTabWidget().getTabCount() == 3);
        // Tapping the chat frame in the tab bar switches the current tab, and TabActivities then
        // reports the chat screen as current.
        main.getTabHost().findViewById(R.id.flChat).performClick();
        assertEquals("chat", main.getTabHost().getCurrentTabTag());
        assertEquals(MainChatV3Activity.class, main.getCurrentActivity().getClass());
    }

    @Test
    public void theMainScreenOpensWithItsTabs() {
        unreadChat("Hikers");
        unreadChat("Runners");
        MainActivity main = openMain();
        TabWidget tabs = main.getTabHost().getTabWidget();
        // The chat tab carries the unread chats count and the top bar the unseen notifications, both from the server
        await(() -> texts(tabs.getChildTabViewAt(1)).equals("2 Chat ") && texts(main.findViewById(R.id.btn_notification)).equals("3 "));
        // The other tabs the settings list; the channels badge comes with a call of its own, which the test of that badge waits for
        assertEquals(3, tabs.getTabCount());
        // The home tab has no badge, so only its label shows.
        assertEquals("Home ", texts(tabs.getChildTabViewAt(0)));
        // endsWith leaves room for a channels badge that may or may not have loaded yet.
        assertTrue(texts(tabs.getChildTabViewAt(2)).endsWith("Channels "));
        assertEquals("3 ", texts(main.findViewById(R.id.btn_notification)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeTopBar).getVisibility());
        // Home is the first tab shown, and its screen, as TabActivities built it, is HomeActivity.
        assertEquals("home", main.getTabHost().getCurrentTabTag());
        assertEquals(HomeActivity.class, main.getCurrentActivity().getClass());
    }

    /** The main screen whose white-label settings add these tabs (by link) and let users create groups. */
    private MainActivity openMainWithTabs(String... links) throws Exception {
        // Each link becomes a navigation item whose key, title and linkto all carry the link text,
        // with value on; for example "groups" gives a tab tagged groups.
        String[] items = new String[links.length];
        for (int i = 0; i < links.length; i++) {
            items[i] = "{\"key\":\"" + links[i] + "\",\"title\":\"" + links[i] + "\",\"value\":\"on\",\"linkto\":{\"title\":\"" + links[i]
                    + "\",\"value\":\"" + links[i] + "\"}}";
        }
        return openMainWithItems(items);
    }

    /** The main screen whose white-label settings add these main navigation items and let users create groups. */
    private MainActivity openMainWithItems(String... added) throws Exception {
        // Copies every file from stubs/server/data into a new temp directory, so the edit below
        // changes only the copy.
        java.io.File data = java.nio.file.Files.createTempDirectory("standin").toFile();
        for (java.io.File f : new java.io.File("stubs/server/data").listFiles()) java.nio.file.Files.copy(f.toPath(), new java.io.File(data, f.getName()).toPath());
        java.nio.file.Path file = new java.io.File(data, "wl-settings.json").toPath();
        JsonObject settings = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(file))).getAsJsonObject();
        JsonObject items = settings.getAsJsonObject("wl_items");
        // Turns group creation on, in addition to any items added.
        items.addProperty("users_can_create_groups", "on");
        for (String item : added) {
            // Items are appended to the existing navigation list, so the stock tabs stay.
            items.getAsJsonObject("mobile_main_navigation").getAsJsonArray("items").add(JsonParser.parseString(item));
        }
        java.nio.file.Files.write(file, settings.toString().getBytes());
        // Points the server's data at the edited copy; tearDown clears the property again.
        System.setProperty("standin.data", data.getPath());
        // Clears settings a previous screen kept in this static, so the main screen loads the
        // edited settings.
        WhiteLabelSettingActivity.whiteLabelSettingPresenter = null;
        return openMain();
    }

    @Test
    public void aNavigationItemWithoutALinkIsLeftOutOfTheTabs() throws Exception {
        // A spacer item without linkto: the tab count stays at the stock 3 and home stays current.
        MainActivity main = openMainWithItems("{\"key\":\"mobile_main_navigation_spacer\",\"title\":\"\",\"value\":\"on\"}");
        await(() -> main.getTabHost().getTabWidget().getTabCount() == 3);
        assertEquals("home", main.getTabHost().getCurrentTabTag());
    }

    @Test
    public void aSelfieTaskForTheDirectionCameraOpensIt() {
        MainActivity main = openMain();
        com.belredex.allysian.data.api.models.TaskTypeResponse task = new com.belredex.allysian.data.api.models.TaskTypeResponse();
        task.id = 42;
        // With photo_verify set to 2, the selfie handler is expected to start CameraActivity.
        task.photo_verify = 2;
        // Clears earlier starts so the next one read is the start the handler makes.
        shadowOf((Activity) main).clearNextStartedActivities();
        main.showDataTaskTypeSelfie(null, null, task);
        Intent camera = shadowOf((Activity) main).getNextStartedActivity();
        assertEquals(com.belredex.allysian.ui.common.CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The task reaches the camera as the Parcelable extra task_id, with its id 42 intact.
        assertEquals(42, ((com.belredex.allysian.data.api.models.TaskTypeResponse) camera.getParcelableExtra("task_id")).id);
    }

    @Test
    public void backWithTheSideMenuOpenOnlyClosesTheMenu() {
        // A menu animation an earlier test left running would keep this one from getting frames
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        MainActivity main = openMain();
        main.onMenuButtonClick();
        // The menu animates, so 400 ms of main-looper time lets the opening finish before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertTrue(main.isMenuOpen());
        // Back with the menu open closes the menu and leaves the main screen running.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertFalse(main.isMenuOpen());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theGroupsTabListsTheGroupsAndItsButtonOpensTheGroupForm() throws Exception {
        Map<String, Object> group = new HashMap<>();
        group.put("title", "Runners");
        // Both groups share albumType GROUP; the map is reused with only the title changed.
        group.put("albumType", "GROUP");
        long runners = standIn.platform().seed("album", group);
        group.put("title", "Hikers");
        standIn.platform().seed("album", group);
        MainActivity main = openMainWithTabs("groups");
        main.getTabHost().setCurrentTabByTag("groups");
        Activity groups = main.getCurrentActivity();
        ListView list = groups.findViewById(R.id.lvNearby);
        await(() -> list.getCount() == 2);
        // The list order is not fixed, so the row of the first seeded group is found by its title.
        int row = "Runners".equals(list.getItemAtPosition(0).toString()) ? 0 : 1;
        assertEquals("Hikers", list.getItemAtPosition(1 - row).toString());
        shadowOf(app).clearNextStartedActivities();
        shadowOf(list).performItemClick(row);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileGroupsActivity.class.getName(), opened.getComponent().getClassName());
        // The group screen must receive the seeded id; the default of -1 makes a missing extra
        // fail the comparison.
        assertEquals(runners, opened.getLongExtra(ProfileGroupsActivity.EXTRA_GROUP_ID, -1));

        // The settings let users create groups: the main screen's create button shows on this tab
        View create = main.findViewById(R.id.btnCreateGroups);
        // The create button shows only once settings with users_can_create_groups on have loaded.
        await(() -> create.getVisibility() == View.VISIBLE);
        create.performClick();
        // The binding takes the next tap (in any screen) only after one main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CreateAffiliateGroupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theContactsTabListsMyConnectionsAndTheTitleBarCountsThem() throws Exception {
        MainActivity main = openMainWithTabs("contacts");
        Connections connections = new Connections();
        // The connection handler is registered, and the two friends added, before the contacts tab
        // is first selected.
        standIn.register("/connection/", connections);
        connections.friend(UserDBEntity.loggedInId(), 8, "Bo Park");
        connections.friend(UserDBEntity.loggedInId(), 9, "Cy Dee");
        main.getTabHost().setCurrentTabByTag("contacts");
        TextView title = main.findViewById(R.id.tv_Title);
        // The title shows the count followed by the word contacts; contentEquals compares it with
        // the CharSequence without converting it.
        await(() -> "2 contacts".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Bo Park", ((ListView) main.getCurrentActivity().findViewById(R.id.lvContactsList)).getItemAtPosition(0));
    }

    @Test
    public void theContactsTabListsAndCountsConnectionsPastTheFirstHundred() throws Exception {
        MainActivity main = openMainWithTabs("contacts");
        Connections connections = new Connections();
        standIn.register("/connection/", connections);
        // 101 connections, one more than a hundred, so both the list and the title count must
        // include the results past the first hundred.
        for (int i = 0; i < 101; i++) {
            connections.friend(UserDBEntity.loggedInId(), 100 + i, "Friend " + i);
        }
        main.getTabHost().setCurrentTabByTag("contacts");
        TextView title = main.findViewById(R.id.tv_Title);
        await(() -> "101 contacts".contentEquals(title.getText()));
        assertEquals(101, ((ListView) main.getCurrentActivity().findViewById(R.id.lvContactsList)).getCount());
    }

    @Test
    public void theNearMeTabsListPlacesEventsOffersAndPeopleNearTheUserAndAnEventOpensItsPage() throws Exception {
        // The app gets the coarse permission and a last-known network fix at 40.6, -74.2, the
        // position near which the listed items lie.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(40.6);
        here.setLongitude(-74.2);
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, here);
        // Lake Park lies about 0.01 degrees from the user and Far Park several degrees away, so
        // the places tab must list only Lake Park.
        standIn.platform().seed("location", Map.of("name", "Lake Park", "latitude", 40.61, "longitude", -74.21));
        standIn.platform().seed("location", Map.of("name", "Far Park", "latitude", 45.0, "longitude", -90.0));
        // Two offers at the user's position: an EVENT for the events tab and a COUPON for the
        // deals tab.
        standIn.platform().seed("offer", Map.of("title", "Fun Run", "offerType", "EVENT", "latitude", 40.6, "longitude", -74.2,
                "externalUrl", "http://127.0.0.1/run"));
        standIn.platform().seed("offer", Map.of("title", "Shoe Sale", "offerType", "COUPON", "latitude", 40.6, "longitude", -74.2));
        MainActivity main = openMainWithTabs("places", "events", "deals", "nearmeusers");
        Connections connections = new Connections();
        standIn.register("/connection/", connections);
        connections.friend(UserDBEntity.loggedInId(), 8, "Bo Park");
        // Each tab is paired with the single name it must list.
        for (String[] tab : new String[][]{{"places", "Lake Park"}, {"events", "Fun Run"}, {"deals", "Shoe Sale"}, {"nearmeusers", "Bo Park"}}) {
            main.getTabHost().setCurrentTabByTag(tab[0]);
            ListView list = main.getCurrentActivity().findViewById(R.id.lvNearby);
            // A tab loads on its first selection, so the poll waits for any rows before the count
            // is checked to be exactly 1.
            await(() -> list.getCount() > 0);
            assertEquals(tab[0], 1, list.getCount());
            assertEquals(tab[1], list.getItemAtPosition(0).toString());
        }
        main.getTabHost().setCurrentTabByTag("events");
        shadowOf(app).clearNextStartedActivities();
        shadowOf((ListView) main.getCurrentActivity().findViewById(R.id.lvNearby)).performItemClick(0);
        // Tapping the event opens the web view screen, with the offer's externalUrl as its
        // EXTRA_URL.
        assertEquals("http://127.0.0.1/run", shadowOf(app).getNextStartedActivity().getStringExtra(SkylabWebViewActivity.EXTRA_URL));
    }
}
