/*
 * Extends Book with a user id and a purchase count for trending and picked listings. The three
 * constructors build it from the two extra values alone, from a short book summary, or from every
 * Book field. Gson can also fill both extra fields from user_id and purchases_count.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrendingAndPick extends Book implements Serializable {

    /**
     * An int here, unlike the long user id in TopBook and RateResult.
     */
    @SerializedName("user_id")
    private int userId;

    @SerializedName("purchases_count")
    private int purchasesCount;

    /**
     * Takes purchases_count before user_id, the reverse of the field order, so arguments must be
     * passed in that order. Book's no-arg constructor runs implicitly.
     */
    public TrendingAndPick(int purchases_count, int user_id) {
        this.userId = user_id;
        this.purchasesCount = purchases_count;
    }
    /**
     * Forwards id, title, author and pages to Book, then sets the two extra fields; the count
     * again comes before the user id.
     */
    public TrendingAndPick(long id, String title, String bookAuthor, int pages, int purchases_count, int user_id) {
        super(id, title, bookAuthor, pages);
        this.userId = user_id;
        this.purchasesCount = purchases_count;
    }

    /**
     * Every argument up to updated_at is forwarded to Book in the same order. Only the last two,
     * purchasesCount then userId, are kept here.
     */
    public TrendingAndPick(long id, String title, String author, String cover, String coverSettings, int pages, String isbn, String price, int language, String tags, String create_time, int totalRead, String deleted, String description, String bookImage, String category, float averageRating, Integer ratingCount, int reviewCount, int wordCount, int chapterCount, String subTitle, int previousPosition, int rank, String genre, String publisher, int isVerified, Owner owner, int languageId, int isDraft, boolean isBlog, boolean isEpub, boolean isWebDrm, float listPrice, boolean hasChapters, boolean contentDownload, Integer categoryId, boolean disableCoupons, boolean cannotSell, boolean disableReview, float salePrice, boolean downloadWebDrmBook, boolean scormReadingPrompt, long createdAt, int manualSortOrder, int sortOrder, long updated_at, int purchasesCount, int userId) {
        super(id, title, author, cover, coverSettings, pages, isbn, price, language, tags, create_time, totalRead, deleted, description, bookImage, category, averageRating, ratingCount, reviewCount, wordCount, chapterCount, subTitle, previousPosition, rank, genre, publisher, isVerified, owner, languageId, isDraft, isBlog, isEpub, isWebDrm, listPrice, hasChapters, contentDownload, categoryId, disableCoupons, cannotSell, disableReview, salePrice, downloadWebDrmBook, scormReadingPrompt, createdAt, manualSortOrder, sortOrder, updated_at);
        // Set after super returns, because Java requires the superclass constructor to finish
        // first.
        this.purchasesCount = purchasesCount;
        this.userId = userId;
    }

    public int getPurchasesCount() {
        return purchasesCount;
    }

    public void setPurchasesCount(int purchasesCount) {
        this.purchasesCount = purchasesCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int user_id) {
        this.userId = user_id;
    }

}
