/*
 * Event posted on the default EventBus when a book card is tapped outside selection mode. It
 * carries the tapped book and the list kind of the holder that showed it, so a receiver can tell
 * which tab the tap came from.
 */
package com.drasavik.features.library.domain.events;

import com.drasavik.data.datamodels.Book;
import com.drasavik.features.library.domain.adapters.GridBookAdapter;

public class DownloadBookEvent {

    private Book book;
    private GridBookAdapter.GridBookType type;

    public DownloadBookEvent(Book book, GridBookAdapter.GridBookType type) {
        this.book = book;
        this.type = type;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public GridBookAdapter.GridBookType getType() {
        return type;
    }

    public void setType(GridBookAdapter.GridBookType type) {
        this.type = type;
    }

    public Book getBook() {
        return book;
    }
}
