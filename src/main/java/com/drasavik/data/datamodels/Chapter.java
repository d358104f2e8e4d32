/*
 * Book chapter with an id fixed at construction, plus content and title that stay editable. Gson
 * maps all three from the keys id, content and title.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class Chapter {
    @SerializedName("id")
    private long id;
    @SerializedName("content")
    private String content;
    @SerializedName("title")
    private String title;

    /**
     * Only constructor, so code that creates a chapter must supply all three values.
     */
    public Chapter(long id, String content, String title) {
        this.id = id;
        this.content = content;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
