/*
 * Request body pairing a coupon code with a book id, both strings under "code" and "book_id". Both
 * carry @Expose, so they are kept even by a Gson instance limited to exposed fields.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiModelCouponRedeem {
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("book_id")
    private String bookId;

    public ApiModelCouponRedeem() {
    }

    public ApiModelCouponRedeem(String code, String bookId) {
        this.code = code;
        this.bookId = bookId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
