/*
 * Gson-mapped record for one author entry: an id and name, an embedded Owner, like and comment
 * totals, a float rating, a previous position, a user id and several boolean flags. Each
 * @SerializedName string is the snake_case JSON key for its field, so Java names can change freely
 * but those strings must match the payload. A key missing from the JSON leaves its field at the
 * Java default (0, false or null).
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Author implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("author")
    private String author;
    /**
     * Gson fills this from the nested "owner" object; Java serialization of an Author also writes
     * this Owner, so a non-null Owner must itself be Serializable or writing fails.
     */
    @SerializedName("owner")
    private Owner owner;
    @SerializedName("total_likes")
    private int totalLikes;
    @SerializedName("total_comments")
    private int totalComments;
    @SerializedName("is_purchase")
    private boolean isPurchase;
    @SerializedName("is_like")
    private boolean isLike;
    @SerializedName("is_library")
    private boolean isLibrary;
    @SerializedName("rating")
    private float rating;
    @SerializedName("is_report")
    private boolean isReport;
    @SerializedName("is_blocked")
    private boolean isBlocked;
    @SerializedName("previous_position")
    private int previousPosition;
    @SerializedName("user_id")
    private long userId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    /**
     * The boolean accessors drop the "is" prefix of their fields (field isPurchase, setter
     * setPurchase); Gson reads and writes fields directly, so these method names have no effect on
     * the JSON.
     */
    public boolean isPurchase() {
        return isPurchase;
    }

    public void setPurchase(boolean purchase) {
        isPurchase = purchase;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isLibrary() {
        return isLibrary;
    }

    public void setLibrary(boolean library) {
        isLibrary = library;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public int getPreviousPosition() {
        return previousPosition;
    }

    public void setPreviousPosition(int previousPosition) {
        this.previousPosition = previousPosition;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
