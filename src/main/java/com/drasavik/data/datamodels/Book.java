/*
 * Book record that is at once the Gson model for book JSON and a Room table row, and it implements
 * Serializable. Fields tagged @SerializedName come from the server JSON. The untagged ones
 * (selection, download state, percent, pending flag, owning user, tab, page and order) are set
 * locally and saved with the row. Owner and optimised-image data are flattened into prefixed
 * columns of the same row, while location and vote live in memory only. Three helpers derive
 * values from stored fields: isDeleted, isImageOptimised and getFileName.
 */
package com.drasavik.data.datamodels;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;

import com.google.gson.annotations.SerializedName;
import com.drasavik.commons.utils.ConvertUtils;

import java.io.Serializable;

/**
 * Composite key, so one server id can occupy several rows, one for each pair of tab and owning
 * user. A book listed in two tabs is therefore keyed as two separate rows.
 */
@Entity(primaryKeys = {"id", "belongToTab", "propertyOfUserId"})
public class Book implements Serializable {
    // Server id and first key column; getFileName also builds on it. A missing JSON key leaves 0.
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("author")
    private String author;

    @SerializedName("description")
    private String description;

    // Kept as the raw string from the server; nothing here parses it into a number.
    @SerializedName("price")
    private String price;

    @SerializedName("currency_id")
    private int currencyId;

    // Dates and times in this class are held as raw strings, and no method here parses or compares
    // them.
    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("book_image")
    private String bookImage;

    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("popular")
    private String popular;

    @SerializedName("show_book")
    private String showBook;

    @SerializedName("download_count")
    private int downloadCount;

    @SerializedName("isbn")
    private String isbn;

    @SerializedName("date_of_publication")
    private String dateOfPublication;

    @SerializedName("region_control_type")
    private String regionControlType;

    // Raw flag text; isDeleted counts only the exact value "1" as deleted.
    @SerializedName("deleted")
    private String deleted;

    @SerializedName("average_rating")
    private float averageRating;

    // Boxed, so an absent or null JSON value stays null instead of 0, and readers must handle null
    // before unboxing.
    @SerializedName("isAdult")
    private Integer isAdult;

    // Held as an int rather than a boolean; the long constructor writes 1 for true and 0 for
    // false.
    @SerializedName("isWebDrm")
    private int isWebDrm;

    @SerializedName("word_count")
    private int wordCount;

    @SerializedName("language_id")
    private int languageId;

    @SerializedName("tags")
    private String tags;

    // Uses the same int encoding as isWebDrm, with 1 for true and 0 for false in the long
    // constructor.
    @SerializedName("isBlog")
    private int isBlog;

    @SerializedName("total_read")
    private int totalRead;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("complete_book")
    private int completeBook;

    @SerializedName("total_likes")
    private int totalLikes;

    @SerializedName("total_comments")
    private int totalComments;

    // Server flags; a missing key leaves false, because Gson builds Book through the no-arg
    // constructor and keeps Java defaults.
    @SerializedName("is_purchase")
    private boolean isPurchase;

    @SerializedName("is_like")
    private boolean isLike;

    @SerializedName("is_library")
    private boolean isLibrary;

    @SerializedName("rating")
    private String rating;

    @SerializedName("is_report")
    private boolean isReport;

    @SerializedName("is_blocked")
    private boolean isBlocked;

    // Boxed id read from the book_id key, separate from id; it is null when the key is absent.
    @SerializedName("book_id")
    private Integer bookId;

    @SerializedName("has_commented")
    private boolean hasCommented;

    // Boxed integer flag that isImageOptimised turns into a boolean through
    // ConvertUtils.intToBool.
    @SerializedName("is_image_optimised")
    private Integer isImageOptimised;

    // Untagged fields like this one are not named in the server JSON. Gson still reads and writes
    // them under their Java field names.
    private boolean isSelected;

    private boolean isDownloadCompleted;

    // Local float with no range enforced here; Room saves it as a column like the other untagged
    // fields.
    private float percent;

    private boolean isPending;

    @SerializedName("is_archived")
    private boolean isArchived;

    // Owning user and part of the primary key. If it is left at 0, all such rows share user key 0
    // and are no longer kept apart per user.
    private long propertyOfUserId;

    // Tab the row belongs to, and part of the primary key. A book shown in two tabs needs two rows
    // with different values here.
    private int belongToTab;

    // Local page number saved with the row; it is not part of the key.
    private int page;

    // Local ordering value saved with the row. It is not part of the key, so two rows may hold the
    // same value.
    private long order;

    @SerializedName("platform")
    private String platform;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("phone_name")
    private String phoneName;

    @SerializedName("os_version")
    private String osVersion;

    // Owner fields are flattened into this row as columns with the owner_ prefix; for example, the
    // owner's username becomes owner_username.
    @SerializedName("owner")
    @Embedded(prefix = "owner_")
    private Owner owner;

    // Flattened the same way with the optimised_images_ prefix; for example, smallImageUrl becomes
    // optimised_images_smallImageUrl.
    @SerializedName("optimised_images")
    @Embedded(prefix = "optimised_images_")
    private OptimisedImages optimisedImage;

    // @Ignore keeps it out of the Room table, so a Book read from the database has a null
    // location. It has no setter and is filled only from JSON.
    @SerializedName("location")
    @Ignore
    private LocationModel locationModel;

    // Also ignored by Room, with a getter only, so it is null on rows loaded from the database.
    @SerializedName("vote")
    @Ignore
    private Vote vote;

    // Room uses this no-arg constructor because every other constructor is @Ignore. Gson uses it
    // as well, which is why unset JSON keys keep Java defaults.
    public Book() {
    }

    // Sets only id, title and author. Every other field keeps its default, including 0 for the key
    // fields belongToTab and propertyOfUserId.
    @Ignore
    public Book(long id, String title, String author, int pages) {
        this.id = id;
        this.title = title;
        this.author = author;
    }

    // Copies the arguments assigned below into fields, converting where the field type differs:
    // booleans become 1 or 0, and the long updated_at becomes text.
    @Ignore
    public Book(long id, String title, String author, String cover, String coverSettings, int pages, String isbn, String price, int language, String tags, String create_time, int totalRead, String deleted, String description, String bookImage, String category, float averageRating, Integer ratingCount, int reviewCount, int wordCount, int chapterCount, String subTitle, int previousPosition, int rank, String genre, String publisher, int isVerified, Owner owner, int languageId, int isDraft, boolean isBlog, boolean isEpub, boolean isWebDrm, float listPrice, boolean hasChapters, boolean contentDownload, Integer categoryId, boolean disableCoupons, boolean cannotSell, boolean disableReview, float salePrice, boolean downloadWebDrmBook, boolean scormReadingPrompt, long createdAt, int manualSortOrder, int sortOrder, long updated_at) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.isbn = isbn;
        this.price = price;
        this.tags = tags;
        // The createdAt string field is filled from the create_time argument.
        this.createdAt = create_time;
        this.totalRead = totalRead;
        this.deleted = deleted;
        this.description = description;
        this.bookImage = bookImage;
        this.averageRating = averageRating;
        this.wordCount = wordCount;
        this.owner = owner;
        this.languageId = languageId;
        // Maps the boolean to 1 or 0 for the int field.
        this.isBlog = isBlog ? 1 : 0;
        this.isWebDrm = isWebDrm ? 1 : 0;
        // Auto-unboxes the Integer argument, so a null categoryId throws NullPointerException
        // here.
        this.categoryId = categoryId;
        // Stores the long as decimal text; for example, 42 becomes "42".
        this.updatedAt = String.valueOf(updated_at);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getBookImage() {
        return bookImage;
    }

    public void setBookImage(String bookImage) {
        this.bookImage = bookImage;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getPopular() {
        return popular;
    }

    public void setPopular(String popular) {
        this.popular = popular;
    }

    public String getShowBook() {
        return showBook;
    }

    public void setShowBook(String showBook) {
        this.showBook = showBook;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getDateOfPublication() {
        return dateOfPublication;
    }

    public void setDateOfPublication(String dateOfPublication) {
        this.dateOfPublication = dateOfPublication;
    }

    public String getRegionControlType() {
        return regionControlType;
    }

    public void setRegionControlType(String regionControlType) {
        this.regionControlType = regionControlType;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public float getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public Integer getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(Integer isAdult) {
        this.isAdult = isAdult;
    }

    public int getIsWebDrm() {
        return isWebDrm;
    }

    public void setIsWebDrm(int isWebDrm) {
        this.isWebDrm = isWebDrm;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getIsBlog() {
        return isBlog;
    }

    public void setIsBlog(int isBlog) {
        this.isBlog = isBlog;
    }

    public int getTotalRead() {
        return totalRead;
    }

    public void setTotalRead(int totalRead) {
        this.totalRead = totalRead;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getCompleteBook() {
        return completeBook;
    }

    public void setCompleteBook(int completeBook) {
        this.completeBook = completeBook;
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

    public boolean isPurchase() {
        return isPurchase;
    }

    public void setPurchase(boolean isPurchase) {
        this.isPurchase = isPurchase;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public boolean isLibrary() {
        return isLibrary;
    }

    public void setLibrary(boolean isLibrary) {
        this.isLibrary = isLibrary;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean isReport) {
        this.isReport = isReport;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public Integer getBookId() {
        return bookId;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public boolean isHasCommented() {
        return hasCommented;
    }

    public void setHasCommented(boolean hasCommented) {
        this.hasCommented = hasCommented;
    }

    public Integer getIsImageOptimised() {
        return isImageOptimised;
    }

    public void setIsImageOptimised(Integer isImageOptimised) {
        this.isImageOptimised = isImageOptimised;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isDownloadCompleted() {
        return isDownloadCompleted;
    }

    public void setDownloadCompleted(boolean isDownloadCompleted) {
        this.isDownloadCompleted = isDownloadCompleted;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public boolean isPending() {
        return isPending;
    }

    public void setPending(boolean isPending) {
        this.isPending = isPending;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public long getPropertyOfUserId() {
        return propertyOfUserId;
    }

    public void setPropertyOfUserId(long propertyOfUserId) {
        this.propertyOfUserId = propertyOfUserId;
    }

    public int getBelongToTab() {
        return belongToTab;
    }

    public void setBelongToTab(int belongToTab) {
        this.belongToTab = belongToTab;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public OptimisedImages getOptimisedImage() {
        return optimisedImage;
    }

    public void setOptimisedImage(OptimisedImages optimisedImage) {
        this.optimisedImage = optimisedImage;
    }

    public LocationModel getLocationModel() {
        return locationModel;
    }

    public Vote getVote() {
        return vote;
    }

    // True only for the exact string "1"; null, "0", "true" and any other text give false. Calling
    // equals on the constant means a null field does not throw.
    public boolean isDeleted() {
        return "1".equals(deleted);
    }

    // Converts the boxed flag to a boolean through ConvertUtils.intToBool.
    public boolean isImageOptimised() {
        return ConvertUtils.intToBool(isImageOptimised);
    }

    // The file name is the id in decimal, so id 1234 gives "1234". Rows for the same id in
    // different tabs or for different users therefore share one file name.
    public String getFileName() {
        return String.valueOf(id);
    }
}
