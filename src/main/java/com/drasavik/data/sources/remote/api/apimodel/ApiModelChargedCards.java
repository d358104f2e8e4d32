/*
 * Wraps the list found under "charged_cards". The constructor starts it empty, so a reply without
 * that key still gives an empty list. An explicit JSON null, or setChargedCards(null), leaves it
 * null.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;
import com.drasavik.data.datamodels.ChargedNairaCard;

import java.util.ArrayList;
import java.util.List;

public class ApiModelChargedCards {

    @SerializedName("charged_cards")
    List<ChargedNairaCard> chargedCards;

    public ApiModelChargedCards() {
        this.chargedCards = new ArrayList<>();
    }

    public List<ChargedNairaCard> getChargedCards() {
        return chargedCards;
    }

    public void setChargedCards(List<ChargedNairaCard> chargedCards) {
        this.chargedCards = chargedCards;
    }
}
