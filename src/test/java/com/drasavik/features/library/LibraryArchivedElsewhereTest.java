/*
 * Adds a book to the reading list by a direct server request, opens the Library tab, archives that
 * book from the library page, and checks that it leaves both the library and reading-list pages.
 * Leaving the tab and coming back makes the reading list load from the server again. The test
 * waits for that new load, settles, and expects the page to stay empty.
 */
package com.drasavik.features.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.drasavik.R;
import com.drasavik.features.library.domain.adapters.GridBookAdapter.GridBookType;
import com.drasavik.features.starter.StarterActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LibraryArchivedElsewhereTest extends LibraryTestCase {

    /** Archiving hides a book from every page of the tab, the reading list too, also once the pages reload from the server. */
    @Test
    public void anArchivedBookLeavesTheReadingListToo() {
        StarterActivity starter = signIn();
        // The request goes straight to the server with the user's token, not through the app's
        // screens, so the reading list already holds book 101 when the tab opens.
        postAsAda("api/books/reading-list/add", "{\"books\":\"101\"}");
        openLibraryTab(starter);
        LibraryPageFragment library = page(starter, GridBookType.LIBRARY);
        LibraryPageFragment reading = page(starter, GridBookType.READING_LIST);
        waitFor(() -> titles(library).size() == 2 && titles(reading).size() == 1);

        item(library, "The Market at Dawn").findViewById(R.id.cardViewContainer).performLongClick();
        starter.findViewById(R.id.deleteBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> titles(library).size() == 1 && titles(reading).isEmpty());
        assertEquals(Collections.singletonList("Small Shop, Big Books"), titles(library));

        // leaving the tab and coming back loads the pages from the server again
        long loads = readingListLoads();
        starter.findViewById(R.id.navigation_home).performClick();
        openLibraryTab(starter);
        LibraryPageFragment reloaded = page(starter, GridBookType.READING_LIST);
        waitFor(() -> readingListLoads() > loads);
        // The reply can arrive before the page rebinds, so a one-second pause lets the list update
        // before the asserts.
        settle();
        assertTrue(titles(reloaded).isEmpty());
        assertTrue(reloaded.emptyContent.isShown());
    }

    private static long readingListLoads() {
        return server.requests().stream().filter("GET /api/books/reading-list/get -> 200"::equals).count();
    }
}
