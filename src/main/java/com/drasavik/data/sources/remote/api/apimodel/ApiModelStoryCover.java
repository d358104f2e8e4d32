/*
 * Holds only a story's cover string under "cover", with none of the other story fields.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelStoryCover {

    @SerializedName("cover")
    private String cover;

    public void setCover(String cover){
        this.cover = cover;
    }

    public String getCover(){
        return cover;
    }
}
