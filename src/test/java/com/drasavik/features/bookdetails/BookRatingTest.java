/*
 * Rates a book ada already has, then reopens it to see that the rating stuck and cannot be changed
 * again. It also checks that a book she has not got cannot be rated.
 */
package com.drasavik.features.bookdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.drasavik.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BookRatingTest extends BookDetailsTestCase {

    @Test
    public void readerRatesABookSheHasAndTheRatingStays() {
        signIn("ada", "reading123");
        open(SMALL_SHOP);
        assertTrue(fragment.ratingBar.isEnabled());
        // Setting the rating opens a confirmation dialog, and the rate request is sent only from
        // its positive button.
        fragment.ratingBar.setRating(4);
        assertEquals(activity.getString(R.string.rate_confirm), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        int mark = server.requests().size();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitForRequest(mark, "POST /api/books/104/rate -> 200");
        waitFor(() -> activity.getString(R.string.rate_success).equals(ShadowToast.getTextOfLatestToast()));
        // The server now reports the rating as the text "4.0".
        assertEquals("4.0", book(SMALL_SHOP).getRating());

        open(SMALL_SHOP);
        assertEquals(4f, fragment.ratingBar.getRating(), 0f);
        // Once rated, the bar shows 4 and is disabled.
        assertFalse(fragment.ratingBar.isEnabled());
    }

    @Test
    public void aBookTheReaderHasNotGotCannotBeRated() {
        signIn("ada", "reading123");
        open(RAIN_ON_ZINC);
        // Rain on Zinc is not in ada's library, so its bar is disabled from the start.
        assertFalse(fragment.ratingBar.isEnabled());
    }
}
