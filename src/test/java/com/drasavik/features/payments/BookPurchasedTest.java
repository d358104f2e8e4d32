/*
 * Checks that once a book is bought, the purchased-book screen first downloads the file and then
 * opens it in the reader. The first click on the download button fetches the book through the
 * download service and relabels the button as start reading. The second click opens ReaderActivity
 * with the book's id and title.
 */
package com.drasavik.features.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.drasavik.R;
import com.foobnix.pdf.search.activity.ReaderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BookPurchasedTest extends PaymentsTestCase {

    @Test
    public void downloadsTheBoughtBookAndOpensItInTheReader() {
        // Storage permissions are granted up front so the download can write the book file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signInAsAda();
        // as BuyBookFragment.startBookPurchased does once the purchase went through (ada bought book 104)
        BookPurchasedActivity.start(RuntimeEnvironment.getApplication(), book(104));
        BookPurchasedActivity purchased = open(BookPurchasedActivity.class);
        TextView download = purchased.findViewById(R.id.btnDownload);
        download.performClick();
        // The click only asks for the download; the file is fetched when the download service is
        // run here.
        startDownloadService();
        waitFor(() -> download.getText().toString().equals(purchased.getString(R.string.start_reading)));
        // Confirms that the file really came from the server's files route and not from any local
        // copy.
        assertTrue(served("GET /api/books/files/"));
        // The same button, now labelled start reading, opens the reader instead of downloading
        // again.
        download.performClick();

        ReaderActivity reader = open(ReaderActivity.class);
        assertEquals(104, reader.getIntent().getLongExtra(ReaderActivity.EXTRA_BOOK_ID, -1));
        assertEquals("Small Shop, Big Books", reader.getIntent().getStringExtra(ReaderActivity.EXTRA_TITLE));
    }
}
