/*
 * Request body pairing an access token with the device and app fields inherited from
 * ApiBaseAnalyticsModel.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelAccessToken extends ApiBaseAnalyticsModel {
    @SerializedName("access_token")
    private String accessToken;

    public ApiModelAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
