/*
 * Request body carrying one "code" string, set only through the constructor.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelCode {
    @SerializedName("code")
    private String code;

    public ApiModelCode(String code) {
        this.code = code;
    }
}
