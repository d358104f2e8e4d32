/*
 * Gson-mapped saved payment card: brand, expiry month and year, numeric id, last four digits and
 * two timestamp strings. All seven values arrive through the constructor or the setters, and none
 * is validated, so an expMonth outside 1 to 12, or a missing key left as 0 or null, passes through
 * unchanged.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class ChargedCard {
    @SerializedName("brand")
    private String brand;
    /**
     * Timestamps stay the raw JSON strings; no parsing or time zone handling happens in this
     * class.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("exp_month")
    private int expMonth;
    @SerializedName("exp_year")
    private int expYear;
    @SerializedName("id")
    private long id;
    /**
     * Held as an int, so leading zeros are lost: digits 0042 read back as 42.
     */
    @SerializedName("last4")
    private int last4;
    @SerializedName("updated_at")
    private String updatedAt;

    public ChargedCard(String brand, String createdAt, int expMonth, int expYear, long id, int last4, String updatedAt) {
        this.brand = brand;
        this.createdAt = createdAt;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.id = id;
        this.last4 = last4;
        this.updatedAt = updatedAt;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand() {
        return brand;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setExpMonth(int expMonth) {
        this.expMonth = expMonth;
    }

    public int getExpMonth() {
        return expMonth;
    }

    public void setExpYear(int expYear) {
        this.expYear = expYear;
    }

    public int getExpYear() {
        return expYear;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setLast4(int last4) {
        this.last4 = last4;
    }

    public int getLast4() {
        return last4;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

}
