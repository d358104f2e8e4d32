/*
 * Banner entry with a name, link, image and platform, plus three integer flags and a refill amount
 * read from snake_case JSON keys. Each int flag is exposed as a boolean that is true only when the
 * stored value is exactly 1, while its setter takes and keeps the raw int.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class HeroBannerModel {
    private String name;
    private String link;
    private String image;
    private String platform;
    /**
     * Starts at 0, which isPurchase() reads as false; a JSON value of 2 would also read as false.
     */
    @SerializedName("is_purchase")
    int isPurchase = 0;
    @SerializedName("is_refill")
    int isRefill = 0;
    @SerializedName("is_card_refill")
    int iscardRefill=0;

    /**
     * Defaults to 0.0 and is not tied to the refill flags, so isRefill or isIscardRefill can be
     * true while the amount is still 0.0.
     */
    @SerializedName("refill_amount")
    double refillAMount=0.0;


    public HeroBannerModel() {
    }

    /**
     * Leaves all three flags at 0 and the amount at 0.0.
     */
    public HeroBannerModel(String name, String link, String image, String platform) {
        this.name = name;
        this.link = link;
        this.image = image;
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isPurchase() {
        return isPurchase == 1;
    }

    public void setPurchase(int purchase) {
        isPurchase = purchase;
    }

    public boolean isRefill() {
        return isRefill == 1;
    }

    public void setRefill(int refill) {
        isRefill = refill;
    }

    public boolean isIscardRefill() {
        return iscardRefill==1;
    }

    public void setIscardRefill(int iscardRefill) {
        this.iscardRefill = iscardRefill;
    }

    public double getRefillAMount() {
        return refillAMount;
    }

    public void setRefillAMount(double refillAMount) {
        this.refillAMount = refillAMount;
    }
}
