/*
 * Gson data model for a bank-transfer payment record, mapping each field to a snake_case JSON key
 * through @SerializedName; @Expose marks every field for Gson configurations that only handle
 * exposed fields. The five-argument constructor fills everything except agreePaid, which stays
 * null until setAgreePaid is called. The remaining methods are plain getters and setters with no
 * checks or conversions.
 */
package com.drasavik.data.sources.remote.api.apimodel.parsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiModelBankTransfer {

    @Expose
    @SerializedName("bank")
    private String bank;
    @Expose
    @SerializedName("account_name")
    private String accountName;
    @Expose
    @SerializedName("bank_transaction_date")
    private String date;
    /**
     * Defaults to an empty string so an object built by the no-argument constructor holds a
     * non-null path even when the JSON has no "image" key. The five-argument constructor
     * overwrites it with whatever it is given, null included.
     */
    @Expose
    @SerializedName("image")
    private String imagePath = "";

    @Expose
    @SerializedName("amount")
    private String amount;
    /**
     * Boxed Boolean so the flag can be null, meaning unset, as distinct from false; no constructor
     * assigns it.
     */
    @Expose
    @SerializedName("agree_paid")
    private Boolean agreePaid;

    public ApiModelBankTransfer() {
    }

    public ApiModelBankTransfer(String bank, String accountName, String date, String imagePath, String amount) {
        this.bank = bank;
        this.accountName = accountName;
        this.date = date;
        this.imagePath = imagePath;
        this.amount = amount;
    }

    public String getBank() {
        return bank;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getDate() {
        return date;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAgreePaid(Boolean agreePaid) {
        this.agreePaid = agreePaid;
    }

    public Boolean getAgreePaid() {
        return agreePaid;
    }
}
