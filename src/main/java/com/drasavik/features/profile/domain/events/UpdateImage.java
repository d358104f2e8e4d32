/*
 * Event carrying new avatar and cover image urls; either may be null, since the constructor stores
 * both values unchanged.
 */
package com.drasavik.features.profile.domain.events;

public class UpdateImage {
    private String urlAvatar;
    private String urlCover;

    public UpdateImage(String urlAvatar, String urlCover) {
        this.urlAvatar = urlAvatar;
        this.urlCover = urlCover;
    }

    public String getUrlAvatar() {
        return urlAvatar;
    }

    public String getUrlCover() {
        return urlCover;
    }
}
