/*
 * Registration request body: the username, password, phone number and email. They are sent with
 * the device and app fields that the ApiBaseAnalyticsModel constructor fills before these four are
 * set.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelRegister extends ApiBaseAnalyticsModel {
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("email")
    private String email;

    public ApiModelRegister(String username, String password, String phoneNumber, String email) {
        this.username = username;
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }
}
