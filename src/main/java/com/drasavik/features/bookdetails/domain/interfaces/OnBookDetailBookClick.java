/*
 * Callback invoked with the Book that was clicked.
 */
package com.drasavik.features.bookdetails.domain.interfaces;

import com.drasavik.data.datamodels.Book;

public interface OnBookDetailBookClick {
    void onBookClick(Book book);
}
