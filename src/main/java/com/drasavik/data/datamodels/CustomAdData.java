package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class CustomAdData {
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("link")
    private String link;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
