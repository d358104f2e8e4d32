/*
 * Taps a library book once to download it, starts the download service, and waits until the file
 * exists and its stored record is marked complete. A second tap opens the reader. The test checks
 * that the reader shows the title and file name and that only one download request was sent. It
 * also checks that opening the book adds it to the reading list and tracks reading, and that the
 * reader's third child removes it from the list again. stored looks up a book in the database and
 * count counts server requests.
 */
package com.drasavik.features.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.library.domain.adapters.GridBookAdapter.GridBookType;
import com.drasavik.features.starter.StarterActivity;
import com.foobnix.pdf.search.activity.ReaderActivity;

import java.util.List;

import org.junit.Test;

public class LibraryReadTest extends LibraryTestCase {

    @Test
    public void aLibraryBookIsDownloadedFromTheServerThenRead() {
        StarterActivity starter = openLibraryTab();
        LibraryPageFragment library = page(starter, GridBookType.LIBRARY);
        waitFor(() -> titles(library).size() == 2);

        item(library, "The Market at Dawn").findViewById(R.id.cardViewContainer).performClick();
        // The download service is started by the test after the tap. The wait below needs both the
        // file on disk and the completed flag in the database.
        startDownloadService();
        waitFor(() -> IOUtils.isBookExists("101") && stored(GridBookType.LIBRARY, 101) != null
                && stored(GridBookType.LIBRARY, 101).isDownloadCompleted());

        // the second tap opens the downloaded file: the book is not fetched again
        item(library, "The Market at Dawn").findViewById(R.id.cardViewContainer).performClick();
        ReaderActivity reader = next(ReaderActivity.class);
        LinearLayout screen = (LinearLayout) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("The Market at Dawn", ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals("101.epub", ((TextView) screen.getChildAt(1)).getText().toString());
        // One download request across both taps shows that the second tap used the downloaded
        // file.
        assertEquals(1, count("POST /api/books/download-book -> 200"));
        // These requests follow the reader opening and can lag behind it, so the test waits for
        // them.
        waitFor(() -> count("POST /api/books/reading-list/add -> 200") == 1
                && count("POST /api/books/101/track-reading -> 200") == 1);

        LibraryPageFragment reading = page(starter, GridBookType.READING_LIST);
        waitFor(() -> stored(GridBookType.READING_LIST, 101) != null);
        // The opened book becomes the first row of the reading page's adapter.
        assertEquals(101, reading.adapter.getData().get(0).getId());

        screen.getChildAt(2).performClick(); // "Finished reading"
        // Finishing removes the book from the stored reading list, after which the page shows its
        // empty message.
        waitFor(() -> stored(GridBookType.READING_LIST, 101) == null);
        assertTrue(reading.adapter.getData().isEmpty());
        assertTrue(reading.emptyContent.isShown());
    }

    private static Book stored(GridBookType type, long id) {
        return background(() -> {
            List<Book> books = AppDatabase.getInstance().bookDao().getBookInLibrary(1, 9, type.getValue(), 1).blockingFirst();
            for (Book book : books) {
                if (book.getId() == id) {
                    return book;
                }
            }
            // Returning null when no stored book of that type has the id lets the waits test for
            // absence.
            return null;
        });
    }

    private static long count(String request) {
        return server.requests().stream().filter(request::equals).count();
    }
}
