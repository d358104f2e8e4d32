/*
 * Login request body: the username and password plus the device and app fields that the
 * ApiBaseAnalyticsModel constructor fills.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelLogin extends ApiBaseAnalyticsModel {
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;

    public ApiModelLogin(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
