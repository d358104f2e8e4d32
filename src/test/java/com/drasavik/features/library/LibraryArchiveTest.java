/*
 * Signs in, long-presses one library book to start selection and taps a second one to add it. It
 * archives both through the delete button and its confirm dialog. It then checks that the page
 * shows its empty message, that the archive request was sent and that every stored book is marked
 * archived.
 */
package com.drasavik.features.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.drasavik.R;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.library.domain.adapters.GridBookAdapter.GridBookType;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LibraryArchiveTest extends LibraryTestCase {

    @Test
    public void selectedBooksAreArchivedAndLeaveTheLibrary() {
        StarterActivity starter = openLibraryTab();
        LibraryPageFragment library = page(starter, GridBookType.LIBRARY);
        waitFor(() -> titles(library).size() == 2);

        // The long press starts selection mode with this book selected. Once the selection icons
        // show, a plain click adds the next book instead of opening it.
        item(library, "The Market at Dawn").findViewById(R.id.cardViewContainer).performLongClick();
        waitFor(() -> item(library, "Small Shop, Big Books").findViewById(R.id.selectionIcon).isShown());
        item(library, "Small Shop, Big Books").findViewById(R.id.cardViewContainer).performClick();
        starter.findViewById(R.id.deleteBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> library.emptyContent.isShown());
        assertEquals(starter.getString(R.string.emptyLibrary), library.emptyContent.getText().toString());
        assertTrue(titles(library).isEmpty());
        assertTrue(server.requests().contains("POST /api/users/archive -> 200"));
        // blockingFirst takes the first emission of the DAO's stream. The title is passed as the
        // assertion message so that a failure names the book.
        for (Book book : background(() -> AppDatabase.getInstance().bookDao().getAll().blockingFirst())) {
            assertTrue(book.getTitle(), book.isArchived());
        }
    }
}
