/*
 * Stand-in for the platform's connection (friend request) calls: /connection/get, /connection/accept,
 * /connection/reject and /connection/friend/add, answered in the shape of ConnectionListResponse. Joins the
 * stand-in process with standIn.register("/connection/", connections).
 */
package com.belredex.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Friend requests per account: pending until accepted (then friends) or rejected (then gone). */
public final class Connections implements HttpHandler {

    private final Map<Long, List<Map<String, Object>>> byAccount = new HashMap<>();

    /** A pending friend request to this account from another one. */
    public synchronized void request(long accountId, long fromAccountId, String display, String location) {
        Map<String, Object> connection = new LinkedHashMap<>();
        connection.put("connectionAccountId", fromAccountId);
        connection.put("display", display);
        connection.put("locationDisplay", location);
        connection.put("friendRequestPending", true);
        connection.put("isFriend", false);
        byAccount.computeIfAbsent(accountId, k -> new ArrayList<>()).add(connection);
    }

    /** "pending", "friend", or null when there is no connection. */
    public synchronized String state(long accountId, long otherAccountId) {
        Map<String, Object> connection = find(accountId, otherAccountId);
        if (connection == null) return null;
        return Boolean.TRUE.equals(connection.get("friendRequestPending")) ? "pending" : "friend";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = Request.read(exchange).params;
        String action = exchange.getRequestURI().getPath().replaceFirst("^/connection/", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (this) {
            long accountId = Long.parseLong(params.getOrDefault("accountId", "0"));
            List<Map<String, Object>> mine = byAccount.computeIfAbsent(accountId, k -> new ArrayList<>());
            Map<String, Object> other = params.containsKey("connectionAccountId")
                    ? find(accountId, Long.parseLong(params.get("connectionAccountId"))) : null;
            answer.put("valid", true);
            if (action.equals("get")) {
                boolean pendingOnly = params.getOrDefault("filters", "").contains("PENDING");
                boolean friendsOnly = !pendingOnly && params.getOrDefault("filters", "").contains("FRIENDS");
                String keyword = params.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> connection : mine) {
                    if ((!pendingOnly || Boolean.TRUE.equals(connection.get("friendRequestPending")))
                            && (!friendsOnly || Boolean.TRUE.equals(connection.get("isFriend")))
                            && String.valueOf(connection.get("display")).toLowerCase(Locale.ROOT).contains(keyword)) {
                        found.add(connection);
                    }
                }
                int start = Math.min(Integer.parseInt(params.getOrDefault("start", "0")), found.size());
                int end = Math.min(start + Integer.parseInt(params.getOrDefault("limit", "20")), found.size());
                answer.put("connections", new ArrayList<>(found.subList(start, end)));
                answer.put("hasMoreResults", end < found.size());
            } else if (action.equals("friend/add") && params.containsKey("connectionAccountId")) {
                // A request to the other account, from this one
                request(Long.parseLong(params.get("connectionAccountId")), accountId, null, null);
            } else if (other == null) {
                answer.put("valid", false);
                answer.put("message", "No such connection");
            } else if (action.equals("accept")) {
                other.put("friendRequestPending", false);
                other.put("isFriend", true);
            } else if (action.equals("reject")) {
                mine.remove(other);
            } else {
                answer.put("valid", false);
            }
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> find(long accountId, long otherAccountId) {
        for (Map<String, Object> connection : byAccount.getOrDefault(accountId, new ArrayList<>())) {
            if (((Number) connection.get("connectionAccountId")).longValue() == otherAccountId) {
                return connection;
            }
        }
        return null;
    }

    private long nextConnectionId = 1;

    /** A friend of the account (an accepted connection, with the connection's own id); gives that id. */
    public synchronized long friend(long accountId, long friendAccountId, String display) {
        request(accountId, friendAccountId, display, null);
        Map<String, Object> connection = find(accountId, friendAccountId);
        connection.put("friendRequestPending", false);
        connection.put("isFriend", true);
        long id = nextConnectionId++;
        connection.put("connectionId", id);
        return id;
    }
}
