/*
 * Generic response envelope: a success flag, numeric code, status and message around a payload of
 * type T that Gson fills from "data".
 */
package com.drasavik.data.sources.remote.api.apimodel.parsemodel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {
    @SerializedName("success")
    private boolean success;
    @SerializedName("code")
    private int code;
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True only when the message is neither null nor empty, since TextUtils.isEmpty treats both as
     * empty.
     */
    public boolean hasMessage() {
        return !TextUtils.isEmpty(message);
    }

    public T getData() {
        return data;
    }
}
