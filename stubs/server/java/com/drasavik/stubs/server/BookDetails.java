// Stand-in for the app's own REST server (which cannot be had here): what readers do on a book's page besides
// buying it: ratings, contest votes and flags.
package com.drasavik.stubs.server;

import com.drasavik.stubs.server.Accounts.User;
import com.drasavik.stubs.server.Catalog.Book;
import com.drasavik.stubs.server.Exchange.ApiError;
import com.drasavik.stubs.server.Exchange.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class BookDetails {

    /** the contest that books are running in this season: book id -> contest */
    private static final Map<Long, String> CONTESTS = new HashMap<>();
    /** books sold only to readers in some places: book id -> the places */
    private static final Map<Long, List<String>> REGIONS = new HashMap<>();

    static {
        CONTESTS.put(101L, "Readers' Prize");
        CONTESTS.put(102L, "Readers' Prize");
        REGIONS.put(105L, Arrays.asList("Ibadan", "Abuja"));
    }

    /** book id -> user id -> rating */
    private final Map<Long, Map<Long, Float>> ratings = new HashMap<>();
    /** book id -> ids of the users who voted for it */
    private final Map<Long, Set<Long>> votes = new HashMap<>();
    /** book id -> user id -> the reason given */
    private final Map<Long, Map<Long, String>> flags = new HashMap<>();
    private final ApiServer server;

    BookDetails(ApiServer server) {
        this.server = server;
    }

    /** The viewer's rating, the average and the contest vote, on a book's JSON. */
    void addTo(JsonObject json, Book book, User viewer) {
        Float mine = viewer == null ? null : ratings(book).get(viewer.id);
        json.addProperty("rating", mine == null ? "0" : String.valueOf(mine));
        json.addProperty("average_rating", average(book));
        if (CONTESTS.containsKey(book.id)) {
            JsonObject vote = new JsonObject();
            vote.addProperty("contest", CONTESTS.get(book.id));
            vote.addProperty("has_voted", viewer != null && votes(book).contains(viewer.id));
            vote.addProperty("total_votes", votes(book).size());
            json.add("vote", vote);
        }
        if (REGIONS.containsKey(book.id)) {
            JsonObject location = new JsonObject();
            JsonArray regions = new JsonArray();
            boolean inside = false;
            for (String place : REGIONS.get(book.id)) {
                JsonObject region = new JsonObject();
                region.addProperty("name", place);
                region.addProperty("icon_url", "");
                regions.add(region);
                inside |= viewer != null && place.equalsIgnoreCase(viewer.location);
            }
            location.addProperty("message", inside ? null : "This book can only be bought in these places");
            location.add("regions", regions);
            json.addProperty("region_control_type", "region");
            json.add("location", location);
        }
    }

    // ---- routes ----

    /** JSON {rating}: once per reader who has the book; its author cannot rate it. */
    Reply rate(Exchange ex) {
        User user = server.accounts.user(ex);
        Book book = server.catalog.book(ex);
        JsonObject body = ex.json();
        float rating = body.has("rating") ? body.get("rating").getAsFloat() : 0;
        if (rating < 0.5f || rating > 5) {
            throw new ApiError(422, 422, "A rating is between 1 and 5 stars.");
        }
        if (book.ownerId == user.id) {
            throw new ApiError(403, 403, "You cannot rate your own book.");
        }
        if (!server.catalog.owns(user, book) && !user.library.containsKey(book.id)) {
            throw new ApiError(403, 403, "Only readers who have the book can rate it.");
        }
        if (ratings(book).containsKey(user.id)) {
            throw new ApiError(422, 422, "You have already rated this book.");
        }
        ratings(book).put(user.id, rating);
        JsonObject json = new JsonObject();
        json.addProperty("book_id", book.id);
        json.addProperty("user_id", user.id);
        json.addProperty("rating", rating);
        json.addProperty("average_rating", average(book));
        return Reply.ok(json, "Thank you for rating this book.");
    }

    Reply vote(Exchange ex) {
        User user = voter(ex);
        Book book = contestBook(ex);
        if (!votes(book).add(user.id)) {
            throw new ApiError(422, 422, "You have already voted for this book.");
        }
        return Reply.message("Your vote has been counted.");
    }

    Reply removeVote(Exchange ex) {
        User user = voter(ex);
        Book book = contestBook(ex);
        if (!votes(book).remove(user.id)) {
            throw new ApiError(422, 422, "You have not voted for this book.");
        }
        return Reply.message("Your vote has been removed.");
    }

    /** The books most bought, shown under a book's details; books for adults stay out. */
    Reply bestSelling(Exchange ex) {
        User viewer = server.accounts.viewer(ex);
        Map<Long, Integer> buyers = server.catalog.salesBetween(Long.MIN_VALUE, Long.MAX_VALUE);
        List<Book> books = new ArrayList<>();
        for (Book book : server.catalog.books.values()) {
            if (!book.adult && buyers.containsKey(book.id)) {
                books.add(book);
            }
        }
        books.sort(Comparator.comparingInt((Book book) -> -buyers.get(book.id)).thenComparingLong(book -> book.id));
        return Reply.ok(server.page(books, ex.queryInt("page", 1), ex.queryInt("page_size", 10), ex.path, book -> {
            JsonObject json = server.catalog.bookJson(book, viewer);
            json.addProperty("purchases_users_count", buyers.get(book.id));
            json.addProperty("user_id", book.ownerId);
            return json;
        }));
    }

    /** Form reason=<text>. */
    Reply flag(Exchange ex) {
        User user = server.accounts.user(ex);
        Book book = server.catalog.book(ex);
        String reason = ex.field("reason");
        if (reason.isEmpty()) {
            throw new ApiError(422, 422, "Tell us why you are flagging this book.");
        }
        flags.computeIfAbsent(book.id, id -> new LinkedHashMap<>()).put(user.id, reason);
        return Reply.message("Thank you, the book has been reported.");
    }

    // ---- helpers ----

    /** Votes count only from readers whose phone number is verified. */
    private User voter(Exchange ex) {
        User user = server.accounts.user(ex);
        if (!user.phoneVerified) {
            throw new ApiError(403, 403, "Verify your phone number before voting.");
        }
        return user;
    }

    private Book contestBook(Exchange ex) {
        Book book = server.catalog.book(ex);
        if (!CONTESTS.containsKey(book.id)) {
            throw new ApiError(422, 422, "This book is not in a contest.");
        }
        return book;
    }

    /** The data file's average stands for the ratings given before; each rating given here counts beside it. */
    private float average(Book book) {
        float seeded = book.json.has("average_rating") ? book.json.get("average_rating").getAsFloat() : 0;
        float sum = seeded;
        int count = seeded > 0 ? 1 : 0;
        for (float rating : ratings(book).values()) {
            sum += rating;
            count++;
        }
        return count == 0 ? 0 : Math.round(sum / count * 10) / 10f;
    }

    private Map<Long, Float> ratings(Book book) {
        return ratings.computeIfAbsent(book.id, id -> new LinkedHashMap<>());
    }

    private Set<Long> votes(Book book) {
        return votes.computeIfAbsent(book.id, id -> new LinkedHashSet<>());
    }
}
