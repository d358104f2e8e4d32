/*
 * Defines the presenter and view pair for the library tabs. The view (LibraryPageFragment) passes
 * loads, selection, downloads and refreshes to the presenter. The view's own methods show books
 * page by page, progress, coming-soon and empty states, and sign-in prompts.
 */
package com.drasavik.features.library;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Book;

import java.util.List;

public interface LibraryContract {

    interface Presenter extends BasePresenter {

        void loadMyLibraryTab(int page);

        void loadMyLibraryTabLocal(int page);

        void loadMyWorksTab(int page);

        void loadMyWorksTabLocal(int page);

        void loadReadingTab(int page);

        void loadReadingTabLocal(int page);

        void saveNewData(List<Book> books, int page);

        void setNewData(List<Book> books, int page);

        void setAllBooks(List<Book> books);

        void addToSelection(int position);

        void insertBook(Book book);

        void clearSelection();

        void archiveBooks();

        void share();

        /**
         * The fragment passes the number of books currently displayed as the argument, not a fixed
         * page size.
         */
        void loadMore(int numberPerPage);

        void checkLocalBook(Book book);

        void downloadBook(long id, String path);

        void initBooks(List<Book> books);

        void openBook(String pathEpub, Book book);

        void deleteBook(long bookId, int type);

        void refreshView();

        List<Book> getAllDisplayingBooks();

        void forceRefresh();

        /**
         * The fragment passes the download event's name as pathEpub, together with the bytes
         * received so far and the total.
         */
        void progress(String pathEpub, int soFarBytes, int totalBytes);

        void completed(String pathEpub);

        void pending(String pathEpub);
    }

    interface View extends BaseView<Presenter> {

        boolean isLibraryTab();

        boolean isWorksTab();

        /**
         * The fragment answers true only for the library and my-works tabs; download progress and
         * completion events are dropped on any other tab.
         */
        boolean shouldUpdateTab();

        void showProgress();

        void hideProgress();

        void showBooks(List<Book> books, int page);

        void setLoadMoreDone();

        void showComingSoon();

        void hideComingSoon();

        void initBooks(List<Book> books);

        void startSignInSignUp();

        void clearDisplaying(int position);

        void startSignInSignUp(String message);

        void showToast(String message);

        /**
         * The fragment empties the adapter's own list in place and redraws it.
         */
        void clearDisplayingList();
    }

}
