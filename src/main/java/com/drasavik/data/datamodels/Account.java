/*
 * Signed-in session read by Gson from the login response: the access token and user come from
 * their serialized JSON names. loggedInTimeInMillis has no annotation, so Gson maps it by its own
 * field name; it is set locally and has no getter here.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class Account {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("user")
    private User user;
    private long loggedInTimeInMillis;

    public String getAccessToken() {
        return accessToken;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setLoggedInTimeInMillis(long loggedInTimeInMillis) {
        this.loggedInTimeInMillis = loggedInTimeInMillis;
    }
}
