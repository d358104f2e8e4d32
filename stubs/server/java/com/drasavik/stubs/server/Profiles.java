// Stand-in for the app's own REST server (which cannot be had here): profiles (one's own and other users'),
// profile edits, avatar and cover uploads, the devices an account is signed in on, profile recommendations.
package com.drasavik.stubs.server;

import com.drasavik.stubs.server.Accounts.User;
import com.drasavik.stubs.server.Catalog.Book;
import com.drasavik.stubs.server.Exchange.ApiError;
import com.drasavik.stubs.server.Exchange.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Profiles {

    private static final int NAME_MAX = 65;
    private static final int DESCRIPTION_MAX = 5000;
    private static final int IMAGE_MAX = 5 * 1024 * 1024;

    private static class Image {
        final long ownerId;
        final String contentType;
        final byte[] bytes;

        Image(long ownerId, String contentType, byte[] bytes) {
            this.ownerId = ownerId;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** user id -> device id -> the device as the app's DeviceInfo */
    private final Map<Long, Map<String, JsonObject>> devices = new HashMap<>();
    /** uploaded avatars and covers by file name */
    private final Map<String, Image> images = new HashMap<>();
    private final ApiServer server;

    Profiles(ApiServer server) {
        this.server = server;
    }

    // ---- the devices an account is signed in on (the login and logout bodies name the device) ----

    void signedIn(User user, JsonObject body) {
        JsonObject device = new JsonObject();
        device.addProperty("phone_name", Exchange.string(body, "phone_name"));
        device.addProperty("os_version", Exchange.string(body, "os_version"));
        device.addProperty("app_platform", Exchange.string(body, "platform"));
        device.addProperty("created_at", Accounts.timestamp(System.currentTimeMillis()));
        devices.computeIfAbsent(user.id, id -> new LinkedHashMap<>()).put(Exchange.string(body, "device_id"), device);
    }

    void signedOut(User user, JsonObject body) {
        devices.getOrDefault(user.id, new HashMap<>()).remove(Exchange.string(body, "device_id"));
    }

    /** The app's Device model: {"info": [DeviceInfo...]}. */
    JsonObject devicesJson(User user) {
        JsonArray info = new JsonArray();
        for (JsonObject device : devices.getOrDefault(user.id, new HashMap<>()).values()) {
            info.add(device);
        }
        JsonObject json = new JsonObject();
        json.add("info", info);
        return json;
    }

    // ---- routes ----

    /** Another user's profile: what anyone may see of it. */
    Reply other(Exchange ex) {
        User user = byUsername(ex.pathParam("username"));
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("username", user.username);
        json.addProperty("first_name", user.firstName);
        json.addProperty("last_name", user.lastName);
        json.addProperty("description", user.description);
        json.addProperty("location", user.location);
        json.addProperty("image", user.image);
        json.addProperty("image_cover", user.imageCover);
        json.addProperty("joined_at", Accounts.timestamp(user.joinedAt));
        json.addProperty("followers", 0);
        json.addProperty("following", 0);
        return Reply.ok(json);
    }

    /** The books a user has published, latest first. */
    Reply works(Exchange ex) {
        User owner = byUsername(ex.pathParam("username"));
        User viewer = server.accounts.viewer(ex);
        List<Book> list = new ArrayList<>();
        for (Book book : server.catalog.books.values()) {
            if (book.ownerId == owner.id) {
                list.add(book);
            }
        }
        list.sort(Comparator.comparingLong((Book book) -> -book.createdAt).thenComparingLong(book -> book.id));
        return Reply.ok(server.page(list, ex.queryInt("page", 1), ex.queryInt("page_size", 10), ex.path,
                book -> server.catalog.bookJson(book, viewer)));
    }

    /** Books the user has not got yet, from the categories they like (all when none), most read first. */
    Reply recommendations(Exchange ex) {
        User user = server.accounts.user(ex);
        Map<Long, Integer> reads = server.catalog.salesBetween(Long.MIN_VALUE, Long.MAX_VALUE);
        List<Book> list = new ArrayList<>();
        for (Book book : server.catalog.books.values()) {
            if (!server.catalog.owns(user, book) && !user.library.containsKey(book.id)
                    && (user.likedCategories.isEmpty() || user.likedCategories.contains(book.categoryId))) {
                list.add(book);
            }
        }
        list.sort(Comparator.comparingInt((Book book) -> -(book.seedDownloads + reads.getOrDefault(book.id, 0)))
                .thenComparingLong(book -> book.id));
        return Reply.ok(server.page(list, ex.queryInt("page", 1), ex.queryInt("page_size", 10), ex.path,
                book -> server.catalog.bookJson(book, user)));
    }

    Reply update(Exchange ex) {
        User user = server.accounts.user(ex);
        JsonObject body = ex.json();
        String firstName = Exchange.string(body, "first_name");
        String lastName = Exchange.string(body, "last_name");
        String email = Exchange.string(body, "email");
        String description = Exchange.string(body, "description");
        String dateOfBirth = Exchange.string(body, "date_of_birth");
        if (firstName.isEmpty() || lastName.isEmpty()) {
            throw new ApiError(422, 422, "The first name and last name fields are required.");
        }
        if (firstName.length() > NAME_MAX || lastName.length() > NAME_MAX) {
            throw new ApiError(422, 422, "A name may not be longer than " + NAME_MAX + " characters.");
        }
        if (description.length() > DESCRIPTION_MAX) {
            throw new ApiError(422, 422, "The description may not be longer than " + DESCRIPTION_MAX + " characters.");
        }
        if (!dateOfBirth.isEmpty() && !isPastDate(dateOfBirth)) {
            throw new ApiError(422, 422, "The date of birth must be a date before today (yyyy-mm-dd).");
        }
        if (!email.isEmpty() && !email.equalsIgnoreCase(user.email)) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError(422, 422, "The email must be a valid email address.");
            }
            if (server.accounts.byEmail(email) != null) {
                throw new ApiError(422, Accounts.EMAIL_TAKEN, "The email has already been taken.");
            }
            user.email = email;
        }
        user.firstName = firstName;
        user.lastName = lastName;
        user.location = Exchange.string(body, "location");
        user.description = description;
        user.dateOfBirth = dateOfBirth;
        // the app names the avatar and cover by the last part of their address
        String image = Exchange.string(body, "image");
        if (images.containsKey(image) && images.get(image).ownerId == user.id) {
            user.image = imageUrl(image);
        }
        String cover = Exchange.string(body, "image_cover");
        if (images.containsKey(cover) && images.get(cover).ownerId == user.id) {
            user.imageCover = imageUrl(cover);
        }
        return Reply.ok(server.accounts.userJson(user), "Your profile has been updated.");
    }

    Reply uploadAvatar(Exchange ex) {
        User user = server.accounts.user(ex);
        user.image = imageUrl(store(user, ex, "avatar"));
        return Reply.ok(new JsonPrimitive(user.image), "Your avatar has been updated.");
    }

    Reply uploadCover(Exchange ex) {
        User user = server.accounts.user(ex);
        user.imageCover = imageUrl(store(user, ex, "image_cover"));
        return Reply.ok(new JsonPrimitive(user.imageCover), "Your cover has been updated.");
    }

    Reply image(Exchange ex) {
        Image image = images.get(ex.pathParam("file"));
        if (image == null) {
            throw new ApiError(404, 404, "Image not found.");
        }
        return Reply.file(image.contentType, image.bytes);
    }

    // ---- helpers ----

    private User byUsername(String username) {
        for (User user : server.accounts.users.values()) {
            if (user.username.equalsIgnoreCase(username)) {
                return user;
            }
        }
        throw new ApiError(404, Accounts.NO_USER_WAS_FOUND, "No user was found.");
    }

    private String imageUrl(String name) {
        return server.getUrl() + "api/users/images/" + name;
    }

    /** Keeps the image sent as the multipart part `field` and answers its file name. */
    private String store(User user, Exchange ex, String field) {
        byte[] bytes = multipartPart(ex, field);
        if (bytes == null || bytes.length == 0) {
            throw new ApiError(422, 422, "The " + field.replace('_', ' ') + " field is required.");
        }
        if (bytes.length > IMAGE_MAX) {
            throw new ApiError(422, 422, "The image may not be larger than 5 MB.");
        }
        String type = imageType(bytes);
        if (type == null) {
            throw new ApiError(422, 422, "The " + field.replace('_', ' ') + " must be an image (jpeg, png, gif or webp).");
        }
        String name = field + "-" + user.id + "-" + Accounts.randomHex(8) + "." + type;
        images.put(name, new Image(user.id, "image/" + type, bytes));
        return name;
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) {
            return "jpeg";
        }
        String head = new String(b, 0, Math.min(b.length, 12), StandardCharsets.ISO_8859_1);
        if (head.startsWith("\u0089PNG")) {
            return "png";
        }
        if (head.startsWith("GIF8")) {
            return "gif";
        }
        if (head.startsWith("RIFF") && head.length() == 12 && head.endsWith("WEBP")) {
            return "webp";
        }
        return null;
    }

    /** The content of one part of a multipart/form-data body, or null. */
    private static byte[] multipartPart(Exchange ex, String name) {
        String contentType = ex.header("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new ApiError(400, 400, "The request is not multipart/form-data.");
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        // ISO-8859-1 maps each byte to one char, so the file's bytes come back unchanged
        String body = new String(ex.body(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            if (headers.contains("name=\"" + name + "\"")) {
                String content = part.substring(headersEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static boolean isPastDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setLenient(false);
        try {
            return format.parse(date).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
