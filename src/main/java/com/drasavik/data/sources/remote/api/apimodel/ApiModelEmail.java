/*
 * Request body with a single "email" field, set once in the constructor.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelEmail {
    @SerializedName("email")
    private String email;

    public ApiModelEmail(String email) {
        this.email = email;
    }
}
