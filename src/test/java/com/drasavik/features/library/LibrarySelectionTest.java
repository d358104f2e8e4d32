/*
 * Exercises selection mode on the library page. A long press starts it and shows the share and
 * archive buttons. Further taps toggle books, and share is dimmed when two books are selected.
 * Back leaves the mode. After back, a new long press starts a fresh selection that holds only the
 * pressed book.
 */
package com.drasavik.features.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drasavik.R;
import com.drasavik.features.library.domain.adapters.GridBookAdapter.GridBookType;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;

public class LibrarySelectionTest extends LibraryTestCase {

    @Test
    public void tapsToggleTheSelectionOnlyOneBookCanBeSharedAndBackClearsIt() {
        StarterActivity starter = openLibraryTab();
        LibraryPageFragment library = page(starter, GridBookType.LIBRARY);
        waitFor(() -> titles(library).size() == 2);
        View share = starter.findViewById(R.id.shareBtn);
        View archive = starter.findViewById(R.id.deleteBtn);

        item(library, "Small Shop, Big Books").findViewById(R.id.cardViewContainer).performLongClick();
        waitFor(() -> share.isShown() && item(library, "The Market at Dawn").findViewById(R.id.selectionIcon).isShown());
        assertTrue(starter.isMultiSelecting());

        // in selection mode a tap selects instead of downloading
        item(library, "The Market at Dawn").findViewById(R.id.cardViewContainer).performClick();
        // With two books selected, the share button drops below full alpha while archive stays
        // enabled.
        waitFor(() -> share.getAlpha() < 1f);
        assertTrue(archive.isEnabled());
        // No download request shows that the tap selected the book rather than opening it.
        assertEquals(0, server.requests().stream().filter(r -> r.contains("download-book")).count());
        item(library, "The Market at Dawn").findViewById(R.id.cardViewContainer).performClick();
        // Tapping the same book again deselects it, leaving one book, and share returns to full
        // alpha.
        waitFor(() -> share.getAlpha() == 1f);

        starter.onBackPressed();
        // Back leaves the mode: the share button hides and the archive icon shows again.
        waitFor(() -> !share.isShown() && starter.findViewById(R.id.archiveIcon).isShown());
        assertFalse(starter.isMultiSelecting());
        assertFalse(item(library, "Small Shop, Big Books").findViewById(R.id.selectionIcon).isShown());

        // the old selection is gone: a new one holds just the book pressed now, which can be shared
        item(library, "The Market at Dawn").findViewById(R.id.cardViewContainer).performLongClick();
        waitFor(share::isShown);
        item(library, "Small Shop, Big Books").findViewById(R.id.cardViewContainer).performClick();
        // Dimming only now proves the new selection began with one book, not with the earlier two.
        waitFor(() -> share.getAlpha() < 1f);
    }
}
