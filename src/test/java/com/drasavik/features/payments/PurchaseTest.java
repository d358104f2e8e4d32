/*
 * Tests buying a paid book with the wallet, with balances read from and credited on the test
 * server. In the first case the balance covers the price and the purchase goes straight through.
 * In the second the balance is short, so the buy button leads to the refill screen. The purchase
 * then completes once the wallet is topped up and the buy screen resumes.
 */
package com.drasavik.features.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.features.bookdetails.BookDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PurchaseTest extends PaymentsTestCase {

    @Test
    public void buysAPaidBookFromItsDetailsWithTheWalletBalance() {
        signInAsAda();
        double before = server.walletBalance(ADA);
        // Adds 600 on top of whatever ada already has, which is more than the 500 price that the
        // details screen shows.
        server.creditWallet(ADA, 600);
        BookDetailsActivity.start(RuntimeEnvironment.getApplication(), 103L);
        BookDetailsActivity details = open(BookDetailsActivity.class);
        waitFor(() -> ((TextView) details.findViewById(R.id.buyPrice)).getText().toString().contains("500"));
        // Buy on the details screen opens the separate BuyBookActivity, which fetches and shows
        // the balance.
        details.findViewById(R.id.buyBtn).performClick();

        BuyBookActivity buy = open(BuyBookActivity.class);
        TextView balance = buy.findViewById(R.id.balance);
        waitFor(() -> balance.getText().toString().contains("600"));
        // With enough balance, the insufficient-balance notice stays hidden.
        assertEquals(View.GONE, buy.findViewById(R.id.insufficientBalance).getVisibility());
        buy.findViewById(R.id.btnBuy).performClick();

        BookPurchasedActivity purchased = open(BookPurchasedActivity.class);
        assertEquals("Letters to Kemi", ((TextView) purchased.findViewById(R.id.titleBook)).getText().toString());
        // The buy button on the buy screen stays disabled after the purchase, so the same book
        // cannot be paid for twice.
        assertFalse(buy.findViewById(R.id.btnBuy).isEnabled());
        // The balance is before + 600 − 500 = before + 100. For example, 40 becomes 140.
        assertEquals(before + 100, server.walletBalance(ADA), 0.001);
        assertTrue(book(103).isPurchase());
    }

    @Test
    public void tooSmallABalanceLeadsToTheRefillScreenAndTheBookIsBoughtOnceRefilled() {
        signInAsAda();
        double before = server.walletBalance(ADA);
        // Book 105 costs more than ada's starting balance, so the buy screen opens in its refill
        // state.
        BuyBookActivity.start(RuntimeEnvironment.getApplication(), book(105));
        ActivityController<BuyBookActivity> buyScreen = openController(BuyBookActivity.class);
        BuyBookActivity buy = buyScreen.get();
        TextView btnBuy = buy.findViewById(R.id.btnBuy);
        waitFor(() -> buy.findViewById(R.id.insufficientBalance).getVisibility() == View.VISIBLE);
        // When the balance is short, the buy button's label becomes the refill title and it opens
        // the refill screen.
        assertEquals(buy.getString(R.string.title_refill), btnBuy.getText().toString());
        btnBuy.performClick();

        RefillManagerActivity refill = open(RefillManagerActivity.class);
        // The refill screen is tied to book 105 and not opened from the profile, so a refill made
        // here serves this purchase.
        assertEquals(105, refill.bookID);
        assertFalse(refill.isFromProfile());
        // the refill is paid for, and the user comes back to the purchase
        server.creditWallet(ADA, 300 - before);
        // Running the buy screen back through stop and resume is what returning from the refill
        // screen does, and it makes the screen fetch the balance again.
        buyScreen.pause().stop().restart().start().resume();
        waitFor(() -> btnBuy.getText().toString().equals(buy.getString(R.string.Buy_Book)));
        assertEquals(View.GONE, buy.findViewById(R.id.insufficientBalance).getVisibility());
        btnBuy.performClick();

        open(BookPurchasedActivity.class);
        // The balance drops from 300 to 0, so book 105 costs 300.
        assertEquals(0, server.walletBalance(ADA), 0.001);
        assertTrue(served("POST /api/users/library/add/105 -> 200"));
    }
}
