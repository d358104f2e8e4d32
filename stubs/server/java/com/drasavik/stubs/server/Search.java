// Stand-in for the app's own REST server (which cannot be had here): searching authors and the books of a tag.
// (Story search, top books and top authors are the store's, in Catalog.)
package com.drasavik.stubs.server;

import com.drasavik.stubs.server.Accounts.User;
import com.drasavik.stubs.server.Catalog.Book;
import com.drasavik.stubs.server.Exchange.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class Search {

    private final ApiServer server;

    Search(ApiServer server) {
        this.server = server;
    }

    /** Authors (users with a book out) whose name or username holds every word of the key. */
    Reply authors(Exchange ex) {
        String[] words = words(ex.query("key"));
        boolean showAdult = ex.queryInt("show_adult", 0) == 1;
        List<User> found = new ArrayList<>();
        for (User user : server.accounts.users.values()) {
            if (!hasBooks(user, showAdult)) {
                continue;
            }
            String text = (user.username + " " + user.displayName()).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all) {
                found.add(user);
            }
        }
        return Reply.ok(server.page(found, ex.queryInt("page", 1), ex.queryInt("page_size", 10), ex.path,
                server.accounts::ownerJson));
    }

    /** The books that carry the tag named by the key (tags are a comma-separated list on each book). */
    Reply tagBooks(Exchange ex) {
        String tag = ex.pathParam("key").trim();
        User viewer = server.accounts.viewer(ex);
        List<Book> found = new ArrayList<>();
        for (Book book : server.catalog.books.values()) {
            for (String bookTag : book.tags.split(",")) {
                if (bookTag.trim().equalsIgnoreCase(tag)) {
                    found.add(book);
                    break;
                }
            }
        }
        return Reply.ok(server.page(found, ex.queryInt("page", 1), ex.queryInt("page_size", 10), ex.path,
                book -> server.catalog.bookJson(book, viewer)));
    }

    private boolean hasBooks(User user, boolean showAdult) {
        for (Book book : server.catalog.books.values()) {
            if (book.ownerId == user.id && (showAdult || !book.adult)) {
                return true;
            }
        }
        return false;
    }

    private static String[] words(String key) {
        String text = key == null ? "" : key.toLowerCase(Locale.ROOT).trim();
        return text.isEmpty() ? new String[0] : text.split("\\s+");
    }
}
