/*
 * Wraps the JSON "info" array as a list of DeviceInfo entries.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Device implements Serializable {
    @Expose
    @SerializedName("info")
    private List<DeviceInfo> deviceInfoList;

    /**
     * Returns a fresh empty list when the field is null, such as when the key was absent; items
     * added to that list are not kept, because the field stays null.
     */
    public List<DeviceInfo> getDeviceInfoList() {
        if (deviceInfoList == null) {
            return new ArrayList<>();
        }
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<DeviceInfo> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }
}
