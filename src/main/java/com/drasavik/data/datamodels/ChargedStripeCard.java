/*
 * Card record with two flags that the JSON sends as integers. The boolean getters treat exactly 1
 * as true, so 0, 2 and -1 all read as false, while the setters take and keep the raw int.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class ChargedStripeCard extends ChargedCard {
    @SerializedName("is_default")
    private int isDefault;
    @SerializedName("is_deleted")
    private int isDeleted;

    public ChargedStripeCard(String brand, String createdAt, int expMonth, int expYear, long id, int last4, String updatedAt, int isDefault, int isDeleted) {
        super(brand, createdAt, expMonth, expYear, id, last4, updatedAt);
        this.isDefault = isDefault;
        this.isDeleted = isDeleted;
    }

    public boolean isDefault() {
        return isDefault == 1;
    }

    public void setDefault(int aDefault) {
        isDefault = aDefault;
    }

    public boolean isDeleted() {
        return isDeleted == 1;
    }

    public void setDeleted(int deleted) {
        isDeleted = deleted;
    }
}
