/*
 * Wraps the ApiRefill Retrofit interface for topping up a balance by card, Stripe, voucher, bank
 * charge with OTP, or bank transfer form. Most methods return a Flowable from the service with the
 * access token attached, and initCardRefill reports through a callback instead.
 * submitBankTransferForm alone builds multipart parts when an image path is present. init selects
 * the fake or the real Retrofit instance.
 */
package com.drasavik.data.sources.remote.api;

import com.drasavik.data.datamodels.CardId;
import com.drasavik.data.datamodels.StripeCardResults;
import com.drasavik.data.datamodels.Voucher;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelBank;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeBank;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeBankRequest;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeStripeExistingRequest;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeStripeRequest;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargedCards;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelBalance;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelBankTransfer;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.services.ApiRefill;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

public class ApiRefillManager extends ApiBaseManager {

    ApiRefill service;

    public ApiRefillManager() {
        this.init(false);
    }

    public ApiRefillManager(boolean isUsingFake) {
        this.init(isUsingFake);
    }

    public void init(boolean isUsingFake) {
        if (isUsingFake) {
            service = getFakeRetrofitInstance().create(ApiRefill.class);
        } else {
            service = getRetrofitInstance().create(ApiRefill.class);
        }
    }

    /**
     * The token is the last argument here and in completeCardRefill, but the first in the later
     * calls.
     */
    public Flowable<BaseResponse<ApiModelBalance>> chargeCardAuth(int amount, long cardId) {
        return service.chargeCardAuth(amount, cardId, getTokenHeader());
    }

    public Flowable<BaseResponse<ApiModelBalance>> completeCardRefill(String reference) {
        return service.completeCardRefill(reference, getTokenHeader());
    }

    public Flowable<BaseResponse<ApiModelChargedCards>> getUsersCards() {
        return service.getUsersCards(getTokenHeader());
    }

    public Flowable<BaseResponse<StripeCardResults>> getUsersStripeCards() {
        return service.getUsersStripeCards(getTokenHeader());
    }

    /**
     * Sends only the id, without the access token, and passes the raw ResponseBody to the
     * callback.
     */
    public void initCardRefill(String id, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.initCardRefill(id);
        call.enqueue(callback);
    }





    public Flowable<BaseResponse<Object>> refillVoucher(Voucher key) {
        return service.refillVoucher(getTokenHeader(), key);
    }

    public Flowable<BaseResponse<Object>> setStripeDefaultCard(CardId key) {
        return service.setStripeDefaultCard(getTokenHeader(), key);
    }

    public Flowable<BaseResponse<List<ApiModelBank>>> getBanksPayStack() {
        // Passes a complete URL string to the service instead of a path relative to the base URL,
        // and sends no token.
        return service.getBanksPayStack("https://api.paystack.co/bank?gateway=emandate&pay_with_bank=true");

    }

    /**
     * Emits ApiModelChargeBank directly rather than wrapped in BaseResponse, the same type
     * submitOTP returns.
     */
    public Flowable<ApiModelChargeBank> chargeBank(ApiModelChargeBankRequest key) {
        return service.chargeBank(getTokenHeader(), key);
    }

    public Flowable<BaseResponse<ApiModelBalance>> chargeStripeNew(ApiModelChargeStripeRequest key) {
        return service.chargeStripeNew(getTokenHeader(), key);
    }

    public Flowable<BaseResponse<ApiModelBalance>> chargeStripeExisting(ApiModelChargeStripeExistingRequest key) {
        return service.chargeStripeExisting(getTokenHeader(), key);
    }

    public Flowable<ApiModelChargeBank> submitOTP(String otp,String reference) {
        
        // The otp and reference are forwarded with the token.
        return service.submitOTP(getTokenHeader(),otp,reference);
    }

    public Flowable<BaseResponse> submitBankTransferForm(ApiModelBankTransfer key) {

        // The image path must not be null; an empty path sends the model as is, and any other path
        // switches to a multipart upload.
        if (key.getImagePath().isEmpty()) {
            return service.submitBankTransferFormWithoutImage(getTokenHeader(),key);
        } else {

            // Each text field becomes its own multipart part under the form name given here.
            MultipartBody.Part accountName = getMultipartBodyFromString(key.getAccountName(), "account_name");

            MultipartBody.Part accountNumber = getMultipartBodyFromString(key.getBank(), "account_number");
            MultipartBody.Part date = getMultipartBodyFromString(key.getDate(), "date");
            // The file at the image path becomes the "image" part, and all four parts go to the
            // service with the token.
            MultipartBody.Part image = getMultipartBodyFromPath(key.getImagePath(), "image");

            return service.submitBankTransferForm(getTokenHeader(), accountNumber, accountName, date, image);
        }


    }


}
