/*
 * Drives the refill screen through each payment option while signed in as ada, comparing the
 * server's wallet balance before and after. openFromProfile reaches the screen through the profile
 * tab, and openForBook reaches it tied to a book. choose taps an option and waits for the payment
 * switcher, and cardsShown waits for the single saved card of the selected currency. The tests of
 * a paid refill also check how the result screen and the purchase react.
 */
package com.drasavik.features.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.RefillRepository;
import com.drasavik.data.sources.remote.RefillRemoteDataSource;
import com.drasavik.features.payments.BankTransferForm.BankDetailFormSubmissionActivity;
import com.drasavik.features.payments.NewCard.NewCardFragment;
import com.drasavik.features.payments.NewCard.NewCardPresenter;
import com.drasavik.features.payments.PaymentOptionsSectionRouter.PayNairaPresenter;
import com.drasavik.features.payments.PaymentOptionsSectionRouter.PaymentOptionSwitcherFragment;
import com.drasavik.features.payments.refill.domain.events.RefillResultEvent;
import com.drasavik.features.payments.results.RefillResultsFragment;
import com.drasavik.features.starter.StarterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Refills end unpaid here (the stand-in server and the Paystack stand-in take no payment, Stripe cannot be reached),
 * so each of these refills ends in the app's failure path and leaves the wallet as it was. The tests of a paid refill
 * credit the wallet on the server and post the result that the app's presenters post once a charge is paid.
 */
public class RefillTest extends PaymentsTestCase {

    /**
     * The refill button exists only once the profile tab has been drawn, so findViewById can
     * return null until then. The wait checks for that before testing whether the button is shown.
     */
    private static RefillManagerActivity openFromProfile(StarterActivity starter) {
        click(starter.findViewById(R.id.navigation_profile));
        waitFor(() -> starter.findViewById(R.id.refillBtn) != null && starter.findViewById(R.id.refillBtn).isShown());
        click(starter.findViewById(R.id.refillBtn));
        return open(RefillManagerActivity.class);
    }

    /**
     * Signs in and opens the refill screen for the given book, so a paid refill goes on to buy
     * that book.
     */
    private static RefillManagerActivity openForBook(long bookId) {
        signInAsAda();
        RefillManagerActivity.start(RuntimeEnvironment.getApplication(), book(bookId));
        return open(RefillManagerActivity.class);
    }

    /**
     * option is the view id of a choice in PaymentOptionsFragment. The switcher fragment returned
     * is the one that replaces it in fragmentContainer.
     */
    private static PaymentOptionSwitcherFragment choose(RefillManagerActivity refill, int option) {
        click(shown(refill, PaymentOptionsFragment.class), option);
        return shown(refill, PaymentOptionSwitcherFragment.class);
    }

    /**
     * Waits until the list holds exactly one card and its number ends with last4: "4081" for the
     * naira card and "4242" for the dollar card.
     */
    private static RecyclerView cardsShown(PaymentOptionSwitcherFragment pay, String last4) {
        RecyclerView cards = pay.getView().findViewById(R.id.recyclerView);
        waitFor(() -> cards.getChildCount() == 1
                && ((TextView) cards.getChildAt(0).findViewById(R.id.cardNumber)).getText().toString().endsWith(last4));
        return cards;
    }

    @Test
    public void savedCardsAreDeclinedInNairaAndInDollars() {
        RefillManagerActivity refill = openFromProfile(signInAsAda());
        double before = server.walletBalance(ADA);
        // Opening from the profile marks the screen as not tied to any book.
        assertTrue(refill.isFromProfile());
        PaymentOptionSwitcherFragment pay = choose(refill, R.id.optionDebitCard);
        click(cardsShown(pay, "4081").getChildAt(0));
        View amountError = pay.getView().findViewById(R.id.tvAmountError);
        // An amount of 50 is under the 100 naira minimum, so the error shows and adding a card is
        // disabled.
        type(pay, R.id.editTextAmount, "50");
        assertTrue(amountError.isShown());
        assertEquals(refill.getString(R.string.error_amount_100N), text(pay, R.id.tvAmountError));
        assertFalse(pay.getView().findViewById(R.id.addCard).isEnabled());
        // an amount with kobo is taken
        type(pay, R.id.editTextAmount, "500.50");
        assertFalse(amountError.isShown());
        assertTrue(pay.getView().findViewById(R.id.addCard).isEnabled());
        type(pay, R.id.editTextAmount, "500");
        assertFalse(amountError.isShown());
        // Deposits 500 with the selected saved card. The server's 402 answer leads to the failure
        // result.
        click(pay, R.id.btnDeposit);

        RefillResultsFragment result = shown(refill, RefillResultsFragment.class);
        assertEquals(refill.getString(R.string.refill_failed_title), text(result, R.id.resultTitle));
        assertTrue(served("POST /api/refill/chargeCardAuth -> 402"));
        // Done on the failure result goes back to the payment switcher so another attempt can be
        // made.
        click(result, R.id.resultDoneBtn);

        // try again in dollars: the saved Stripe card, and a dollar amount under the naira minimum
        pay = shown(refill, PaymentOptionSwitcherFragment.class);
        ((Spinner) pay.getView().findViewById(R.id.spinner_currency)).setSelection(1);
        RecyclerView dollarCards = cardsShown(pay, "4242");
        // An amount of 5 raises no error in dollars, so the 100 minimum applies to naira only.
        type(pay, R.id.editTextAmount, "5");
        assertEquals(View.GONE, pay.getView().findViewById(R.id.errorEnterAmount).getVisibility());
        assertTrue(pay.getView().findViewById(R.id.addCard).isEnabled());
        // The dollar card list starts with no card selected, so depositing first asks for a card.
        click(pay, R.id.btnDeposit);
        assertTrue(dialogMessage().startsWith("You have not selected a card."));
        // Once the card is selected, the deposit reaches the Stripe path, which fails with a
        // dialog.
        click(dollarCards.getChildAt(0));
        click(pay, R.id.btnDeposit);
        assertTrue(dialogMessage().startsWith("Stripe did not charge the card."));
        assertEquals(before, server.walletBalance(ADA), 0.001);
    }

    @Test
    public void airtimeAndBankTransfersAreNotCredited() {
        signInAsAda();
        double before = server.walletBalance(ADA);
        // Opens the refill screen with a preset amount of 2000. The false argument keeps the
        // option list instead of the card form, unlike the card push later on.
        RefillManagerActivity.startWithAmount(RuntimeEnvironment.getApplication(), 2000, false);
        RefillManagerActivity refill = open(RefillManagerActivity.class);
        PaymentOptionSwitcherFragment pay = choose(refill, R.id.optionAirtime);
        // Airtime takes its own amount in airtimeAmount, so the shared amount field is hidden.
        assertFalse(pay.getView().findViewById(R.id.editTextAmount).isShown());
        type(pay, R.id.airtimePhoneNumber, "08051234567");
        type(pay, R.id.airtimeAmount, "500");
        // the network follows the number's prefix, the dial code follows the network
        assertEquals("Glo", ((Spinner) pay.getView().findViewById(R.id.spinnerRefill)).getSelectedItem());
        // The dial code is built from the selected network and the typed amount of 500. The PIN is
        // left as a placeholder for the user.
        assertEquals("*131*08050000000*500*[Your pin]#", text(pay, R.id.tvUssdDialCode));
        click(pay, R.id.btnDeposit);
        assertTrue(dialogMessage().startsWith("No airtime transfer from 08051234567 was received."));
        // The voucher route answered 402, and that answer is what produced the dialog above.
        assertTrue(served("POST /api/refill/refillVoucher -> 402"));

        // Changing the payment option goes back to the list, so a second method can be tried on
        // the same screen.
        click(pay, R.id.btnChangePaymentOption);
        click(choose(refill, R.id.optionBankTransfer), R.id.btnDeposit);
        // Bank transfer opens a separate form activity instead of a fragment.
        BankDetailFormSubmissionActivity form = open(BankDetailFormSubmissionActivity.class);
        ((TextView) form.findViewById(R.id.etBankName)).setText("First Bank");
        ((TextView) form.findViewById(R.id.etAccountName)).setText("Ada Obi");
        ((TextView) form.findViewById(R.id.etAmount)).setText("2000");
        ((TextView) form.findViewById(R.id.tvTransferDate)).setText("2026-12-01");
        click(form.findViewById(R.id.btnSubmitBankTransfer));
        assertTrue(dialogMessage().startsWith("No transfer from Ada Obi was received."));
        assertTrue(served("POST /api/refill/pay-with-bank -> 402"));
        // After a refused transfer the form stays open so it can be corrected and sent again.
        assertFalse(form.isFinishing());
        assertEquals(before, server.walletBalance(ADA), 0.001);
    }

    @Test
    public void aBankChargeWaitsForTheOtpAndAWrongOneIsRefused() {
        RefillManagerActivity refill = openForBook(103);
        double before = server.walletBalance(ADA);
        PaymentOptionSwitcherFragment pay = choose(refill, R.id.optionDebitCard);
        // nothing on the screen charges a bank account any more (the bank form is gone, PayNairaPresenter.chargeBank
        // is deprecated): charge it through a presenter of the form, as PaymentOptionSwitcherFragment.newInstance makes one
        new PayNairaPresenter(refill, pay, RefillRepository.getInstance(RefillRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance(), EventBus.getDefault(), new MixpanelHelper())
                .chargeBank("058", "1990-01-01", "0123456789", "1000");
        // A charge that needs an OTP makes the switcher show the token form, together with the
        // message that names the phone.
        View otpForm = pay.getView().findViewById(R.id.layout_token_wrap);
        waitFor(() -> otpForm.getVisibility() == View.VISIBLE);
        assertEquals("Please enter the OTP sent to +2348010000001", text(pay, R.id.tv_paystack_response));
        // Submitting an empty token gives a toast, and no OTP request is made.
        click(pay, R.id.btn_complete_bank_refill);
        assertEquals(refill.getString(R.string.otp_cannot_be_empty), ShadowToast.getTextOfLatestToast());

        // Reads the OTP sent to that phone and removes every non-digit.
        String otp = server.lastMessageTo("+2348010000001").replaceAll("\\D", "");
        // Always types a code that differs from the real one: 111111 if the sent code is 000000,
        // and 000000 otherwise.
        type(pay, R.id.et_bank_token, otp.equals("000000") ? "111111" : "000000");
        click(pay, R.id.btn_complete_bank_refill);
        // Waits for the OTP request whatever its status, then checks that the server refused it
        // with 422.
        waitFor(() -> served("POST /api/refill/submitOTP"));
        assertTrue(served("POST /api/refill/submitOTP -> 422"));
        // After a wrong OTP the token form stays visible for another try.
        assertEquals(View.VISIBLE, otpForm.getVisibility());
        assertEquals(before, server.walletBalance(ADA), 0.001);
    }

    @Test
    public void newCardsAreDeclinedByPaystackAndCannotReachStripe() {
        signInAsAda();
        double before = server.walletBalance(ADA);
        // a card refill push opens the card form with its amount
        RefillManagerActivity.startWithAmount(RuntimeEnvironment.getApplication(), 1000, true);
        RefillManagerActivity refill = open(RefillManagerActivity.class);
        // Add card on the switcher opens NewCardFragment, carrying the preset amount of 1000.
        click(shown(refill, PaymentOptionSwitcherFragment.class), R.id.addCard);
        NewCardFragment card = shown(refill, NewCardFragment.class);
        assertEquals("Amount: ₦1000", text(card, R.id.amount));
        type(card, R.id.credit_card, "4084084084084081");
        type(card, R.id.card_expiration, "1230");
        type(card, R.id.CVC, "408");
        click(card, R.id.Proceed);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The decline is shown only as a toast, and the card refill is never completed on the
        // server.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Card declined"));
        assertFalse(served("POST /api/refill/completeCardRefill"));

        // Back from the card form returns to the payment switcher.
        refill.onBackPressed();
        PaymentOptionSwitcherFragment pay = shown(refill, PaymentOptionSwitcherFragment.class);
        ((Spinner) pay.getView().findViewById(R.id.spinner_currency)).setSelection(1);
        type(pay, R.id.editTextAmount, "5");
        click(pay, R.id.addCard);
        card = shown(refill, NewCardFragment.class);
        // With dollars selected, the card form shows the typed 5 as "$5".
        assertEquals("Amount: $5", text(card, R.id.amount));
        type(card, R.id.credit_card, "4242424242424242");
        type(card, R.id.card_expiration, "1230");
        type(card, R.id.CVC, "123");
        click(card, R.id.Proceed);
        // A progress dialog covers the Stripe attempt and is dismissed once it fails.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertFalse(served("POST /api/refill/stripe/charge-new"));
        // The same card form stays on screen after the failure, keeping what was typed.
        assertSame(card, shown(refill, NewCardFragment.class));
        assertEquals(before, server.walletBalance(ADA), 0.001);
    }

    @Test
    public void aPaidRefillShowsItsResultAndTheProfileReloadsTheBalance() {
        StarterActivity starter = signInAsAda();
        RefillManagerActivity refill = openFromProfile(starter);
        shown(refill, PaymentOptionsFragment.class);
        // The server is credited before the event is posted, so the balance the app reloads
        // already includes the 100.
        server.creditWallet(ADA, 100);
        EventBus.getDefault().post(new RefillResultEvent(100, true, true, NewCardPresenter.TYPE.NAIRA, -1));

        RefillResultsFragment result = shown(refill, RefillResultsFragment.class);
        assertEquals(refill.getString(R.string.refill_success_title), text(result, R.id.resultTitle));
        // The result message formats the event's amount of 100 as naira with two decimals.
        assertEquals("₦100.00 has been added to your balance.", text(result, R.id.resultMessage));
        TextView balance = starter.findViewById(R.id.profileBalance);
        // The expected text is formatted by the same CurrencyUtils helper the profile uses for the
        // balance, so both strings match.
        String refilled = CurrencyUtils.balanceToDisplay(String.valueOf(server.walletBalance(ADA)));
        waitFor(() -> balance.getText().toString().equals(refilled));
        click(result, R.id.resultDoneBtn);
        // Done on a successful result finishes the refill screen.
        assertTrue(refill.isFinishing());
    }

    @Test
    public void aPaidRefillForABookBuysTheBook() {
        RefillManagerActivity refill = openForBook(102);
        shown(refill, PaymentOptionsFragment.class);
        // Sets the wallet to exactly 250. After the book is bought it reads 0, so book 102 costs
        // 250.
        server.creditWallet(ADA, 250 - server.walletBalance(ADA));
        EventBus.getDefault().post(new RefillResultEvent(250, true, true, NewCardPresenter.TYPE.NAIRA, -1));

        RefillResultsFragment result = shown(refill, RefillResultsFragment.class);
        // When the refill is for a book and the balance covers it, the message ends by saying the
        // book was added to the library.
        assertTrue(text(result, R.id.resultMessage).endsWith(refill.getString(R.string.The_book_has_been_added_to_library)));
        assertTrue(served("POST /api/users/library/add/102 -> 200"));
        assertEquals(0, server.walletBalance(ADA), 0.001);
    }

    @Test
    public void aPaidRefillThatLeavesTheBalanceShortOfTheBookSaysSo() {
        RefillManagerActivity refill = openForBook(105);
        shown(refill, PaymentOptionsFragment.class);
        // 100 more does not reach the price of book 105, so the buy request gets 402 and the book
        // is not added.
        server.creditWallet(ADA, 100);
        EventBus.getDefault().post(new RefillResultEvent(100, true, true, NewCardPresenter.TYPE.NAIRA, -1));

        RefillResultsFragment result = shown(refill, RefillResultsFragment.class);
        assertEquals(refill.getString(R.string.refill_success_title), text(result, R.id.resultTitle));
        assertTrue(text(result, R.id.resultMessage).endsWith(refill.getString(R.string.refill_insufficient_balance)));
        assertTrue(served("GET /api/books/105/buy -> 402"));
        assertFalse(served("POST /api/users/library/add/105"));
    }
}
