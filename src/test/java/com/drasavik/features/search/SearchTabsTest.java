/*
 * Checks that each search page queries its own source. In the store screen, "tunde" yields three
 * stories, one author row and a tags page that asks the server for the tag and comes back empty.
 * The test then stores five books in Room and opens the library's search screen with three types.
 * "market" must then match exactly one book in each tab: the one in that tab's list, owned by user
 * id 1 and not archived.
 */
package com.drasavik.features.search;


import com.drasavik.R;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.SearchType;
import com.drasavik.features.library.domain.adapters.GridBookAdapter.GridBookType;
import com.drasavik.features.starter.StarterActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SearchTabsTest extends SearchTestCase {

    @Test
    public void eachTabSearchesItsOwnSource() {
        StarterActivity starter = signIn();
        starter.findViewById(R.id.searchIcon).performClick();
        SearchActivity store = next(SearchActivity.class);
        submit(store, "tunde");
        // stories: titles, authors, descriptions and tags; authors: names; tags: the books under the tag of that name
        SearchPageFragment stories = page(store, 0);
        waitFor(() -> titles(stories).equals(Arrays.asList("The Market at Dawn", "Letters to Kemi", "Midnight Bargains")));
        SearchPageFragment authors = page(store, 1);
        // The author row's shown texts in layout order: the name, the bio line and the Follow
        // button.
        waitFor(() -> texts(authors.recyclerView).equals(Arrays.asList("Tunde Bello", "Short stories and long evenings.", "Follow")));
        SearchPageFragment tags = page(store, 2);
        // The request log proves the tag search reached the server and got 200 before the empty
        // view is checked.
        waitFor(() -> server.requests().contains("GET /api/books/tags/tunde -> 200"));
        waitFor(() -> tags.emptyView.isShown());

        // the library's tabs search the signed-in user's books in Room, each its own list, not the archived ones
        background(() -> {
            // Trace: book 1 is the only READING_LIST match and book 5 the only MY_WORKS one; of
            // the LIBRARY books, 3 is archived and 4 belongs to user 2, which leaves only book 2.
            AppDatabase.getInstance().bookDao().insertAll(Arrays.asList(
                    book(1, "Market Days", GridBookType.READING_LIST, 1, false),
                    book(2, "Market Ledger", GridBookType.LIBRARY, 1, false),
                    book(3, "Old Market", GridBookType.LIBRARY, 1, true),
                    book(4, "Market of Another Reader", GridBookType.LIBRARY, 2, false),
                    book(5, "Market Stories I Wrote", GridBookType.MY_WORKS, 1, false)));
            // background needs a value to return, so the insert returns null.
            return null;
        });
        // The list of search types passed to start decides which tabs the screen shows and in what
        // order.
        SearchActivity.start(starter, Arrays.asList(SearchType.READING_LIST, SearchType.MY_LIBRARY, SearchType.MY_WORKS));
        SearchActivity library = next(SearchActivity.class);
        submit(library, "market");
        SearchPageFragment readingList = page(library, 0);
        waitFor(() -> titles(readingList).equals(Collections.singletonList("Market Days")));
        SearchPageFragment myLibrary = page(library, 1);
        waitFor(() -> titles(myLibrary).equals(Collections.singletonList("Market Ledger")));
        SearchPageFragment myWorks = page(library, 2);
        waitFor(() -> titles(myWorks).equals(Collections.singletonList("Market Stories I Wrote")));
    }

    private static Book book(long id, String title, GridBookType tab, long userId, boolean archived) {
        Book book = new Book();
        book.setId(id);
        book.setTitle(title);
        // The tab is stored as its value, the same form the DAO query above filters on.
        book.setBelongToTab(tab.getValue());
        book.setPropertyOfUserId(userId);
        book.setArchived(archived);
        return book;
    }
}
