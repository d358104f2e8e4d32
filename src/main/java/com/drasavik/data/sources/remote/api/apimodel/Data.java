/*
 * Reads a reply envelope: status, message and balance as strings, plus the nested "data" object
 * parsed into PaystackData.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    /**
     * The JSON key is "data" even though the field has a different name. If the reply has no such
     * object, getPaystackData returns null, so check it before reading.
     */
    @SerializedName("data")
    private PaystackData paystackData;

    @SerializedName("balance")
    private String balance;

    public Data() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PaystackData getPaystackData() {
        return paystackData;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPaystackData(PaystackData paystackData) {
        this.paystackData = paystackData;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
