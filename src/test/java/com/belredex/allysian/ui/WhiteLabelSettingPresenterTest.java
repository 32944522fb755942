/*
 * Tests the white-label settings presenter against AppApi handlers on an in-process HTTP server
 * and, in one test, a socket.io server. startServer binds a free local port and rebuilds the app's
 * server API to use it; tearDown stops the server unless a test already stopped it and set the
 * field to null. load and waitFor poll with short sleeps, idling the main looper so callbacks
 * posted there run.
 */
package com.belredex.allysian.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.data.socket.SocketManager;
import com.belredex.allysian.event_bus.broadcast.UpdateWLSetting;
import com.belredex.allysian.ui.white_label.WhiteLabelSettingPresenter;
import com.belredex.standin.AppApi;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The white-label settings that the main shell builds its tabs and side menu from. */
@RunWith(RobolectricTestRunner.class)
public class WhiteLabelSettingPresenterTest {

    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    private void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // API URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AppApi.register(server);
        server.start();
        Dependencies.rebuildServerAPIWithUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + AppApi.PREFIX);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    /**
     * Returns the flag passed to the callback, or null if none arrived within 200 × 20 ms = 4 s.
     */
    private static Boolean load(WhiteLabelSettingPresenter presenter) throws InterruptedException {
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        presenter.callWhiteLabelUserEnv(loaded::set);
        for (int i = 0; i < 200 && loaded.get() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return loaded.get();
    }

    @Test
    public void settingsFromTheServerAreKeptForTheNextStart() throws Exception {
        startServer();
        WhiteLabelSettingPresenter presenter = new WhiteLabelSettingPresenter();
        presenter.setmContext(app);
        assertTrue(load(presenter));
        List<?> tabs = presenter.mainMobileNavigationList();
        // Three mobile tabs, the second titled "Chat", and no secondary items are what the AppApi
        // handlers serve.
        assertEquals(3, tabs.size());
        assertEquals("Chat", presenter.mainMobileNavigationList().get(1).title);
        assertEquals(0, presenter.mainSecondaryNavigationList().size());
        // The first load differs from the (empty) stored copy, so the open screens are told.
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        assertEquals(UpdateWLSetting.ACTION, sent.get(sent.size() - 1).getAction());

        // The field is set to null so tearDown does not stop the server a second time.
        server.stop(0);
        server = null;
        WhiteLabelSettingPresenter offline = new WhiteLabelSettingPresenter();
        offline.setmContext(app);
        // With no server running, a new presenter still finds three tabs, so they come from the
        // copy stored during the first load.
        offline.s3BucketWLSetting();
        assertEquals(3, offline.mainMobileNavigationList().size());
    }

    @Test
    public void aNewMainScreenHearsOfRepublishedSettingsAgain() throws Exception {
        startServer();
        // The socket server listens on the port in the socket manager's own URL so the app's
        // client connects to it.
        SocketIOServer socket = AppApi.startSocket(URI.create(Dependencies.getSocketManager().getUrl()).getPort());
        try {
            WhiteLabelSettingPresenter presenter = new WhiteLabelSettingPresenter();
            presenter.setmContext(app);
            presenter.listenSocketEvent();
            waitFor(() -> socket.getAllClients().size() == 1);
            // The first session id is kept so a later connection can be told apart from this one.
            java.util.UUID first = socket.getAllClients().iterator().next().getSessionId();
            // The main screen closes, dropping the socket's handlers as its onDestroy does, and a new one opens
            Dependencies.getSocketManager().disconnect();
            Dependencies.getSocketManager().offUpdateWL();
            presenter.listenSocketEvent();
            // A client with a different session id shows that listenSocketEvent connected again
            // after the handlers were dropped.
            waitFor(() -> socket.getAllClients().stream().anyMatch(client -> !first.equals(client.getSessionId())));
            AppApi.emit(SocketManager.EVENT_UPDATE_WL, "{}");
            // Once the tabs list is non-null, the pushed update has reached the new handler and
            // reloaded the settings.
            waitFor(() -> presenter.mainMobileNavigationList() != null);
        } finally {
            // Disconnecting and stopping the socket here keeps a live client from reaching later
            // tests.
            Dependencies.getSocketManager().disconnect();
            AppApi.stopSocket();
        }
    }

    /**
     * Waits up to 250 × 20 ms = 5 s, then asserts the condition once more so a timeout fails the
     * test.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void unreachableServerReportsNotLoaded() throws Exception {
        // Starting and then stopping the server leaves the API pointed at a local port where
        // nothing listens.
        startServer();
        server.stop(0);
        server = null;
        WhiteLabelSettingPresenter presenter = new WhiteLabelSettingPresenter();
        presenter.setmContext(app);
        // false, not null, shows the failure callback ran; the tabs list stays null because
        // nothing was loaded.
        assertFalse(load(presenter));
        assertNull(presenter.mainMobileNavigationList());
    }
}
