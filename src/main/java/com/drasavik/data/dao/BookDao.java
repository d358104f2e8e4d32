/*
 * Room data access for Book rows, most of them scoped by the belongToTab and propertyOfUserId
 * columns. Writes replace rows on a key conflict. Deletes work by entity, by page, by id or by a
 * list of ids, and two pairs of updates flip the isDownloadCompleted and isArchived flags in
 * place. Reads return RxJava Flowables that Room queries again when the Book table changes, so
 * observers see later inserts, archives and deletes.
 */
package com.drasavik.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.drasavik.data.datamodels.Book;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface BookDao {
    /**
     * REPLACE means a Book whose primary key already exists overwrites the stored row instead of
     * failing the whole batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Book> books);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Book book);

    @Delete
    void delete(Book book);

    @Delete
    void deleteAll(List<Book> books);

    /**
     * Removes a whole stored page for one tab and user; the overload that takes a Book deletes by
     * primary key instead.
     */
    @Query("DELETE FROM Book Where belongToTab = :belongToTab and propertyOfUserId = :propertyOfUserId and page = :page")
    void delete(int page, int belongToTab, long propertyOfUserId);

    @Query("DELETE FROM Book Where belongToTab = :belongToTab and propertyOfUserId = :propertyOfUserId and id = :bookId")
    void deleteWithBookId(long bookId, int belongToTab, long propertyOfUserId);

    @Query("UPDATE Book SET bookImage = :bookImage, title = :title WHERE id = :id")
    void updateBookCoverAndTitle(long id, String bookImage, String title);

    @Query("UPDATE Book SET isDownloadCompleted = 1 Where id = :id")
    void updateDownloadCompleted(long id);

    @Query("UPDATE Book SET isDownloadCompleted = 0 Where id = :id")
    void updateDownloadNotCompleted(long id);

    @Query("SELECT * FROM Book")
    Flowable<List<Book>> getAll();

    /**
     * Every listed column is compared with LIKE against the same argument, so the caller must put
     * % wildcards into query to get substring matches; archived rows are always left out.
     */
    @Query("SELECT * FROM Book Where belongToTab = :belongToTab and propertyOfUserId = :propertyOfUserId and isArchived = 0 and (title LIKE :query or author LIKE :query or description LIKE :query or tags LIKE :query or isbn LIKE :query)")
    Flowable<List<Book>> searchInLibrary(String query, int belongToTab, long propertyOfUserId);

    /**
     * startPosition is one-based: with pageRange 20 and startPosition 3 the offset is 20 * (3 - 1)
     * = 40, giving rows 41 to 60 ordered by page.
     */
    @Query("SELECT * FROM Book Where belongToTab = :belongToTab and propertyOfUserId = :propertyOfUserId and isArchived = 0 ORDER BY page ASC LIMIT :pageRange OFFSET (:pageRange * (:startPosition - 1))")
    Flowable<List<Book>> getBookInLibrary(int startPosition, int pageRange, int belongToTab, long propertyOfUserId);

    @Query("SELECT * FROM Book Where belongToTab = :belongToTab and propertyOfUserId = :propertyOfUserId and page = :page and isDownloadCompleted = 1")
    Flowable<List<Book>> getDownloadedBookOnPage(int page, int belongToTab, long propertyOfUserId);

    @Query("UPDATE BOOK SET isArchived = 1 Where id in (:bookIds) and propertyOfUserId = :propertyOfUserId")
    void updateBookArchived(List<Long> bookIds, long propertyOfUserId);

    @Query("DELETE FROM BOOK Where id in (:bookIds) and propertyOfUserId = :propertyOfUserId")
    void deleteUserBooks(List<Long> bookIds, long propertyOfUserId);

    @Query("UPDATE BOOK SET isArchived = 0 Where id in (:bookIds) and propertyOfUserId = :propertyOfUserId")
    void updateBookUnarchived(List<Long> bookIds, long propertyOfUserId);
}
