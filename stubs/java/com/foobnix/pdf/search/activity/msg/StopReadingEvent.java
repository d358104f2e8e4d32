// Stand-in for Librera's StopReadingEvent (the reader library, not served here): posted when the reader is done with a book.
package com.foobnix.pdf.search.activity.msg;

public class StopReadingEvent {
    private final long bookId;

    public StopReadingEvent(long bookId) {
        this.bookId = bookId;
    }

    public long getBookId() {
        return bookId;
    }
}
