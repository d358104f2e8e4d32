/*
 * Read-only pair of a book id and a chapter id, filled by Gson from book_id and chapter_id.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class ChapterTrack {
    @SerializedName("book_id")
    private long bookId;
    @SerializedName("chapter_id")
    private long chapterId;

    public long getBookId() {
        return bookId;
    }

    public long getChapterId() {
        return chapterId;
    }
}
