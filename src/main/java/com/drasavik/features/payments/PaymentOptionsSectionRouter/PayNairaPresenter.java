/*
 * Drives the payment options screen: start loads the user's saved naira cards and saved Stripe USD
 * cards and hands up to five of each to the view. User actions validate the amount, then either
 * post a RefillEvent to open the add-card flow or charge an existing card, voucher or bank account
 * through RefillRepository. Each request subscribes on the scheduler provider's io thread,
 * delivers on its ui thread, and its Disposable joins the single CompositeDisposable that finish
 * clears. Outcomes go straight to the view or leave as RefillResultEvent posts on an event bus,
 * and most handlers hide the progress bar once a response or error arrives.
 */
package com.drasavik.features.payments.PaymentOptionsSectionRouter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bugsnag.android.Bugsnag;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.Enums.Currency;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.throwable.CommonThrowable;
import com.drasavik.commons.throwable.ThrowableTriggered;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ErrorCodeUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.RefillRepository;
import com.drasavik.data.datamodels.ChargedNairaCard;
import com.drasavik.data.datamodels.ChargedStripeCard;
import com.drasavik.data.datamodels.StripeCardResults;
import com.drasavik.data.datamodels.Voucher;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelBank;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeBank;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeBankRequest;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeStripeExistingRequest;
import com.drasavik.data.sources.remote.api.apimodel.PaystackData;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelBalance;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.payments.NewCard.NewCardPresenter;
import com.drasavik.features.payments.RefillManagerActivity;
import com.drasavik.features.payments.domain.events.RefillEvent;
import com.drasavik.features.payments.refill.domain.events.RefillResultEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class PayNairaPresenter extends AbsPresenter implements PayNairaContract.Presenter, ThrowableTriggered {

    private PayNairaContract.View contactView;

    private Context context;
    /**
     * Last amount parsed by chargeBank, which submitOtp later passes to showStatus; it stays -1
     * until chargeBank parses a value.
     */
    private int amount = -1;
    private long bookID = -1;
    @NonNull
    private RefillRepository refillRepository;
    /**
     * Injected bus for most result posts; addNewCard and the error handler of deposit post to
     * EventBus.getDefault() instead of this field.
     */
    private EventBus eventBus;

    private MixpanelHelper mixpanelHelper;

    public PayNairaPresenter(Context context, PayNairaContract.View contactView,
                             @NonNull RefillRepository refillRepository,
                             @NonNull BaseSchedulerProvider schedulerProvider,
                             EventBus eventBus, MixpanelHelper mixpanelHelper) {
        this.context = context;
        this.contactView = contactView;
        // Hands this presenter to the view as soon as it is built, so the view holds a reference
        // back before start is called.
        this.contactView.setPresenter(this);
        this.schedulerProvider = schedulerProvider;
        this.refillRepository = refillRepository;
        this.eventBus = eventBus;
        this.mixpanelHelper = mixpanelHelper;

        // Both fields are inherited from AbsPresenter; the disposable container must exist before
        // start adds any subscription.
        compositeDisposable = new CompositeDisposable();
        commonThrowable = new CommonThrowable(context, this);
    }

    @Override
    public void start() {
        // Starting the screen is just subscribing, and finish mirrors it with unSubscribe.
        subscribe();
    }

    @Override
    public void finish() {
        unSubscribe();
    }


    @Override
    public void subscribe() {
        // The two loads run concurrently on the io scheduler and neither waits for the other, so
        // the naira and USD lists can reach the view in either order.
        getUserCards();
        getUserUsdCards();
    }

    @Override
    public void unSubscribe() {
        // clear() disposes every pending request but leaves the container usable, so start can add
        // new subscriptions after finish.
        compositeDisposable.clear();
    }

    @Override
    public void addNewCard(int formattedAmount) {
        // The add-card event goes out only when the amount is at least the naira minimum of 100;
        // below that the view just shows the amount error.
        if (isAmountValid(formattedAmount)) {
            EventBus.getDefault().post(new RefillEvent(RefillEvent.RefillType.ADD_CARD, formattedAmount, NewCardPresenter.TYPE.NAIRA));
        }
    }

    @Override
    public void deposit(final int amount, long cardID) {
        // The start is tracked before validation, so it is recorded even when the method returns
        // early.
        mixpanelHelper.trackPaymentRefillTransactionStart("card");
        if (isAmountValid(amount)) {

            // A negative card ID ends the call silently, before the progress bar appears or any
            // request is sent.
            if(cardID < 0){
                return;
            }

            contactView.showProgressBar(true);

            compositeDisposable.add(refillRepository.chargeCardAuth(amount, cardID)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                            new Consumer<BaseResponse<ApiModelBalance>>() {

                                @Override
                                public void accept(BaseResponse<ApiModelBalance> apiModelBalanceBaseResponse) {

                                    // Both outcomes post a RefillResultEvent with the amount and
                                    // NAIRA type; only the second argument differs, and the last
                                    // one is -1 where depositUsd passes the parsed balance.
                                    if (apiModelBalanceBaseResponse.isSuccess()) {
                                        mixpanelHelper.setPaymentRefillTransactionStatus("success", "card", "");
                                        contactView.showProgressBar(false);

                                        eventBus.post(new RefillResultEvent(amount, true, true, NewCardPresenter.TYPE.NAIRA, -1));
                                    } else {
                                        mixpanelHelper.setPaymentRefillTransactionStatus("failed", "card", apiModelBalanceBaseResponse.getMessage());
                                        contactView.showProgressBar(false);
                                        eventBus.post(new RefillResultEvent(amount, false, true, NewCardPresenter.TYPE.NAIRA, -1));
                                    }

                                }
                            }, new BaseThrowable() {
                                @Override
                                public void accept(Throwable e) throws Exception {
                                    // Tracking comes first, then BaseThrowable's own handling,
                                    // then hiding the progress bar and posting the failed result
                                    // on the default bus.
                                    mixpanelHelper.setPaymentRefillTransactionStatus("failed", "card", e.getMessage());
                                    super.accept(e);
                                    contactView.showProgressBar(false);
                                    EventBus.getDefault().post(new RefillResultEvent(amount, false, true, NewCardPresenter.TYPE.NAIRA, -1));
                                }
                            }));
        }
    }

    @Override
    public void refillVoucher(final Voucher voucherBody) {
        // The start is tracked under the fixed channel name mtn, while both status calls use the
        // voucher's card type.
        mixpanelHelper.trackPaymentRefillTransactionStart("mtn");

        contactView.showProgressBar(true);

        compositeDisposable.add(refillRepository.refillVoucher(voucherBody)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new Consumer<BaseResponse<Object>>() {
                            @Override
                            public void accept(BaseResponse<Object> voucherBaseResponse) throws Exception {
                                if (voucherBaseResponse.isSuccess()) {
                                    mixpanelHelper.setPaymentRefillTransactionStatus("success", voucherBody.getCardType(), "");

                                    // On success only the progress bar and a fixed confirmation
                                    // message change; no RefillResultEvent is posted for vouchers.
                                    contactView.showProgressBar(false);

                                    contactView.showAirtimeRefillSucessMessage("Refill request successful. " +
                                            "Your payment will be processed immediately the transfer is " +
                                            "received. Please reach out on this number +2340000000000 to " +
                                            "get credited Instantly. If you have not been credited in 5hrs kindly email support@mail.example");
                                } else {
                                    // A non-success response only hides the progress bar and
                                    // tracks the failure; unlike the throwable path below, the
                                    // view gets no error message.
                                    contactView.showProgressBar(false);
                                    mixpanelHelper.setPaymentRefillTransactionStatus("failed", voucherBody.getCardType(), voucherBaseResponse.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                mixpanelHelper.setPaymentRefillTransactionStatus("failed", voucherBody.getCardType(), throwable.getMessage());
                                contactView.showProgressBar(false);

                                // ErrorCodeUtils routes the throwable to one of two callbacks:
                                // onErrorCode shows the message in the view, while onException
                                // only prints the stack trace.
                                ErrorCodeUtils.parseThrowable(throwable, new ErrorCodeUtils.ListenerThrowable() {
                                    @Override
                                    public void onErrorCode(int errorCode, String message) {
                                        contactView.showAirtimeRefillErrorMessage(message);
                                    }

                                    @Override
                                    public void onException(Throwable e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        }));
    }


    @Override
    public void getUserCards() {
        compositeDisposable.add(refillRepository.getUserCards()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                        new Consumer<List<ChargedNairaCard>>() {
                            @Override
                            public void accept(List<ChargedNairaCard> cards) {

                                // Keeps at most the first five cards: with 8 cards indices 0 to 4
                                // are shown, with 3 the list passes through whole; subList returns
                                // a view backed by the original list rather than a copy.
                                List<ChargedNairaCard> filteredCards = new ArrayList<>();
                                if (cards.size() > 5) {
                                    filteredCards = cards.subList(0, 5);
                                } else {
                                    filteredCards = cards;
                                }
                                contactView.showUserCards(filteredCards);
                            }
                        },
                        commonThrowable));

    }

    @Override
    public boolean isAmountValid(int amount) {
        // Naira check with a minimum of 100, so 99 fails and 100 passes; every call also sets or
        // clears the view's amount error.
        if (amount < 100) {
            contactView.showErrorAmount(true);
            return false;
        } else {
            contactView.showErrorAmount(false);
            return true;
        }
    }
    @Override
    public boolean isAmountValid(int amount, Currency currency) {

        // Starts at 0, so a currency matching neither case accepts any amount from 0 upward.
        int minAmount = 0;

        switch (currency) {
            case NGN:
                minAmount = 100;
                break;
            // USD needs at least 1, so 0 fails and 1 passes.
            case USD:
                minAmount = 1;
                break;
        }
        if (amount < minAmount) {
            contactView.showErrorAmount(true);
            return false;
        } else {
            contactView.showErrorAmount(false);
            return true;
        }
    }


    @Override
    @Deprecated
    public void getBanks() {
        compositeDisposable.add(refillRepository.getBanksPayStack()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<List<ApiModelBank>>>() {
                    @Override
                    public void accept(BaseResponse<List<ApiModelBank>> listBaseResponse) throws Exception {
                        // Only a response with non-null data reaches the view; a null payload is
                        // ignored, and errors go to commonThrowable.
                        if (listBaseResponse.getData() != null) {
                            contactView.loadBanks(listBaseResponse.getData());

                        }
                    }


                }, commonThrowable));
    }

    /**
     * ThrowableTriggered hook; the constructor passes this presenter to CommonThrowable as its
     * trigger.
     */
    @Override
    public void onThrowable() {
        contactView.showProgressBar(false);
    }

    @Override
    @Deprecated
    public void chargeBank(String bankCode, String birthday, String accountNumber, String amount) {

        final String amountText = amount;
        String amountValue;
        // Empty or whitespace-only text stops here with a toast, before the progress bar is shown.
        if (amountText.trim().equalsIgnoreCase("")) {
            contactView.showToast("Amount cannot be empty");
            return;

        } else {
            contactView.showProgressBar(true);

            // The parsed value is kept in the field for submitOtp; text that parseInt rejects,
            // such as " 50" with a leading space, hides the progress bar and returns without a
            // message.
            try {
                PayNairaPresenter.this.amount = Integer.parseInt(amountText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                contactView.showProgressBar(false);
                return;
            }

            // Parsing again normalises the text, so 0050 is sent as 50.
            amountValue = String.valueOf(Integer.parseInt(amountText));
            ApiModelChargeBankRequest apiModelChargeBankRequest = new ApiModelChargeBankRequest();
            apiModelChargeBankRequest.setBank_code(bankCode);
            apiModelChargeBankRequest.setAmount(amountValue);
            apiModelChargeBankRequest.setBirthday(birthday);
            apiModelChargeBankRequest.setAccount_number(accountNumber);

            compositeDisposable.add(refillRepository.chargeBank(apiModelChargeBankRequest)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<ApiModelChargeBank>() {
                        @Override
                        public void accept(ApiModelChargeBank bank) throws Exception {
                            // A success status opens the OTP step with the Paystack reference, its
                            // display text and the label Submit; the progress bar is hidden after
                            // either branch.
                            if (bank.getStatus().equalsIgnoreCase("success")) {

                                PaystackData paystackData = bank.getData().getPaystackData();

                                contactView.openOtpFragment(paystackData.getReference(), paystackData.getDisplay_text(), "Submit");
                            } else {
                                contactView.showErrorForChargeCard(false);
                            }

                            contactView.showProgressBar(false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any error hides the progress bar and shows the same fixed toast,
                            // whatever the cause.
                            throwable.printStackTrace();
                            contactView.showProgressBar(false);
                            contactView.showToast("We could not process your transaction, " +
                                    "Make sure your details are correct and try again");


                        }
                    }));
        }


    }

    @Override
    @Deprecated
    public void submitOtp(String reference, String otp) {
        contactView.showProgressBar(true);


        compositeDisposable.add(refillRepository.submitOTP(reference, otp).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<ApiModelChargeBank>() {
                    @Override
                    public void accept(ApiModelChargeBank bank) throws Exception {
                        // A success whose Paystack status is send_otp asks for another OTP
                        // labelled Complete Refill; any other success reads the returned balance
                        // instead.
                        if (bank.getStatus().equalsIgnoreCase("success")) {
                            PaystackData paystackData = bank.getData().getPaystackData();
                            if (paystackData != null && paystackData.getStatus().equalsIgnoreCase("send_otp")) {
                                contactView.openOtpFragment(bank.getData().getPaystackData().getReference(), bank.getData().getPaystackData().getDisplay_text(), "Complete Refill");
                            } else {
                                String balanceString = bank.getData().getBalance();
                                if (balanceString != null) {
                                    // The balance string is parsed as a float and rounded to the
                                    // nearest int, so 1249.5 becomes 1250; a null balance skips
                                    // the status display entirely.
                                    float balance = Float.parseFloat(balanceString);
                                    contactView.showStatus(amount, (int) Math.round(balance));

                                }
                            }
                        } else {
                            contactView.showErrorForChargeCard(false);
                        }

                        contactView.showProgressBar(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors here only print the trace and hide the progress bar; the view
                        // shows nothing.
                        throwable.printStackTrace();
                        contactView.showProgressBar(false);
                    }
                }));

    }

    @Override
    @Deprecated
    public String getPinRangeDescription(List<Integer> pinRanges) {

        // Builds a phrase from allowed PIN lengths: [4] gives should be 4 digits, [4, 6] gives
        // should either be 4 or 6 digits, [4, 5, 6] gives should either be 4, 5 or 6 digits, and
        // an empty list leaves just should either be.
        StringBuilder builder = new StringBuilder();
        if (pinRanges.size() == 1) {
            builder.append("should be ");
            builder.append(String.valueOf(pinRanges.get(0)));
            builder.append(" digits");
            return builder.toString();
        }
        builder.append("should either be ");

        for (int index = 0; index < pinRanges.size(); index++) {

            if (index == pinRanges.size() - 1) {
                builder.append("or ");
                builder.append(String.valueOf(pinRanges.get(index)));
                builder.append(" digits");
                break;
            } else if (index == pinRanges.size() - 2) {
                builder.append(String.valueOf(pinRanges.get(index)));
                builder.append(" ");
            } else {
                builder.append(String.valueOf(pinRanges.get(index)));
                builder.append(", ");
            }
        }

        return builder.toString();

    }

    @Override
    public void addNewUsdCard(int formattedAmount) {
        // Uses the USD minimum of 1 and tags the event OTHER, where addNewCard tags it NAIRA.
        if (isAmountValid(formattedAmount, Currency.USD)) {
            eventBus.post(new RefillEvent(RefillEvent.RefillType.ADD_CARD, formattedAmount, NewCardPresenter.TYPE.OTHER));
        }
    }

    @Override
    public void depositUsd(final int formattedAmount, long aLong) {
        if (isAmountValid(formattedAmount, Currency.USD)) {
            contactView.showProgressBar(true);

            // The amount and card ID are sent as strings with the currency code fixed to USD.
            ApiModelChargeStripeExistingRequest apiModelChargeStripeExistingRequest = new ApiModelChargeStripeExistingRequest(String.valueOf(formattedAmount), "USD", String.valueOf(aLong));
            compositeDisposable.add(
                    refillRepository.chargeStripeExisting(apiModelChargeStripeExistingRequest)
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribe(new Consumer<BaseResponse<ApiModelBalance>>() {
                                @Override
                                public void accept(BaseResponse<ApiModelBalance> apiModelBalanceBaseResponse) throws Exception {
                                    contactView.showProgressBar(false);

                                    if (apiModelBalanceBaseResponse.isSuccess()) {

                                        // Casts the stored Context to RefillManagerActivity, so
                                        // this presenter must be built with that activity; when
                                        // opened from the profile the view shows the result,
                                        // otherwise it goes out on the event bus with the parsed
                                        // balance.
                                        if (((RefillManagerActivity) context).isFromProfile()) {
                                            contactView.showRefillResult(true, Float.parseFloat(apiModelBalanceBaseResponse.getData().getBalance()), formattedAmount, false, false, null, false);
                                        } else {
                                            eventBus.post(new RefillResultEvent(formattedAmount, true, true, NewCardPresenter.TYPE.OTHER, Float.parseFloat(apiModelBalanceBaseResponse.getData().getBalance())));
                                        }
                                    } else {
                                        // The failure view also receives the balance parsed from
                                        // the response data and the server's message.
                                        contactView.showRefillResult(false, Float.parseFloat(apiModelBalanceBaseResponse.getData().getBalance()), formattedAmount, false, false, apiModelBalanceBaseResponse.getMessage(), false);
                                        contactView.showProgressBar(false);

                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                    contactView.showProgressBar(false);
                                    // HTTP errors have their error body parsed as a BaseResponse
                                    // and its message shown in an alert; if reading or parsing
                                    // fails, the exception goes to Bugsnag and the generic unknown
                                    // error is shown.
                                    if (throwable instanceof HttpException) {
                                        ResponseBody responseBody = ((HttpException) throwable).response().errorBody();
                                        try {
                                            BaseResponse baseResponse = JsonUtils.getInstance().getGson().fromJson(responseBody.string(), BaseResponse.class);
                                            AlertUtils.showError(context, baseResponse.getMessage());
                                        } catch (Exception e) {
                                            Bugsnag.notify(e);
                                            ErrorCodeUtils.showUnknownError(context);
                                        }
                                    } else {

                                        // Any other throwable, such as a network failure, is
                                        // printed, logged, reported to Bugsnag and shown as the
                                        // generic unknown error.
                                        throwable.printStackTrace();

                                        Log.d("CHECKING", "ERROR!");

                                        Bugsnag.notify(throwable);


                                        ErrorCodeUtils.showUnknownError(context);
                                    }
                                }
                            }));
        }

    }

    @Override
    public void getUserUsdCards() {
        compositeDisposable.add(
                refillRepository.getUsersStripeCards().subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<BaseResponse<StripeCardResults>>() {
                            @Override
                            public void accept(BaseResponse<StripeCardResults> stripeCardResultsBaseResponse) throws Exception {

                                // Cards reach the view only when the response succeeded and
                                // reports that the user has cards; otherwise the view keeps its
                                // current state.
                                if (stripeCardResultsBaseResponse.isSuccess()
                                        && stripeCardResultsBaseResponse.getData().isHasCards()) {

                                    List<ChargedStripeCard> filteredCards = new ArrayList<>();
                                    // Same five-card cap as getUserCards.
                                    if (stripeCardResultsBaseResponse.getData().getCards().size() > 5) {
                                        filteredCards = stripeCardResultsBaseResponse.getData().getCards().subList(0, 5);
                                    } else {
                                        filteredCards = stripeCardResultsBaseResponse.getData().getCards();
                                    }
                                    contactView.showUserUsdCards(filteredCards);

                                }
                            }
                        }, commonThrowable)

        );
    }

}
