/*
 * Base for request bodies that send device and app details next to their own fields. Subclasses
 * inherit the five fields, which Gson writes under snake_case keys. The constructor fills every
 * field, and each subclass constructor runs it before setting its own fields.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import android.provider.Settings;

import com.google.gson.annotations.SerializedName;
import com.drasavik.commons.utils.ContextHelper;
import com.drasavik.commons.utils.SupportUtils;

import java.io.Serializable;

public class ApiBaseAnalyticsModel implements Serializable {
    @SerializedName("platform")
    private String platform;
    @SerializedName("app_version")
    private String appVersion;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("phone_name")
    private String phoneName;
    @SerializedName("os_version")
    private String osVersion;

    /**
     * Runs on every construction and needs ContextHelper.get() to already hold a context, because
     * the device id is read from the secure settings through its content resolver.
     */
    public ApiBaseAnalyticsModel() {
        // Stays "android" unless overwritten through setPlatform.
        this.platform = "android";
        this.appVersion = SupportUtils.getAppVersion();
        this.deviceId = Settings.Secure.getString(ContextHelper.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        this.phoneName = SupportUtils.getDeviceModel();
        this.osVersion = SupportUtils.getAndroidVersion();
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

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
}
