/*
 * Turns a finished refill into what the result screen shows. The caller stores the outcome with
 * setResult or setResultOther before start runs. start builds the message text and an optional
 * balance line and hands them to the view through showResult. On success it also posts
 * OnCompleteRefill on the default EventBus. finish only clears the disposable container.
 */
package com.drasavik.features.payments.results;

import android.content.Context;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.features.profile.domain.events.OnCompleteRefill;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class RefillResultsPresenter extends AbsPresenter implements RefillResultsContract.Presenter {

    private RefillResultsContract.View view;
    private Context context;

    private boolean isSuccess;
    private int amount;
    /**
     * Below zero means no known balance, which hides the balance line; it stays -1 until a result
     * is stored.
     */
    private float balance = -1;
    private boolean isForeignCurrency;
    private boolean isAddedToLibrary;
    private String message;
    private boolean showError;

    public RefillResultsPresenter(RefillResultsFragment view, Context context) {
        this.view = view;
        // Registers itself with the view during construction, so the fragment already holds it
        // when its init checks for one.
        this.view.setPresenter(this);
        this.context = context;
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Result of a naira refill. A negative balance means the new balance is unknown.
     * showError: the refill went through but the balance is still too low to buy the book.
     */
    public void setResult(boolean isSuccess, int amount, int balance, boolean isDeposit,
                          boolean isAddedToLibrary, String message, boolean showError) {
        this.isSuccess = isSuccess;
        this.amount = amount;
        this.balance = balance;
        this.isForeignCurrency = false;
        this.isAddedToLibrary = isAddedToLibrary;
        this.message = message;
        this.showError = showError;
    }

    // Result of a refill in another currency (Stripe), whose balance comes back as a float
    public void setResultOther(boolean isSuccess, float balance, int amount,
                               boolean isAddedToLibrary, String message, boolean showError) {
        setResult(isSuccess, amount, -1, true, isAddedToLibrary, message, showError);
        // setResult has just set balance to -1 and the currency flag to false, so both are
        // overwritten here; for example, balance 12.5 with amount 10 keeps 12.5 and formats as
        // foreign currency.
        this.balance = balance;
        this.isForeignCurrency = true;
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void finish() {
        unSubscribe();
    }

    @Override
    public void subscribe() {
        StringBuilder text = new StringBuilder();
        // Success gives the formatted amount plus any message on the next line. Failure uses the
        // message alone or, when it is null or empty, the default failure text. The library and
        // insufficient-balance notes are then appended on their own lines in either case.
        if (isSuccess) {
            text.append(ResUtils.format(R.string.refill_success_format,
                    CurrencyUtils.priceToDisplay(String.valueOf(amount), isForeignCurrency)));
            if (message != null && !message.isEmpty()) {
                text.append("\n").append(ResUtils.formatHTML(message));
            }
        } else if (message != null && !message.isEmpty()) {
            text.append(ResUtils.formatHTML(message));
        } else {
            text.append(ResUtils.getString(R.string.refill_failed_message));
        }
        if (isAddedToLibrary) {
            text.append("\n").append(ResUtils.getString(R.string.The_book_has_been_added_to_library));
        }
        if (showError) {
            text.append("\n").append(ResUtils.getString(R.string.refill_insufficient_balance));
        }

        String balanceText = null;
        // Only a successful result with a known balance gets a line; -1 or a failure passes null,
        // which the fragment hides.
        if (isSuccess && balance >= 0) {
            balanceText = ResUtils.format(R.string.refill_balance_format,
                    CurrencyUtils.priceToBalance(balance, isForeignCurrency));
        }

        view.showResult(isSuccess, text.toString(), balanceText);

        // the profile screen reloads the user's balance on this event
        if (isSuccess) {
            // Posted on every start call, so restarting the presenter posts it again.
            EventBus.getDefault().post(new OnCompleteRefill());
        }
    }

    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
    }

    @Override
    public boolean isSuccess() {
        return isSuccess;
    }
}
