/*
 * Describes one named tab and the books listed under it, mapped by Gson from JSON and Serializable
 * so it can be passed whole between components. Setters allow the list, name and id to be replaced
 * after parsing.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Tab implements Serializable {

    /**
     * The JSON key is bookData, not books; Gson leaves this null if the key is absent, so callers
     * of getBooks must handle null.
     */
    @SerializedName("bookData")
    private List<Book> books;
    @SerializedName("name")
    private String name;
    @SerializedName("tabId")
    private int tabId;

    /**
     * @return The books
     */
    public List<Book> getBooks() {
        return books;
    }

    /**
     * @return The tabId
     */
    public int getTabId() {
        return tabId;
    }

    public String getName() {
        return name;
    }

    /**
     * @param books The books
     */
    public void setBooks(List<Book> books) {
        this.books = books;
    }

    /**
     * @param tabId The tabId
     */
    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setName(String name) {
        this.name = name;
    }

}
