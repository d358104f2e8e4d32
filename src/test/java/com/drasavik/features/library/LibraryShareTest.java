/*
 * Selects one library book by long press and presses share. It checks that the started activity is
 * a chooser wrapping a send intent whose subject is the book title and whose text ends with the
 * detail path for id 104.
 */
package com.drasavik.features.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drasavik.R;
import com.drasavik.features.library.domain.adapters.GridBookAdapter.GridBookType;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LibraryShareTest extends LibraryTestCase {

    @Test
    public void aSelectedBookIsSharedWithTheSystemShareSheet() {
        StarterActivity starter = openLibraryTab();
        LibraryPageFragment library = page(starter, GridBookType.LIBRARY);
        waitFor(() -> titles(library).size() == 2);

        item(library, "Small Shop, Big Books").findViewById(R.id.cardViewContainer).performLongClick();
        waitFor(() -> starter.findViewById(R.id.shareBtn).isShown());
        starter.findViewById(R.id.shareBtn).performClick();

        // The system share sheet is a chooser intent; the actual share intent travels inside it
        // under EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Small Shop, Big Books", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).endsWith("book/about/detail/104"));
    }
}
