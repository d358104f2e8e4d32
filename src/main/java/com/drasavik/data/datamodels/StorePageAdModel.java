/*
 * Ad placement settings for a store page, parsed by Gson: a leader-board ad, a list of in-between
 * ads with a shared Option, a footer ad, center ads and a footer-visibility flag. AdObject turns
 * its size string into an AdMob AdSize through getGoogleAdSize. Option, InBetweenAds and AdObject
 * are non-static inner classes, so code outside this class creates them through an outer instance
 * (outer.new AdObject()).
 */
package com.drasavik.data.datamodels;

import com.google.android.gms.ads.AdSize;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StorePageAdModel {

    @SerializedName("leader_board")
    private AdObject leaderBoard;
    @SerializedName("in_between_ads")
    private InBetweenAds inBetweenAds;
    @SerializedName("footer")
    private AdObject footerAd;
    @SerializedName("center_ads")
    private AdObject centerAds;
    /**
     * Boxed Boolean, so a missing key leaves null rather than false; unboxing the getter's result
     * directly throws NullPointerException in that case.
     */
    @SerializedName("show_footer_always")
    private Boolean showFooterAdAlways;

    public StorePageAdModel() {

    }

    /**
     * Only three of the five fields are set; centerAds and showFooterAdAlways stay null.
     */
    public StorePageAdModel(AdObject leaderBoard, InBetweenAds inBetweenAds, AdObject footerAd) {
        this.leaderBoard = leaderBoard;
        this.inBetweenAds = inBetweenAds;
        this.footerAd = footerAd;
    }

    public AdObject getLeaderBoard() {
        return leaderBoard;
    }

    public void setLeaderBoard(AdObject leaderBoard) {
        this.leaderBoard = leaderBoard;
    }

    public InBetweenAds getInBetweenAds() {
        return inBetweenAds;
    }

    public void setInBetweenAds(InBetweenAds inBetweenAds) {
        this.inBetweenAds = inBetweenAds;
    }

    public AdObject getFooterAd() {
        return footerAd;
    }

    public void setFooterAd(AdObject footerAd) {
        this.footerAd = footerAd;
    }

    public AdObject getCenterAds() {
        return centerAds;
    }

    public void setCenterAds(AdObject centerAds) {
        this.centerAds = centerAds;
    }

    public Boolean getShowFooterAdAlways() {
        return showFooterAdAlways;
    }

    public void setShowFooterAdAlways(Boolean showFooterAdAlways) {
        this.showFooterAdAlways = showFooterAdAlways;
    }

    public class Option {
        private int interval;
        private boolean show;

        /**
         * Sets only interval; show keeps its default of false.
         */
        public Option(int interval) {
            this.interval = interval;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

    }

    /**
     * Pairs the list of in-between ad slots with their Option. The no-arg constructor leaves both
     * null, so callers must check before iterating or reading the interval.
     */
    public class InBetweenAds {
        private List<AdObject> data;
        private Option option;

        public InBetweenAds(List<AdObject> data, Option option) {
            this.data = data;
            this.option = option;
        }

        public InBetweenAds() {
        }

        public List<AdObject> getData() {
            return data;
        }

        public void setData(List<AdObject> data) {
            this.data = data;
        }

        public Option getOption() {
            return option;
        }

        public void setOption(Option option) {
            this.option = option;
        }
    }

    /**
     * One ad slot. The JSON keys are "ad_unit", "show", "ad_size" and "ad_interval".
     */
    public class AdObject {
        @SerializedName("ad_unit")
        private String adUnit;
        private boolean show;
        @SerializedName("ad_size")
        private String adSize;
        @SerializedName("ad_interval")
        private int interval;

        /**
         * adSize stays null, so getGoogleAdSize returns BANNER, and interval stays 0.
         */
        public AdObject(String adUnit, boolean show) {
            this.adUnit = adUnit;
            this.show = show;
        }

        public AdObject() {

        }

        public String getAdUnit() {
            return adUnit;
        }

        public void setAdUnit(String adUnit) {
            this.adUnit = adUnit;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        /**
         * Returns the raw size string from the JSON; getGoogleAdSize converts it to an AdMob size.
         */
        public String getAddSize() {
            return adSize;
        }

        public void setAddSize(String adSize) {
            this.adSize = adSize;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        /**
         * Matching is exact and case-sensitive. For example, "Large Banner" gives LARGE_BANNER,
         * but "large banner", an unlisted size or null all give BANNER.
         */
        public AdSize getGoogleAdSize() {
            if (adSize == null) {
                return AdSize.BANNER;
            }
            switch (adSize) {
                case "Banner":
                    return AdSize.BANNER;
                case "Large Banner":
                    return AdSize.LARGE_BANNER;
                case "Medium Rectangle":
                    return AdSize.MEDIUM_RECTANGLE;
                default:
                    return AdSize.BANNER;
            }
        }

    }
}
