/*
 * Runs the notification screen and the image viewer against the base class's standIn server; the
 * two socket tests also start a socket server through AppApi. Before each test, the app's shared
 * socket is disconnected, the server API is pointed at standIn and user 7 is saved. After each
 * test, the client disconnects and the socket server stops, so no handler or server carries over
 * to the next test. In the socket tests the server's notification state changes while the screen
 * is unaware of it; an emitted new-notification event must then make the list reload. items()
 * gives the row count after a forced layout.
 */
package com.belredex.allysian.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.altazo.sdk.AltazoTestBase;
import com.belredex.allysian.AppStandInTest;
import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.socket.SocketManager;
import com.belredex.allysian.ui.base.EndlessRecyclerViewAdapter;
import com.belredex.allysian.ui.common.ImageViewerActivity;
import com.belredex.allysian.utils.Navigator;
import com.belredex.standin.AppApi;
import com.corundumstudio.socketio.SocketIOServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** The notification list kept up to date by the socket, and the image viewer's owner actions, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSocketAndViewerJobsTest extends AltazoTestBase {

    @Before
    public void signedInAgainstTheAppServer() {
        // As at a fresh start: no socket handlers that screens of earlier test classes left on the app's shared socket
        Dependencies.getSocketManager().disconnect();
        // Requests from the screens created below go to standIn under AppApi.PREFIX.
        Dependencies.rebuildServerAPIWithUrl(RuntimeEnvironment.getApplication(), standIn.getUrl() + AppApi.PREFIX);
        UserDBEntity user = new UserDBEntity();
        user.user_id = "7";
        user.save();
    }

    @After
    public void stopSocket() {
        // The client is disconnected before its server is stopped.
        Dependencies.getSocketManager().disconnect();
        AppApi.stopSocket();
    }

    @Test
    public void aNewNotificationFromTheSocketReloadsTheUnopenedList() throws Exception {
        // The socket server listens on the port taken from the URL the socket manager connects to,
        // so the screen's socket reaches it without any other setup.
        SocketIOServer socket = AppApi.startSocket(URI.create(Dependencies.getSocketManager().getUrl()).getPort());
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerNotification);
        // Waits first for the initial load of three notifications, then for the screen's socket to
        // connect, before anything changes on the server.
        await(() -> items(list) == 3);
        await(() -> !socket.getAllClients().isEmpty());
        // Opened elsewhere (another device of the user): the screen learns of it only from the socket
        HttpURLConnection open = (HttpURLConnection) new URL(standIn.getUrl() + AppApi.PREFIX + "notifications/102/open").openConnection();
        open.setRequestMethod("POST");
        // The server must accept the open, yet the list still shows 3 because nothing has told the
        // screen about it.
        assertEquals(200, open.getResponseCode());
        open.disconnect();
        assertEquals(3, items(list));

        // The payload is empty; the event alone must trigger a reload, and the reloaded list no
        // longer holds notification 102, leaving 2.
        AppApi.emit(SocketManager.EVENT_NEW_NOTIFICATION, "{}");
        await(() -> items(list) == 2);
        // With rows left, the empty-list text stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tvEmptyNotifications).getVisibility());
    }

    @Test
    public void aNotificationOpenedFromTheListStaysOpenedAfterASocketReload() throws Exception {
        SocketIOServer socket = AppApi.startSocket(URI.create(Dependencies.getSocketManager().getUrl()).getPort());
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerNotification);
        await(() -> items(list) == 3);
        await(() -> !socket.getAllClients().isEmpty());
        list.getChildAt(1).performClick(); // Ben's message: opens the conversation
        // The click must open that notification on the server, which drops the unopened count
        // there from 3 to 2.
        await(() -> AppStandInTest.unopenedOnTheServer(standIn) == 2);

        NotificationAdapter rows = (NotificationAdapter) ((EndlessRecyclerViewAdapter) list.getAdapter()).getWrappedAdapter();
        // Keeps the current list object, so the wait below can tell a reloaded list from the old
        // one.
        Object before = rows.getDataSource();
        AppApi.emit(SocketManager.EVENT_NEW_NOTIFICATION, "{}");
        // Waiting for a new data source, and not just for a count, ensures the reload has
        // happened; the notification opened from the list must not come back.
        await(() -> items(list) > 0 && rows.getDataSource() != before);
        assertEquals(2, items(list));
    }

    @Test
    public void theOwnerDeletesHisCardFromTheViewerAndItLeavesThePlatform() {
        Map<String, Object> album = new HashMap<>();
        album.put("title", "Morning run");
        album.put("albumType", "activity");
        // The seeded album's id is passed to the viewer as the card id, together with user 7, who
        // is the saved user; the test expects the option icon to show in that case.
        long albumId = standIn.platform().seed("album", album);
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openImageViewerActivity(card, "http://127.0.0.1:1/", "photo.png", "CardDetailsActivity", "7", Long.toString(albumId));
        // The intent the helper started from the card activity is caught and used to build the
        // viewer.
        Intent intent = shadowOf(card).getNextStartedActivity();
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.card_detail_iv_photo_option).getVisibility());

        viewer.findViewById(R.id.card_detail_iv_photo_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, options.getAdapter().getCount());
        // Delete must be the second of the two options.
        assertEquals(viewer.getString(R.string.delete), options.getAdapter().getItem(1).toString());
        // Keeps the choices dialog, so the wait can see a new dialog take its place.
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        options.performItemClick(null, 1, 1);
        await(() -> ShadowDialog.getLatestDialog() != choices);
        // By the time the next dialog shows, the album must be gone from the server, so its title
        // field reads null.
        assertNull(standIn.platform().field("album", albumId, "title"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the follow-up dialog must finish the viewer with RESULT_OK for the screen
        // that opened it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }

    /**
     * Idles the main looper so that posted adapter updates apply, then measures and lays out the
     * list at a fixed 1000 by 3000 so the RecyclerView binds its rows. The count is read from the
     * wrapped adapter inside the EndlessRecyclerViewAdapter.
     */
    private static int items(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return ((EndlessRecyclerViewAdapter) list.getAdapter()).getWrappedAdapter().getItemCount();
    }
}
