/*
 * Checks that search opened from the Library tab looks up the user's books in Room rather than on
 * the server. It waits until the Library tab has stored two library books, searches "market", and
 * expects the one match on the library page and an empty reading-list page. No search or top-list
 * request may reach the server after the search screen opens.
 */
package com.drasavik.features.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drasavik.R;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.features.library.domain.adapters.GridBookAdapter.GridBookType;
import com.drasavik.features.starter.StarterActivity;

import java.util.Collections;

import org.junit.Test;

public class SearchLibraryTest extends SearchTestCase {

    @Test
    public void theLibraryTabSearchesMyBooksInRoom() {
        StarterActivity starter = signIn();
        starter.findViewById(R.id.navigation_library).performClick();
        // the Library tab's pages keep ada's books in Room
        waitFor(() -> background(() -> AppDatabase.getInstance().bookDao()
                .getBookInLibrary(1, 9, GridBookType.LIBRARY.getValue(), 1).blockingFirst().size()) == 2);
        starter.findViewById(R.id.searchIcon).performClick();
        SearchActivity search = next(SearchActivity.class);
        assertEquals("Search your library", ((EditText) search.findViewById(R.id.editSearchText)).getHint().toString());
        // Requests served so far are counted, so the loop below checks only those made while
        // searching.
        int served = server.requests().size();

        submit(search, "market");
        SearchPageFragment library = page(search, 1);
        waitFor(() -> titles(library).equals(Collections.singletonList("The Market at Dawn")));
        assertTrue(texts(library.getView()).contains("The Market at Dawn"));
        // Page 0 is the reading list, which holds no match, so its empty view must show.
        SearchPageFragment readingList = page(search, 0);
        waitFor(() -> readingList.emptyView.isShown());
        // Room only: no top books, top authors or searches from the server
        for (String request : server.requests().subList(served, server.requests().size())) {
            // The request string is the failure message, so a stray call is named when the test
            // fails.
            assertFalse(request, request.contains("/search/") || request.contains("/top-"));
        }
    }
}
