/*
 * Book operations shared by the local and remote contracts: a stream of book lists, a
 * callback-based single-book fetch, and saving a book.
 */
package com.drasavik.data;

import android.support.annotation.NonNull;

import com.drasavik.data.datamodels.Book;

import io.reactivex.Flowable;

import java.util.List;

public interface BookContract {

    Flowable<List<Book>> getBooks();

    void getBook(GetBookCallBack callBack);

    void saveBook(@NonNull Book book);

    /**
     * Receives either the loaded book or an error message string from getBook.
     */
    interface GetBookCallBack {

        void onBookLoaded(Book book);

        void onError(String error);
    }
}
