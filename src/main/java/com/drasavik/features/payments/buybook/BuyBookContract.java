/*
 * Defines the two sides of the buy-book screen. The view shows comments, the buy-or-refill state
 * and progress, and opens the sign-in and purchased screens. The presenter supplies the book, user
 * name, price and balance, and runs buying, refilling and adding to the library. The view receives
 * its presenter through BaseView's setPresenter.
 */
package com.drasavik.features.payments.buybook;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Comment;

import java.util.List;

public interface BuyBookContract {

    interface View extends BaseView<Presenter> {

        void loadComments(List<Comment> comments);

        void canBuyBook(boolean canBuyBook);

        void showProgressBar(boolean show);

        void startSignInSignUp();

        void startBookPurchased(Book book);

        void bookPurchased();
    }

    interface Presenter extends BasePresenter {

        void getComments();

        Book getBook();

        void loadBook(Book book);

        String getUserName();

        String getPrice();

        String getBalance();

        void canBuyBook();

        void startRefill();

        void getUserInfo();

        void buyOrRefill();

        void buyBook();

        void addToLibrary();

        void buyBookSuccess();
    }
}
