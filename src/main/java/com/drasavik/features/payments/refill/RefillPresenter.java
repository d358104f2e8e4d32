/*
 * Drives the book purchase that follows a refill: resultRefill stores the refill outcome and
 * setBookId the target book, then buyBook asks the book repository to buy it and, on a successful
 * response, addToLibrary asks the user repository to add it. Both requests run on the io
 * scheduler, deliver on the ui scheduler, and are held in one CompositeDisposable that unSubscribe
 * clears. Errors from either request go to the shared baseThrowable handler. Each outcome hides
 * the progress bar, and all but a failed purchase response then open the result screen picked by
 * the payment type.
 */
package com.drasavik.features.payments.refill;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.throwable.CommonThrowable;
import com.drasavik.commons.throwable.ThrowableTriggered;
import com.drasavik.commons.utils.ErrorCodeUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.RefillRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.payments.NewCard.NewCardPresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class RefillPresenter extends AbsPresenter implements RefillContract.Presenter, ThrowableTriggered {

    RefillContract.View contactView;
    @NonNull
    RefillRepository refillRepository;
    @NonNull
    BookRepository bookRepository;
    @NonNull
    UserRepository userRepository;

    private Context context;

    private long bookId;

    /**
     * These flags and amount are set only by resultRefill and are passed unchanged to every result
     * screen; if it was never called they stay false and 0.
     */
    private boolean resultRefill, isDeposit;

    /**
     * Defaults to NAIRA, with balance -1, until buyBook stores the caller's values.
     */
    private NewCardPresenter.TYPE type = NewCardPresenter.TYPE.NAIRA;
    private float balance = -1;
    private int amount;


    /**
     * Error handler for both requests; it reads the fields type and balance written by buyBook,
     * not the arguments of addToLibrary. After parsing, it hides the progress bar and opens the
     * result screen with the book marked as not added.
     */
    BaseThrowable baseThrowable = new BaseThrowable() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            super.accept(throwable);
            // A one-element array lets the anonymous listener set a flag, since a captured local
            // must be effectively final.
            final boolean[] showError = {false};
            ErrorCodeUtils.parseThrowable(throwable, new ErrorCodeUtils.ListenerThrowable() {
                @Override
                public void onErrorCode(int errorCode, String message) {
                    // Code 1997 shows no toast and sets showError, which becomes the last argument
                    // of the result screen; other codes toast the server message, or the generic
                    // purchase failure text when that message is empty.
                    if (errorCode == 1997) {
                        showError[0] = true;
                    } else {
                        if (TextUtils.isEmpty(message)) {
                            ToastUtils.showLongMessage(R.string.Book_purchases_failed);
                        } else {
                            ToastUtils.showLongMessage(message);
                        }
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    ToastUtils.showLongMessage(R.string.Book_purchases_failed);
                }
            });
            contactView.showProgressBar(false);
            if (type == NewCardPresenter.TYPE.NAIRA) {
                contactView.startRefillResults(resultRefill, amount, isDeposit, false, null, showError[0]);
            } else {
                contactView.startRefillResultsOther(resultRefill, balance, amount, isDeposit, false, null, showError[0]);
            }

        }
    };

    /**
     * setPresenter is called before the repositories are assigned. CommonThrowable receives this
     * presenter so it can call back onThrowable.
     */
    public RefillPresenter(RefillContract.View contactView, Context context, @android.support.annotation.NonNull RefillRepository refillRepository, @android.support.annotation.NonNull UserRepository userRepository, @android.support.annotation.NonNull BookRepository bookRepository, @android.support.annotation.NonNull BaseSchedulerProvider schedulerProvider) {
        this.contactView = contactView;
        this.contactView.setPresenter(this);
        this.context = context;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = new CompositeDisposable();
        this.commonThrowable = new CommonThrowable(context, this);
        this.refillRepository = refillRepository;
        this.bookRepository = bookRepository;
        this.userRepository = userRepository;
    }

    /**
     * Empty, so start subscribes to nothing and only finish has an effect.
     */
    @Override
    public void subscribe() {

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
    public void unSubscribe() {
        compositeDisposable.clear();
    }

    @Override
    public void onThrowable() {
        ToastUtils.showLongMessage(R.string.Book_purchases_failed);
        contactView.showProgressBar(false);
    }

    @Override
    public void buyBook(final NewCardPresenter.TYPE type, final float balance) {
        contactView.showProgressBar(true);
        this.type = type;
        this.balance = balance;
        // Uses the bookId from setBookId, which is 0 if it was never called. A response that is
        // not a success toasts, hides the progress bar and opens no result screen.
        compositeDisposable.add(bookRepository.buyBook(bookId).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe(new Consumer<BaseResponse<String>>() {
            @Override
            public void accept(BaseResponse<String> baseResponse) {
                if (baseResponse.isSuccess()) {
                    addToLibrary(type, balance);
                } else {
                    ToastUtils.showLongMessage(R.string.Book_purchases_failed);
                    contactView.showProgressBar(false);
                }
            }
        }, baseThrowable));
    }

    @Override
    public void addToLibrary(final NewCardPresenter.TYPE type, final float balance) {
        // The result screen opens whether or not the book was added; added only decides the toast
        // and the flag passed on.
        compositeDisposable.add(userRepository.addBookToLibrary(bookId).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) {
                boolean added = baseResponse.isSuccess();
                if (added) {
                    ToastUtils.showLongMessage(R.string.The_book_has_been_added_to_library);
                }
                if (type == NewCardPresenter.TYPE.NAIRA) {
                    contactView.startRefillResults(resultRefill, amount, isDeposit, added, null, false);
                } else {
                    contactView.startRefillResultsOther(resultRefill, balance, amount, isDeposit, added, null, false);
                }

                contactView.showProgressBar(false);
            }
        }, baseThrowable));
    }

    @Override
    public void setBookId(long id) {
        this.bookId = id;
    }

    /**
     * Only stores the values for later result screens; no request is made here.
     */
    @Override
    public void resultRefill(boolean isSuccess, int amount, boolean isDeposit) {
        this.amount = amount;
        this.resultRefill = isSuccess;
        this.isDeposit = isDeposit;
    }
}
