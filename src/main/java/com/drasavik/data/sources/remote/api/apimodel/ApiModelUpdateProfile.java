/*
 * Profile update request body. The constructor sets the eight text fields; the coordinates are
 * optional and set only through setGpsLocation.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelUpdateProfile {
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("location")
    private String location;
    @SerializedName("description")
    private String description;
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @SerializedName("image")
    private String image;
    @SerializedName("image_cover")
    private String imageCover;
    /**
     * Boxed Double, so an unset coordinate stays null; with Gson's default settings null fields
     * are left out, so a body built without setGpsLocation carries no latitude or longitude keys.
     */
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;

    public ApiModelUpdateProfile(String firstName, String lastName, String email, String location, String description, String dateOfBirth, String image, String imageCover) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.location = location;
        this.description = description;
        this.dateOfBirth = dateOfBirth;
        this.image = image;
        this.imageCover = imageCover;
    }

    /**
     * Sets both coordinates together, boxing the primitives into the fields, so a body never
     * carries only one of them.
     */
    public void setGpsLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
