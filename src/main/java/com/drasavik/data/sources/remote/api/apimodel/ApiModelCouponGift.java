/*
 * Carries a coupon gift's recipient email and book id, which Gson maps to and from the JSON keys
 * recipient_email and book_id.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiModelCouponGift {
    @Expose
    @SerializedName("recipient_email")
    private String recipientEmail;
    @Expose
    @SerializedName("book_id")
    private String bookId;

    /**
     * Leaves both fields null until set, so Gson can build an instance before filling it from
     * JSON.
     */
    public ApiModelCouponGift() {
    }

    /**
     * Stores both values as given, without checks.
     */
    public ApiModelCouponGift(String recipientEmail, String bookId) {
        this.recipientEmail = recipientEmail;
        this.bookId = bookId;
    }

    public String getRecipientEmail() {
        return recipientEmail;
    }

    public void setRecipientEmail(String recipientEmail) {
        this.recipientEmail = recipientEmail;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
