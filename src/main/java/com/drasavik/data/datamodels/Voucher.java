/*
 * Holds a card type, amount and phone number that Gson writes under snake_case keys; only the card
 * type can be read back.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class Voucher {
    @SerializedName("card_type")
    private String cardType;
    @SerializedName("amount")
    private String amount;
    @SerializedName("phone_number")
    private String phoneNumber;

    public Voucher(String cardType, String amount, String phoneNumber) {
        this.cardType = cardType;
        this.amount = amount;
        this.phoneNumber = phoneNumber;
    }

    public String getCardType() {
        return cardType;
    }
}
