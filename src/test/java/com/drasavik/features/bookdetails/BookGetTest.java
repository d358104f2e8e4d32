/*
 * Each test opens a book whose state decides what the buy button does, taps it, and checks both
 * the requests sent and the book as the server returns it afterwards. A free book is bought and
 * added to the library in one step. A paid book only opens checkout, and an archived book is
 * restored.
 */
package com.drasavik.features.bookdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drasavik.R;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelArchiveUnarchive;
import com.drasavik.features.payments.BookPurchasedActivity;
import com.drasavik.features.payments.BuyBookActivity;

import org.junit.Test;

/** Getting a book from its details: a free one, a paid one, one that was archived. */
public class BookGetTest extends BookDetailsTestCase {

    @Test
    public void freeBookGoesStraightToTheLibrary() {
        signIn("tunde_writes", "writing123");
        open(SMALL_SHOP);
        // A free book shows no price text, and the button reads add to library.
        assertEquals(View.GONE, fragment.buyText.getVisibility());
        assertEquals(activity.getString(R.string.add_to_library), fragment.buyPrice.getText().toString());
        int mark = server.requests().size();
        tap(fragment.buyBtn);
        waitForRequest(mark, "GET /api/books/104/buy -> 200");
        // Both the buy call and the library add must happen after the tap.
        waitForRequest(mark, "POST /api/users/library/add/104 -> 200");
        nextIntent(BookPurchasedActivity.class);
        // The details screen finishes once the purchased screen is started.
        assertTrue(activity.isFinishing());
        assertTrue(book(SMALL_SHOP).isLibrary());
    }

    @Test
    public void paidBookGoesToCheckoutWithoutBuyingIt() {
        signIn("ada", "reading123");
        open(RAIN_ON_ZINC);
        assertEquals(View.VISIBLE, fragment.buyText.getVisibility());
        int mark = server.requests().size();
        tap(fragment.buyBtn);
        nextIntent(BuyBookActivity.class);
        // No request after the mark may be a buy or a library add; payment happens on the checkout
        // screen.
        assertFalse(requestsSince(mark).stream().anyMatch(r -> r.contains("/buy") || r.contains("library/add")));
        assertFalse(book(RAIN_ON_ZINC).isPurchase());
    }

    @Test
    public void archivedBookIsRetrievedBackToTheLibrary() {
        signIn("ada", "reading123");
        // The book is archived through the app's data source before the screen opens; the 1 is the
        // archive flag.
        background(() -> UserRemoteDataSource.getInstance()
                .archiveUnarchiveMultipleBooks(new ApiModelArchiveUnarchive(String.valueOf(MARKET_AT_DAWN), 1)).blockingGet());
        open(MARKET_AT_DAWN);
        // For an archived book the button reads retrieve, and tapping it sends a restore rather
        // than a purchase.
        assertEquals(activity.getString(R.string.retrieve), fragment.buyPrice.getText().toString());
        int mark = server.requests().size();
        tap(fragment.buyBtn);
        waitForRequest(mark, "PUT /api/users/library/restore -> 200");
        nextIntent(BookPurchasedActivity.class);
        assertTrue(book(MARKET_AT_DAWN).isLibrary());
    }
}
