/*
 * Runs SocketManager against a socket.io server that AppApi starts on a free port, and checks that
 * events emitted on the server side reach the registered listeners only until their handlers are
 * removed. Each connect call registers one listener and returns its handler map;
 * disconnect(handlers) later takes away just those handlers. awaitClient waits for the client to
 * be connected before anything is emitted, since an event sent earlier has no client to reach.
 * tearDown disconnects the manager completely and stops the socket server.
 */
package com.belredex.allysian.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belredex.allysian.data.socket.SocketManager;
import com.belredex.allysian.event_bus.socket.LikeEvent;
import com.belredex.allysian.event_bus.socket.SuspendedEvent;
import com.belredex.allysian.event_bus.socket.listener.SimpleListener;
import com.belredex.standin.AppApi;
import com.corundumstudio.socketio.SocketIOServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.emitter.Emitter;

/** SocketManager against the socket.io stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    private SocketIOServer server;
    private SocketManager manager;

    @After
    public void tearDown() {
        // Null when a test fails before the manager is built.
        if (manager != null) {
            manager.disconnect();
        }
        AppApi.stopSocket();
    }

    private void awaitClient() throws InterruptedException {
        // Up to 100 polls at 50 ms each, so about 5 seconds.
        for (int i = 0; i < 100 && server.getAllClients().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Exactly one client, although connect is called twice: both listeners share one
        // connection.
        assertEquals(1, server.getAllClients().size());
    }

    @Test
    public void eventsReachListenersUntilTheirHandlersAreRemoved() throws Exception {
        server = AppApi.startSocket(0);
        // The server was started on port 0, so the port it actually bound is read back from its
        // configuration.
        manager = new SocketManager("http://127.0.0.1:" + server.getConfiguration().getPort());

        BlockingQueue<LikeEvent> likes = new LinkedBlockingQueue<>();
        // Only the handlers of this first connect are kept, so only the like listener can be
        // detached on its own later.
        Map<String, Emitter.Listener> handlers = manager.connect(new SimpleListener() {
            @Override
            public void onLikeEvent(LikeEvent likeEvent) {
                likes.add(likeEvent);
            }
        });
        BlockingQueue<SuspendedEvent> suspended = new LinkedBlockingQueue<>();
        // The second listener is given as a method reference, which adds each suspended event to
        // its queue.
        manager.connect(suspended::add);
        awaitClient();

        AppApi.emit(SocketManager.EVENT_LIKE, "{\"data\":{\"activity_id\":\"a1\",\"count\":5,\"like\":1,\"user_id\":\"7\"}}");
        LikeEvent like = likes.poll(5, TimeUnit.SECONDS);
        assertEquals("a1", like.data.activity_id);
        // The payload sends count as the number 5, and it is read back as the string "5".
        assertEquals("5", like.data.count);
        assertEquals(1, like.data.like);

        AppApi.emit(SocketManager.EVENT_SUSPENDED, "{\"is_suspended\":true,\"client_admin\":\"admin@example.org\"}");
        SuspendedEvent event = suspended.poll(5, TimeUnit.SECONDS);
        assertTrue(event.getIs_suspended());
        assertEquals("admin@example.org", event.getClient_admin());

        // Removes only the like handlers; the suspended handler stays registered.
        manager.disconnect(handlers);
        AppApi.emit(SocketManager.EVENT_LIKE, "{\"data\":{\"activity_id\":\"a2\"}}");
        AppApi.emit(SocketManager.EVENT_SUSPENDED, "{\"is_suspended\":false}");
        // The suspended handler is still there, so its event marks that both were delivered.
        assertEquals(false, suspended.poll(5, TimeUnit.SECONDS).getIs_suspended());
        // Checked only once the later suspended event has arrived, so an empty queue here shows
        // that the like event was dropped.
        assertTrue(likes.isEmpty());
    }
}
