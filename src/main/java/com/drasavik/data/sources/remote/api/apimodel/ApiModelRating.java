/*
 * Request body with one float "rating"; this class checks no range on it.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelRating {
    @SerializedName("rating")
    private float rating;

    public ApiModelRating(float rating) {
        this.rating = rating;
    }
}
