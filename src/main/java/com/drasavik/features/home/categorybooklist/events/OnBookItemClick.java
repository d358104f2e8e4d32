/*
 * Event carrying the Book whose list item was clicked, for subscribers to read back.
 */
package com.drasavik.features.home.categorybooklist.events;

import com.drasavik.data.datamodels.Book;

public class OnBookItemClick {
    private Book book;

    public OnBookItemClick(Book book) {
        this.book = book;
    }

    public Book getBook() {
        return book;
    }
}
