/*
 * Request body for creating a coupon, holding a discount, a book id, a type and a length, all sent
 * as strings. Build it with the four-argument constructor, or with the empty one and the setters.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiModelCouponGenerate {
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("book_id")
    private String bookId;
    @Expose
    @SerializedName("coupon_type")
    private String couponType;
    @Expose
    @SerializedName("coupon_length")
    private String couponLength;

    public ApiModelCouponGenerate() {
    }

    /**
     * Arguments are stored as given, with no check or conversion, so "10" stays the string "10".
     */
    public ApiModelCouponGenerate(String discount, String bookId, String couponType, String couponLength) {
        this.discount = discount;
        this.bookId = bookId;
        this.couponType = couponType;
        this.couponLength = couponLength;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponLength() {
        return couponLength;
    }

    public void setCouponLength(String couponLength) {
        this.couponLength = couponLength;
    }
}
