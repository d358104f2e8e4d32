/*
 * Three image URLs in small, medium and large sizes, read from JSON. Book embeds them as columns
 * with the optimised_images_ prefix, and the class implements Serializable so a serialized Book
 * carries them too.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Each URL is independent, and any of them can be null when its key is absent; nothing here falls
 * back from one size to another.
 */
public class OptimisedImages implements Serializable {
    @SerializedName("small_image_url")
    private String smallImageUrl;
    @SerializedName("medium_image_url")
    private String mediumImageUrl;
    @SerializedName("large_image_url")
    private String largeImageUrl;

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getMediumImageUrl() {
        return mediumImageUrl;
    }

    public void setMediumImageUrl(String mediumImageUrl) {
        this.mediumImageUrl = mediumImageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }
}
