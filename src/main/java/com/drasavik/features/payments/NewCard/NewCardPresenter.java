/*
 * Charges a new card to top up the user's balance and, when the hosting screen did not come from
 * the profile, then buys a book and adds it to the user's library. The NAIRA path validates a
 * Paystack card, charges it through PayStackWrapper, and reports the transaction reference to the
 * backend. The OTHER path builds a Stripe card source off the UI thread, stops if 3-D Secure is
 * required, and otherwise creates a token and asks the backend to charge it in USD. The amount
 * must be set through setAmount before onProceed, because every charge and result reads it. Every
 * request is held in one CompositeDisposable that finish clears.
 */
package com.drasavik.features.payments.NewCard;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import co.paystack.android.Transaction;
import co.paystack.android.exceptions.InvalidEmailException;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ErrorCodeUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.RefillRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeStripeRequest;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelBalance;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.payments.RefillManagerActivity;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceCardData;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.Token;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class NewCardPresenter extends AbsPresenter implements NewCardContract.Presenter {

    /**
     * Picks the payment path: NAIRA goes through Paystack and OTHER through Stripe. The int value
     * is only read by a log line in the shared error handler.
     */
    public enum TYPE{
        NAIRA(0), OTHER(1);

        private final int value;

        TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    NewCardContract.View contactView;
    Context context;
    RefillRepository refillRepository;
    BookRepository bookRepository;
    UserRepository userRepository;
    String userEmail;
    PayStackWrapper payStackWrapper;
    MixpanelHelper mixpanelHelper;
    ToastUtils toastUtils;
    /**
     * Stays -1 until setAmount is called, and a charge started before then uses -1.
     */
    private int amount = -1;
    /**
     * Written by buyBook so the shared baseThrowable handler, which cannot see buyBook's
     * parameters, knows which results screen to open.
     */
    private NewCardPresenter.TYPE type;
    private float balance;

    /**
     * Later code casts context to RefillManagerActivity to read isFromProfile and bookID, so the
     * activity passed in must be of that class. The view gets this presenter back through
     * setPresenter.
     */
    public NewCardPresenter(NewCardContract.View contactView, Activity context,
                            RefillRepository refillRepository, BookRepository bookRepository,
                            UserRepository userRepository,
                            @NonNull BaseSchedulerProvider schedulerProvider,String userEmail,
                            PayStackWrapper payStackWrapper,MixpanelHelper mixpanelHelper,ToastUtils toastUtils) {
        this.contactView = contactView;
        this.contactView.setPresenter(this);
        this.context = context;
        this.schedulerProvider = schedulerProvider;
        this.refillRepository = refillRepository;
        this.bookRepository = bookRepository;
        this.userRepository = userRepository;
        this.userEmail = userEmail;
        this.payStackWrapper = payStackWrapper;
        this.mixpanelHelper = mixpanelHelper;
        this.toastUtils = toastUtils;
        // Owned by this presenter: every subscription below is added here so unSubscribe can drop
        // them all together.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void finish() {
        unSubscribe();
    }

    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
    }


    /**
     * Month and year go through Integer.parseInt, so a non-numeric or empty string throws
     * NumberFormatException before any card check runs.
     */
    @Override
    public void onProceed(TYPE type, String number, String monthString, String yearString, String cvv) {
            if(type==TYPE.NAIRA) {
                Card card = new Card(number,
                        Integer.valueOf(Integer.parseInt(monthString)),
                        Integer.valueOf(Integer.parseInt(yearString)),
                        cvv);
                if (card.isValid()) {

                    chargePayStack(card, new Charge(), userEmail, payStackWrapper);


                } else {
                    // An invalid Paystack card is only recorded in analytics; no progress bar or
                    // message is shown.
                    mixpanelHelper.setPaymentNewCardTransactionStatus("failed","Invalid card");

                }
            }else{
                com.stripe.android.model.Card card = new com.stripe.android.model.Card(number,
                        Integer.valueOf(Integer.parseInt(monthString)),
                        Integer.valueOf(Integer.parseInt(yearString)),
                        cvv);
                // A Stripe card that fails either the number check or the CVC check does nothing
                // further.
                if (card.validateCard()) {
                    if (card.validateCVC()) {
                        chargeStripe(card);

                    }
                }
            }
    }

    @Override
    public void setAmount(int amount){
        this.amount = amount;
    }

    @Override
    public int getAmount(){
        return amount;
    }

    @Override
    public void chargeStripe(final com.stripe.android.model.Card card) {
        contactView.showProgressBar(true);
        final SourceParams cardSourceParams = SourceParams.createCardParams(card);
        Observable<Source> observable = Observable.fromCallable( new Callable<Source>() {
            @Override
            public Source call() throws Exception {
                return OkadaApp.getInstance().getStripe().createSourceSynchronous(cardSourceParams, PaymentConfiguration.getInstance().getPublishableKey());
            }
        });
        compositeDisposable.add(observable.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<Source>() {
                    @Override
                    public void accept(Source source) throws Exception {
                        // Casts the source model to SourceCardData, which holds for a source built
                        // from card params. Calling equals on the literal keeps a null 3-D Secure
                        // status on the token path instead of throwing.
                        if ("required".equals(
                                ((SourceCardData) source.getSourceTypeModel())
                                        .getThreeDSecureStatus())) {
                            chargeThreeDS(getAmount(),source.getId());
                        }else{
                            chargeNormal(card);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed source request is only logged and the progress bar hidden; the
                        // user gets no message.
                        Log.d("CHECKINGG","ERROR: "+throwable.getMessage());
                        contactView.showProgressBar(false);
                    }
                }));
    }

    /**
     * Stripe calls the TokenCallback asynchronously, and the token id becomes the reference that
     * completeCardRefill sends to the backend for the OTHER path.
     */
    private void chargeNormal(final com.stripe.android.model.Card card){
        OkadaApp.getInstance().getStripe().createToken(card, new TokenCallback() {
            @Override
            public void onError(Exception error) {
                error.printStackTrace();
                Log.d("PAYMENT-REF", error.toString() + "---" + error.getMessage());

                contactView.showProgressBar(false);
                if(!TextUtils.isEmpty(error.toString()))
                {
                    ToastUtils.showLongMessage(error.getMessage());
                }else
                {
                    ToastUtils.showLongMessage(R.string.Book_purchases_failed);
                }
            }

            @Override
            public void onSuccess(@NonNull Token token) {
                completeCardRefill(TYPE.OTHER,token.getId());
            }
        });
    }

    /**
     * Makes no charge: it hides the progress bar and shows an error alert, so cards that need 3-D
     * Secure end here.
     */
    private void chargeThreeDS(final int amount, final String sourceID){
        contactView.showProgressBar(false);
        AlertUtils.showError(context,ResUtils.getString(R.string.error_occurred),ResUtils.getString(R.string.stripe_3ds_error),ResUtils.getString(R.string.OK));
    }

    @Override
    public void chargePayStack(Card card, Charge charge,String userEmail, PayStackWrapper payStackWrapper) {
        contactView.showProgressBar(true);
        // The entered amount is multiplied by 100 before charging, so an amount of 50 is sent as
        // 5000.
        charge.setAmount(getAmount() * 100);
        charge.setCard(card);

        // If setEmail rejects the address, the failure is logged to analytics and the charge below
        // still goes ahead.
        try {
            charge.setEmail(userEmail);
        } catch (InvalidEmailException e) {
            e.printStackTrace();
            mixpanelHelper.setPaymentNewCardTransactionStatus("failed",e.getMessage());

        }

        // context is cast to Activity because the Paystack charge needs the running activity.
        payStackWrapper.ChargeWithPayStack(charge, (Activity) context, new PayStackWrapper.CompletionCallback() {
            @Override
            public void onSuccess(Transaction transaction) {
                Log.d("PayStack", transaction.getReference());
                mixpanelHelper.setPaymentNewCardTransactionStatus("success","");
                completeCardRefill(TYPE.NAIRA,transaction.getReference());
            }

            @Override
            public void beforeValidate(Transaction transaction) {

                // Keeps the spinner up while the transaction is being validated.
                contactView.showProgressBar(true);

            }

            @Override
            public void onError(Throwable error, Transaction transaction) {

                // Logs, records analytics, hides the spinner and toasts the error text, falling
                // back to a generic failure string.
                Log.d("PAYMENT-REF", error.toString() + "---" + transaction.getReference());

                mixpanelHelper.setPaymentNewCardTransactionStatus("failed",error.toString());

                contactView.showProgressBar(false);

                if(!TextUtils.isEmpty(error.toString()))
                {
                   toastUtils.showLongMessageA(error.toString());
                }else
                {
                    toastUtils.showLongMessageA(R.string.Book_purchases_failed);
                }


            }
        }) ;

    }


    @Override
    public void completeCardRefill(final NewCardPresenter.TYPE type,String reference) {
        if(type==TYPE.NAIRA) {
            compositeDisposable.add(refillRepository.completeCardRefill(reference)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<BaseResponse<ApiModelBalance>>() {
                        @Override
                        public void accept(BaseResponse<ApiModelBalance> responseBalance) {

                            if (responseBalance.isSuccess()) {
                                // Coming from the profile ends the flow with a refill result.
                                // Otherwise the spinner stays on while buyBook continues.
                                if (((RefillManagerActivity) context).isFromProfile()) {
                                    contactView.startRefillResults(true, amount, false, false, null, false);
                                    contactView.showProgressBar(false);
                                } else {
                                    // NAIRA results never take a balance, so -1f passes through
                                    // buyBook without being read.
                                    buyBook(TYPE.NAIRA, -1f);

                                }
                            }
                            else {
                                contactView.startRefillResults(false, amount, false, false, responseBalance.getMessage(), false);
                                contactView.showProgressBar(false);

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            contactView.showProgressBar(false);
                            // The view is sent back to its parent before the failed result is
                            // shown.
                            contactView.backToParent();
                            contactView.startRefillResults(false, amount, false, false, throwable.getMessage(), false);
                        }
                    }));
        }else{
            compositeDisposable.add(refillRepository.chargeStripeNew(new ApiModelChargeStripeRequest(String.valueOf(getAmount()),"USD",reference,true))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<BaseResponse<ApiModelBalance>>() {
                        @Override
                        public void accept(BaseResponse<ApiModelBalance> responseBalance) throws Exception {

                            if (responseBalance.isSuccess()) {
                                if (((RefillManagerActivity) context).isFromProfile()) {
                                    // The new balance arrives as a string and Float.parseFloat
                                    // converts it; if it throws inside this consumer, RxJava sends
                                    // the exception to the error consumer below.
                                    contactView.startRefillResultsOther(true, Float.parseFloat(responseBalance.getData().getBalance()), amount, false, false, null, false);
                                    contactView.showProgressBar(false);
                                } else {
                                    buyBook(TYPE.OTHER, Float.parseFloat(responseBalance.getData().getBalance()));

                                }
                            }else {
                                contactView.startRefillResultsOther(false, 0,amount, false, false, responseBalance.getMessage(), false);
                                contactView.showProgressBar(false);

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // error stays null unless the HTTP error body parses as a BaseResponse
                            // that reports failure with a non-blank message, so the results screen
                            // can receive a null message.
                            String error = null;
                            if (throwable instanceof HttpException) {
                                //get the response body
                                ResponseBody body = ((HttpException) throwable).response().errorBody();
                                if (body != null) {
                                    try {
                                        // body.string() reads and closes the error body, so it can
                                        // only be read once here.
                                        BaseResponse baseResponse = JsonUtils.getInstance().getGson().fromJson(body.string(), BaseResponse.class);
                                        if (!baseResponse.isSuccess() && baseResponse.getMessage() != null && !baseResponse.getMessage().trim().isEmpty()) {
                                            error = baseResponse.getMessage();

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            contactView.showProgressBar(false);
                            contactView.backToParent();
                            contactView.startRefillResultsOther(false, 0,amount, false, false, error, false);
                        }
                    }));
        }
    }

    @Override
    public void buyBook(final NewCardPresenter.TYPE type,final float balance) {
        this.type = type;
        this.balance = balance;
        compositeDisposable.add(bookRepository.buyBook(((RefillManagerActivity) context).bookID)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> baseResponse) {

                        if (baseResponse.isSuccess()) {

                           // A successful purchase continues to addToLibrary, which shows the
                           // final result and hides the spinner.
                           addToLibrary(type,balance);
                            MixpanelHelper.setPaymentBuyBookTransactionStatus("success","");

                        } else {
                            // A failed purchase response shows only a toast and records analytics;
                            // no results screen opens.
                            ToastUtils.showLongMessage(R.string.Book_purchases_failed);
                            MixpanelHelper.setPaymentBuyBookTransactionStatus("failed",baseResponse.getMessage());
                            contactView.showProgressBar(false);
                        }

                    }
                }, baseThrowable));
    }

    /**
     * Shared error handler for buyBook and addToLibrary. It reads the type and balance fields that
     * buyBook sets, and it still opens the results screen with success true, because the card
     * charge had already gone through before these calls.
     */
    BaseThrowable baseThrowable = new BaseThrowable() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            super.accept(throwable);
            // A one-element array lets the anonymous listener set the flag, which is read after
            // parseThrowable returns, so it only takes effect if the listener runs before that
            // return.
            final boolean[] showInsufficient = {false};

            MixpanelHelper.setPaymentBuyBookTransactionStatus("failed",throwable.toString());
            ErrorCodeUtils.parseThrowable(throwable, new ErrorCodeUtils.ListenerThrowable() {
                @Override
                public void onErrorCode(int errorCode, String errMsg) {

                    Log.d("CHECKINGG","CODE: "+errorCode);

                    // 1997: insufficient balance
                    if (errorCode == 1997) {
                        // Instead of a toast, this case is passed to the results screen as the
                        // last argument.
                        showInsufficient[0] = true;
                    } else {
                        if (TextUtils.isEmpty(errMsg)) {
                            ToastUtils.showLongMessage(R.string.Book_purchases_failed);
                        } else {
                            ToastUtils.showLongMessage(errMsg);
                        }
                    }
                }

                @Override
                public void onException(Throwable t) {
                    ToastUtils.showLongMessage(R.string.Book_purchases_failed);
                }
            });
            contactView.showProgressBar(false);
            // type is non-null here because both requests using this handler start only after
            // buyBook has assigned it.
            Log.d("CHECKINGG","TYPE VALUE: "+type.getValue());
            if(type==TYPE.NAIRA) {
                contactView.startRefillResults(true, amount, false, false, null, showInsufficient[0]);
            }else{
                contactView.startRefillResultsOther(true,balance,amount,false,false,null, showInsufficient[0]);
            }
        }
    };

    @Override
    public void addToLibrary(final NewCardPresenter.TYPE type,final float balance) {
        compositeDisposable.add(userRepository.addBookToLibrary(((RefillManagerActivity) context).bookID)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) {
                        ToastUtils.showLongMessage(R.string.The_book_has_been_added_to_library);
                        if(type==TYPE.NAIRA) {
                            contactView.startRefillResults(true, amount, false, true, null, false);
                        }else{
                            contactView.startRefillResultsOther(true, balance,amount, false, true, null, false);

                        }
                        contactView.showProgressBar(false);
                    }
                }, baseThrowable));

    }
}
