// Stand-in for the app's own REST server (which cannot be had here): book comments, replies, likes and flags.
package com.drasavik.stubs.server;

import com.drasavik.stubs.server.Accounts.User;
import com.drasavik.stubs.server.Catalog.Book;
import com.drasavik.stubs.server.Exchange.ApiError;
import com.drasavik.stubs.server.Exchange.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Comments {

    private static class Comment {
        long id;
        long bookId;
        long parentId;
        long userId;
        String text;
        long createdAt;
        final Set<Long> likes = new LinkedHashSet<>();
        /** user id -> the reason given */
        final Map<Long, String> flags = new LinkedHashMap<>();
    }

    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private final ApiServer server;
    private long nextId = 1;

    Comments(ApiServer server) {
        this.server = server;
    }

    void load(JsonObject seed) {
        for (JsonElement element : seed.getAsJsonArray("comments")) {
            JsonObject c = element.getAsJsonObject();
            Comment comment = new Comment();
            comment.id = nextId++;
            comment.bookId = c.get("book_id").getAsLong();
            comment.parentId = c.has("parent") ? c.get("parent").getAsLong() : 0;
            comment.userId = c.get("user_id").getAsLong();
            comment.text = Exchange.string(c, "text");
            comment.createdAt = server.daysAgo(c.get("days_ago").getAsInt());
            comments.put(comment.id, comment);
        }
    }

    int countFor(long bookId) {
        int count = 0;
        for (Comment comment : comments.values()) {
            if (comment.bookId == bookId) {
                count++;
            }
        }
        return count;
    }

    boolean hasCommented(long userId, long bookId) {
        for (Comment comment : comments.values()) {
            if (comment.bookId == bookId && comment.parentId == 0 && comment.userId == userId) {
                return true;
            }
        }
        return false;
    }

    // ---- routes ----

    /** A book's comments, newest first, each with its replies. */
    Reply list(Exchange ex) {
        long bookId = ex.pathId("bookId");
        if (!server.catalog.books.containsKey(bookId)) {
            throw new ApiError(404, 404, "Book not found.");
        }
        User viewer = server.accounts.viewer(ex);
        List<Comment> top = new ArrayList<>();
        for (Comment comment : comments.values()) {
            if (comment.bookId == bookId && comment.parentId == 0) {
                top.add(comment);
            }
        }
        top.sort(Comparator.comparingLong((Comment comment) -> -comment.createdAt).thenComparingLong(comment -> -comment.id));
        return Reply.ok(server.page(top, ex.queryInt("page", 1), ex.queryInt("page_size", 10), ex.path,
                comment -> commentJson(comment, viewer)));
    }

    /** The people who commented on a book, whom a new comment can mention. */
    Reply commenters(Exchange ex) {
        long bookId = ex.pathId("bookId");
        Set<Long> ids = new LinkedHashSet<>();
        for (Comment comment : comments.values()) {
            if (comment.bookId == bookId) {
                ids.add(comment.userId);
            }
        }
        JsonArray list = new JsonArray();
        for (Long id : ids) {
            User user = server.accounts.users.get(id);
            JsonObject json = new JsonObject();
            json.addProperty("id", user.id);
            json.addProperty("username", user.username);
            json.addProperty("image", user.image);
            list.add(json);
        }
        return Reply.ok(list);
    }

    /** A new comment on a book (owner_name "Book", owner_id the book) or a reply (parent_comment_id). */
    Reply post(Exchange ex) {
        User user = server.accounts.user(ex);
        JsonObject body = ex.json();
        String text = Exchange.string(body, "comment_text");
        if (text.isEmpty()) {
            throw new ApiError(422, 422, "The comment text is required.");
        }
        if (!"book".equalsIgnoreCase(Exchange.string(body, "owner_name"))) {
            throw new ApiError(422, 422, "Only books can be commented on.");
        }
        Book book = server.catalog.books.get(parseId(Exchange.string(body, "owner_id")));
        if (book == null) {
            throw new ApiError(404, 404, "Book not found.");
        }
        long parentId = parseId(Exchange.string(body, "parent_comment_id"));
        if (parentId != 0) {
            Comment parent = comments.get(parentId);
            if (parent == null || parent.bookId != book.id) {
                throw new ApiError(404, 404, "The comment you reply to does not exist.");
            }
            // replies hang under the comment that starts the thread
            parentId = parent.parentId != 0 ? parent.parentId : parent.id;
        } else {
            if (!server.catalog.owns(user, book) && !user.library.containsKey(book.id)) {
                throw new ApiError(403, 403, "Only readers who have the book can review it.");
            }
            if (hasCommented(user.id, book.id)) {
                throw new ApiError(422, 422, "You have already reviewed this book.");
            }
        }
        Comment comment = new Comment();
        comment.id = nextId++;
        comment.bookId = book.id;
        comment.parentId = parentId;
        comment.userId = user.id;
        comment.text = text;
        comment.createdAt = System.currentTimeMillis();
        comments.put(comment.id, comment);
        return Reply.ok(commentJson(comment, user), "Comment posted.");
    }

    Reply like(Exchange ex) {
        User user = server.accounts.user(ex);
        Comment comment = comment(ex);
        if (!comment.likes.remove(user.id)) {
            comment.likes.add(user.id);
        }
        return Reply.ok(commentJson(comment, user));
    }

    Reply flag(Exchange ex) {
        User user = server.accounts.user(ex);
        Comment comment = comment(ex);
        comment.flags.put(user.id, ex.field("reason"));
        return Reply.ok(commentJson(comment, user), "The comment has been reported.");
    }

    Reply delete(Exchange ex) {
        User user = server.accounts.user(ex);
        Comment comment = comment(ex);
        if (comment.userId != user.id) {
            throw new ApiError(403, 403, "You can only delete your own comments.");
        }
        comments.values().removeIf(c -> c.id == comment.id || c.parentId == comment.id);
        return Reply.message("The comment has been deleted.");
    }

    private Comment comment(Exchange ex) {
        Comment comment = comments.get(ex.pathId("id"));
        if (comment == null) {
            throw new ApiError(404, 404, "Comment not found.");
        }
        return comment;
    }

    private static long parseId(String value) {
        try {
            return value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ApiError(422, 422, "Not an id: " + value);
        }
    }

    // ---- JSON the app parses ----

    private JsonObject commentJson(Comment comment, User viewer) {
        User author = server.accounts.users.get(comment.userId);
        JsonObject json = new JsonObject();
        json.addProperty("comment_id", comment.id);
        json.addProperty("owner_name", "Book");
        json.addProperty("owner_id", comment.bookId);
        json.addProperty("parent_comment_id", comment.parentId);
        json.addProperty("comment_text", comment.text);
        json.addProperty("create_time", String.valueOf(comment.createdAt / 1000));
        json.addProperty("creator_id", author.id);
        json.addProperty("user_name", author.username);
        json.addProperty("user_avatar", author.image);
        json.addProperty("total_likes", comment.likes.size());
        json.addProperty("is_liked", viewer != null && comment.likes.contains(viewer.id));
        JsonArray children = new JsonArray();
        if (comment.parentId == 0) {
            for (Comment reply : comments.values()) {
                if (reply.parentId == comment.id) {
                    children.add(commentJson(reply, viewer));
                }
            }
        }
        json.addProperty("total_comments", children.size());
        json.add("children_comments", children);
        return json;
    }
}
