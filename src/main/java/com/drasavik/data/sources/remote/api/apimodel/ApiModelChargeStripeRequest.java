/*
 * Request body for a charge made with a card token. The amount is a string, and save_card is a
 * primitive boolean, so Gson writes it even when false.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelChargeStripeRequest {
    @SerializedName("amount")
    private String amount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("token")
    private String token;
    @SerializedName("save_card")
    private boolean saveCard;

    public ApiModelChargeStripeRequest(String amount, String currency, String token, boolean saveCard) {
        this.amount = amount;
        this.currency = currency;
        this.token = token;
        this.saveCard = saveCard;
    }
}
