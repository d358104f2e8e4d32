/*
 * Request body for a charge against a stored card: the amount and currency as strings plus the
 * card id, under snake_case keys.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelChargeStripeExistingRequest {
    @SerializedName("amount")
    private String amount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("card_id")
    private String cardId;

    public ApiModelChargeStripeExistingRequest(String amount, String currency, String cardId) {
        this.amount = amount;
        this.currency = currency;
        this.cardId = cardId;
    }
}
