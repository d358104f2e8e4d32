/*
 * Extends Book with the extra fields a top-ranked entry carries: the owning user id, a verified
 * marker and the previous position. Gson maps them from snake_case keys, and each has a plain
 * getter and setter.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopBook extends Book implements Serializable{

    @SerializedName("user_id")
    private long userId;

    /**
     * Kept as an int rather than a boolean, so callers compare the number themselves.
     */
    @SerializedName("is_verified")
    private int isVerified;

    /**
     * Defaults to 0 when the JSON omits previous_position.
     */
    @SerializedName("previous_position")
    private int previousPosition;

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public int getPreviousPosition() {
        return previousPosition;
    }

    public void setPreviousPosition(int previousPosition) {
        this.previousPosition = previousPosition;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long user_id) {
        this.userId = user_id;
    }
}
