/*
 * Stand-in for the home screen's routes of the app's own REST server (tasks done, selfie contest
 * votes, activity likes and deletion, account security actions, contacts, shared tags, training
 * post details). State the app changes lives in memory; a like or a deletion of an activity (a wall
 * card) is also applied to the platform store, whose albums and likes the wall reads. Training posts
 * and the tags with the usernames of the accounts that hold each come from stubs/server/data/home.json.
 * AppApi hands every request to handle() first.
 */
package com.belredex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HomeRoutes {

    /** Hashkeys of the tasks each user has done. */
    public static final Map<String, Set<String>> TASKS_DONE = new ConcurrentHashMap<>();
    /** "album/photo" to the number of votes the app gave it. */
    public static final Map<String, Integer> VOTES = new ConcurrentHashMap<>();
    /** "user/activity" to the user's like. */
    public static final Map<String, Boolean> LIKES = new ConcurrentHashMap<>();
    /** "account/album" of deleted activities, and other account actions ("deactivate/user" ...). */
    public static final Set<String> ACTIONS = ConcurrentHashMap.newKeySet();

    public static void reset() {
        TASKS_DONE.clear();
        VOTES.clear();
        LIKES.clear();
        ACTIONS.clear();
    }

    /** Answers a home route; false when the path is not one. */
    static boolean handle(HttpExchange ex, String method, String path, String body, PlatformApi platform) throws IOException {
        String[] p = path.split("/");
        if (method.equals("POST") && p.length == 4 && p[0].equals("users") && p[2].equals("tasks") && p[3].equals("done")) {
            JsonArray tasks = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("tasks");
            if (tasks == null || tasks.size() == 0) {
                send(ex, 400, "{\"error\":\"No tasks\"}");
                return true;
            }
            Set<String> done = TASKS_DONE.computeIfAbsent(p[1], k -> ConcurrentHashMap.newKeySet());
            for (JsonElement task : tasks) {
                done.add(task.getAsString());
            }
            send(ex, 200, "{}");
        } else if (p.length == 5 && p[0].equals("selfie-contests") && p[2].equals("photos") && p[4].equals("vote")
                && (method.equals("POST") || method.equals("DELETE"))) {
            String key = p[1] + "/" + p[3];
            int votes = VOTES.getOrDefault(key, 0);
            if (method.equals("DELETE") && votes == 0) {
                send(ex, 409, "{\"error\":\"Not voted\"}");
                return true;
            }
            VOTES.put(key, votes + (method.equals("POST") ? 1 : -1));
            send(ex, 200, "{}");
        } else if (method.equals("POST") && p.length == 5 && p[0].equals("users") && p[2].equals("activities") && p[4].equals("like")) {
            boolean like = JsonParser.parseString(body).getAsJsonObject().get("like").getAsBoolean();
            LIKES.put(p[1] + "/" + p[3], like);
            if (platform != null) {
                platform.likeAlbum(p[1], p[3], like);
            }
            send(ex, 200, "{}");
        } else if (method.equals("DELETE") && p.length == 4 && p[0].equals("users") && p[2].equals("activities")) {
            ACTIONS.add("delete-activity/" + p[1] + "/" + p[3]);
            if (platform != null) {
                platform.remove("album", p[3]);
            }
            send(ex, 200, "{}");
        } else if (p.length == 3 && p[0].equals("users") && p[2].equals("deactivate") && method.equals("POST")) {
            ACTIONS.add("deactivate/" + p[1]);
            send(ex, 200, "{}");
        } else if (p.length == 2 && p[0].equals("users") && method.equals("DELETE")) {
            ACTIONS.add("delete-user/" + p[1]);
            send(ex, 200, "{}");
        } else if (p.length == 4 && (p[0].equals("planets") || p[0].equals("worlds")) && p[2].equals("admins")
                && (method.equals("POST") || method.equals("DELETE"))) {
            ACTIONS.add((method.equals("POST") ? "give/" : "revoke/") + p[0] + "/" + p[1] + "/" + p[3]);
            send(ex, 200, "{}");
        } else if (method.equals("POST") && p.length == 4 && p[0].equals("users") && p[2].equals("contacts") && p[3].equals("delete")) {
            for (JsonElement id : JsonParser.parseString(body).getAsJsonArray()) {
                ACTIONS.add("delete-contact/" + p[1] + "/" + id.getAsString());
            }
            send(ex, 200, "{}");
        } else if (method.equals("GET") && p.length == 5 && p[0].equals("users") && p[2].equals("tags") && p[3].equals("shared")) {
            // The tags that both named accounts hold (by username), each with the number of users who hold it
            Set<String> pair = new HashSet<>(Arrays.asList(username(platform, p[1]), username(platform, p[4])));
            JsonArray shared = new JsonArray();
            for (JsonElement held : home().getAsJsonArray("tags")) {
                JsonObject tag = held.getAsJsonObject().deepCopy();
                Set<String> users = new HashSet<>();
                tag.remove("users").getAsJsonArray().forEach(user -> users.add(user.getAsString()));
                if (users.containsAll(pair)) {
                    tag.addProperty("userCount", users.size());
                    shared.add(tag);
                }
            }
            JsonObject tags = new JsonObject();
            tags.add("results", shared);
            send(ex, 200, tags.toString());
        } else if (method.equals("GET") && p.length == 6 && p[0].equals("trainings") && p[2].equals("levels") && p[4].equals("posts")) {
            JsonArray answer = new JsonArray();
            for (JsonElement post : home().getAsJsonArray("training_posts")) {
                if (post.getAsJsonObject().get("id").getAsString().equals(p[5])) {
                    answer.add(post);
                }
            }
            if (answer.size() == 0) {
                send(ex, 404, "{\"error\":\"No such post\"}");
            } else {
                send(ex, 200, answer.toString());
            }
        } else {
            return false;
        }
        return true;
    }

    private static String username(PlatformApi platform, String accountId) {
        return platform.field("account", Long.parseLong(accountId), "username");
    }

    private static JsonObject home() throws IOException {
        return AppApi.data("home.json").getAsJsonObject();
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
