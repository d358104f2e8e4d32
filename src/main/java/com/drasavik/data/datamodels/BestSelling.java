/*
 * Book subtype that adds two JSON-mapped integers, a purchasing-user count and a user id, to
 * everything Book carries. Its three constructors differ only in how much of the Book part they
 * fill: every Book value, just id, title, subtitle and page count, or nothing. Each then sets the
 * two extra fields the same way.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BestSelling extends Book implements Serializable {
    @SerializedName("purchases_users_count")
    private int purchasesUsersCount;
    /**
     * Declared as int, whereas Author keeps its "user_id" as a long; a JSON number above
     * Integer.MAX_VALUE cannot be parsed into this field.
     */
    @SerializedName("user_id")
    private int userId;

    //full constructor
    public BestSelling(long id, String title, String subTitle, String description, String image, int pageCount, String language, String genre, int ratingCount, String author, String publisher, int totalPages, String filePath, String fileUrl, String previewUrl, String isbn, float price, Integer discount, int likes, int comments, int views, String createdAt, int categoryId, int authorId, String updatedAt, String status, int type, Owner owner, int downloads, int reads, boolean isLike, boolean isPurchase, boolean isLibrary, float userRating, boolean isReport, boolean isBlocked, Integer position, boolean isFree, boolean isPublished, boolean isHidden, float averageRating, boolean isNew, boolean isFeatured, long ownerId, int sortOrder, int version, long lastReadAt, int purchasesUsersCount, int userId) {
        // Passes every Book argument by position; many share a type (int, String, boolean), so a
        // reordering still compiles, and this order must stay in step with Book's constructor.
        super(id, title, subTitle, description, image, pageCount, language, genre, ratingCount, author, publisher, totalPages, filePath, fileUrl, previewUrl, isbn, price, discount, likes, comments, views, createdAt, categoryId, authorId, updatedAt, status, type, owner, downloads, reads, isLike, isPurchase, isLibrary, userRating, isReport, isBlocked, position, isFree, isPublished, isHidden, averageRating, isNew, isFeatured, ownerId, sortOrder, version, lastReadAt);
        this.purchasesUsersCount = purchasesUsersCount;
        this.userId = userId;
    }

    //simple constructor
    public BestSelling(long id, String title, String subTitle, int pageCount, int purchasesUsersCount, int userId) {
        // Sets only id, title, subtitle and page count through Book's four-argument constructor;
        // all other Book state is whatever that constructor leaves.
        super(id, title, subTitle, pageCount);
        this.purchasesUsersCount = purchasesUsersCount;
        this.userId = userId;
    }

    /**
     * With no explicit super call, this needs Book to have an accessible no-argument constructor.
     */
    public BestSelling(int purchasesUsersCount, int userId) {
        this.purchasesUsersCount = purchasesUsersCount;
        this.userId = userId;
    }

    public int getPurchasesUsersCount() {
        return purchasesUsersCount;
    }

    public void setPurchasesUsersCount(int purchasesUsersCount) {
        this.purchasesUsersCount = purchasesUsersCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
