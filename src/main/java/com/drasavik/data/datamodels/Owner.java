/*
 * Book owner profile read from JSON. Embedded in Book, it is stored as owner_-prefixed columns of
 * the book row, and it implements Serializable so a serialized Book can include it. Every field
 * has a plain getter and setter with no checks.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Owner implements Serializable {
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("description")
    private String description;
    /**
     * Boolean flag, while isFollowing below is an int taken as sent. The two are independent, and
     * nothing here keeps them in step.
     */
    @SerializedName("follow_me")
    private boolean followMe;
    @SerializedName("full_name")
    private String fullName;
    /**
     * Declared int while Book.id is long, so a JSON value above Integer.MAX_VALUE fails to parse
     * into it. In the book row it becomes the owner_id column.
     */
    @SerializedName("id")
    private int id;
    /**
     * The int is kept exactly as received; there is no mapping to a boolean here.
     */
    @SerializedName("is_following")
    private int isFollowing;
    @SerializedName("name")
    private String name;
    @SerializedName("username")
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFollowMe() {
        return followMe;
    }

    public void setFollowMe(boolean followMe) {
        this.followMe = followMe;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
