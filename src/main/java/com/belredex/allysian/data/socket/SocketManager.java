/*
 * Turns socket.io server events into calls on the app's listener interfaces. Each connect overload
 * only builds a map from event name to handler. listen(...) does the registering while holding the
 * object's lock, and it consults the handlers table so that a listener's old handler for a name is
 * taken off the socket first. parse(...) and text(...) both read only the first event argument.
 * The socket and the handlers table are only touched inside synchronized methods, and disconnect()
 * resets both together.
 */
package com.belredex.allysian.data.socket;

import android.util.Log;

import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.event_bus.appsharingcontest.AppSharingContestEvent;
import com.belredex.allysian.event_bus.appsharingcontest.CloseAppSharingContestEvent;
import com.belredex.allysian.event_bus.badges.WinBadge;
import com.belredex.allysian.event_bus.models.DeleteCommentEvent;
import com.belredex.allysian.event_bus.models.EditCommentEvent;
import com.belredex.allysian.event_bus.selfiecontest.UploadPhotoEventModel;
import com.belredex.allysian.event_bus.selfiecontest.VoteEventModel;
import com.belredex.allysian.event_bus.socket.CommentEvent;
import com.belredex.allysian.event_bus.socket.LikeEvent;
import com.belredex.allysian.event_bus.socket.NewChatMessageEvent;
import com.belredex.allysian.event_bus.socket.NewNotificationEvent;
import com.belredex.allysian.event_bus.socket.SuspendedEvent;
import com.belredex.allysian.event_bus.socket.challenge.CompleteChallenge;
import com.belredex.allysian.event_bus.socket.challenge.CompleteStep;
import com.belredex.allysian.event_bus.socket.challenge.RedeemChallenge;
import com.belredex.allysian.event_bus.socket.challenge.RedeemStep;
import com.belredex.allysian.event_bus.socket.listener.PostDetailListener;
import com.belredex.allysian.event_bus.socket.listener.SimpleListener;
import com.belredex.allysian.event_bus.socket.listener.SuspendedSocketListener;
import com.belredex.allysian.live_stream.model.LiveStreamConfig;
import com.belredex.allysian.live_stream.model.LiveStreamEvent;
import com.google.gson.Gson;

import java.net.URISyntaxException;
import com.belredex.allysian.ui.main.MainActivity;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The app's socket.io connection. One socket is opened on the first connect(...) and shared by
 * every listener; each connect returns the handlers it added, so they can be removed again with
 * disconnect(map). A listener connected again has its earlier handlers replaced, so each event
 * reaches it once. Event payloads are JSON objects, parsed with Gson. Callbacks run on the
 * socket's thread.
 */
public class SocketManager {

    private static final String TAG = "SocketManager";

    /**
     * These are the event names passed to socket.on. Each one is bound in exactly one connect
     * overload or in onUpdateWL.
     */
    public static final String EVENT_NEW_ACTIVITY = "new_activity";
    public static final String EVENT_LIKE = "like";
    public static final String EVENT_COMMENT = "comment";
    public static final String EVENT_NEW_NOTIFICATION = "new_notification";
    public static final String EVENT_NEW_MESSAGE = "new_message";
    public static final String EVENT_DELETE_ROOM = "delete_room";
    public static final String EVENT_NEW_UNSEEN_CHANNEL = "new_unseen_channel";
    public static final String EVENT_VOTE = "vote";
    public static final String EVENT_UPLOAD_PHOTO = "upload_photo";
    public static final String EVENT_COMPLETE_CHALLENGE = "complete_challenge";
    public static final String EVENT_COMPLETE_STEP = "complete_step";
    public static final String EVENT_REDEEM_CHALLENGE = "redeem_challenge";
    public static final String EVENT_REDEEM_STEP = "redeem_step";
    public static final String EVENT_WIN_BADGE = "win_badge";
    public static final String EVENT_SHARING_USER = "sharing_user";
    public static final String EVENT_CLOSE_SHARING_CONTEST = "close_sharing_contest";
    public static final String EVENT_LIVE_STREAM = "live_stream";
    public static final String EVENT_LIVE_STREAM_STOP = "live_stream_stop";
    public static final String EVENT_LIVE_CONFIG_INSERT = "live_config_insert";
    public static final String EVENT_LIVE_CONFIG_UPDATE = "live_config_update";
    public static final String EVENT_DELETE_COMMENT = "delete_comment";
    public static final String EVENT_EDIT_COMMENT = "edit_comment";
    public static final String EVENT_HIDE_USER_CONTENT = "hide_user_content";
    public static final String EVENT_SUSPENDED = "suspended";
    public static final String EVENT_FORCE_LOGOUT = "force_logout";
    public static final String EVENT_FORCE_RELOAD = "force_reload";
    public static final String EVENT_UPDATE_WL = "update_wl";

    /**
     * Fixed for the manager's life; a new connection opened after disconnect() uses the same URL.
     */
    private final String url;
    private final Gson gson = new Gson();
    /**
     * Null until the first successful socket() call and again after disconnect(). It stays null
     * while the URL fails to parse, so each later call tries IO.socket again.
     */
    private Socket socket;
    /** Each listener's handler per event, so that its next connect replaces them. */
    private final Map<Object, Map<String, Emitter.Listener>> handlers = new IdentityHashMap<>();

    public SocketManager(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The shared socket, opened on first use with the signed-in user's id in the query. */
    private synchronized Socket socket() {
        // The socket is created once under the lock, so concurrent first connects can't open two
        // sockets. The user id is read only at this point, so a later sign-in changes the query
        // only after disconnect() clears the socket.
        if (socket == null) {
            try {
                IO.Options options = new IO.Options();
                // forceNew makes socket.io build a separate manager instead of reusing a cached
                // one for the same URL. reconnection lets the client re-establish a dropped
                // connection by itself.
                options.forceNew = true;
                options.reconnection = true;
                String userId = UserDBEntity.loggedInIdString();
                // Without a signed-in user, the query is left unset and the socket connects with
                // no user_id.
                if (userId != null) {
                    options.query = "user_id=" + userId;
                }
                socket = IO.socket(url, options);
                socket.connect();
            } catch (URISyntaxException e) {
                Log.e(TAG, "Bad socket URL " + url, e);
                // Returning null makes listen register nothing. The socket field stays null, so
                // the next call retries.
                return null;
            }
        }
        return socket;
    }

    /**
     * Only args[0] is read, and Gson parses its toString() form, so a JSON object payload is
     * parsed from its JSON text. Returns null when there are no arguments, when the first argument
     * is null or when the JSON is unreadable; most callbacks receive that null.
     */
    private <T> T parse(Object[] args, Class<T> type) {
        if (args == null || args.length == 0 || args[0] == null) {
            return null;
        }
        try {
            return gson.fromJson(args[0].toString(), type);
        } catch (RuntimeException e) {
            Log.e(TAG, "Unreadable socket event " + args[0], e);
            return null;
        }
    }

    /**
     * Gives the first argument's raw string for listeners that want the payload unparsed. It
     * returns null in the same no-argument cases as parse.
     */
    private static String text(Object[] args) {
        return args == null || args.length == 0 || args[0] == null ? null : args[0].toString();
    }

    /**
     * For each event name, the listener's previous handler is swapped out in the handlers table
     * and taken off the socket before the new handler is added, so a second connect(l) leaves one
     * handler per event. The table is an IdentityHashMap, so two listener objects that are
     * equals() but distinct keep separate entries. The method returns the map it was given even
     * when no socket could be made and nothing was registered.
     */
    private synchronized Map<String, Emitter.Listener> listen(Object listener, Map<String, Emitter.Listener> events) {
        Socket s = socket();
        if (s != null) {
            Map<String, Emitter.Listener> own = handlers.computeIfAbsent(listener, l -> new HashMap<>());
            for (Map.Entry<String, Emitter.Listener> e : events.entrySet()) {
                // put returns the handler this listener had for the name, which is the one that
                // must come off the socket.
                Emitter.Listener earlier = own.put(e.getKey(), e.getValue());
                if (earlier != null) {
                    s.off(e.getKey(), earlier);
                }
                s.on(e.getKey(), e.getValue());
            }
        }
        return events;
    }

    public Map<String, Emitter.Listener> connect(SimpleListener l) {
        Map<String, Emitter.Listener> events = new LinkedHashMap<>();
        // Each handler parses its payload at event time, on the socket's thread; a payload that
        // fails to parse reaches the listener as null.
        events.put(EVENT_NEW_ACTIVITY, args -> l.onNewActivityEvent(parse(args, ActivityItem.class)));
        events.put(EVENT_LIKE, args -> l.onLikeEvent(parse(args, LikeEvent.class)));
        events.put(EVENT_COMMENT, args -> l.onCommentEvent(parse(args, CommentEvent.class)));
        events.put(EVENT_NEW_NOTIFICATION, args -> l.onNewNotification(parse(args, NewNotificationEvent.class)));
        events.put(EVENT_NEW_MESSAGE, args -> l.onNewMessage(parse(args, NewChatMessageEvent.class)));
        events.put(EVENT_DELETE_ROOM, args -> l.onDeleteRoomEvent(parse(args, ChatRoomItem.class)));
        // The payload is ignored; only the fact that the event arrived is passed on.
        events.put(EVENT_NEW_UNSEEN_CHANNEL, args -> l.onNewUnseenChannel());
        // The vote and upload-photo callbacks get the same first argument twice: once as raw text
        // and once as the parsed model, which is null if it can't be parsed.
        events.put(EVENT_VOTE, args -> l.onVote(text(args), parse(args, VoteEventModel.class)));
        events.put(EVENT_UPLOAD_PHOTO, args -> l.onUploadPhoto(text(args), parse(args, UploadPhotoEventModel.class)));
        events.put(EVENT_COMPLETE_CHALLENGE, args -> l.onCompleteChallenge(parse(args, CompleteChallenge.class)));
        events.put(EVENT_COMPLETE_STEP, args -> l.onCompleteChallengeStep(parse(args, CompleteStep.class)));
        events.put(EVENT_REDEEM_CHALLENGE, args -> l.onRedeemChallenge(parse(args, RedeemChallenge.class)));
        events.put(EVENT_REDEEM_STEP, args -> l.onRedeemStep(parse(args, RedeemStep.class)));
        events.put(EVENT_WIN_BADGE, args -> l.onNormalWinBadge(parse(args, WinBadge.class)));
        events.put(EVENT_SHARING_USER, args -> l.onHaveSharingUser(parse(args, AppSharingContestEvent.class)));
        events.put(EVENT_CLOSE_SHARING_CONTEST, args -> l.onCloseSharingContest(parse(args, CloseAppSharingContestEvent.class)));
        events.put(EVENT_LIVE_STREAM, args -> l.onLiveStreamEvent(parse(args, LiveStreamEvent.class)));
        events.put(EVENT_LIVE_STREAM_STOP, args -> l.onLiveStreamStopEvent(parse(args, LiveStreamEvent.class)));
        events.put(EVENT_LIVE_CONFIG_INSERT, args -> l.onLiveConfigInsert(parse(args, LiveStreamConfig.class)));
        events.put(EVENT_LIVE_CONFIG_UPDATE, args -> l.onLiveConfigUpdate(parse(args, LiveStreamConfig.class)));
        // The map is keyed by l, so calling connect again with the same listener replaces all
        // twenty of these handlers.
        return listen(l, events);
    }

    public Map<String, Emitter.Listener> connect(MainActivity.UserSecurityListener l) {
        Map<String, Emitter.Listener> events = new LinkedHashMap<>();
        // Neither event passes any payload to the listener.
        events.put(EVENT_FORCE_LOGOUT, args -> l.onForceLogoutEvent());
        events.put(EVENT_FORCE_RELOAD, args -> l.onForceReloadEvent());
        return listen(l, events);
    }

    public Map<String, Emitter.Listener> connect(PostDetailListener l) {
        Map<String, Emitter.Listener> events = new LinkedHashMap<>();
        events.put(EVENT_DELETE_COMMENT, args -> l.onDeleteCommentEvent(parse(args, DeleteCommentEvent.class)));
        events.put(EVENT_EDIT_COMMENT, args -> l.onEditCommentEvent(parse(args, EditCommentEvent.class)));
        // Only the raw first argument is passed, as text.
        events.put(EVENT_HIDE_USER_CONTENT, args -> l.onHideUserContent(text(args)));
        return listen(l, events);
    }

    public Map<String, Emitter.Listener> connect(SuspendedSocketListener l) {
        Map<String, Emitter.Listener> events = new LinkedHashMap<>();
        events.put(EVENT_SUSPENDED, args -> {
            SuspendedEvent event = parse(args, SuspendedEvent.class);
            // Unlike the other handlers, this one drops a missing or unreadable suspended payload
            // instead of delivering null.
            if (event != null) {
                l.onSuspended(event);
            }
        });
        return listen(l, events);
    }

    /** Calls onUpdate whenever new white-label settings are published. */
    public Map<String, Emitter.Listener> onUpdateWL(Emitter.Listener onUpdate) {
        Map<String, Emitter.Listener> events = new LinkedHashMap<>();
        events.put(EVENT_UPDATE_WL, onUpdate);
        // The callback itself is the key in the handlers table, so passing the same
        // Emitter.Listener again replaces its registration instead of adding a second one.
        return listen(onUpdate, events);
    }

    public synchronized void offUpdateWL() {
        if (socket != null) {
            // Removes every update_wl handler from the socket, not just one callback; does nothing
            // before the first connect.
            socket.off(EVENT_UPDATE_WL);
        }
    }

    /** Removes the given handlers (as returned by connect). */
    public synchronized void disconnect(Map<String, Emitter.Listener> events) {
        // A null map, or no open socket, makes this a no-op.
        if (socket != null && events != null) {
            for (Map.Entry<String, Emitter.Listener> e : events.entrySet()) {
                // Each handler is removed by event name and handler object, so other listeners'
                // handlers for the same event stay on the socket.
                socket.off(e.getKey(), e.getValue());
            }
            for (Map<String, Emitter.Listener> own : handlers.values()) {
                // Entries are matched by equal name and handler, so only this map's registrations
                // leave the table; listeners left with no handlers are then dropped from it.
                own.entrySet().removeAll(events.entrySet());
            }
            handlers.values().removeIf(Map::isEmpty);
        }
    }

    /** Closes the connection and drops every handler; the next connect opens a new one. */
    public synchronized void disconnect() {
        if (socket != null) {
            // Handlers are taken off and the table is cleared before disconnecting. socket is set
            // to null last, so the next socket() builds a new connection and reads the user id
            // afresh.
            socket.off();
            handlers.clear();
            socket.disconnect();
            socket = null;
        }
    }
}
