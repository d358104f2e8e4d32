/*
 * Request body with one "books" value, sent as a single string rather than a list.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelBooks {
    @SerializedName("books")
    private String books;

    public ApiModelBooks(String books) {
        this.books = books;
    }
}
