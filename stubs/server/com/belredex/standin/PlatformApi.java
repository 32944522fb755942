/*
 * Stand-in for the Altazo platform server that the SDK (com.altazo.sdk) calls with form posts such as
 * /note/create. Registered by StandIn. A generic store keyed by the path's resource; accounts sign up
 * and sign in against what was stored; purchases answer unpaid.
 */
package com.belredex.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * The platform's paths are /resource[/sub]/action. The resource names a list of records (for example
 * /retailer/location/create stores into "retailerLocation"); the action says what to do with it:
 * <ul>
 * <li>create, add, save: a new record of the form's fields, its id under "id", "&lt;resource&gt;Id" and
 * "&lt;last segment&gt;Id" (noteId, retailerLocationId, locationId);</li>
 * <li>get, update, delete: the record whose id one of the request's *Id parameters gives;</li>
 * <li>search, list, find and the like: the records whose fields equal the request's parameters of the
 * same name (a list parameter "retailerIds" matches the field "retailerId"), containing its keyword,
 * within its range of latitude/longitude, ordered by id (descending when asked), paged by start and
 * limit;</li>
 * <li>count: how many such records there are.</li>
 * </ul>
 * Answers are JSON in the response classes' names: "valid", "responseMessage", "responseErrorCode";
 * a record's fields at the top level and under "item"; a page under "items" (and under the resource's
 * plural, such as "locations") with "count", "countTotal", "start", "limit" and "hasMoreResults".
 * A new record is owned ("ownerId") by the account that made it. Some resources are links: an invite
 * answers its "url", a short link (griply) its URL as the message.
 */
public class PlatformApi implements HttpHandler {

    /** The error code of a wrong password (the client's ErrorCode 1005). */
    public static final String WRONG_PASSWORD = "1005";
    public static final String NOT_FOUND = "1004";
    public static final String UNPAID = "1402";

    /** Parameters that say who asks or how to answer; never a filter on records. */
    private static final Set<String> CONTROL = new HashSet<>(Arrays.asList(
            "accountId", "deviceId", "appKey", "app", "gameType", "appVersion", "start", "limit", "descending",
            "sortField", "keyword", "query", "latitude", "longitude", "range", "radius", "searchRange", "distance", "distanceUnit", "responseFormat",
            "responseFilters", "password", "username", "connectionAccountId"));

    /** Resources that the platform keeps under another name than their path gives. */
    private static final Map<String, String> ALIASES = new HashMap<>();
    /** More names for a resource's id, beside "id", "&lt;resource&gt;Id" and "&lt;last segment&gt;Id". */
    private static final Map<String, List<String>> ID_NAMES = new HashMap<>();

    static {
        ALIASES.put("retailerOffer", "offer");
        ALIASES.put("offerLists", "offer");
        ALIASES.put("retailerOfferLocation", "offerLocation");
        ALIASES.put("retailerOfferTransaction", "offerTransaction");
        ALIASES.put("retailerLocations", "retailerLocation");
        ALIASES.put("notificationSchedule", "scheduledNotification");
        ALIASES.put("config", "globalConfig");
        ALIASES.put("ticketSave", "ticket");
        ALIASES.put("trackingBatch", "tracking");
        ALIASES.put("rankingPersonal", "ranking");
        ALIASES.put("consumer", "account");
        ID_NAMES.put("objectData", Collections.singletonList("objectId"));
        ID_NAMES.put("tournament", Collections.singletonList("missionId"));
        ID_NAMES.put("wallet", Arrays.asList("transactionId", "offerTransactionId"));
        ID_NAMES.put("employee", Collections.singletonList("employeeAccountId"));
        ID_NAMES.put("thirdpartyCredential", Collections.singletonList("thirdPartyCredentialId"));
    }

    private static final Set<String> CREATE = new HashSet<>(Arrays.asList("create", "add", "save", "fileUpload"));
    private static final Set<String> SEARCH = new HashSet<>(Arrays.asList("search", "list", "lists", "find", "getList",
            "distancesearch", "searchByBillableEntity", "ranks", "users", "versions", "top", "summary", "ticketoffers"));
    private static final Set<String> UPDATE = new HashSet<>(Arrays.asList("update", "status", "active", "post"));

    private final Supplier<String> baseUrl;
    private final Gson gson = new Gson();
    private final Map<String, List<Map<String, Object>>> store = new LinkedHashMap<>();
    private final Map<Long, Request.Upload> uploads = new HashMap<>();
    private long nextId = 1;
    private int requestCount;

    public PlatformApi(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Puts a record into a resource (as a path names it: "subscriptionPlan" for /subscription/plan/...), as
     * data the platform already holds; returns its id.
     */
    public synchronized long seed(String resource, Map<String, ?> fields) {
        Map<String, Object> record = new LinkedHashMap<>(fields);
        int word = resource.length() - 1;
        while (word > 0 && !Character.isUpperCase(resource.charAt(word))) {
            word--;
        }
        String lastName = Character.toLowerCase(resource.charAt(word)) + resource.substring(word + 1);
        return insert(resource, lastName, record);
    }

    /** The id given last (to a record or an uploaded file). */
    public synchronized long lastId() {
        return nextId - 1;
    }

    /** A field of a stored record, as text (null when there is none). */
    public synchronized String field(String resource, long id, String name) {
        for (Map<String, Object> record : records(resource)) {
            if (same(record.get("id"), id)) {
                return record.get(name) == null ? null : String.valueOf(record.get(name));
            }
        }
        return null;
    }

    /** How many requests have come in. */
    public synchronized int requestCount() {
        return requestCount;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            requestCount++;
        }
        try {
            Request request = Request.read(exchange);
            synchronized (this) {
                lastParams.put(request.path, request.params);
            }
            if (request.path.startsWith("/files/")) {
                serveFile(exchange, request.path);
                return;
            }
            Object answer;
            synchronized (this) {
                answer = route(request);
            }
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"valid\":false,\"responseMessage\":\"No such path\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/");
        Request.Upload upload = null;
        try {
            synchronized (this) {
                upload = uploads.get(Long.parseLong(parts[2]));
            }
        } catch (RuntimeException ignored) {
            // not a file id
        }
        if (upload == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, upload.contentType != null ? upload.contentType : "application/octet-stream", upload.data);
        }
    }

    // ---------------------------------------------------------------------------------------------------------
    // Routing

    private Object route(Request request) {
        List<String> segments = new ArrayList<>();
        for (String s : request.path.split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        if (segments.isEmpty()) {
            return null;
        }
        if (segments.equals(Arrays.asList("util", "time"))) {
            Map<String, Object> answer = ok();
            answer.put("currentTime", System.currentTimeMillis());
            return answer;
        }
        if (segments.contains("purchase") || segments.equals(Arrays.asList("subscription", "validate"))) {
            return unpaid();
        }
        if (isRest(segments)) {
            return rest(segments, request);
        }
        String action = segments.size() == 1 ? "create" : segments.get(segments.size() - 1);
        List<String> resourcePath = segments.size() == 1 ? segments : segments.subList(0, segments.size() - 1);
        String resource = camel(resourcePath);
        resource = ALIASES.getOrDefault(resource, resource);
        String lastName = resourcePath.get(resourcePath.size() - 1);

        if (resource.startsWith("account")) {
            Map<String, Object> answer = account(segments, request);
            if (answer != null) {
                return answer;
            }
        }
        Map<String, Object> fields = fields(request);
        if (resource.equals("like")) {
            return like(action, fields);
        }
        if (resource.equals("objectField")) {
            return objectField(action, fields);
        }
        if (resource.equals("objectData")) {
            mergeJsonData(fields);
        }
        if (resource.equals("pathing")) {
            return pathing(fields);
        }
        if (resource.equals("ranking")) {
            return ranking(action, fields);
        }
        if (resource.equals("invite")) {
            // An invite to an object is a link that names it
            Map<String, Object> record = new LinkedHashMap<>(fields);
            insert(resource + "." + action, action, record);
            record.put("url", baseUrl.get() + "/invite/" + action + "/" + record.get("id"));
            return one(record);
        }
        if (resource.equals("ratingIndex") || resource.equals("locationRatingIndex")) {
            return page(ratingIndexes(fields), fields);
        }
        if (resource.equals("albumUser")) {
            albumMembers(action, fields);
        }
        if (CREATE.contains(action)) {
            Map<String, Object> record = new LinkedHashMap<>(fields);
            if (resource.equals("application")) {
                // The platform gives each new application its key
                record.put("appKey", java.util.UUID.randomUUID().toString());
            }
            if (record.get("accountId") != null && !record.containsKey("ownerId")) {
                record.put("ownerId", record.get("accountId"));
                record.put("owner", Collections.singletonMap("accountId", record.get("accountId")));
            }
            insert(resource, lastName, record);
            if (resource.equals("asset")) {
                record.put("fullURL", record.get("mediaUrl"));
            }
            if (resource.equals("note") && record.containsKey("assetIds")) {
                // A note lists the assets it was made with
                List<Map<String, Object>> assets = new ArrayList<>();
                for (String id : ids(record.get("assetIds"))) {
                    for (Map<String, Object> asset : records("asset")) {
                        if (same(asset.get("id"), id)) {
                            assets.add(asset);
                        }
                    }
                }
                record.put("attachedAssets", assets);
            }
            if (resource.equals("note") && same(record.get("notableType"), "ALBUM")) {
                // A note on an album changes it: a chat with a new message is the latest
                Map<String, Object> album = find("album", Collections.singletonMap("albumId", record.get("notableId")), false);
                if (album != null) {
                    album.put("dateUpdated", record.get("dateCreated"));
                }
            }
            if (resource.equals("griply")) {
                Map<String, Object> answer = answerFor(resource, record);
                answer.put("responseMessage", baseUrl.get() + "/g/" + record.get("id"));
                return answer;
            }
            return answerFor(resource, record);
        }
        if (action.equals("get")) {
            Map<String, Object> record = find(resource, fields, true);
            if (record == null) {
                return notFound(resource);
            }
            Map<String, Object> answer = answerFor(resource, record);
            asSeenBy(resource, answer, fields.get("accountId"));
            return answer;
        }
        if (UPDATE.contains(action)) {
            // An app's data (/app/post) and an account's subscription are one per owner: made when first set
            boolean perOwner = action.equals("post") || resource.equals("subscription");
            Map<String, Object> record = perOwner || !namesAnId(fields) ? findOwn(resource, fields) : find(resource, fields, false);
            if (record == null) {
                if (perOwner) {
                    record = new LinkedHashMap<>(fields);
                    insert(resource, lastName, record);
                    return one(record);
                }
                return notFound(resource);
            }
            merge(record, fields);
            record.put("dateUpdated", System.currentTimeMillis());
            if (resource.equals("completableAction")) {
                // Seen again: the notes up to now are read
                record.put("seenUpTo", nextId - 1);
            }
            if (resource.equals("asset") && fields.containsKey("mediaUrl")) {
                record.put("fullURL", fields.get("mediaUrl"));
            }
            return answerFor(resource, record);
        }
        if (action.equals("delete")) {
            Map<String, Object> record = find(resource, fields, true);
            if (record == null) {
                return notFound(resource);
            }
            records(resource).remove(record);
            return ok();
        }
        if (SEARCH.contains(action) && resource.equals("permissions")) {
            return permissions(fields);
        }
        if (action.equals("remove") && resource.equals("permissions")) {
            return removePermissions(fields);
        }
        if (SEARCH.contains(action)) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> record : search(records(resource), fields)) {
                found.add(withComments(resource, record));
            }
            Map<String, Object> answer = page(found, fields);
            answer.put(lastName + "s", answer.get("items"));
            for (Object item : (List<?>) answer.get("items")) {
                asSeenBy(resource, cast(item), fields.get("accountId"));
            }
            if (resource.equals("mission") && !action.equals("find")) {
                // The mission searches are read as one wrapped mission (WrappedMissionResponse): the first found
                List<?> items = (List<?>) answer.get("items");
                answer.put("item", items.isEmpty() ? null : items.get(0));
            }
            return answer;
        }
        if (action.equals("count")) {
            Map<String, Object> answer = ok();
            answer.put("count", search(records(resource), fields).size());
            return answer;
        }
        // Anything else (a vote, a score, a batch) is taken and recorded
        Map<String, Object> record = new LinkedHashMap<>(fields);
        insert(resource + "." + action, action, record);
        return one(record);
    }

    // ---------------------------------------------------------------------------------------------------------
    // Accounts: sign up, sign in (a wrong password is refused), profile, settings, location, search

    private Map<String, Object> account(List<String> segments, Request request) {
        String path = String.join("/", segments.subList(1, segments.size()));
        Map<String, Object> fields = fields(request);
        String username = request.params.get("username");
        String password = request.params.get("password");
        switch (path) {
            case "create": {
                if (username == null || username.isEmpty() || password == null) {
                    return invalid("A username and a password are needed", "1001");
                }
                if (accountByName(username) != null) {
                    return invalid("The username is taken", "1002");
                }
                Map<String, Object> record = new LinkedHashMap<>(fields);
                record.put("username", username);
                record.put("password", password);
                insert("account", "account", record);
                return accountAnswer(record);
            }
            case "get":
            case "login":
            case "login/validate":
            case "login/delegate": {
                if (username == null) {
                    return null;
                }
                Map<String, Object> record = accountByName(username);
                if (record == null) {
                    return invalid("No account of that username", NOT_FOUND);
                }
                if (!String.valueOf(record.get("password")).equals(password)) {
                    return invalid("The password does not match", WRONG_PASSWORD);
                }
                return accountAnswer(record);
            }
            case "profile/get":
            case "settings/get": {
                Map<String, Object> record = accountById(request.params.getOrDefault("connectionAccountId", request.params.get("accountId")));
                return record != null ? accountAnswer(record) : notFound("account");
            }
            case "profile/update":
            case "settings/update":
            case "location/update":
            case "active/update":
            case "username/update": {
                Map<String, Object> record = accountById(request.params.get("accountId"));
                if (record == null) {
                    return notFound("account");
                }
                Map<String, Object> changes = new LinkedHashMap<>(fields);
                changes.remove("password");
                if (path.equals("username/update") && username != null) {
                    changes.put("username", username);
                }
                if (path.equals("location/update") || path.equals("profile/update")) {
                    putIfGiven(changes, request, "latitude");
                    putIfGiven(changes, request, "longitude");
                }
                // Audience tags are kept as the account's list "audienceIds"
                List<String> audiences = new ArrayList<>(ids(record.get("audienceIds")));
                audiences.addAll(ids(changes.remove("audienceIdsToAdd")));
                audiences.removeAll(ids(changes.remove("audienceIdsToRemove")));
                merge(record, changes);
                if (!audiences.isEmpty() || record.containsKey("audienceIds")) {
                    record.put("audienceIds", String.join(",", new java.util.LinkedHashSet<>(audiences)));
                }
                return accountAnswer(record);
            }
            case "passwordchange": {
                Map<String, Object> record = accountById(request.params.get("accountId"));
                if (record == null) {
                    return notFound("account");
                }
                if (!String.valueOf(record.get("password")).equals(request.params.get("oldPassword"))) {
                    return invalid("The password does not match", WRONG_PASSWORD);
                }
                if (!String.valueOf(request.params.get("newPassword")).equals(request.params.get("confirmPassword"))) {
                    return invalid("The new passwords differ", "1003");
                }
                record.put("password", request.params.get("newPassword"));
                return ok();
            }
            case "search":
            case "profile/search": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> record : search(records("account"), fields)) {
                    if (!String.valueOf(record.get("accountId")).equals(request.params.get("accountId"))) {
                        found.add(publicAccount(record));
                    }
                }
                return page(found, fields);
            }
            default:
                return null;
        }
    }

    /** The ids of a list value (a JSON array or comma-separated text). */
    private static List<String> ids(Object value) {
        List<String> ids = new ArrayList<>();
        if (value != null) {
            for (String id : String.valueOf(value).replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static void putIfGiven(Map<String, Object> changes, Request request, String key) {
        if (request.params.get(key) != null) {
            changes.put(key, typed(request.params.get(key)));
        }
    }

    private Map<String, Object> accountByName(String username) {
        for (Map<String, Object> record : records("account")) {
            if (username.equalsIgnoreCase(String.valueOf(record.get("username")))) {
                return record;
            }
        }
        return null;
    }

    private Map<String, Object> accountById(String id) {
        for (Map<String, Object> record : records("account")) {
            if (String.valueOf(record.get("accountId")).equals(id)) {
                return record;
            }
        }
        return null;
    }

    private Map<String, Object> publicAccount(Map<String, Object> record) {
        Map<String, Object> copy = new LinkedHashMap<>(record);
        copy.remove("password");
        // The audiences as a list of ids; the asset the account was given is its picture
        if (copy.containsKey("audienceIds")) {
            List<Object> audiences = new ArrayList<>();
            for (String id : ids(copy.get("audienceIds"))) {
                audiences.add(typed(id));
            }
            copy.put("audienceIds", audiences);
        }
        for (Map<String, Object> asset : records("asset")) {
            if (record.get("assetId") != null && same(asset.get("id"), record.get("assetId"))) {
                copy.put("profileAvatar", asset);
            }
        }
        return copy;
    }

    /** An account as the profile and login responses read it: its fields, also under "profileInfo". */
    private Map<String, Object> accountAnswer(Map<String, Object> record) {
        Map<String, Object> account = publicAccount(record);
        Map<String, Object> answer = one(account);
        answer.put("profileInfo", account);
        return answer;
    }

    // ---------------------------------------------------------------------------------------------------------
    // Resources with more to do than store

    /** Likes: one per account and likable; the answer counts the likable's likes. */
    private Map<String, Object> like(String action, Map<String, Object> fields) {
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("accountId", fields.get("accountId"));
        key.put("likableType", fields.get("likableType"));
        key.put("likableId", fields.get("likableId"));
        Map<String, Object> mine = null;
        for (Map<String, Object> record : records("like")) {
            if (record.entrySet().containsAll(key.entrySet())) {
                mine = record;
            }
        }
        if (action.equals("delete")) {
            records("like").remove(mine);
        } else if (mine == null) {
            insert("like", "like", new LinkedHashMap<>(fields));
        }
        long count = 0;
        for (Map<String, Object> record : records("like")) {
            count += same(record.get("likableType"), key.get("likableType")) && same(record.get("likableId"), key.get("likableId")) ? 1 : 0;
        }
        Map<String, Object> answer = ok();
        answer.put("likableType", key.get("likableType"));
        answer.put("likableId", key.get("likableId"));
        answer.put("likeCount", count);
        return answer;
    }

    /** A path through the points of "data" (a JSON array of latitude/longitude): its length in miles (km for METRIC). */
    private static Map<String, Object> pathing(Map<String, Object> fields) {
        Object data = fields.get("data");
        com.google.gson.JsonElement points = data instanceof com.google.gson.JsonElement ? (com.google.gson.JsonElement) data : null;
        if (points == null || !points.isJsonArray()) {
            return invalid("The data is not a list of points", "1001");
        }
        double miles = 0;
        double[] last = null;
        for (com.google.gson.JsonElement point : points.getAsJsonArray()) {
            com.google.gson.JsonObject p = point.getAsJsonObject();
            double[] here = {p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()};
            if (last != null) {
                miles += miles(last[0], last[1], here[0], here[1]);
            }
            last = here;
        }
        Map<String, Object> path = new LinkedHashMap<>();
        path.put("distance", "METRIC".equals(String.valueOf(fields.get("units"))) ? miles * 1.609344 : miles);
        path.put("units", fields.get("units"));
        path.put("steps", points);
        Map<String, Object> answer = ok();
        answer.put("item", path);
        answer.put("distance", path.get("distance"));
        return answer;
    }

    /**
     * Rankings: an update adds its increment to the account's score for the app and rank type; a search
     * lists each rank type's scores, highest first, paged by start and limit, with the asker's own; personal
     * ranks are the asker's.
     */
    private Map<String, Object> ranking(String action, Map<String, Object> fields) {
        if (action.equals("update")) {
            Map<String, Object> mine = null;
            for (Map<String, Object> record : records("ranking")) {
                if (same(record.get("accountId"), fields.get("accountId")) && same(record.get("appKey"), fields.get("appKey"))
                        && same(record.get("rankType"), fields.get("rankType"))) {
                    mine = record;
                }
            }
            if (mine == null) {
                mine = new LinkedHashMap<>();
                mine.put("accountId", fields.get("accountId"));
                mine.put("appKey", fields.get("appKey"));
                mine.put("rankType", fields.get("rankType"));
                mine.put("scoreValue", 0L);
                mine.put("countValue", 0L);
                Map<String, Object> owner = new LinkedHashMap<>();
                owner.put("accountId", fields.get("accountId"));
                mine.put("owner", owner);
                insert("ranking", "ranking", mine);
            }
            Double increment = number(fields.get("increment"));
            mine.put("scoreValue", ((Number) mine.get("scoreValue")).longValue() + (increment != null ? increment.longValue() : 1L));
            mine.put("countValue", ((Number) mine.get("countValue")).longValue() + 1);
            return ok();
        }
        Map<String, List<Map<String, Object>>> byType = new LinkedHashMap<>();
        for (Map<String, Object> record : records("ranking")) {
            if ((fields.get("appKey") == null || same(record.get("appKey"), fields.get("appKey")))
                    && (fields.get("rankType") == null || same(record.get("rankType"), fields.get("rankType")))) {
                byType.computeIfAbsent(String.valueOf(record.get("rankType")), k -> new ArrayList<>()).add(record);
            }
        }
        List<Map<String, Object>> lists = new ArrayList<>();
        List<Map<String, Object>> personal = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> type : byType.entrySet()) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> record : type.getValue()) {
                items.add(new LinkedHashMap<>(record));
            }
            items.sort((a, b) -> Long.compare(((Number) b.get("scoreValue")).longValue(), ((Number) a.get("scoreValue")).longValue()));
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("rankType", type.getKey());
            for (int i = 0; i < items.size(); i++) {
                items.get(i).put("rank", i + 1);
                if (same(items.get(i).get("accountId"), fields.get("accountId"))) {
                    list.put("userRank", items.get(i));
                    personal.add(items.get(i));
                }
            }
            list.put("items", page(items, fields).get("items"));
            lists.add(list);
        }
        Map<String, Object> answer = ok();
        answer.put("rankings", action.equals("ranks") ? personal : lists);
        answer.put("count", action.equals("ranks") ? personal.size() : lists.size());
        return answer;
    }

    /** Object store schema: a field is added to or taken from the object of that name. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> objectField(String action, Map<String, Object> fields) {
        Map<String, Object> object = findOwn("object", Collections.singletonMap("objectName", fields.get("objectName")));
        if (object == null) {
            return notFound("object");
        }
        List<Map<String, Object>> objectFields = (List<Map<String, Object>>) object.computeIfAbsent("fields", k -> new ArrayList<>());
        objectFields.removeIf(f -> same(f.get("fieldName"), fields.get("fieldName")));
        if (!action.equals("delete")) {
            Map<String, Object> field = new LinkedHashMap<>();
            field.put("fieldName", fields.get("fieldName"));
            field.put("fieldType", fields.get("fieldType"));
            objectFields.add(field);
        }
        return one(object);
    }

    /** Object store data: the members of the JSON "data" become the record's fields. */
    private static void mergeJsonData(Map<String, Object> fields) {
        Object data = fields.get("data");
        if (!(data instanceof String)) {
            return;
        }
        try {
            com.google.gson.JsonElement json = com.google.gson.JsonParser.parseString((String) data);
            if (json.isJsonObject()) {
                for (Map.Entry<String, com.google.gson.JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        fields.putIfAbsent(e.getKey(), typed(e.getValue().getAsString()));
                    }
                }
            }
        } catch (RuntimeException notJson) {
            // kept as text
        }
    }

    /** Rating indexes: the ratings of each ratable, counted and averaged. */
    private List<Map<String, Object>> ratingIndexes(Map<String, Object> fields) {
        Map<String, Map<String, Object>> indexes = new LinkedHashMap<>();
        for (Map<String, Object> rating : search(records("rating"), fields)) {
            String key = rating.get("ratableType") + "/" + rating.get("ratableId");
            Map<String, Object> index = indexes.computeIfAbsent(key, k -> {
                Map<String, Object> i = new LinkedHashMap<>();
                i.put("id", rating.get("ratableId"));
                i.put("ratingIndexId", rating.get("ratableId"));
                i.put("ratableType", rating.get("ratableType"));
                i.put("ratableId", rating.get("ratableId"));
                i.put("ratingCount", 0L);
                i.put("ratingTotal", 0.0);
                return i;
            });
            Double value = number(rating.get("ratingValue"));
            index.put("ratingCount", (Long) index.get("ratingCount") + 1);
            index.put("ratingTotal", (Double) index.get("ratingTotal") + (value != null ? value : 0));
            index.put("ratingAverage", (Double) index.get("ratingTotal") / (Long) index.get("ratingCount"));
            index.put("value", index.get("ratingAverage"));
        }
        return new ArrayList<>(indexes.values());
    }

    /** A single record's answer; a third-party credential also comes with its account's profile. */
    private Map<String, Object> answerFor(String resource, Map<String, Object> record) {
        albumAudiences(resource, record);
        Map<String, Object> answer = one(withComments(resource, record));
        if (resource.equals("thirdpartyCredential")) {
            answer.put("thirdPartyCredential", answer.get("item"));
            Object accountId = record.get("accountId");
            Map<String, Object> account = accountId == null ? null : accountById(String.valueOf(accountId));
            if (account != null) {
                answer.put("profileInfo", publicAccount(account));
            }
        }
        return answer;
    }

    // ---------------------------------------------------------------------------------------------------------
    // REST paths: /resource/{id}[/sub[/{id}]] read with GET, made with POST (a JSON body), removed with DELETE;
    // POST /resource/{id}/{verb} records the verb as the record's status

    private static boolean isRest(List<String> segments) {
        for (String segment : segments) {
            if (segment.matches("[0-9]+")) {
                return true;
            }
        }
        return false;
    }

    /** A REST answer: the record itself, a list of records, or null (404) when there is no such record. */
    private Object rest(List<String> segments, Request request) {
        String parentName = null;
        Object parentId = null;
        String name = null;
        Object id = null;
        String verb = null;
        for (int i = 0; i < segments.size(); i++) {
            String segment = segments.get(i);
            if (segment.matches("[0-9]+")) {
                id = typed(segment);
            } else if (id != null && i == segments.size() - 1 && request.method.equals("POST")) {
                verb = segment;
            } else {
                if (name != null && id != null) {
                    parentName = name;
                    parentId = id;
                }
                name = segment;
                id = null;
            }
        }
        Map<String, Object> fields = fields(request);
        if (request.json != null && request.json.isJsonObject()) {
            fields.put("data", request.body);
            mergeJsonData(fields);
            fields.remove("data");
        }
        if (parentName != null) {
            fields.put(parentName + "Id", parentId);
        }
        List<Map<String, Object>> records = records(name);
        Map<String, Object> record = null;
        for (Map<String, Object> r : records) {
            if (id != null && same(r.get("id"), id)) {
                record = r;
            }
        }
        switch (request.method) {
            case "GET":
                if (id == null) {
                    return search(records, parentName != null ? Collections.singletonMap(parentName + "Id", parentId) : Collections.<String, Object>emptyMap());
                }
                return record;
            case "DELETE":
                records.remove(record);
                return record;
            default:
                if (verb != null) {
                    if (record != null) {
                        merge(record, fields);
                        record.put("status", verb);
                    }
                    return record;
                }
                Map<String, Object> created = new LinkedHashMap<>(fields);
                insert(name, name, created);
                return created;
        }
    }

    // ---------------------------------------------------------------------------------------------------------
    // The store

    private List<Map<String, Object>> records(String resource) {
        return store.computeIfAbsent(resource, k -> new ArrayList<>());
    }

    private long insert(String resource, String lastName, Map<String, Object> record) {
        long id = nextId++;
        record.put("id", id);
        record.put(resource.substring(resource.lastIndexOf('.') + 1) + "Id", id);
        record.put(lastName + "Id", id);
        record.putIfAbsent("dateCreated", System.currentTimeMillis());
        record.putIfAbsent("dateUpdated", record.get("dateCreated"));
        for (String name : ID_NAMES.getOrDefault(resource, Collections.emptyList())) {
            record.put(name, id);
        }
        readable(resource, record);
        records(resource).add(record);
        return id;
    }

    /** The record one of the *Id parameters names; with none, when asked, the last record matching all parameters it holds. */
    private Map<String, Object> find(String resource, Map<String, Object> fields, boolean byAllFields) {
        List<Map<String, Object>> records = records(resource);
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (!entry.getKey().endsWith("Id") || CONTROL.contains(entry.getKey())) {
                continue;
            }
            for (Map<String, Object> record : records) {
                if (isIdOf(record, entry.getKey()) && same(record.get(entry.getKey()), entry.getValue())) {
                    return record;
                }
            }
        }
        if (!byAllFields) {
            return null;
        }
        Map<String, Object> found = null;
        for (Map<String, Object> record : records) {
            boolean matches = true;
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                if (record.containsKey(entry.getKey()) && !same(record.get(entry.getKey()), entry.getValue())) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                found = record;
            }
        }
        return found;
    }

    /** The last record of the same owner (account or device) and app, or of the given fields when it names none. */
    private Map<String, Object> findOwn(String resource, Map<String, Object> fields) {
        Map<String, Object> found = null;
        for (Map<String, Object> record : records(resource)) {
            boolean matches = true;
            for (String key : Arrays.asList("accountId", "deviceId", "appKey", "objectName")) {
                if (fields.get(key) != null && !same(record.get(key), fields.get(key))) {
                    matches = false;
                }
            }
            if (matches) {
                found = record;
            }
        }
        return found;
    }

    /** Whether the request names a record by an *Id parameter (not the asking account). */
    private static boolean namesAnId(Map<String, Object> fields) {
        for (String key : fields.keySet()) {
            if (key.endsWith("Id") && !CONTROL.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** Whether this field holds the record's own id (not a reference to another record). */
    private static boolean isIdOf(Map<String, Object> record, String key) {
        return record.containsKey(key) && same(record.get(key), record.get("id"));
    }

    private static void merge(Map<String, Object> record, Map<String, Object> changes) {
        for (Map.Entry<String, Object> entry : changes.entrySet()) {
            if (entry.getKey().endsWith("Id") && isIdOf(record, entry.getKey())) {
                continue;
            }
            record.put(entry.getKey(), entry.getValue());
        }
    }

    private List<Map<String, Object>> search(List<Map<String, Object>> records, Map<String, Object> fields) {
        Object word = fields.get("keyword") != null ? fields.get("keyword") : fields.get("query");
        String keyword = word == null ? null : String.valueOf(word).toLowerCase(Locale.ROOT);
        Double latitude = number(fields.get("latitude"));
        Double longitude = number(fields.get("longitude"));
        Double range = number(fields.containsKey("range") ? fields.get("range")
                : fields.containsKey("searchRange") ? fields.get("searchRange") : fields.get("radius"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (!matches(record, fields) || !ownedAsAsked(record, fields)) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty() && !containsText(record, keyword)) {
                continue;
            }
            Map<String, Object> answer = new LinkedHashMap<>(record);
            if (latitude != null && longitude != null && range != null) {
                double[] at = coordinates(record);
                if (at == null) {
                    continue;
                }
                double miles = miles(latitude, longitude, at[0], at[1]);
                if (miles > range) {
                    continue;
                }
                answer.put("distance", miles);
            }
            found.add(answer);
        }
        found.sort((a, b) -> Long.compare(((Number) a.get("id")).longValue(), ((Number) b.get("id")).longValue()));
        if (Boolean.TRUE.equals(fields.get("descending"))) {
            Collections.reverse(found);
        }
        return found;
    }

    /** Where a record is: its own latitude/longitude, else those of the retailer location it names. */
    private double[] coordinates(Map<String, Object> record) {
        Double lat = number(record.get("latitude"));
        Double lng = number(record.get("longitude"));
        if (lat != null && lng != null) {
            return new double[]{lat, lng};
        }
        Object locations = record.containsKey("retailerLocationIds") ? record.get("retailerLocationIds") : record.get("retailerLocationId");
        if (locations != null) {
            for (String id : String.valueOf(locations).split(",")) {
                for (Map<String, Object> location : records("retailerLocation")) {
                    if (same(location.get("id"), typed(id.trim())) && number(location.get("latitude")) != null) {
                        return new double[]{number(location.get("latitude")), number(location.get("longitude"))};
                    }
                }
            }
        }
        return null;
    }

    private static boolean matches(Map<String, Object> record, Map<String, Object> fields) {
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            String key = entry.getKey();
            if (CONTROL.contains(key) || key.startsWith("return") || key.startsWith("include")) {
                continue;
            }
            if (record.containsKey(key)) {
                if (!same(record.get(key), entry.getValue())) {
                    return false;
                }
            } else if (key.endsWith("s") && record.containsKey(key.substring(0, key.length() - 1))) {
                Object value = record.get(key.substring(0, key.length() - 1));
                boolean listed = false;
                for (String id : String.valueOf(entry.getValue()).split(",")) {
                    listed |= same(value, typed(id.trim()));
                }
                if (!listed) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean containsText(Map<String, Object> record, String keyword) {
        for (Object value : record.values()) {
            if (value instanceof String && ((String) value).toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Great-circle distance in miles. */
    private static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------------------------------------------------
    // Answers

    private static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("valid", true);
        answer.put("responseMessage", "");
        return answer;
    }

    private static Map<String, Object> invalid(String message, String code) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("valid", false);
        answer.put("responseMessage", message);
        answer.put("responseErrorCode", code);
        return answer;
    }

    private static Map<String, Object> notFound(String resource) {
        return invalid("No such " + resource, NOT_FOUND);
    }

    private static Map<String, Object> unpaid() {
        return invalid("Unpaid: this server takes no payment", UNPAID);
    }

    private static Map<String, Object> one(Map<String, Object> record) {
        Map<String, Object> item = new LinkedHashMap<>(record);
        item.remove("password");
        Map<String, Object> answer = ok();
        answer.putAll(item);
        answer.put("item", item);
        return answer;
    }

    private static Map<String, Object> page(List<Map<String, Object>> found, Map<String, Object> fields) {
        int start = fields.get("start") instanceof Number ? ((Number) fields.get("start")).intValue() : 0;
        int limit = fields.get("limit") instanceof Number ? ((Number) fields.get("limit")).intValue() : Integer.MAX_VALUE;
        int from = Math.min(Math.max(start, 0), found.size());
        int to = (int) Math.min((long) from + Math.max(limit, 0), found.size());
        List<Map<String, Object>> items = new ArrayList<>(found.subList(from, to));
        Map<String, Object> answer = ok();
        answer.put("items", items);
        answer.put("item", items);
        answer.put("count", items.size());
        answer.put("countTotal", found.size());
        answer.put("start", start);
        answer.put("limit", limit == Integer.MAX_VALUE ? found.size() : limit);
        answer.put("hasMoreResults", to < found.size());
        return answer;
    }

    // ---------------------------------------------------------------------------------------------------------
    // Values

    /** The request's parameters as typed values; an uploaded file becomes the URL it is served at, under "&lt;name&gt;Url". */
    private Map<String, Object> fields(Request request) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : request.params.entrySet()) {
            fields.put(entry.getKey(), typed(entry.getValue()));
        }
        // startLat/startLng are also kept as startLatitude/startLongitude, the responses' names
        for (String key : new ArrayList<>(fields.keySet())) {
            if (key.endsWith("Lat") && !fields.containsKey(key + "itude")) {
                fields.put(key + "itude", fields.get(key));
            } else if (key.endsWith("Lng") && !fields.containsKey(key.substring(0, key.length() - 3) + "Longitude")) {
                fields.put(key.substring(0, key.length() - 3) + "Longitude", fields.get(key));
            }
        }
        // A text sent as "<name>String" with "<name>StringFileName" is kept as a file, like an upload
        for (String key : new ArrayList<>(request.params.keySet())) {
            if (key.endsWith("String") && request.params.get(key + "FileName") != null) {
                String name = key.substring(0, key.length() - "String".length());
                Request.Upload upload = new Request.Upload(request.params.get(key + "FileName"),
                        request.params.get(key + "ContentType"), request.params.get(key).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                long id = nextId++;
                uploads.put(id, upload);
                fields.put(name + "Url", baseUrl.get() + "/files/" + id + "/" + upload.fileName);
            }
        }
        for (Map.Entry<String, Request.Upload> entry : request.files.entrySet()) {
            long id = nextId++;
            uploads.put(id, entry.getValue());
            fields.put(entry.getKey() + "Url", baseUrl.get() + "/files/" + id + "/" + entry.getValue().fileName);
        }
        return fields;
    }

    /** A JSON array as JSON, "true"/"false" as booleans, whole and decimal numbers as numbers (not "007"), the rest as text. */
    static Object typed(String value) {
        if (value == null) {
            return null;
        }
        if (value.startsWith("[") && value.endsWith("]")) {
            try {
                return com.google.gson.JsonParser.parseString(value);
            } catch (RuntimeException notJson) {
                return value;
            }
        }
        if (value.equals("true") || value.equals("false")) {
            return Boolean.valueOf(value);
        }
        if (value.matches("-?(0|[1-9][0-9]{0,17})")) {
            return Long.valueOf(value);
        }
        if (value.matches("-?(0|[1-9][0-9]*)\\.[0-9]+")) {
            return Double.valueOf(value);
        }
        return value;
    }

    private static Double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        String x = String.valueOf(a);
        String y = String.valueOf(b);
        if (x.contains(",") || y.contains(",")) {
            for (String one : x.split(",")) {
                for (String other : y.split(",")) {
                    if (one.trim().equalsIgnoreCase(other.trim())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return x.equalsIgnoreCase(y);
    }

    private static String camel(List<String> segments) {
        StringBuilder sb = new StringBuilder(segments.get(0));
        for (int i = 1; i < segments.size(); i++) {
            String s = segments.get(i);
            sb.append(Character.toUpperCase(s.charAt(0))).append(s.substring(1));
        }
        return sb.toString();
    }

    /**
     * A record answers with its owner's names and picture. An album also answers with the notes written on
     * it as its comments (as stored when there are none; in a chat the newest first), its stored cover
     * asset, its members' count when none is stored, and, in a chat, its members as connections.
     */
    private Map<String, Object> withComments(String resource, Map<String, Object> record) {
        Map<String, Object> answer = withOwner(record);
        if (!resource.equals("album")) {
            return answer;
        }
        boolean chat = String.valueOf(record.get("albumType")).startsWith("chat");
        List<Map<String, Object>> notes = new ArrayList<>();
        for (Map<String, Object> note : records("note")) {
            if (same(note.get("notableType"), "ALBUM") && same(note.get("notableId"), record.get("id"))) {
                notes.add(chat ? 0 : notes.size(), withOwner(note));
            }
        }
        if (!notes.isEmpty()) {
            answer.put("comments", notes);
        }
        Set<String> members = members(record);
        answer.putIfAbsent("userCount", members.size());
        Map<String, Object> cover = find("asset", Collections.singletonMap("assetId", record.get("coverAssetId")), false);
        if (cover != null) {
            answer.putIfAbsent("coverAsset", cover);
        }
        if (chat && !answer.containsKey("connections")) {
            List<Map<String, Object>> connections = new ArrayList<>();
            for (String member : members) {
                connections.add(person(member));
            }
            answer.put("connections", connections);
        }
        return answer;
    }

    /** A copy of the record whose owner (as stored, often its accountId alone) also has the account's names and picture. */
    private Map<String, Object> withOwner(Map<String, Object> record) {
        Map<String, Object> answer = new LinkedHashMap<>(record);
        Map<String, Object> stored = cast(record.get("owner"));
        if (stored != null && stored.get("accountId") != null) {
            Map<String, Object> owner = person(stored.get("accountId"));
            owner.putAll(stored);
            answer.put("owner", owner);
        }
        return answer;
    }

    /** An account as an owner or a connection answers it: its id (also as its connection's), names, display and picture. */
    private Map<String, Object> person(Object accountId) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("accountId", typed(String.valueOf(accountId)));
        person.put("connectionAccountId", person.get("accountId"));
        person.put("connectionId", person.get("accountId"));
        Map<String, Object> account = accountById(String.valueOf(accountId));
        if (account != null) {
            Map<String, Object> shown = publicAccount(account);
            for (String key : Arrays.asList("firstName", "lastName", "display", "profileImage", "locationDisplay")) {
                if (shown.get(key) != null) {
                    person.put(key, shown.get(key));
                }
            }
            String names = (shown.getOrDefault("firstName", "") + " " + shown.getOrDefault("lastName", "")).trim();
            if (!names.isEmpty()) {
                person.putIfAbsent("display", names);
            }
            Map<String, Object> avatar = cast(shown.get("profileAvatar"));
            if (avatar != null) {
                person.putIfAbsent("profileImage", avatar.getOrDefault("fullURL", avatar.get("mediaUrl")));
            }
        }
        return person;
    }

    /** The accounts of an album: its owner, then those its ALBUM permissions name. */
    private Set<String> members(Map<String, Object> album) {
        Set<String> members = new java.util.LinkedHashSet<>();
        if (album.get("ownerId") != null) {
            members.add(String.valueOf(album.get("ownerId")));
        }
        for (Map<String, Object> permission : records("permissions")) {
            if (same(permission.get("permissionableType"), "ALBUM") && same(permission.get("permissionableId"), album.get("id"))) {
                members.addAll(ids(permission.get("connectionAccountIds")));
                Map<String, Object> connection = cast(permission.get("connection"));
                if (connection != null && connection.get("connectionAccountId") != null) {
                    members.add(String.valueOf(connection.get("connectionAccountId")));
                }
            }
        }
        return members;
    }

    /** An album given audienceIds (create or update) lists those audiences, as the group screen reads them. */
    private void albumAudiences(String resource, Map<String, Object> record) {
        if (!resource.equals("album") || !record.containsKey("audienceIds")) {
            return;
        }
        List<Map<String, Object>> audiences = new ArrayList<>();
        for (String id : ids(record.get("audienceIds"))) {
            Map<String, Object> audience = new LinkedHashMap<>();
            for (Map<String, Object> stored : records("audience")) {
                if (same(stored.get("id"), id)) {
                    audience.putAll(stored);
                }
            }
            audience.put("id", typed(id));
            audiences.add(audience);
        }
        record.put("audiences", audiences);
    }

    /**
     * Permissions on an object, one item per account that a /permissions/add named, with its "connection"
     * (the account's names and picture), or as stored when it holds its connection; only those of connectionAccountId when given, only pending ones when pendingOnly.
     */
    private Map<String, Object> permissions(Map<String, Object> fields) {
        Map<String, Object> query = new LinkedHashMap<>(fields);
        boolean pendingOnly = Boolean.TRUE.equals(query.remove("pendingOnly"));
        Object account = fields.get("connectionAccountId");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> record : search(records("permissions"), query)) {
            List<Object> connections = new ArrayList<>();
            if (record.get("connection") instanceof Map) {
                Map<String, Object> connection = person(((Map<?, ?>) record.get("connection")).get("connectionAccountId"));
                connection.putAll(cast(record.get("connection")));
                connections.add(connection);
            }
            for (String id : ids(record.get("connectionAccountIds"))) {
                connections.add(person(id));
            }
            for (Object connection : connections) {
                Object id = ((Map<?, ?>) connection).get("connectionAccountId");
                if ((account == null || same(account, id)) && (!pendingOnly || Boolean.TRUE.equals(record.get("pending")))) {
                    Map<String, Object> item = new LinkedHashMap<>(record);
                    item.put("connection", connection);
                    items.add(item);
                }
            }
        }
        return page(items, fields);
    }

    /** The parameters of the last request to each path, as the app sent them. */
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();

    /** The parameters of the last request to a path ending with this (such as "/album/search"); null when none came. */
    public synchronized Map<String, String> lastParams(String pathEnd) {
        for (Map.Entry<String, Map<String, String>> entry : lastParams.entrySet()) {
            if (entry.getKey().endsWith(pathEnd)) {
                return new LinkedHashMap<>(entry.getValue());
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------------------
    // Ownership filters

    /**
     * A search asking only for MINE and/or SHARED ownership keeps the records the asking account owns (MINE)
     * or is a member of, by the ALBUM permissions (SHARED).
     */
    private boolean ownedAsAsked(Map<String, Object> record, Map<String, Object> fields) {
        List<String> asked = ids(fields.get("ownerships"));
        if (asked.isEmpty() || !Arrays.asList("MINE", "SHARED").containsAll(asked) || fields.get("accountId") == null) {
            return true;
        }
        return asked.contains("MINE") && same(record.get("ownerId"), fields.get("accountId"))
                || asked.contains("SHARED") && !same(record.get("ownerId"), fields.get("accountId"))
                && members(record).contains(String.valueOf(fields.get("accountId")));
    }

    // ---------------------------------------------------------------------------------------------------------
    // The asking account's permissions

    /** An album answers with the account's userPermissions, as the platform does: readable unless its record says otherwise. */
    private static void readable(String resource, Map<String, Object> record) {
        if (resource.equals("album") && !record.containsKey("userPermissions")) {
            record.put("userPermissions", Collections.singletonMap("read", true));
        }
    }

    // ---------------------------------------------------------------------------------------------------------
    // Taking accounts off an object

    /** /permissions/remove: the named accounts lose their permissions on the object; a permission left with no account goes. */
    private Map<String, Object> removePermissions(Map<String, Object> fields) {
        List<String> gone = ids(fields.get("connectionAccountIds"));
        for (java.util.Iterator<Map<String, Object>> it = records("permissions").iterator(); it.hasNext(); ) {
            Map<String, Object> record = it.next();
            if (!same(record.get("permissionableType"), fields.get("permissionableType"))
                    || !same(record.get("permissionableId"), fields.get("permissionableId"))) {
                continue;
            }
            if (record.get("connection") instanceof Map
                    && (gone.contains(String.valueOf(((Map<?, ?>) record.get("connection")).get("connectionAccountId")))
                    || gone.contains(String.valueOf(((Map<?, ?>) record.get("connection")).get("connectionId"))))) {
                record.remove("connection");
            }
            List<String> left = new ArrayList<>(ids(record.get("connectionAccountIds")));
            left.removeAll(gone);
            if (left.isEmpty() && !(record.get("connection") instanceof Map)) {
                it.remove();
            } else if (record.containsKey("connectionAccountIds")) {
                record.put("connectionAccountIds", String.join(",", left));
            }
        }
        return ok();
    }

    // ---------------------------------------------------------------------------------------------------------
    // An album's members, likes and reading, as the app's calls change them

    /**
     * /album/user/add, remove and leave change the album's members (its ALBUM permissions): added accounts
     * (the ids given) get one, removed ones (by account or connection id) and the leaving account lose theirs.
     * The leaver is no longer a member of the album as it sees it.
     */
    private void albumMembers(String action, Map<String, Object> fields) {
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("permissionableType", "ALBUM");
        change.put("permissionableId", fields.get("albumId"));
        if (action.equals("add")) {
            change.put("connectionAccountIds", String.join(",", ids(fields.get("connectionIds"))));
            change.put("admin", Boolean.TRUE.equals(fields.get("asAdmins")));
            change.put("pending", Boolean.TRUE.equals(fields.get("pending")));
            insert("permissions", "permissions", change);
        } else if (action.equals("remove") || action.equals("leave")) {
            change.put("connectionAccountIds", action.equals("leave") ? fields.get("accountId") : fields.get("removeFromIds"));
            removePermissions(change);
        }
        Map<String, Object> album = action.equals("leave") ? find("album", Collections.singletonMap("albumId", fields.get("albumId")), false) : null;
        if (album != null) {
            List<String> left = new ArrayList<>(ids(album.get("leftAccountIds")));
            left.add(String.valueOf(fields.get("accountId")));
            album.put("leftAccountIds", String.join(",", left));
        }
    }

    /**
     * An album as the asking account sees it: with the likes kept for it, not its member once it left, and a
     * chat with the account's SEEN action counting the messages by others it has not seen.
     */
    private void asSeenBy(String resource, Map<String, Object> answer, Object accountId) {
        if (!resource.equals("album")) {
            return;
        }
        List<Map<String, Object>> likes = new ArrayList<>();
        for (Map<String, Object> like : records("like")) {
            if (same(like.get("likableType"), "ALBUM") && same(like.get("likableId"), answer.get("id"))) {
                likes.add(like);
            }
        }
        boolean left = accountId != null && ids(answer.get("leftAccountIds")).contains(String.valueOf(accountId));
        Map<String, Object> seen = new LinkedHashMap<>();
        if (accountId != null && String.valueOf(answer.get("albumType")).startsWith("chat")) {
            seen.putAll(seenAction(answer, accountId));
            seen.put("notificationCount", unread(answer, accountId, seen));
        }
        for (Map<String, Object> album : Arrays.asList(answer, cast(answer.get("item")))) {
            if (album != null && !seen.isEmpty()) {
                album.put("completableAction", seen);
            }
            if (album != null && !likes.isEmpty()) {
                album.put("likes", likes);
            }
            if (album != null && left) {
                album.put("albumMember", false);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object record) {
        return record instanceof Map ? (Map<String, Object>) record : null;
    }

    /** The account likes the album, or takes its like back (as /like/create and /like/delete do). */
    public synchronized void likeAlbum(String accountId, String albumId, boolean like) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("accountId", typed(accountId));
        fields.put("likableType", "ALBUM");
        fields.put("likableId", typed(albumId));
        like(like ? "create" : "delete", fields);
    }

    /** Removes the record of this id; false when there is none. */
    public synchronized boolean remove(String resource, String id) {
        return records(resource).removeIf(record -> same(record.get("id"), typed(id)));
    }

    /** How many of the account's chats (albums of a chat type it owns or is a member of) hold messages by others it has not seen. */
    public synchronized int unreadChats(String accountId) {
        int unread = 0;
        for (Map<String, Object> chat : records("album")) {
            if (String.valueOf(chat.get("albumType")).startsWith("chat") && members(chat).contains(accountId)
                    && unread(chat, accountId, seenAction(chat, accountId)) > 0) {
                unread++;
            }
        }
        return unread;
    }

    /** The account's SEEN completable action on the chat (empty when it has none). */
    private Map<String, Object> seenAction(Map<String, Object> chat, Object accountId) {
        Map<String, Object> seen = new LinkedHashMap<>();
        for (Map<String, Object> action : records("completableAction")) {
            if (same(action.get("completableId"), chat.get("id")) && same(action.get("actionType"), "SEEN")
                    && same(action.get("accountId"), accountId)) {
                seen.putAll(action);
            }
        }
        return seen;
    }

    /** The chat's messages by others than the account, newer than what its SEEN action has seen. */
    private int unread(Map<String, Object> chat, Object accountId, Map<String, Object> seen) {
        long upTo = ((Number) seen.getOrDefault("seenUpTo", seen.getOrDefault("id", 0L))).longValue();
        int unread = 0;
        for (Map<String, Object> note : records("note")) {
            if (same(note.get("notableType"), "ALBUM") && same(note.get("notableId"), chat.get("id"))
                    && ((Number) note.get("id")).longValue() > upTo && !same(note.get("ownerId"), accountId)) {
                unread++;
            }
        }
        return unread;
    }
}
