/*
 * Read-only username and image pair, filled by Gson from the keys username and image.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class MentionedUser {
    @SerializedName("username")
    private String username;
    @SerializedName("image")
    private String image;

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }
}
