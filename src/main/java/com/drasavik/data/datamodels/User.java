/*
 * User profile mapped from server JSON by Gson and stored as a Room row keyed by the server id.
 * Liked categories go through CategoryConverter to fit into one column. The device object is held
 * in memory only and never written to the table. Counts, balance, dates and phone data are kept as
 * received, with strings left unparsed.
 */
package com.drasavik.data.datamodels;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.drasavik.data.datamodels.converts.CategoryConverter;

import java.util.List;

/**
 * Class-level CategoryConverter turns the List<Category> field into a storable column value and
 * back. Without it, Room would reject the list field.
 */
@Entity
@TypeConverters(CategoryConverter.class)
public class User {
    /**
     * Not autoGenerate, so the server id must be set before insert. Two users with the same id map
     * to the same row.
     */
    @SerializedName("id")
    @PrimaryKey
    private long id;

    @SerializedName("username")
    private String username;

    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("image")
    private String image;

    @SerializedName("image_cover")
    private String imageCover;

    @SerializedName("description")
    private String description;

    @SerializedName("location")
    private String location;

    @SerializedName("date_of_birth")
    private String dateOfBirth;

    /**
     * Kept as the text that was sent; nothing here parses it, so any arithmetic or formatting is
     * up to callers.
     */
    @SerializedName("balance")
    private String balance;

    /**
     * Follower counts default to 0 when their JSON key is missing.
     */
    @SerializedName("followers")
    private int followers;

    @SerializedName("following")
    private int following;

    @SerializedName("joined_at")
    private String joinedAt;

    @SerializedName("phone_number")
    private String phoneNumber;

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("phone_verified")
    private boolean phoneVerified;

    /**
     * Boxed, so a missing key stays null rather than false.
     */
    @SerializedName("can_vote_without_verification")
    private Boolean canVoteWithoutVerification;

    /**
     * Saved through CategoryConverter; it is null when the key is absent.
     */
    @SerializedName("liked_categories")
    private List<Category> likedCategories;

    @SerializedName("device")
    @Ignore
    private Device device;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageCover() {
        return imageCover;
    }

    public void setImageCover(String imageCover) {
        this.imageCover = imageCover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public String getJoinedAt() {
        return joinedAt;
    }

    public void setJoinedAt(String joinedAt) {
        this.joinedAt = joinedAt;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    /**
     * Returns the boxed value, and unboxing a null result into boolean throws
     * NullPointerException.
     */
    public Boolean getCanVoteWithoutVerification() {
        return canVoteWithoutVerification;
    }

    public void setCanVoteWithoutVerification(Boolean canVoteWithoutVerification) {
        this.canVoteWithoutVerification = canVoteWithoutVerification;
    }

    public List<Category> getLikedCategories() {
        return likedCategories;
    }

    public void setLikedCategories(List<Category> likedCategories) {
        this.likedCategories = likedCategories;
    }

    public Device getDevice() {
        return device;
    }
}
