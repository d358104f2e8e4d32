/*
 * Extends BookContract with paged local queries for the library, works, reading list and
 * downloads, plus inserts, deletions and status updates keyed by book id.
 */
package com.drasavik.data;

import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.CreateBook;

import io.reactivex.Flowable;

import java.util.List;

public interface BookLocalContract extends BookContract {

    Flowable<List<Book>> getBookMyLibrary(int offset, int limit);

    Flowable<List<Book>> getBookMyWorks(int offset, int limit);

    Flowable<List<Book>> getBookReadingList(int offset, int limit);

    /**
     * The downloaded-list queries take only an offset, while getDownloadedBooks and the three
     * queries above also take a limit.
     */
    Flowable<List<Book>> getDownloadedReadingList(int offset);

    Flowable<List<Book>> getDownloadedMyLibrary(int offset);

    Flowable<List<Book>> getDownloadedMyWorks(int offset);

    Flowable<List<Book>> getDownloadedBooks(int offset, int limit);

    Flowable<List<CreateBook>> getCreateBooks();

    void insert(Book book);

    /**
     * This method takes a long book id, while delete and the deleteFrom methods below take int
     * ids.
     */
    void deleteWithBookId(long bookId, int type);

    void delete(int id, int type);

    void updateDownloadCompleted(long bookId);

    void updateDownloadNotCompleted(long bookId);

    /**
     * The archive, unarchive and deleted updates each apply to a batch of book ids at once.
     */
    void updateBookArchived(List<Long> bookId);

    void updateBookUnarchived(List<Long> bookId);

    void updateDeletedBooks(List<Long> bookId);

    void deleteFromMyLibrary(int bookId);

    void deleteFromMyWorks(int bookId);

    void deleteFromReadingList(int bookId);
}
