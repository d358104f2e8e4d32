/*
 * Serves the app's book data from the local database's book DAO, plus an in-memory list of
 * "create" options built from string resources. Reads and deletes are scoped to the signed-in
 * user's id from UserManager, and a GridBookType code picks the shelf: reading list, library or my
 * works. With no account, each paged read emits one empty list instead of querying. The instance
 * is created lazily and shared; the constructor only validates its arguments and keeps no state.
 */
package com.drasavik.data.sources.local;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookContract;
import com.drasavik.data.BookLocalContract;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.CreateBook;
import com.drasavik.features.library.domain.adapters.GridBookAdapter;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Concrete implementation of the book data source.
 *
 *
 */
public class BooksLocalDataSource implements BookLocalContract {
    //region singleton
    @Nullable
    private static BooksLocalDataSource instance = null;

    /**
     * Creates the shared instance on the first call only; later calls return that instance and
     * ignore the context and scheduler they pass.
     */
    public static BooksLocalDataSource getInstance(@NonNull Context context,
                                                   @NonNull BaseSchedulerProvider scheduleProvider){
        if (instance == null){
            instance = new BooksLocalDataSource(
                    context, scheduleProvider);
        }
        return instance;
    }
    //endregion singleton

    private BooksLocalDataSource(@NonNull Context context,
                                 @NonNull BaseSchedulerProvider scheduleProvider){
        // Both arguments are checked but never stored; a null makes Preconditions throw
        // NullPointerException.
        Preconditions.checkNotNull(context, "context cannot be null");
        Preconditions.checkNotNull(scheduleProvider, "scheduleProvider cannot be null");
    }

    @Override
    public Flowable<List<Book>> getBooks() {
        // Flowable.empty() completes without emitting, so subscribers get onComplete and never an
        // onNext with a list.
        return Flowable.empty();
    }

    /**
     * Does nothing, so the callback is never invoked.
     */
    @Override
    public void getBook(BookContract.GetBookCallBack callback) {

    }

    @Override
    public void saveBook(@NonNull Book book) {
        // Does the same DAO insert as insert(Book).
        AppDatabase.getInstance().bookDao().insert(book);
    }

    private List<File> getAllBookLocal(){
        // Collects the files that IOUtils.getListFiles finds under Constants.APP_DIR.
        return IOUtils.getListFiles(new File(Constants.APP_DIR));
    }

    @Override
    public Flowable<List<CreateBook>> getCreateBooks() {
        // fromIterable emits the three options one by one, toList gathers them back into a single
        // list, and toFlowable turns that Single into a Flowable with exactly one emission.
        return Flowable.fromIterable(getAllCreateBookLocal())
                .toList()
                .toFlowable();
    }

    private List<CreateBook> getAllCreateBookLocal(){
        List<CreateBook> createBooks = new ArrayList<>();
        // The order of the adds below sets the list order: write from scratch, upload file, edit
        // another story.
        CreateBook writeFromScratch = new CreateBook(ResUtils.getString(R.string.create_write_from_scratch),
                ResUtils.getString(R.string.create_story_or_series), CreateBook.TypeUI.NORMAL, CreateBook.Type.WRITE_STORY);
        CreateBook uploadFile = new CreateBook(ResUtils.getString(R.string.create_upload_file),
                ResUtils.getString(R.string.upload_file), CreateBook.TypeUI.NORMAL, CreateBook.Type.UPLOAD);
        // Uses the longer constructor, passing an empty string and null for two of its fields,
        // with TypeUI.EDIT_ANOTHER_STORY.
        CreateBook editAnotherStory = new CreateBook(ResUtils.getString(R.string.your_latest_draft_story_would_show_here_for_quick_access),
                "", ResUtils.getString(R.string.edit_another_story), null, CreateBook.TypeUI.EDIT_ANOTHER_STORY, CreateBook.Type.EDIT);
        createBooks.add(writeFromScratch);
        createBooks.add(uploadFile);
        createBooks.add(editAnotherStory);
        return createBooks;
    }

    @Override
    public Flowable<List<Book>> getBookReadingList(int page, int pageSize) {
        // The user id below comes from the account, so with no one signed in this returns a
        // Flowable that emits one empty list and skips the query.
        if (UserManager.getInstance().getAccount() == null) {
            return Flowable.fromArray(new ArrayList<Book>());
        }
        // The READING_LIST code limits the query to that shelf; page and pageSize go to the DAO
        // unchanged.
        return AppDatabase.getInstance().bookDao().getBookInLibrary(page, pageSize, GridBookAdapter.GridBookType.READING_LIST.getValue(), UserManager.getInstance().getAccount().getUser().getId());
    }

    @Override
    public Flowable<List<Book>> getBookMyLibrary(int page, int pageSize) {
        if (UserManager.getInstance().getAccount() == null) {
            return Flowable.fromArray(new ArrayList<Book>());
        }
        // Same query as the reading list, with the LIBRARY type code.
        return AppDatabase.getInstance().bookDao().getBookInLibrary(page, pageSize, GridBookAdapter.GridBookType.LIBRARY.getValue(), UserManager.getInstance().getAccount().getUser().getId());
    }

    @Override
    public Flowable<List<Book>> getBookMyWorks(int page, int pageSize) {
        if (UserManager.getInstance().getAccount() == null) {
            return Flowable.fromArray(new ArrayList<Book>());
        }
        // Same query, with the MY_WORKS type code.
        return AppDatabase.getInstance().bookDao().getBookInLibrary(page, pageSize, GridBookAdapter.GridBookType.MY_WORKS.getValue(), UserManager.getInstance().getAccount().getUser().getId());
    }

    @Override
    public void updateDownloadCompleted(long bookId) {
        AppDatabase.getInstance().bookDao().updateDownloadCompleted(bookId);
    }

    @Override
    public void updateDownloadNotCompleted(long bookId) {
        AppDatabase.getInstance().bookDao().updateDownloadNotCompleted(bookId);
    }

    @Override
    public void deleteFromReadingList(int bookId) {
        // Each shelf-specific delete forwards to delete(int, int) with its GridBookType code.
        delete(bookId, GridBookAdapter.GridBookType.READING_LIST.getValue());
    }

    @Override
    public void deleteFromMyLibrary(int bookId) {
        delete(bookId, GridBookAdapter.GridBookType.LIBRARY.getValue());
    }

    @Override
    public void deleteFromMyWorks(int bookId) {
        delete(bookId, GridBookAdapter.GridBookType.MY_WORKS.getValue());
    }

    @Override
    public void delete(int bookId, int type) {
        // There is no account check here, so callers must make sure a user is signed in; a null
        // account makes getAccount().getUser() throw NullPointerException.
        AppDatabase.getInstance().bookDao().delete(bookId, type, UserManager.getInstance().getAccount().getUser().getId());
    }

    @Override
    public Flowable<List<Book>> getDownloadedReadingList(int page) {
        return getDownloadedBooks(page, GridBookAdapter.GridBookType.READING_LIST.getValue());
    }

    @Override
    public Flowable<List<Book>> getDownloadedMyLibrary(int page) {
        return getDownloadedBooks(page, GridBookAdapter.GridBookType.LIBRARY.getValue());
    }

    @Override
    public Flowable<List<Book>> getDownloadedMyWorks(int page) {
        return getDownloadedBooks(page, GridBookAdapter.GridBookType.MY_WORKS.getValue());
    }

    @Override
    public Flowable<List<Book>> getDownloadedBooks(int page, int type) {
        if (UserManager.getInstance().getAccount() == null) {
            return Flowable.fromArray(new ArrayList<Book>());
        }
        return AppDatabase.getInstance().bookDao().getDownloadedBookOnPage(page, type, UserManager.getInstance().getAccount().getUser().getId());
    }

    @Override
    public void deleteWithBookId(long bookId, int type) {
        // Same signed-in requirement as delete(int, int), here with a long book id.
        AppDatabase.getInstance().bookDao().deleteWithBookId(bookId, type, UserManager.getInstance().getAccount().getUser().getId());
    }

    @Override
    public void insert(Book book) {
        AppDatabase.getInstance().bookDao().insert(book);
    }

    @Override
    public void updateBookArchived(List<Long> bookId) {
        // With no account this returns silently and nothing is written.
        if (UserManager.getInstance().getAccount() != null) {
            AppDatabase.getInstance().bookDao().updateBookArchived(bookId, UserManager.getInstance().getAccount().getUser().getId());
        }
    }

    @Override
    public void updateBookUnarchived(List<Long> bookId) {
        if (UserManager.getInstance().getAccount() != null) {
            AppDatabase.getInstance().bookDao().updateBookUnarchived(bookId, UserManager.getInstance().getAccount().getUser().getId());
        }
    }

    @Override
    public void updateDeletedBooks(List<Long> deletedIds) {
        if (UserManager.getInstance().getAccount() != null) {
            // Removes the given book ids for the current user only; rows of other users stay.
            AppDatabase.getInstance().bookDao().deleteUserBooks(deletedIds, UserManager.getInstance().getAccount().getUser().getId());
        }
    }
}
