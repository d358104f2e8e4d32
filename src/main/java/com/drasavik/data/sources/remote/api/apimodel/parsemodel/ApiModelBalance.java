/*
 * Response part holding a "balance" string, filled by Gson and only read.
 */
package com.drasavik.data.sources.remote.api.apimodel.parsemodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelBalance {
    @SerializedName("balance")
    private String balance;

    public String getBalance() {
        return balance;
    }
}
