// Stand-in for the app's own REST server (which cannot be had here): a user's library pages (reading list,
// library, works), the archive, deleting from the library, and reading progress.
package com.drasavik.stubs.server;

import com.drasavik.stubs.server.Accounts.User;
import com.drasavik.stubs.server.Catalog.Book;
import com.drasavik.stubs.server.Exchange.ApiError;
import com.drasavik.stubs.server.Exchange.Reply;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Library {

    /** user id -> book id -> when it was last opened */
    private final Map<Long, Map<Long, Long>> readingLists = new HashMap<>();
    /** user id -> book id -> when it was added to the library; archiving moves a book here out of User.library */
    private final Map<Long, Map<Long, Long>> archives = new HashMap<>();
    /** user id -> book id -> the last chapter the reader reported */
    private final Map<Long, Map<Long, Long>> chapters = new HashMap<>();
    private final ApiServer server;

    Library(ApiServer server) {
        this.server = server;
    }

    // ---- the three library pages ----

    Reply readingList(Exchange ex) {
        User user = server.accounts.user(ex);
        return page(ex, user, newestFirst(readingList(user)));
    }

    Reply addToReadingList(Exchange ex) {
        User user = server.accounts.user(ex);
        List<Book> books = books(ex.json());
        for (Book book : books) {
            if (!server.catalog.owns(user, book) && !user.library.containsKey(book.id)) {
                throw new ApiError(403, 403, "Only books you own can be on your reading list.");
            }
        }
        for (Book book : books) {
            readingList(user).remove(book.id);
            readingList(user).put(book.id, System.currentTimeMillis());
        }
        return Reply.message("Added to your reading list.");
    }

    Reply myLibrary(Exchange ex) {
        User user = server.accounts.user(ex);
        return page(ex, user, newestFirst(user.library));
    }

    Reply myWorks(Exchange ex) {
        User user = server.accounts.user(ex);
        List<Book> works = new ArrayList<>();
        for (Book book : server.catalog.books.values()) {
            if (book.ownerId == user.id) {
                works.add(book);
            }
        }
        works.sort(Comparator.comparingLong((Book book) -> -book.createdAt).thenComparingLong(book -> book.id));
        return page(ex, user, works);
    }

    // ---- the archive ----

    Reply archive(Exchange ex) {
        User user = server.accounts.user(ex);
        return page(ex, user, newestFirst(archive(user)));
    }

    /** JSON {books: "1,2", is_archive: 1} moves library books to the archive; is_archive 0 moves them back. */
    Reply archiveOrRestore(Exchange ex) {
        User user = server.accounts.user(ex);
        JsonObject body = ex.json();
        boolean toArchive = body.has("is_archive") && body.get("is_archive").getAsInt() == 1;
        Map<Long, Long> from = toArchive ? user.library : archive(user);
        Map<Long, Long> to = toArchive ? archive(user) : user.library;
        List<Book> books = books(body);
        for (Book book : books) {
            if (!from.containsKey(book.id)) {
                throw new ApiError(422, 422, "\"" + book.title + "\" is not in your " + (toArchive ? "library." : "archive."));
            }
        }
        for (Book book : books) {
            to.put(book.id, from.remove(book.id));
        }
        return Reply.message(toArchive ? "The books have been archived." : "The books have been restored.");
    }

    /** Form books=<ids>: takes the books out of the library and the archive for good (a bought book can be retrieved). */
    Reply delete(Exchange ex) {
        User user = server.accounts.user(ex);
        List<Book> books = books(ex.field("books"));
        for (Book book : books) {
            if (!user.library.containsKey(book.id) && !archive(user).containsKey(book.id)) {
                throw new ApiError(422, 422, "\"" + book.title + "\" is not in your library.");
            }
        }
        for (Book book : books) {
            user.library.remove(book.id);
            archive(user).remove(book.id);
            readingList(user).remove(book.id);
        }
        return Reply.message("The books have been deleted.");
    }

    /** Form books=<ids>: a bought book that was archived or deleted goes back to the library. */
    Reply restore(Exchange ex) {
        User user = server.accounts.user(ex);
        List<Book> books = books(ex.field("books"));
        for (Book book : books) {
            if (!server.catalog.owns(user, book)) {
                throw new ApiError(403, 403, "Buy \"" + book.title + "\" before adding it to your library.");
            }
        }
        for (Book book : books) {
            Long added = archive(user).remove(book.id);
            user.library.put(book.id, added == null ? System.currentTimeMillis() : added);
        }
        return Reply.message("The book is back in your library.");
    }

    // ---- reading progress ----

    /** JSON {chapter_id}: the reader's current chapter; answers the app's ChapterTrack. */
    Reply trackReading(Exchange ex) {
        User user = server.accounts.user(ex);
        Book book = server.catalog.book(ex);
        JsonObject body = ex.json();
        long chapterId = body.has("chapter_id") ? body.get("chapter_id").getAsLong() : -1;
        chapters.computeIfAbsent(user.id, id -> new HashMap<>()).put(book.id, chapterId);
        JsonObject track = new JsonObject();
        track.addProperty("book_id", book.id);
        track.addProperty("chapter_id", chapterId);
        return Reply.ok(track);
    }

    // ---- helpers ----

    private Map<Long, Long> readingList(User user) {
        return readingLists.computeIfAbsent(user.id, id -> new LinkedHashMap<>());
    }

    private Map<Long, Long> archive(User user) {
        return archives.computeIfAbsent(user.id, id -> new LinkedHashMap<>());
    }

    private List<Book> newestFirst(Map<Long, Long> addedAt) {
        List<Long> ids = new ArrayList<>(addedAt.keySet());
        ids.sort(Comparator.comparingLong((Long id) -> -addedAt.get(id)).thenComparingLong(id -> id));
        List<Book> books = new ArrayList<>();
        for (Long id : ids) {
            books.add(server.catalog.books.get(id));
        }
        return books;
    }

    private Reply page(Exchange ex, User user, List<Book> books) {
        return Reply.ok(server.page(books, ex.queryInt("page", 1), ex.queryInt("page_size", 9), ex.path, book -> {
            JsonObject json = server.catalog.bookJson(book, user);
            json.addProperty("is_archived", archive(user).containsKey(book.id));
            return json;
        }));
    }

    private List<Book> books(JsonObject body) {
        return books(Exchange.string(body, "books"));
    }

    /** "1,2,3" as books; 422 when empty, 404 for an unknown id. */
    private List<Book> books(String ids) {
        List<Book> books = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Book book;
            try {
                book = server.catalog.books.get(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                book = null;
            }
            if (book == null) {
                throw new ApiError(404, 404, "Book " + id.trim() + " not found.");
            }
            books.add(book);
        }
        if (books.isEmpty()) {
            throw new ApiError(422, 422, "Choose at least one book.");
        }
        return books;
    }
}
