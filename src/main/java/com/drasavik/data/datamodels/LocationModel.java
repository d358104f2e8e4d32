/*
 * Location data from JSON: a message plus two lists of named regions with icon URLs. Book holds
 * one in memory, and every class here implements Serializable so a serialized Book can include it.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LocationModel implements Serializable {
    @SerializedName("message")
    private String message;
    @SerializedName("regions")
    private List<Region> regionList;
    /**
     * Same Region element type as regionList, but it has no setter, so only Gson fills it.
     */
    @SerializedName("continents")
    private List<Region> continents;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Region> getRegionList() {
        return regionList;
    }

    /**
     * Despite the singular name, this replaces the whole regionList reference without copying it.
     */
    public void setRegion(List<Region> regionList) {
        this.regionList = regionList;
    }

    public List<Region> getContinents() {
        return continents;
    }

    /**
     * Static nested class, so a Region can exist and be serialized without an enclosing
     * LocationModel.
     */
    public static class Region implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("icon_url")
        private String iconUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
