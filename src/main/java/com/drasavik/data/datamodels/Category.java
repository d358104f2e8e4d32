/*
 * Category item stored with Room and parsed by Gson; it adds an image, a like flag, a chosen flag
 * and an owning-user id to the name and id held in BaseItem.
 */
package com.drasavik.data.datamodels;

import android.arch.persistence.room.Entity;

import com.google.gson.annotations.SerializedName;
import com.drasavik.commons.bases.BaseItem;

import java.io.Serializable;

/**
 * The composite key pairs id with belongToUser, so the same category id can be stored once for
 * each belongToUser value.
 */
@Entity(primaryKeys = {"id", "belongToUser"})
public class Category extends BaseItem implements Serializable {
    @SerializedName("image")
    private String image;
    @SerializedName("is_like")
    private boolean isLike;
    private boolean isChosen = false;
    // -2 marks no owning user; because it is part of the key, two unassigned rows with the same id
    // collide on (id, -2).
    private long belongToUser = -2;//by default, not belong to any user

    public Category(String name, long id, String image, boolean isLike) {
        super(name, id);
        this.image = image;
        this.isLike = isLike;
    }

    public long getBelongToUser() {
        return belongToUser;
    }

    public void setBelongToUser(long belongToUser) {
        this.belongToUser = belongToUser;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isChosen() {
        return isChosen;
    }

    public void setChosen(boolean chosen) {
        isChosen = chosen;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }
}
