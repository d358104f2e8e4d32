/*
 * Read-only record filled by Gson from the JSON keys name, title, description, image, tag and
 * link. It has no setters and no constructor, so values arrive only through deserialization.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class AuthorSpotlightModel {
    /**
     * Each key matches its field name, so renaming a field leaves the JSON mapping unchanged.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("tag")
    private String tag;
    @SerializedName("link")
    private String link;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getTag() {
        return tag;
    }

    public String getLink() {
        return link;
    }
}
