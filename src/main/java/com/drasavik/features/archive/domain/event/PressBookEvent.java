/*
 * Event posted by the archive holder on a plain tap, carrying the tapped book.
 */
package com.drasavik.features.archive.domain.event;

import com.drasavik.data.datamodels.Book;

public class PressBookEvent {
    private Book book;

    public PressBookEvent(Book book) {
        this.book = book;
    }

    public Book getBook() {
        return book;
    }
}
