// Stand-in for Librera's UpdateChapterEvent (the reader library, not served here): posted when the reader opens a chapter of a book.
package com.foobnix.pdf.search.activity.msg;

public class UpdateChapterEvent {
    private final long bookId;
    private final long id;

    public UpdateChapterEvent(long bookId, long id) {
        this.bookId = bookId;
        this.id = id;
    }

    public long getBookId() {
        return bookId;
    }

    public long getId() {
        return id;
    }
}
