/*
 * Pairs a Book with a separate long book id, both set in the constructor and replaceable through
 * setters.
 */
package com.drasavik.commons.eventbus;

import com.drasavik.data.datamodels.Book;

public class StartReadingEvent {
    private Book book;
    /**
     * Stored apart from book and never checked against it, so the two values can differ.
     */
    private long bookIdAlone;

    public StartReadingEvent(Book book, long bookIdAlone) {
        this.book = book;
        this.bookIdAlone = bookIdAlone;
    }

    public long getBookIdAlone() {
        return bookIdAlone;
    }

    public void setBookIdAlone(long bookIdAlone) {
        this.bookIdAlone = bookIdAlone;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }
}
