/*
 * Serves the refill contract by forwarding each call to the refill API manager taken from
 * ApiManager's shared instance, and returns the resulting RxJava Flowable without subscribing to
 * it. Nearly every method passes its arguments through and hands back the server's response as the
 * manager produced it. getUserCards alone adds a map step that strips the response wrapper down to
 * a plain card list. Apart from the lazily created single instance, the class keeps no state, so
 * callers decide threading and when the request runs by how they subscribe.
 */
package com.drasavik.data.sources.remote;

import com.drasavik.data.RefillContract;
import com.drasavik.data.datamodels.CardId;
import com.drasavik.data.datamodels.ChargedNairaCard;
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

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public class RefillRemoteDataSource implements RefillContract {

    /**
     * Stays null until the first getInstance call, then holds the one object that every later call
     * returns.
     */
    private static RefillRemoteDataSource instance;

    /**
     * Creates the instance on first use and returns that same object afterwards; the private
     * constructor leaves this as the only way to get one.
     */
    public static RefillRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new RefillRemoteDataSource();
        }
        return instance;
    }

    private RefillRemoteDataSource() { }

    /**
     * Neither the option nor the amount is checked or transformed here; both go straight to the
     * manager, and the balance response comes back still wrapped.
     */
    @Override
    public Flowable<BaseResponse<ApiModelBalance>> chargeCardAuth(int option, long amount) {
        return ApiManager.getInstance().getApiRefillManager()
                .chargeCardAuth(option, amount);
    }

    @Override
    public Flowable<BaseResponse<ApiModelBalance>> completeCardRefill(String reference) {
        return ApiManager.getInstance().getApiRefillManager().completeCardRefill(reference);
    }

    @Override
    public Flowable<BaseResponse<List<ApiModelBank>>> getBanksPayStack() {
        return ApiManager.getInstance().getApiRefillManager().getBanksPayStack();
    }

    /**
     * Unlike most methods here, the result is not wrapped in BaseResponse, so callers read the
     * outcome from the ApiModelChargeBank itself; submitOTP returns the same type.
     */
    @Override
    public Flowable<ApiModelChargeBank> chargeBank(ApiModelChargeBankRequest request) {
        return ApiManager.getInstance().getApiRefillManager().chargeBank(request);
    }

    @Override
    public Flowable<ApiModelChargeBank> submitOTP(String otp, String transactionRef) {
        return ApiManager.getInstance().getApiRefillManager().submitOTP(otp, transactionRef);
    }

    /**
     * The map unwraps the response to its charged-card list. If the response has no data, the
     * getData().getChargedCards() call throws inside the map, and RxJava delivers that to
     * subscribers as an error rather than as a list.
     */
    @Override
    public Flowable<List<ChargedNairaCard>> getUserCards() {
        return ApiManager.getInstance().getApiRefillManager().getUsersCards().map(new Function<BaseResponse<ApiModelChargedCards>, List<ChargedNairaCard>>() {
            @Override
            public List<ChargedNairaCard> apply(BaseResponse<ApiModelChargedCards> apiModelChargedCardsBaseResponse) throws Exception {
                return apiModelChargedCardsBaseResponse.getData().getChargedCards();
            }
        });
    }

    @Override
    public Flowable<BaseResponse<Object>> refillVoucher(Voucher voucher) {
        return ApiManager.getInstance().getApiRefillManager().refillVoucher(voucher);
    }

    @Override
    public Flowable<BaseResponse<ApiModelBalance>> chargeStripeNew(ApiModelChargeStripeRequest request) {
        return ApiManager.getInstance().getApiRefillManager().chargeStripeNew(request);
    }

    @Override
    public Flowable<BaseResponse<StripeCardResults>> getUsersStripeCards() {
        return ApiManager.getInstance().getApiRefillManager().getUsersStripeCards();
    }

    @Override
    public Flowable<BaseResponse<Object>> setStripeDefaultCard(CardId id) {
        return ApiManager.getInstance().getApiRefillManager().setStripeDefaultCard(id);
    }

    /**
     * The raw BaseResponse carries no typed payload, so callers only get the response's own
     * fields. The manager method behind it is named submitBankTransferForm.
     */
    @Override
    public Flowable<BaseResponse> submitBankTransferDetails(ApiModelBankTransfer model) {
        return ApiManager.getInstance().getApiRefillManager().submitBankTransferForm(model);
    }

    /**
     * This differs from chargeStripeNew only in its request type; both return the balance response
     * unchanged.
     */
    @Override
    public Flowable<BaseResponse<ApiModelBalance>> chargeStripeExisting(ApiModelChargeStripeExistingRequest request) {
        return ApiManager.getInstance().getApiRefillManager().chargeStripeExisting(request);
    }
}
