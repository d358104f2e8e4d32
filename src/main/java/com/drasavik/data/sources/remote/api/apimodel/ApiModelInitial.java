/*
 * Carries one integer flag under "is_epub". The constructor sets it to 0, and a missing key leaves
 * it there.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelInitial {

    @SerializedName("is_epub")
    private int isEpub;

    public ApiModelInitial() {
        this.isEpub = 0;
    }

    public void setIsEpub(int isEpub) {
        this.isEpub = isEpub;
    }

    public int getIsEpub() {
        return isEpub;
    }
}
