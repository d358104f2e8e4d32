/*
 * Declares the contract between a payment screen and its presenter, covering naira and USD cards,
 * bank charges, vouchers and OTP submission. The Presenter takes user input and amounts. The View
 * receives bank lists, saved cards, status and refill results back from it. FormView is a
 * separate, smaller view bound to the same Presenter type.
 */
package com.drasavik.features.payments.PaymentOptionsSectionRouter;

import com.drasavik.commons.Enums.Currency;
import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.ChargedNairaCard;
import com.drasavik.data.datamodels.ChargedStripeCard;
import com.drasavik.data.datamodels.Voucher;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelBank;
import com.drasavik.features.payments.other.OtherCurrencyContract;

import java.util.List;

public interface PayNairaContract {
    /**
     * The BaseView type argument ties each view to this contract's Presenter.
     */
    interface View extends BaseView<PayNairaContract.Presenter> {


        void initRecyclerView();

        void loadBanks(List<ApiModelBank> data);

        boolean isAmountFieldValid();

        boolean isInfoFieldValid();

        void showToast(String s);

        void showUserCards(List<ChargedNairaCard> userCards);

        void showStatus(int refillAmount,  int balance);


        void openOtpFragment(String reference, String new_access_code, String buttonText);
        void showAirtimeRefillSucessMessage(String message);
        void showAirtimeRefillErrorMessage(String message);

        void showErrorForChargeCard(boolean b);

        @Override
        void showProgressBar(boolean b);

        /**
         * A single callback reports a refill result; the boolean flags tell the view which payment
         * path and outcome to show, and errorMessage carries the failure text.
         */
        void showRefillResult(boolean isSuccess, float newBalance, int amount_, boolean isPaystack, boolean isOTP, String errorMessage, boolean isFromCard);

        void initSpinner();




        void showErrorAmount(boolean b);

        /**
         * Gives the view a presenter from the other-currency contract, alongside the Presenter
         * bound through BaseView.
         */
        void setUsdPresenter(OtherCurrencyContract.Presenter usdPresenter);

        void showUserUsdCards(List<ChargedStripeCard> body);
    }

    interface FormView extends BaseView<PayNairaContract.Presenter> {
        void showDatePicker();

        void showErrorMessage();
    }

    interface Presenter extends BasePresenter {
        void addNewCard(int formattedAmount);

        void deposit(int formattedAmount, long aLong);

        void refillVoucher(Voucher body);

        void getUserCards();

        boolean isAmountValid(int convertedAmount);
        /**
         * This overload also checks against a given Currency; the one-argument form takes no
         * currency.
         */
        boolean isAmountValid(int convertedAmount, Currency currency);

        void getBanks();

        void chargeBank(String selectedBankCode, String userDob, String accountNumber, String s);

        void submitOtp(String type, String otp);

        /**
         * Turns a list of PIN range values into a text the view can display.
         */
        String getPinRangeDescription(List<Integer> payStackPinRanges);

        void addNewUsdCard(int formattedAmount);

        void depositUsd(int formattedAmount, long aLong);

        void getUserUsdCards();
    }
}
