/*
 * Request body whose only field, "categories", is one string that is never read back after
 * construction.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelCategories {
    @SerializedName("categories")
    private String categories;

    public ApiModelCategories(String categories) {
        this.categories = categories;
    }
}
