/*
 * Request body pairing a books value with an archive flag; Gson writes books under its field name
 * and isArchive under the is_archive key.
 */
package com.drasavik.data.sources.remote.api.apimodel.parsemodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelArchiveUnarchive {
    private String books;
    /**
     * Serialized as a JSON number rather than a boolean, so the stored int goes out unchanged.
     */
    @SerializedName("is_archive")
    private int isArchive;

    public ApiModelArchiveUnarchive(String books, int isArchive) {
        this.books = books;
        this.isArchive = isArchive;
    }

    public String getBooks() {
        return books;
    }

    public void setBooks(String books) {
        this.books = books;
    }

    public int getIsArchive() {
        return isArchive;
    }

    public void setIsArchive(int isArchive) {
        this.isArchive = isArchive;
    }
}
