// Stand-in for the app's own REST server (which cannot be had here): one HTTP request as the handlers see it,
// with the JSON envelope the app parses (BaseResponse {success, message, data, code}).
package com.drasavik.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Exchange {

    public final String method;
    public final String path;
    final Map<String, String> pathParams = new HashMap<>();
    private final Map<String, String> query;
    private final HttpExchange http;
    private final byte[] body;

    Exchange(HttpExchange http, String path) throws IOException {
        this.http = http;
        this.method = http.getRequestMethod().toUpperCase();
        this.path = path;
        this.query = decodeForm(http.getRequestURI().getRawQuery());
        this.body = readAll(http.getRequestBody());
    }

    /** The raw request body (a multipart upload). */
    byte[] body() {
        return body;
    }

    public String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    public long pathId(String name) {
        try {
            return Long.parseLong(pathParams.get(name));
        } catch (NumberFormatException e) {
            throw new ApiError(404, 404, "Not found.");
        }
    }

    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int fallback) {
        try {
            return query.containsKey(name) ? Integer.parseInt(query.get(name)) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Fields of an application/x-www-form-urlencoded body (Retrofit's @Field). */
    public Map<String, String> form() {
        return decodeForm(new String(body, StandardCharsets.UTF_8));
    }

    public String field(String name) {
        String value = form().get(name);
        return value == null ? "" : value.trim();
    }

    /** A JSON body (Retrofit's @Body through Gson). */
    public JsonObject json() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = new JsonParser().parse(text);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
        }
        throw new ApiError(400, 400, "The request body is not a JSON object.");
    }

    public static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
        return values;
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

    /** What a handler answers: a JSON envelope or raw bytes (a book file). */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;

        private Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Reply ok(JsonElement data) {
            return ok(data, "");
        }

        public static Reply ok(JsonElement data, String message) {
            return envelope(200, true, 200, message, data);
        }

        public static Reply message(String message) {
            return ok(new JsonPrimitive(message), message);
        }

        public static Reply raw(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply file(String contentType, byte[] bytes) {
            return new Reply(200, contentType, bytes);
        }

        static Reply envelope(int status, boolean success, int code, String message, JsonElement data) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("success", success);
            envelope.addProperty("code", code);
            envelope.addProperty("message", message);
            envelope.add("data", data == null ? JsonNull.INSTANCE : data);
            return raw(envelope).withStatus(status);
        }

        private Reply withStatus(int status) {
            return new Reply(status, contentType, bytes);
        }
    }

    /** Thrown by a handler to answer the error envelope: HTTP status, the app's error code, a message. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        public ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        Reply reply() {
            return Reply.envelope(status, false, code, getMessage(), null);
        }
    }
}
