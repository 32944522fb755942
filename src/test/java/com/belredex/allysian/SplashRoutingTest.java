package com.belredex.allysian;

import static org.junit.Assert.assertEquals;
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
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.altazo.common.app.SingleFragmentActivity;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.socket.SocketManager;
import com.belredex.allysian.presentation.auth.login.LoginActivity;
import com.belredex.allysian.ui.SuspendingActivity;
import com.belredex.allysian.ui.card.CardDetailsActivity;
import com.belredex.allysian.ui.chat_v3.MainChatV3Activity;
import com.belredex.allysian.ui.home.HomeActivity;
import com.belredex.allysian.ui.main.MainActivity;
import com.belredex.allysian.ui.welcome.SplashActivity;
import com.belredex.allysian.ui.welcome.WelcomeActivity;
import com.belredex.standin.AppApi;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * After the login the app restarts at the splash: a returning user reaches the main screen (or a push's screen); the
 * main screen opens with its white-label tabs and counts and obeys the socket's forced logout and suspension.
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

    @Implements(TabActivity.class)
    public static class FrameworkTabActivity extends FrameworkActivityGroup {
    }

    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /** A tab's screen: Robolectric cannot launch activities inside another, so each tab's screen is built on its own. */
    @Implements(LocalActivityManager.class)
    public static class TabActivities {
        private final Map<String, Activity> started = new HashMap<>();
        private Activity current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            if (!started.containsKey(id)) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                started.put(id, Robolectric.buildActivity(type, intent).setup().get());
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
            return started.get(id);
        }
    }

    /** The app restarts at the splash once the login is done. */
    private Intent restart;

    @Before
    public void signedInOnce() throws Exception {
        signUp("ana@example.test", "secret");
        LoginActivity login = login("ana@example.test", "secret");
        restart = next(login);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }

    @After
    public void tearDown() {
        Dependencies.getSocketManager().disconnect();
        AppApi.stopSocket();
    }

    private Intent next(Activity screen) {
        Intent[] found = new Intent[1];
        await(() -> found[0] != null || (found[0] = screen == null ? shadowOf(app).getNextStartedActivity()
                : shadowOf(screen).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The texts a view shows, each followed by a space. */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + " " : "";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void aReturningUserReachesTheMainScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        Intent main = next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Lee", UserDBEntity.get().last_name);
    }

    @Test
    public void aPushAboutAnActivityCardOpensTheCard() {
        Map<String, Object> album = new HashMap<>();
        album.put("title", "Morning run");
        album.put("albumType", "activity");
        long albumId = standIn.platform().seed("album", album);
        restart.putExtra("google.message_id", "0:1");
        restart.putExtra("payload", "{\"event\":\"ALBUM_SHARED\",\"contentId\":" + albumId + ",\"contentType\":\"album\"}");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        Intent card = next(splash);
        assertEquals(CardDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aPushAboutAChatOpensTheChat() {
        Map<String, Object> album = new HashMap<>();
        album.put("title", "Hikers");
        album.put("albumType", "chat_group");
        long albumId = standIn.platform().seed("album", album);
        restart.putExtra("google.message_id", "0:2");
        restart.putExtra("payload", "{\"event\":\"ALBUM_SHARED\",\"contentId\":" + albumId + ",\"contentType\":\"album\"}");
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        // Started from the application: in a task of its own
        Intent chat = next(null);
        assertEquals(SingleFragmentActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue((chat.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The main screen as the splash opens it for the signed-in user. */
    private MainActivity openMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The main screen, connected to the app's socket stand-in (started where the app's socket connects). */
    private MainActivity socketWithMainScreen() {
        SocketIOServer socket = AppApi.startSocket(URI.create(Dependencies.getSocketManager().getUrl()).getPort());
        MainActivity main = openMain();
        await(() -> !socket.getAllClients().isEmpty());
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    @Test
    public void aLikeFromTheSocketBringsBackTheUnseenCount() {
        MainActivity main = socketWithMainScreen();
        TextView count = main.findViewById(R.id.btn_notification);
        main.findViewById(R.id.btnNotification).performClick();
        assertEquals(View.GONE, count.getVisibility());
        AppApi.emit(SocketManager.EVENT_LIKE, "{\"data\":{\"activity_id\":\"a1\",\"count\":5,\"like\":1,\"user_id\":\"8\"}}");
        await(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("3", count.getText().toString());
    }

    @Test
    public void aChatMessageFromTheSocketReloadsTheChatTabCountAndGoesOutAsAnInAppPush() throws Exception {
        // The stand-in's data, read on every request: the server's unread count goes up once the screen is open
        java.io.File data = java.nio.file.Files.createTempDirectory("standin").toFile();
        for (java.io.File f : new java.io.File("stubs/server/data").listFiles()) java.nio.file.Files.copy(f.toPath(), new java.io.File(data, f.getName()).toPath());
        System.setProperty("standin.data", data.getPath());
        try {
            MainActivity main = socketWithMainScreen();
            TextView count = main.getTabHost().findViewById(R.id.txtChat);
            await(() -> "2".equals(count.getText().toString()));
            java.nio.file.Path counts = new java.io.File(data, "app.json").toPath();
            java.nio.file.Files.write(counts, new String(java.nio.file.Files.readAllBytes(counts)).replace("\"chats_unread\": 2", "\"chats_unread\": 5").getBytes());
            AppApi.emit(SocketManager.EVENT_NEW_MESSAGE, "{\"id\":\"m1\",\"room_id\":\"r1\",\"user_id\":\"8\",\"message\":{\"message\":\"Hi\"}}");
            await(() -> "5".equals(count.getText().toString()));
            // and the message goes out as the in-app push broadcast
            java.util.function.Predicate<Intent> pushed = i -> "com.belredex.allysian.new.message".equals(i.getAction());
            await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(pushed));
            Intent push = shadowOf(app).getBroadcastIntents().stream().filter(pushed).findFirst().get();
            assertEquals("Hi", ((com.belredex.allysian.event_bus.models.EventPushNotification) org.parceler.Parcels.unwrap(push.getParcelableExtra("push_notification_in_app"))).message);
        } finally {
            System.clearProperty("standin.data");
        }
    }

    @Test
    public void aForcedLogoutFromTheSocketSignsOutToTheWelcomeScreen() {
        socketWithMainScreen();
        AppApi.emit(SocketManager.EVENT_FORCE_LOGOUT, "{}");
        Intent welcome = next(null);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertNull(UserDBEntity.get());
    }

    @Test
    public void aSuspensionFromTheSocketOpensTheSuspendedNotice() {
        socketWithMainScreen();
        AppApi.emit(SocketManager.EVENT_SUSPENDED, "{\"is_suspended\":true,\"client_admin\":\"owner@example.test\"}");
        Intent notice = next(null);
        assertEquals(SuspendingActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("owner@example.test", notice.getStringExtra("email_client"));
    }

    @Test
    public void aSuspensionOpensOneNoticeAlthoughTheMainScreenListenedTwice() {
        // The main screen listens in onCreate and in onResume
        socketWithMainScreen();
        AppApi.emit(SocketManager.EVENT_SUSPENDED, "{\"is_suspended\":true,\"client_admin\":\"a@example.test\"}");
        AppApi.emit(SocketManager.EVENT_SUSPENDED, "{\"is_suspended\":true,\"client_admin\":\"b@example.test\"}");
        List<String> notices = new ArrayList<>();
        await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) notices.add(i.getStringExtra("email_client"));
            return notices.contains("b@example.test");
        });
        // Events come in order: once the second event's notice is there, all of the first one's are
        assertEquals(1, Collections.frequency(notices, "a@example.test"));
    }

    @Test
    public void theChatIconShowsTheChatTab() {
        MainActivity main = openMain();
        await(() -> main.getTabHost().getTabWidget().getTabCount() == 3);
        main.getTabHost().findViewById(R.id.flChat).performClick();
        assertEquals("chat", main.getTabHost().getCurrentTabTag());
        assertEquals(MainChatV3Activity.class, main.getCurrentActivity().getClass());
    }

    @Test
    public void theMainScreenOpensWithItsTabs() {
        MainActivity main = openMain();
        TabWidget tabs = main.getTabHost().getTabWidget();
        // The chat tab carries the unread chats count and the top bar the unseen notifications, both from the server
        await(() -> titles(tabs).equals("Home 2 Chat Channels ") && texts(main.findViewById(R.id.btn_notification)).equals("3 "));
        assertEquals("3 ", texts(main.findViewById(R.id.btn_notification)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeTopBar).getVisibility());
        assertEquals("home", main.getTabHost().getCurrentTabTag());
        assertEquals(HomeActivity.class, main.getCurrentActivity().getClass());
    }

    private static String titles(TabWidget tabs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(texts(tabs.getChildTabViewAt(i)));
        }
        return titles.toString();
    }
}
