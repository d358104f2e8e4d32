/*
 * Implements the refill contract by forwarding every payment call to one remote implementation and
 * returning its Flowable unchanged. It adds no retries, validation or caching, so errors from the
 * remote side reach subscribers as they are. The shared instance is kept in a static field written
 * by both getInstance and the constructor, so the most recent construction wins.
 */
package com.drasavik.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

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

public class RefillRepository implements RefillContract {
    @Nullable
    private static RefillRepository instance;
    @NonNull
    private final RefillContract remote;

    public static RefillRepository getInstance(@NonNull RefillContract remoteRepository) {
        // Once an instance exists, the argument is ignored and the stored repository is returned.
        if (instance == null) {
            instance = new RefillRepository(remoteRepository);
        }
        return instance;
    }

    // pass your preference in the parameter(Webservice or Local Database)
    public RefillRepository(RefillContract remoteRepository) {
        this.remote = remoteRepository;
        // Construction through new also replaces the instance that getInstance returns.
        instance = this;
    }

    @Override
    public Flowable<BaseResponse<ApiModelBalance>> chargeCardAuth(int cardCB, long amount) {
        // cardCB and amount are forwarded without range or sign checks, so a zero or negative
        // amount reaches the remote side as given.
        return remote.chargeCardAuth(cardCB, amount);
    }

    @Override
    public Flowable<BaseResponse<ApiModelBalance>> completeCardRefill(String referenceNum) {
        // The parameter name differs from the contract's reference, but the value is passed
        // through unchanged.
        return remote.completeCardRefill(referenceNum);
    }

    @Override
    public Flowable<BaseResponse<List<ApiModelBank>>> getBanksPayStack() {
        return remote.getBanksPayStack();
    }

    @Override
    public Flowable<List<ChargedNairaCard>> getUserCards() {
        return remote.getUserCards();
    }

    @Override
    public Flowable<ApiModelChargeBank> chargeBank(ApiModelChargeBankRequest apiModelChargeBankRequest) {
        return remote.chargeBank(apiModelChargeBankRequest);
    }

    @Override
    public Flowable<ApiModelChargeBank> submitOTP(String otp, String reference) {
        // The code and reference are passed in the same order the contract declares, code first.
        return remote.submitOTP(otp, reference);
    }

    @Override
    public Flowable<BaseResponse<Object>> refillVoucher(Voucher voucher) {
        // The Voucher object is handed over as given, and the response is untyped Object.
        return remote.refillVoucher(voucher);
    }

    @Override
    public Flowable<BaseResponse<ApiModelBalance>> chargeStripeNew(ApiModelChargeStripeRequest apiModelChargeStripeRequest) {
        return remote.chargeStripeNew(apiModelChargeStripeRequest);
    }

    @Override
    public Flowable<BaseResponse<StripeCardResults>> getUsersStripeCards() {
        return remote.getUsersStripeCards();
    }

    @Override
    public Flowable<BaseResponse<Object>> setStripeDefaultCard(CardId cardId) {
        return remote.setStripeDefaultCard(cardId);
    }

    @Override
    public Flowable<BaseResponse> submitBankTransferDetails(ApiModelBankTransfer apiModelBankTransfer) {
        return remote.submitBankTransferDetails(apiModelBankTransfer);
    }

    @Override
    public Flowable<BaseResponse<ApiModelBalance>> chargeStripeExisting(ApiModelChargeStripeExistingRequest apiModelChargeStripeExistingRequest) {
        // Charging a saved card uses its own request type, separate from chargeStripeNew, which
        // takes a new card.
        return remote.chargeStripeExisting(apiModelChargeStripeExistingRequest);
    }
}
