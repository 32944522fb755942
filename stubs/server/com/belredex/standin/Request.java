/*
 * Part of the stand-in servers (see StandIn): reads an HTTP request's parameters the way the app sends
 * them (query, form, multipart with files, or a JSON body).
 */
package com.belredex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request: method, path, parameters by name (query and body together), uploaded files, raw body. */
public final class Request {

    /** A file sent in a multipart part. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Upload(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    public String body;
    public JsonElement json;

    private Request(String method, String path) {
        this.method = method;
        this.path = path;
    }

    public static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] data = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String lowerType = type == null ? "" : type.toLowerCase();
        if (lowerType.startsWith("application/x-www-form-urlencoded")) {
            // Form fields are stored with put, so a form field replaces a query parameter of the
            // same name; the body is read as UTF-8 whatever charset the Content-Type names.
            parseUrlEncoded(new String(data, StandardCharsets.UTF_8), request.params);
        } else if (lowerType.startsWith("multipart/")) {
            parseMultipart(data, boundary(type), request);
        } else if (data.length > 0) {
            request.body = new String(data, StandardCharsets.UTF_8);
            try {
                request.json = JsonParser.parseString(request.body);
                if (request.json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : ((JsonObject) request.json).entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            // putIfAbsent lets a query parameter win over a JSON key of the same
                            // name, and only top-level primitives are copied: a nested object, an
                            // array or a JSON null never becomes a parameter.
                            request.params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } catch (RuntimeException notJson) {
                // A body that is not JSON gives no error: it stays in body, and json is null.
                request.json = null;
            }
        }
        return request;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                // A quoted boundary loses its first and last characters, so "abc" in quotes
                // becomes abc.
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return "";
    }

    /** Splits a multipart/form-data body on its boundary: text parts become params, file parts uploads. */
    private static void parseMultipart(byte[] data, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new ArrayList<>();
        for (int i = indexOf(data, delimiter, 0); i >= 0; i = indexOf(data, delimiter, i + delimiter.length)) {
            starts.add(i);
        }
        for (int k = 0; k + 1 < starts.size(); k++) {
            int from = starts.get(k) + delimiter.length + 2; // past CRLF
            int to = starts.get(k + 1) - 2;                  // before CRLF
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headerEnd < 0 || headerEnd > to) {
                continue;
            }
            String headers = new String(data, from, headerEnd - from, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, to - (headerEnd + 4))];
            System.arraycopy(data, headerEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String partType = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            if (name == null) {
                continue;
            }
            // Any part with a filename attribute goes to files, even when that name is empty; of
            // two parts with the same name, the later one is kept.
            if (fileName != null) {
                request.files.put(name, new Upload(fileName, partType, content));
            } else {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int start = i + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
