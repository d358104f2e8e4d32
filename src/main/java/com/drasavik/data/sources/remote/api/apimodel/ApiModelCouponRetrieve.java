/*
 * Request body naming a book by its id, sent as a string under "book_id".
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelCouponRetrieve {
    @SerializedName("book_id")
    private String bookId;

    public ApiModelCouponRetrieve(String bookId) {
        this.bookId = bookId;
    }
}
