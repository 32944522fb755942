/*
 * Stand-in for the app's own backend: the REST server behind ServerAPI (Retrofit), the
 * white-label settings file the app fetches, and the socket.io server behind SocketManager.
 * Answers come from the data files in stubs/server/data (read on every request) and, for the counts,
 * from the platform store (PlatformApi) that the same StandIn serves; what the app changes (opened
 * notifications, closed live streams, shares) lives in memory.
 */
package com.belredex.standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppApi {

    /** Every route of the app's REST server lives under this path. */
    public static final String PREFIX = "/appserver/";

    private static final Gson GSON = new Gson();
    /** Live streams (by id) their streamer closed, per server port ("port:id"). */
    private static final Set<String> CLOSED_STREAMS = ConcurrentHashMap.newKeySet();
    /** The shares the app reported (POST share bodies), oldest first. */
    public static final List<String> SHARES = new CopyOnWriteArrayList<>();
    /** The address-book numbers each user synced last (JSON array), per server port and user id. */
    private static final Map<String, String> SYNCED_CONTACTS = new ConcurrentHashMap<>();
    private static volatile SocketIOServer socketServer;
    /** Notifications (by action object id) the app marked opened, per server port ("port:id"). */
    private static final Set<String> OPENED_NOTIFICATIONS = ConcurrentHashMap.newKeySet();
    /** Notifications per page of GET notifications. */
    static final int NOTIFICATION_PAGE_SIZE = 10;

    /** Serves the app's REST routes on the given server, with no platform store (no chat counted, no wall change applied). */
    public static void register(HttpServer server) {
        register(server, null);
    }

    /** Serves the app's REST routes, counting chats from the platform store and applying the wall's changes to it. */
    public static void register(HttpServer server, PlatformApi platform) {
        // A new server starts with nothing changed, though an earlier one had its port
        String port = server.getAddress().getPort() + ":";
        CLOSED_STREAMS.removeIf(key -> key.startsWith(port));
        SYNCED_CONTACTS.keySet().removeIf(key -> key.startsWith(port));
        OPENED_NOTIFICATIONS.removeIf(key -> key.startsWith(port));
        server.createContext(PREFIX, ex -> handle(ex, platform));
    }

    /** Starts the app socket (socket.io) on 127.0.0.1:port; port 0 picks a free port. */
    public static synchronized SocketIOServer startSocket(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port == 0 ? freePort() : port);
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer server = new SocketIOServer(config);
        server.start();
        socketServer = server;
        return server;
    }

    public static synchronized void stopSocket() {
        if (socketServer != null) {
            socketServer.stop();
            socketServer = null;
        }
    }

    /** Sends a socket event with a JSON payload to every connected app. */
    public static void emit(String event, String json) {
        SocketIOServer server = socketServer;
        if (server != null) {
            server.getBroadcastOperations().sendEvent(event, JsonParser.parseString(json).toString());
        }
    }

    private static int freePort() {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data folder: system property standin.data, else stubs/server/data under the working folder. */
    static File dataDir() {
        String dir = System.getProperty("standin.data");
        return new File(dir != null ? dir : "stubs/server/data");
    }

    static JsonElement data(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8));
    }

    private static void handle(HttpExchange ex, PlatformApi platform) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            String method = ex.getRequestMethod();
            String body = readBody(ex);
            if (HomeRoutes.handle(ex, method, path, body, platform)) {
                return;
            }
            JsonObject app = data("app.json").getAsJsonObject();
            // The counters the app changes are kept per server (its port), so servers do not share them.
            int server = ex.getLocalAddress().getPort();

            if (method.equals("GET") && path.startsWith("servers/")) {
                // The secret code opens a list of environments; an unknown code is refused.
                String code = path.substring("servers/".length());
                JsonObject codes = data("servers.json").getAsJsonObject();
                if (codes.has(code)) {
                    send(ex, 200, codes.get(code).toString());
                } else {
                    send(ex, 404, error("Invalid secret code"));
                }
            } else if (method.equals("GET") && path.equals("wl-settings.json")) {
                send(ex, 200, data("wl-settings.json").toString());
            } else if (method.equals("GET") && path.equals("notifications/count")) {
                // The notifications not opened yet
                int unopened = 0;
                for (JsonElement notification : app.getAsJsonArray("notifications")) {
                    unopened += opened(notification.getAsJsonObject(), server) ? 0 : 1;
                }
                JsonObject count = new JsonObject();
                count.addProperty("count", unopened);
                send(ex, 200, count.toString());
            } else if (method.equals("GET") && path.matches("users/[^/]+/chats/unread/count")) {
                JsonObject count = new JsonObject();
                count.addProperty("count", platform == null ? 0 : platform.unreadChats(path.split("/")[1]));
                send(ex, 200, count.toString());
            } else if (method.equals("GET") && path.equals("live-streams/across")) {
                JsonObject across = new JsonObject();
                across.addProperty("status", liveStreams(app, server).size() > 0);
                send(ex, 200, across.toString());
            } else if (method.equals("GET") && path.equals("live-streams/current")) {
                JsonObject streams = liveStreams(app, server);
                if (streams.size() > 0) {
                    send(ex, 200, streams.entrySet().iterator().next().getValue().toString());
                } else {
                    send(ex, 404, error("No live stream"));
                }
            } else if (method.equals("POST") && path.matches("live-streams/[^/]+/close")) {
                // The stream ends: it leaves the live streams
                CLOSED_STREAMS.add(server + ":" + path.split("/")[1]);
                send(ex, 200, "{}");
            } else if (method.equals("GET") && path.startsWith("live-streams/")) {
                JsonObject streams = liveStreams(app, server);
                String videoId = path.substring("live-streams/".length());
                if (streams.has(videoId)) {
                    send(ex, 200, streams.get(videoId).toString());
                } else {
                    send(ex, 404, error("No live stream " + videoId));
                }
            } else if (method.equals("GET") && path.equals("live-config")) {
                send(ex, 200, app.get("live_config").toString());
            } else if (method.equals("POST") && path.matches("users/[^/]+/contacts/sync")) {
                // The numbers last synced, per user (kept in memory).
                SYNCED_CONTACTS.put(server + ":" + path.split("/")[1], body);
                send(ex, 200, "{}");
            } else if (method.equals("GET") && path.matches("users/[^/]+/contacts/sync")) {
                String numbers = SYNCED_CONTACTS.get(server + ":" + path.split("/")[1]);
                send(ex, 200, numbers != null ? numbers : "[]");
            } else if (method.equals("POST") && path.equals("oauth/generatechallenge")) {
                // The third-party sign-in's code challenge for a session (uuid=...): a digest of it.
                JsonObject challenge = new JsonObject();
                challenge.addProperty("code_challenge", Integer.toHexString(body.hashCode()));
                send(ex, 200, challenge.toString());
            } else if (method.equals("GET") && path.equals("widget")) {
                send(ex, 200, app.get("widget").toString());
            } else if (method.equals("GET") && path.equals("training/next-open-lesson")) {
                JsonElement lesson = app.get("next_open_lesson");
                if (lesson == null || lesson.isJsonNull()) {
                    send(ex, 404, error("No open lesson"));
                } else {
                    send(ex, 200, lesson.toString());
                }
            } else if (method.equals("POST") && path.equals("share")) {
                SHARES.add(body);
                send(ex, 200, "{}");
            } else if (method.equals("POST") && path.equals("check-update")) {
                send(ex, 200, checkUpdate(app.getAsJsonObject("update"), JsonParser.parseString(body).getAsJsonObject()));
            } else if (method.equals("GET") && path.equals("badge")) {
                send(ex, 200, app.getAsJsonObject("badge").toString());
            } else if (method.equals("POST") && path.equals("badge/reset")) {
                // Clears the app icon's count, which no route serves: the tabs' badges stay
                send(ex, 200, "{}");
            } else if (method.equals("GET") && path.equals("notifications")) {
                send(ex, 200, notificationPage(app.getAsJsonArray("notifications"), server, ex.getRequestURI().getQuery()));
            } else if (method.equals("POST") && path.matches("notifications/[^/]+/open")) {
                OPENED_NOTIFICATIONS.add(server + ":" + path.split("/")[1]);
                send(ex, 200, "{}");
            } else if (method.equals("GET") && path.matches("selfie-contests/[^/]+/photos")) {
                String contest = path.split("/")[1];
                JsonObject contests = app.getAsJsonObject("selfie_contests");
                if (!contests.has(contest)) {
                    send(ex, 404, error("No selfie contest " + contest));
                } else {
                    // The data's votes plus the votes the app gave since (HomeRoutes).
                    JsonArray photos = contests.getAsJsonArray(contest).deepCopy();
                    for (JsonElement photo : photos) {
                        JsonObject o = photo.getAsJsonObject();
                        int given = HomeRoutes.VOTES.getOrDefault(contest + "/" + o.get("id").getAsString(), 0);
                        o.addProperty("votes", o.get("votes").getAsInt() + given);
                    }
                    send(ex, 200, photos.toString());
                }
            } else if (method.equals("POST") && path.startsWith("socket/emit/")) {
                emit(path.substring("socket/emit/".length()), body.isEmpty() ? "{}" : body);
                send(ex, 200, "{}");
            } else {
                send(ex, 404, error("Unknown route " + method + " " + path));
            }
        } catch (RuntimeException e) {
            send(ex, 400, error(String.valueOf(e.getMessage())));
        }
    }

    /**
     * A page (page=1..) of the notifications: segment=0 keeps the unopened ones (neither "opened"
     * in the data nor marked opened since), any other segment all of them. next tells whether a
     * later page holds more.
     */
    static String notificationPage(JsonArray all, int server, String query) {
        int page = 1;
        int segment = 1;
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals("page")) {
                    page = Integer.parseInt(kv[1]);
                } else if (kv.length == 2 && kv[0].equals("segment")) {
                    segment = Integer.parseInt(kv[1]);
                }
            }
        }
        JsonArray shown = new JsonArray();
        for (JsonElement item : all) {
            JsonObject o = item.getAsJsonObject().deepCopy();
            boolean opened = opened(o, server);
            o.addProperty("opened", opened);
            if (segment != 0 || !opened) {
                shown.add(o);
            }
        }
        JsonArray data = new JsonArray();
        int from = (page - 1) * NOTIFICATION_PAGE_SIZE;
        for (int i = Math.max(from, 0); i < shown.size() && i < from + NOTIFICATION_PAGE_SIZE; i++) {
            data.add(shown.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("next", from + NOTIFICATION_PAGE_SIZE < shown.size());
        return answer.toString();
    }

    /** Whether the notification is opened: so in the data, or marked opened since. */
    static boolean opened(JsonObject notification, int server) {
        String id = notification.getAsJsonObject("action_object").get("id").getAsString();
        return (notification.has("opened") && notification.get("opened").getAsBoolean())
                || OPENED_NOTIFICATIONS.contains(server + ":" + id);
    }

    /** The data's live streams (by video id) less those closed since. */
    static JsonObject liveStreams(JsonObject app, int server) {
        JsonObject live = new JsonObject();
        for (Map.Entry<String, JsonElement> stream : app.getAsJsonObject("live_streams").entrySet()) {
            if (!CLOSED_STREAMS.contains(server + ":" + stream.getValue().getAsJsonObject().get("id").getAsString())) {
                live.add(stream.getKey(), stream.getValue());
            }
        }
        return live;
    }

    /**
     * alert_update when the app's version is older than current_version, required_update when it
     * is older than required_version.
     */
    static String checkUpdate(JsonObject update, JsonObject request) {
        String version = request.has("version") ? request.get("version").getAsString() : "0";
        String current = update.get("current_version").getAsString();
        String required = update.get("required_version").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("current_version", current);
        answer.addProperty("alert_update", compareVersions(version, current) < 0);
        answer.addProperty("required_update", compareVersions(version, required) < 0);
        return answer.toString();
    }

    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int y = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return GSON.toJson(error);
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
