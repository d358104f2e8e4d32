/*
 * Declares the two interfaces a payment screen and its presenter use to talk to each other. The
 * view asks the presenter to load cards, check amounts, add a card or deposit, and the presenter
 * answers through progress, error, card-list and result callbacks.
 */
package com.drasavik.features.payments.other;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.ChargedStripeCard;

import java.util.List;

public interface OtherCurrencyContract {
    interface Presenter extends BasePresenter {
        void getUserCards();
        boolean isAmountValid(int amount);
        void addNewCard(int amount);
        void deposit(int amount,long cardId);
    }

    interface View extends BaseView<Presenter> {
        @Override
        void showProgressBar(boolean show);
        void showErrorAmount(boolean show);
        boolean isAmountFieldValid();
        boolean isInfoFieldValid();
        void initRecyclerView();
        void showUserUsdCards(List<ChargedStripeCard> list);
        /**
         * Carries the outcome of a deposit, including the new balance and whether the host
         * activity should close afterwards.
         */
        void showRefillResult(boolean isSuccess, float newBalance, int amount, boolean enableDiscount,
                              boolean shouldFinishParentActivity, String errorMessage, boolean usOnlyText);
        void showErrorForChargeCard(boolean show);
        void openOtpFragment(String URL, String Amount, String ChargedCardPrimaryID);
        void showStatus(int statusCode,int statusString);
    }
}
