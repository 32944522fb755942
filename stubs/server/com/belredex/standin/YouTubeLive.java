/*
 * Stand-in for the video platform's live API that the live-stream screens call (YouTube Data API v3
 * liveBroadcasts/liveStreams, and the OAuth token endpoint that trades a refresh token for an access
 * token). Broadcasts and streams live in memory; the app reaches it through its settings
 * youtube.api.url (this host + API_PATH) and youtube.token.url (this host + TOKEN_PATH).
 */
package com.belredex.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public class YouTubeLive {

    /** Root URL path of the API (the client adds "youtube/v3/..."). */
    public static final String API_PATH = "/youtube-live/";
    /** Path of the token endpoint. */
    public static final String TOKEN_PATH = "/youtube-live/token";

    private static final Gson GSON = new Gson();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final Map<String, JsonObject> BROADCASTS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> STREAMS = new ConcurrentHashMap<>();

    public static void register(HttpServer server) {
        server.createContext(API_PATH, YouTubeLive::handle);
    }

    /** The broadcast's life-cycle status (ready, live, complete), or null when there is none. */
    public static String broadcastStatus(String broadcastId) {
        JsonObject broadcast = BROADCASTS.get(broadcastId);
        return broadcast == null ? null : broadcast.getAsJsonObject("status").get("lifeCycleStatus").getAsString();
    }

    /** Creates a live broadcast as another device would have; gives its id. */
    public static String createLiveBroadcast() {
        JsonObject broadcast = newBroadcast(new JsonObject());
        broadcast.getAsJsonObject("status").addProperty("lifeCycleStatus", "live");
        return broadcast.get("id").getAsString();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] raw = Request.readAll(exchange.getRequestBody());
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                raw = Request.readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
            }
            String body = new String(raw, StandardCharsets.UTF_8);

            if (path.equals(TOKEN_PATH)) {
                token(exchange, parseQuery(body));
                return;
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Any token handed out by the token endpoint stays valid for the life of the process;
            // the expires_in of 3600 is never enforced here, whereas Google access tokens stop
            // working once that time has passed.
            if (auth == null || !auth.startsWith("Bearer ") || !TOKENS.contains(auth.substring(7))) {
                error(exchange, 401, "authError", "Invalid Credentials");
                return;
            }
            String resource = path.substring(path.indexOf("/youtube/v3/") + "/youtube/v3/".length());
            JsonObject json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            // The required part parameter is neither checked nor used, so each answer carries the
            // whole stored resource; the real API rejects a call without part and returns only the
            // parts it names.
            switch (exchange.getRequestMethod() + " " + resource) {
                case "POST liveBroadcasts":
                    send(exchange, 200, newBroadcast(json));
                    break;
                case "POST liveStreams":
                    send(exchange, 200, newStream(json));
                    break;
                case "POST liveBroadcasts/bind":
                    bind(exchange, query);
                    break;
                case "POST liveBroadcasts/transition":
                    transition(exchange, query);
                    break;
                // Only the id filter is read here; the real API's other filters and paging, such
                // as mine, broadcastStatus and pageToken, are ignored.
                case "GET liveBroadcasts":
                    JsonObject list = new JsonObject();
                    JsonArray items = new JsonArray();
                    for (String id : query.getOrDefault("id", "").split(",")) {
                        if (BROADCASTS.containsKey(id)) {
                            items.add(BROADCASTS.get(id));
                        }
                    }
                    list.add("items", items);
                    send(exchange, 200, list);
                    break;
                default:
                    error(exchange, 404, "notFound", "Not found");
            }
        } catch (RuntimeException e) {
            error(exchange, 400, "badRequest", String.valueOf(e.getMessage()));
        }
    }

    private static void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (!"refresh_token".equals(form.get("grant_type")) || isEmpty(form.get("refresh_token"))
                || isEmpty(form.get("client_id")) || isEmpty(form.get("client_secret"))) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_grant");
            send(exchange, 400, error);
            return;
        }
        String token = "at-" + NEXT_ID.getAndIncrement();
        TOKENS.add(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("expires_in", 3600);
        answer.addProperty("token_type", "Bearer");
        send(exchange, 200, answer);
    }

    private static JsonObject newBroadcast(JsonObject broadcast) {
        String id = "b" + NEXT_ID.getAndIncrement();
        broadcast.addProperty("id", id);
        broadcast.addProperty("kind", "youtube#liveBroadcast");
        JsonObject status = broadcast.has("status") ? broadcast.getAsJsonObject("status") : new JsonObject();
        status.addProperty("lifeCycleStatus", "ready");
        broadcast.add("status", status);
        broadcast.add("contentDetails", new JsonObject());
        BROADCASTS.put(id, broadcast);
        return broadcast;
    }

    private static JsonObject newStream(JsonObject stream) {
        String id = "s" + NEXT_ID.getAndIncrement();
        stream.addProperty("id", id);
        stream.addProperty("kind", "youtube#liveStream");
        JsonObject cdn = stream.has("cdn") ? stream.getAsJsonObject("cdn") : new JsonObject();
        JsonObject ingestion = new JsonObject();
        // A fixed local ingestion address is given for every stream, where the real API returns
        // its own ingest server address.
        ingestion.addProperty("ingestionAddress", "rtmp://127.0.0.1/live2");
        ingestion.addProperty("streamName", "key-" + id);
        cdn.add("ingestionInfo", ingestion);
        stream.add("cdn", cdn);
        JsonObject status = new JsonObject();
        status.addProperty("streamStatus", "ready");
        stream.add("status", status);
        STREAMS.put(id, stream);
        return stream;
    }

    private static void bind(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject broadcast = BROADCASTS.get(query.get("id"));
        if (broadcast == null) {
            error(exchange, 404, "liveBroadcastNotFound", "Broadcast not found");
        } else if (!STREAMS.containsKey(query.get("streamId"))) {
            error(exchange, 404, "liveStreamNotFound", "Stream not found");
        } else {
            broadcast.getAsJsonObject("contentDetails").addProperty("boundStreamId", query.get("streamId"));
            send(exchange, 200, broadcast);
        }
    }

    /** ready/testing -> live needs a bound stream; live/testing -> complete; nothing else. */
    private static void transition(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject broadcast = BROADCASTS.get(query.get("id"));
        if (broadcast == null) {
            error(exchange, 404, "liveBroadcastNotFound", "Broadcast not found");
            return;
        }
        JsonObject status = broadcast.getAsJsonObject("status");
        String from = status.get("lifeCycleStatus").getAsString();
        String to = query.get("broadcastStatus");
        // A transition to testing is never allowed here, though the real API accepts testing as a
        // target status, and the stub does not check that the bound stream is receiving data.
        boolean allowed = ("live".equals(to) && ("ready".equals(from) || "testing".equals(from))
                && broadcast.getAsJsonObject("contentDetails").has("boundStreamId"))
                || ("complete".equals(to) && ("live".equals(from) || "testing".equals(from)));
        if (!allowed) {
            error(exchange, 403, "invalidTransition", "Invalid transition from " + from + " to " + to);
            return;
        }
        status.addProperty("lifeCycleStatus", to);
        send(exchange, 200, broadcast);
    }

    private static Map<String, String> parseQuery(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) {
                continue;
            }
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void error(HttpExchange exchange, int code, String reason, String message) throws IOException {
        JsonObject detail = new JsonObject();
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        send(exchange, code, answer);
    }

    private static void send(HttpExchange exchange, int code, JsonObject json) throws IOException {
        byte[] data = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
