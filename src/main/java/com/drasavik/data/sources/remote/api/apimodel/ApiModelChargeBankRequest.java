/*
 * Request body for charging a bank account, made of four string fields that Gson writes under
 * their snake_case keys. Nothing is validated, so the amount and birthday go out exactly as set.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelChargeBankRequest {

    @SerializedName("account_number") private String account_number;
    /**
     * Held as text, so a value like "1500" is sent as a JSON string, not a number. A field left
     * null is dropped from the output under Gson's default settings.
     */
    @SerializedName("amount") private String amount;
    @SerializedName("bank_code") private String bank_code;
    @SerializedName("birthday") private String birthday;

    public ApiModelChargeBankRequest() {
    }

    public String getAmount() {
        return amount;
    }

    public String getBirthday(){
        return birthday;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAccount_number() {
        return account_number;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }
}
