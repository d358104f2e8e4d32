/*
 * Defines the MVP pair for the archived-books screen: the View shows progress, book lists and
 * sign-in prompts, while the Presenter loads and pages books, opens them, and keeps a
 * position-based selection that it can restore, permanently delete or clear.
 */
package com.drasavik.features.archive;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Book;

import java.util.List;

/**
 * MVP for Archived screen
 */

public interface ArchiveContract {
    interface View extends BaseView<Presenter> {
        void showProgressDialog();

        void hideProgressDialog();

        void showProgress();

        void hideProgress();

        void setLoadMoreDone();

        void showBooks(List<Book> bookList);

        void clearDisplayingList();

        void clearDisplaying(int chosenSize);

        void startSignInSignUp();

        void startSignInSignUp(String message);

        void showComingSoon();

        void hideComingSoon();
    }

    interface Presenter extends BasePresenter {
        void loadData();

        void openBook(String URL, Book book);

        void checkLocalBook(Book book);

        void loadMore();

        void addToSelection(int position);

        void restoreBooks();

        void clearSelection();

        void deletePermanentBooks();
    }
}
