/*
 * Declares account refill operations: charging a card and completing the refill by reference,
 * listing banks and charging a bank with a one-time-code step, voucher refills, charging new or
 * saved cards, choosing a default card, and submitting bank-transfer details. Every operation
 * returns an RxJava Flowable.
 */
package com.drasavik.data;

import com.drasavik.data.datamodels.CardId;
import com.drasavik.data.datamodels.ChargedNairaCard;
import com.drasavik.data.datamodels.StripeCardResults;
import com.drasavik.data.datamodels.Voucher;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelBank;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeBank;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeBankRequest;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeStripeExistingRequest;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelChargeStripeRequest;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelBalance;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelBankTransfer;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

public interface RefillContract {

    Flowable<BaseResponse<ApiModelBalance>> chargeCardAuth(int cardCB, long amount);

    Flowable<BaseResponse<ApiModelBalance>> completeCardRefill(String reference);

    Flowable<BaseResponse<List<ApiModelBank>>> getBanksPayStack();

    Flowable<List<ChargedNairaCard>> getUserCards();

    /**
     * chargeBank and submitOTP return ApiModelChargeBank directly, without the BaseResponse
     * wrapper used by most other calls. submitOTP takes a reference together with the code.
     */
    Flowable<ApiModelChargeBank> chargeBank(ApiModelChargeBankRequest apiModelChargeBankRequest);

    Flowable<ApiModelChargeBank> submitOTP(String otp, String reference);

    /**
     * The voucher and default-card responses are typed as Object, so callers get no typed payload.
     */
    Flowable<BaseResponse<Object>> refillVoucher(Voucher voucher);

    Flowable<BaseResponse<ApiModelBalance>> chargeStripeNew(ApiModelChargeStripeRequest apiModelChargeStripeRequest);

    Flowable<BaseResponse<StripeCardResults>> getUsersStripeCards();

    Flowable<BaseResponse<Object>> setStripeDefaultCard(CardId cardId);

    Flowable<BaseResponse> submitBankTransferDetails(ApiModelBankTransfer apiModelBankTransfer);

    Flowable<BaseResponse<ApiModelBalance>> chargeStripeExisting(ApiModelChargeStripeExistingRequest apiModelChargeStripeExistingRequest);
}
