/*
 * Presenter for paying in US dollars with a saved Stripe card, serving either of two view types.
 * On start it loads the user's saved cards and shows at most five of them. Deposits are checked by
 * amount, sent to the repository on the io scheduler and handled on the ui scheduler. A result is
 * either shown in the view or posted on the event bus, depending on the hosting activity. Every
 * subscription goes into one shared CompositeDisposable, which finish clears. Each constructor
 * fills only one of the two view fields, so every view call checks both for null.
 */
package com.drasavik.features.payments.other;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bugsnag.android.Bugsnag;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.throwable.CommonThrowable;
import com.drasavik.commons.throwable.ThrowableTriggered;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ErrorCodeUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.RefillRepository;
import com.drasavik.data.datamodels.ChargedStripeCard;
import com.drasavik.data.datamodels.StripeCardResults;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeStripeExistingRequest;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelBalance;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.payments.NewCard.NewCardPresenter;
import com.drasavik.features.payments.PaymentOptionsSectionRouter.PayNairaContract;
import com.drasavik.features.payments.RefillManagerActivity;
import com.drasavik.features.payments.domain.events.RefillEvent;
import com.drasavik.features.payments.refill.domain.events.RefillResultEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Implements ThrowableTriggered so that the CommonThrowable built in each constructor can call
 * back onThrowable when a card load fails.
 */
public class OtherCurrencyPresenter extends AbsPresenter implements OtherCurrencyContract.Presenter, ThrowableTriggered {
    /**
     * Set only by the first constructor and left null when the PayNairaContract view is used.
     */
    OtherCurrencyContract.View contactView;
    /**
     * Set only by the second constructor and left null when the OtherCurrencyContract view is
     * used.
     */
    PayNairaContract.View nairacontactView;
    @NonNull
    RefillRepository refillRepository;
    /**
     * deposit casts this to RefillManagerActivity, so it must be that activity or the success path
     * throws ClassCastException.
     */
    Context context;
    EventBus eventBus;
    public OtherCurrencyPresenter(Context context,OtherCurrencyContract.View contactView,
                                  @NonNull RefillRepository refillRepository, @NonNull BaseSchedulerProvider schedulerProvider,
                                  EventBus eventBus) {
        this.context = context;
        this.contactView = contactView;
        this.contactView.setPresenter(this);
        if (this.nairacontactView != null)
            this.nairacontactView.setUsdPresenter(this);
        this.schedulerProvider = schedulerProvider;
        this.refillRepository = refillRepository;
        this.eventBus = eventBus;
        this.compositeDisposable = new CompositeDisposable();
        // Serves as the error consumer for getUserCards and calls onThrowable on this presenter.
        this.commonThrowable = new CommonThrowable(context, this);
    }

    public OtherCurrencyPresenter(Context context,PayNairaContract.View contactView,
                                  @NonNull RefillRepository refillRepository, @NonNull BaseSchedulerProvider schedulerProvider,
                                  EventBus eventBus) {
        this.nairacontactView = contactView;
        this.context = context;
        this.refillRepository = refillRepository;
        this.nairacontactView.setUsdPresenter(this);
        this.schedulerProvider = schedulerProvider;
        this.refillRepository = refillRepository;
        this.eventBus = eventBus;
        this.compositeDisposable = new CompositeDisposable();
        this.commonThrowable = new CommonThrowable(context, this);
    }

    @Override
    public void start() {
        // Starting triggers the card load through subscribe.
        subscribe();
    }

    @Override
    public void finish() {
        unSubscribe();
    }

    @Override
    public void subscribe() {
        getUserCards();
    }

    @Override
    public void unSubscribe() {
        // clear disposes in-flight requests so their callbacks no longer reach the view, but it
        // leaves the composite usable, so start can add new subscriptions afterwards.
        compositeDisposable.clear();
    }

    @Override
    public void addNewCard(int amount) {
        if (isAmountValid(amount)) {
            // Only the amount is checked here. The event carries the amount and the OTHER type to
            // whoever handles card entry, and nothing is charged yet.
            eventBus.post(new RefillEvent(RefillEvent.RefillType.ADD_CARD,amount, NewCardPresenter.TYPE.OTHER));
        }
    }

    @Override
    public void deposit(final int amount, long cardId) {
        // An amount below 1 shows the amount error and returns without any request or progress
        // bar.
        if (isAmountValid(amount)){
            if(nairacontactView!=null)
                nairacontactView.showProgressBar(true);
            if(contactView!=null)
                contactView.showProgressBar(true);
            // Values go out as strings with a fixed currency: amount 20 and card 7 become "20",
            // "USD", "7".
            ApiModelChargeStripeExistingRequest chargeRequest = new ApiModelChargeStripeExistingRequest(
                    String.valueOf(amount), "USD", String.valueOf(cardId));
            // Network work runs on io, and both consumers run on ui because they touch views.
            compositeDisposable.add(refillRepository.chargeStripeExisting(chargeRequest)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<BaseResponse<ApiModelBalance>>() {
                        @Override
                        public void accept(BaseResponse<ApiModelBalance> chargeStripeExistingResponse) throws Exception {
                            // The progress bar is hidden first, before the response is inspected,
                            // so it clears on success and on failure alike.
                            if(nairacontactView!=null)
                                nairacontactView.showProgressBar(false);
                            if(contactView!=null)
                                contactView.showProgressBar(false);
                            if (chargeStripeExistingResponse.isSuccess()) {
                                // This flag decides the route. From the profile, the result dialog
                                // is shown directly in the view; otherwise a RefillResultEvent is
                                // posted for another subscriber to handle.
                                if (((RefillManagerActivity)context).isFromProfile()){
                                    if(nairacontactView!=null)
                                        nairacontactView.showRefillResult(true,Float.parseFloat(chargeStripeExistingResponse.getData().getBalance()),
                                                amount,false,false,null,false);
                                    if(contactView!=null)
                                        contactView.showRefillResult(true,Float.parseFloat(chargeStripeExistingResponse.getData().getBalance()),
                                                amount,false,false,null,false);
                                }else {
                                    // The event carries the charged amount, two true flags, the
                                    // OTHER type and the parsed balance.
                                    eventBus.post(new RefillResultEvent(amount, true, true,
                                            NewCardPresenter.TYPE.OTHER, Float.parseFloat(chargeStripeExistingResponse.getData().getBalance()
                                    )));
                                }
                            } else {
                                // An unsuccessful response still reads the balance from its data
                                // and also passes the server message, so the view can explain the
                                // failure.
                                if(nairacontactView!=null)
                                    nairacontactView.showRefillResult(false,Float.parseFloat(chargeStripeExistingResponse.getData().getBalance()),
                                            amount,false,false,chargeStripeExistingResponse.getMessage(),false);
                                if(contactView!=null)
                                    contactView.showRefillResult(false,Float.parseFloat(chargeStripeExistingResponse.getData().getBalance()),
                                            amount,false,false,chargeStripeExistingResponse.getMessage(),false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if(nairacontactView!=null)
                                nairacontactView.showProgressBar(false);
                            if(contactView!=null)
                                contactView.showProgressBar(false);
                            // For HTTP errors the error body is parsed as a BaseResponse and its
                            // message is shown in an alert.
                            if (throwable instanceof HttpException) {
                                ResponseBody responseBody = ((HttpException) throwable).response().errorBody();
                                try {
                                    BaseResponse baseResponse
                                            = JsonUtils.getInstance().getGson().fromJson(responseBody.string(), BaseResponse.class);
                                    AlertUtils.showError(context, baseResponse.getMessage());
                                } catch (Exception e) {
                                    // If the body cannot be read or parsed, or it yields no
                                    // message, the exception is reported to Bugsnag and a generic
                                    // error is shown.
                                    Bugsnag.notify(e);
                                    ErrorCodeUtils.showUnknownError(context);
                                }
                            } else {
                                // Any other error, such as a network failure, is logged, reported
                                // to Bugsnag and shown as a generic error.
                                throwable.printStackTrace();
                                Log.d("CHECKING","ERROR!");
                                Bugsnag.notify(throwable);
                                ErrorCodeUtils.showUnknownError(context);
                            }
                        }
                    }));
        }
    }

    @Override
    public void getUserCards() {
        // Errors in this load go to commonThrowable rather than to a local consumer.
        compositeDisposable.add(refillRepository.getUsersStripeCards()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<StripeCardResults>>() {
                    @Override
                    public void accept(BaseResponse<StripeCardResults> stripeCardResultsBaseResponse) throws Exception {
                        // Nothing is shown when the request fails or the user has no cards, so the
                        // view keeps its current state.
                        if (stripeCardResultsBaseResponse.isSuccess() && stripeCardResultsBaseResponse.getData().isHasCards()) {
                            // Show at most the first five cards
                            List<ChargedStripeCard> listChargedCards;
                            if (stripeCardResultsBaseResponse.getData().getCards().size() > 5) {
                                // subList returns a view of indices 0 to 4, so a response with 8
                                // cards shows only the first five.
                                listChargedCards = stripeCardResultsBaseResponse.getData().getCards().subList(0,5);
                            }else
                                listChargedCards = stripeCardResultsBaseResponse.getData().getCards();
                            if(nairacontactView!=null)
                                nairacontactView.showUserUsdCards(listChargedCards);
                            if(contactView!=null)
                                contactView.showUserUsdCards(listChargedCards);
                        }
                    }
                }, commonThrowable));
    }

    @Override
    public boolean isAmountValid(int amount) {
        // Zero and negative amounts are rejected, so 1 is the smallest accepted amount.
        if (amount < 1) {
            if(nairacontactView!=null)
                nairacontactView.showErrorAmount(true);
            if(contactView!=null)
                contactView.showErrorAmount(true);
            return false;
        }
        // A valid amount clears any earlier amount error, so a stale message disappears once the
        // user corrects the input.
        if(nairacontactView!=null)
            nairacontactView.showErrorAmount(false);
        if(contactView!=null)
            contactView.showErrorAmount(false);
        return true;
    }

    @Override
    public void onThrowable() {
        // Only the progress bar is reset here, for whichever view is attached.
        if(nairacontactView!=null)
            nairacontactView.showProgressBar(false);
        if(contactView!=null)
            contactView.showProgressBar(false);
    }
}
