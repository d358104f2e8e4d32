/*
 * Gson-mapped description of one device entry, made of four strings: phone name, OS version, a
 * creation timestamp and app platform.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    @Expose
    @SerializedName("phone_name")
    private String phoneName;
    @Expose
    @SerializedName("os_version")
    private String osVersion;
    /**
     * Read from the "created_at" key but named dateLoggedIn in Java; renaming the field is
     * harmless as long as the annotation stays.
     */
    @Expose
    @SerializedName("created_at")
    private String dateLoggedIn;
    @Expose
    @SerializedName("app_platform")
    private String appPlatform;

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDateLoggedIn() {
        return dateLoggedIn;
    }

    public void setDateLoggedIn(String dateLoggedIn) {
        this.dateLoggedIn = dateLoggedIn;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }
}
