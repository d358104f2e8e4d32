/*
 * Request body for registering with an access token plus a username and email, also carrying the
 * inherited device and app fields.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelSocialRegister extends ApiBaseAnalyticsModel {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;

    public ApiModelSocialRegister(String accessToken, String username, String email) {
        this.accessToken = accessToken;
        this.username = username;
        this.email = email;
    }
}
