/*
 * Declares the refill endpoints as a Retrofit service: Retrofit builds the implementation at
 * runtime, and each method turns its arguments into one HTTP request. Most calls take the caller's
 * Authorization header value as a per-call argument rather than from shared state. Most return an
 * RxJava Flowable that performs the request when subscribed. Card, bank, voucher, bank-transfer
 * and Stripe charges each have their own endpoint, and the Stripe calls send JSON bodies instead
 * of form fields.
 */
package com.drasavik.data.sources.remote.api.services;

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

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiRefill {
    /**
     * Form-encoded, so amount and card_id are sent as form fields; amount is an int here, while
     * initCardRefill sends it as a String.
     */
    @FormUrlEncoded
    @POST("api/refill/chargeCardAuth")
    Flowable<BaseResponse<ApiModelBalance>> chargeCardAuth(@Field("amount") int amount, @Field("card_id") long cardId, @Header("Authorization") String apikey);

    /**
     * The request object is serialized by whatever converter Retrofit was built with, and no-cache
     * makes an HTTP cache revalidate instead of reusing a stored response.
     */
    @Headers("Cache-Control: no-cache")
    @POST("api/refill/chargeBank")
    Flowable<ApiModelChargeBank> chargeBank(@Header("Authorization") String apiKey, @Body ApiModelChargeBankRequest request);

    /**
     * The annotation has no path, so the caller passes the URL. Retrofit resolves it against the
     * base URL, which means an absolute URL sends the request to another host. No Authorization
     * header is sent.
     */
    @GET
    Flowable<BaseResponse<List<ApiModelBank>>> getBanksPayStack(@Url String url);

    @FormUrlEncoded
    @POST("api/refill/submitOTP")
    @Headers("Cache-Control: no-cache")
    Flowable<ApiModelChargeBank> submitOTP(@Header("Authorization") String apiKey, @Field("reference") String reference, @Field("otp") String otp);

    @FormUrlEncoded
    @POST("api/refill/completeCardRefill")
    Flowable<BaseResponse<ApiModelBalance>> completeCardRefill(@Field("reference_code") String referenceCode, @Header("Authorization") String apikey);

    @GET("api/refill/getUserCards")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse<ApiModelChargedCards>> getUsersCards(@Header("Authorization") String apikey);

    @POST("api/refill/refillVoucher")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse<Object>> refillVoucher(@Header("Authorization") String apikey, @Body Voucher voucher);

    /**
     * Returns a raw Call instead of a Flowable, so the caller must execute or enqueue it and then
     * read and close the ResponseBody itself; no Authorization header is attached.
     */
    @FormUrlEncoded
    @POST("api/refill/initCardRefill")
    Call<ResponseBody> initCardRefill(@Field("amount") String amount);

    /**
     * Each MultipartBody.Part is built by the caller, including its part name and content type.
     * BaseResponse is used as a raw type, so any payload comes back untyped.
     */
    @Multipart
    @POST("api/refill/submitBankTransferForm")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse> submitBankTransferForm(@Header("Authorization") String apikey, @Part MultipartBody.Part image, @Part MultipartBody.Part amount, @Part MultipartBody.Part account_number, @Part MultipartBody.Part date_of_payment);

    @POST("api/refill/pay-with-bank")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse> submitBankTransferFormWithoutImage(@Header("Authorization") String apiKey, @Body ApiModelBankTransfer model);

    //stripe stuff
    @GET("api/refill/stripe/my-cards")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse<StripeCardResults>> getUsersStripeCards(@Header("Authorization") String apikey);

    @POST("api/refill/stripe/charge-new")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse<ApiModelBalance>> chargeStripeNew(@Header("Authorization") String apikey, @Body ApiModelChargeStripeRequest request);


    @POST("api/refill/stripe/charge-existing")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse<ApiModelBalance>> chargeStripeExisting(@Header("Authorization") String apikey, @Body ApiModelChargeStripeExistingRequest request);

    /**
     * The card to make default is sent as a CardId JSON body, and the reply payload is left as a
     * plain Object.
     */
    @POST("api/refill/stripe/set-default-card")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse<Object>> setStripeDefaultCard(@Header("Authorization") String apikey, @Body CardId card);
}
