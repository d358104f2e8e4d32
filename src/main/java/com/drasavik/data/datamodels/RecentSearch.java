/*
 * Room row holding one saved search string and the id of the user it belongs to. The database
 * generates the row id on insert.
 */
package com.drasavik.data.datamodels;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class RecentSearch {
    /**
     * With autoGenerate, an id of 0 at insert tells Room to assign a new one. Rows made with the
     * two-argument constructor keep 0 and so get fresh ids.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String content;
    private long userId;

    public RecentSearch() {
    }

    @Ignore
    public RecentSearch(String content, long userId) {
        this.content = content;
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Debug text, for example RecentSearch{id=3, content='cats', userId=7}.
     */
    @Override
    public String toString() {
        return "RecentSearch{id=" + id + ", content='" + content + "', userId=" + userId + "}";
    }
}
