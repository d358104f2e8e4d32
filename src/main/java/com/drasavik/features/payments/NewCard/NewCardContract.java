/*
 * Declares the contract between the new-card payment screen and its presenter. The view handles
 * progress, going back and two result screens, while the presenter holds the amount, starts the
 * card flow from the entered details and charges through Paystack or Stripe.
 */
package com.drasavik.features.payments.NewCard;

import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;

public interface NewCardContract {
    interface View extends BaseView<Presenter> {
        void backToParent();

        @Override
        void showProgressBar(boolean show);

        void startRefillResults(boolean result, int refilNumber, boolean isGoodNewsAmount, boolean checkOnline, String message, boolean disableCallRefill);

        /**
         * Unlike startRefillResults, the refill number here is a float and isGoodNewsAmount is an
         * int.
         */
        void startRefillResultsOther(boolean result, float refilNumber, int isGoodNewsAmount, boolean checkOnline, boolean disableCallRefill, String s, boolean b);
    }

    interface Presenter extends BasePresenter {
        int getAmount();

        void setAmount(int amount);

         void buyBook(NewCardPresenter.TYPE type, float amount);
         void addToLibrary(NewCardPresenter.TYPE type, float amountEntered);
        void completeCardRefill(NewCardPresenter.TYPE type, String reference);
        void onProceed(NewCardPresenter.TYPE type, String cardNumber, String month, String year, String cvc);

        void chargePayStack(Card mCard, Charge mCharge, String transactionRef, PayStackWrapper payStackWrapper);
        /**
         * Takes the Stripe card type, fully qualified because the Paystack Card class is already
         * imported.
         */
        void chargeStripe(com.stripe.android.model.Card cardToCharge);

    }
}
