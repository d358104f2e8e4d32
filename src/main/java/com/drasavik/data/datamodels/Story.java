/*
 * Room entity and Gson model for a user-written story, keyed by storyId, with its chapter list
 * stored through ChapterConverter. The constructor fills userId from the logged-in account, and a
 * JSON "user_id" key or a stored row then overwrites it. Several flags are Integers with boolean
 * setter overloads that store 1 or 0. getCategoryId and getLanguageId turn null or negative values
 * into -1. getIdAvailable picks between the local storyId and the server id.
 */
package com.drasavik.data.datamodels;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.ConvertUtils;
import com.drasavik.data.datamodels.converts.ChapterConverter;

import java.util.List;

/**
 * Room persists every field here unless it is ignored; the List<Chapter> column needs
 * ChapterConverter, because Room cannot store a list directly.
 */
@Entity
@TypeConverters(ChapterConverter.class)
public class Story {
    @SerializedName("id")
    private long id;

    @SerializedName("book_id")
    private Integer bookId;

    @SerializedName("user_id")
    private long userId;

    @SerializedName("title")
    private String title;

    @SerializedName("author")
    private String author;

    /**
     * A new Story starts in category 1 until a setter or parsed JSON replaces it.
     */
    @SerializedName("category_id")
    private Integer categoryId = 1;

    @SerializedName("cover")
    private String cover;

    @SerializedName("description")
    private String description;

    private boolean isLocal;

    @SerializedName("chapters")
    private List<Chapter> chapters;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("cover_id")
    private Integer coverId;

    @SerializedName("price")
    private String price;

    @SerializedName("isbn")
    private String isbn;

    @SerializedName("isAdult")
    private Integer isAdult;

    @SerializedName("isWebDrm")
    private Integer isWebDrm;

    @SerializedName("deleted")
    private String deleted;

    @SerializedName("cover_settings")
    private String coverSettings;

    @SerializedName("word_count")
    private Integer wordCount;

    @SerializedName("language_id")
    private Integer languageId;

    @SerializedName("tags")
    private String tags;

    /**
     * A new Story starts with isDraft 1; changeDraftToPublished is the only method here that sets
     * it to 0.
     */
    @SerializedName("is_draft")
    private Integer isDraft = 1;

    @SerializedName("isBlog")
    private Integer isBlog;

    @SerializedName("is_epub")
    private Integer isEpub;

    @SerializedName("average_rating")
    private long averageRating;

    @SerializedName("book_image")
    private String bookImage;

    /**
     * The Room primary key; autoGenerate is not set, so the caller must assign distinct values
     * before insert.
     */
    @SerializedName("story_id")
    @PrimaryKey
    private long storyId;

    @SerializedName("total_read")
    private int totalRead;

    /**
     * Gson and Room both use this no-arg constructor before filling fields. If a JSON payload has
     * no "user_id", the story keeps the id of whoever is logged in. With no login, userId stays 0.
     */
    public Story() {
        if (UserManager.getInstance().hasLogin()) {
            this.userId = UserManager.getInstance().getAccount().getUser().getId();
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Integer getBookId() {
        return bookId;
    }

    /**
     * True only for a positive bookId: null, 0 and -3 give false, and 42 gives true.
     */
    public boolean isPublished() {
        return bookId != null && bookId > 0;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Integer getCategoryId() {
        // Never returns null, even though the setter accepts it. For example, null or -5 gives -1,
        // while 0 and 3 pass through unchanged.
        return categoryId == null || categoryId < 0 ? -1 : categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    /**
     * A null list and an empty list both count as having no chapters.
     */
    public boolean hasChapters() {
        return getChapters() != null && getChapters().size() > 0;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getCoverId() {
        return coverId;
    }

    public void setCoverId(Integer coverId) {
        this.coverId = coverId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Stores the float's decimal text, so 4.5f becomes "4.5" and 5f becomes "5.0".
     */
    public void setPrice(float price) {
        this.price = String.valueOf(price);
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public Integer getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(Integer isAdult) {
        this.isAdult = isAdult;
    }

    /**
     * This overload and the matching ones for isWebDrm and isBlog store true as 1 and false as 0.
     */
    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult ? 1 : 0;
    }

    public Integer getIsWebDrm() {
        return isWebDrm;
    }

    public void setIsWebDrm(Integer isWebDrm) {
        this.isWebDrm = isWebDrm;
    }

    public void setIsWebDrm(boolean isWebDrm) {
        this.isWebDrm = isWebDrm ? 1 : 0;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getCoverSettings() {
        return coverSettings;
    }

    public void setCoverSettings(String coverSettings) {
        this.coverSettings = coverSettings;
    }

    public Integer getWordCount() {
        return wordCount;
    }

    public void setWordCount(Integer wordCount) {
        this.wordCount = wordCount;
    }

    public Integer getLanguageId() {
        // Same normalization as getCategoryId: null or negative gives -1.
        return languageId == null || languageId < 0 ? -1 : languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Integer getIsDraft() {
        return isDraft;
    }

    /**
     * Passes the stored Integer, which may be null if the setter set it so, to
     * ConvertUtils.intToBool.
     */
    public boolean isDraft() {
        return ConvertUtils.intToBool(isDraft);
    }

    public void setIsDraft(Integer isDraft) {
        this.isDraft = isDraft;
    }

    public Integer getIsBlog() {
        return isBlog;
    }

    public void setIsBlog(Integer isBlog) {
        this.isBlog = isBlog;
    }

    public void setIsBlog(boolean isBlog) {
        this.isBlog = isBlog ? 1 : 0;
    }

    public Integer getIsEpub() {
        return isEpub;
    }

    public boolean isEpub() {
        return ConvertUtils.intToBool(isEpub);
    }

    public void setIsEpub(Integer isEpub) {
        this.isEpub = isEpub;
    }

    public void setAverageRating(long averageRating) {
        this.averageRating = averageRating;
    }

    public long getAverageRating() {
        return averageRating;
    }

    public void setBookImage(String bookImage) {
        this.bookImage = bookImage;
    }

    public String getBookImage() {
        return bookImage;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }

    public long getStoryId() {
        return storyId;
    }

    public void setTotalRead(int totalRead) {
        this.totalRead = totalRead;
    }

    public int getTotalRead() {
        return totalRead;
    }

    /**
     * Prefers storyId and falls back to the server id only when storyId is 0. For example, storyId
     * 0 and id 17 give 17, while storyId 9 gives 9.
     */
    public long getIdAvailable() {
        return getStoryId() == 0 ? getId() : getStoryId();
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * Only clears the draft flag; bookId is untouched, so isPublished's result does not change
     * here.
     */
    public void changeDraftToPublished() {
        this.setIsDraft(0);
    }
}
