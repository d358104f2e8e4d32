/*
 * Carries a story's metadata and chapters in one JSON object. It holds author, description, tags,
 * cover and title as strings, category and language ids, a price, three flags and an array of
 * Chapter items. Gson reads and writes the fields directly, so odd getter names such as isIsAdult
 * do not change any key.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;
import com.drasavik.data.datamodels.Chapter;

public class ApiModelStory {

    @SerializedName("author")
    private String author;

    @SerializedName("category_id")
    private int categoryId;

    /**
     * Stored and returned by reference, so changes to the array passed to setChapters or taken
     * from the getter show up in this object. A missing key leaves it null.
     */
    @SerializedName("chapters")
    private Chapter[] chapters;

    @SerializedName("cover")
    private String cover;

    @SerializedName("description")
    private String description;

    /**
     * This flag and the two below default to false when their keys are absent.
     */
    @SerializedName("isAdult")
    private boolean isAdult;

    @SerializedName("isBlog")
    private boolean isBlog;

    @SerializedName("isWebDrm")
    private boolean isWebDrm;

    @SerializedName("language_id")
    private int languageId;

    /**
     * Stored as a float, so decimal prices keep only about seven significant digits.
     */
    @SerializedName("price")
    private float price;

    /**
     * Kept as one string rather than a list, so splitting it into separate tags is left to the
     * caller.
     */
    @SerializedName("tags")
    private String tags;

    @SerializedName("title")
    private String title;

    public ApiModelStory() {
    }

    public void setAuthor(String author){
        this.author = author;
    }

    public String getAuthor(){
        return author;
    }

    public void setCategoryId(int categoryId){
        this.categoryId = categoryId;
    }

    public int getCategoryId(){
        return categoryId;
    }

    public void setChapters(Chapter[] chapters){
        this.chapters = chapters;
    }

    public Chapter[] getChapters(){
        return chapters;
    }

    public void setCover(String cover){
        this.cover = cover;
    }

    public String getCover(){
        return cover;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public String getDescription(){
        return description;
    }

    public void setIsAdult(boolean isAdult){
        this.isAdult = isAdult;
    }

    public boolean isIsAdult(){
        return isAdult;
    }

    public void setIsBlog(boolean isBlog){
        this.isBlog = isBlog;
    }

    public boolean isIsBlog(){
        return isBlog;
    }

    public void setIsWebDrm(boolean isWebDrm){
        this.isWebDrm = isWebDrm;
    }

    public boolean isIsWebDrm(){
        return isWebDrm;
    }

    public void setLanguageId(int languageId){
        this.languageId = languageId;
    }

    public int getLanguageId(){
        return languageId;
    }

    public void setPrice(float price){
        this.price = price;
    }

    public float getPrice(){
        return price;
    }

    public void setTags(String tags){
        this.tags = tags;
    }

    public String getTags(){
        return tags;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }
}
