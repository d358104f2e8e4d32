/*
 * Same shape as ApiModelCategories: one "categories" string written by Gson, with no getter.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelCategoriesUpdate {
    @SerializedName("categories")
    private String categories;

    public ApiModelCategoriesUpdate(String categories) {
        this.categories = categories;
    }
}
