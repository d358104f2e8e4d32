/*
 * Wraps one card id so that Gson writes it as a JSON object under the key card_id.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class CardId {
    @SerializedName("card_id")
    private long cardId;

    public CardId(long cardId) {
        this.cardId = cardId;
    }
}
