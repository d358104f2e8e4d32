/*
 * Declares the contract between the category book list screen and its presenter. The View side
 * receives book lists to append or replace, continue-button state and category data; the Presenter
 * side takes requests to load, page, filter, pick a category, continue or skip.
 */
package com.drasavik.features.home.categorybooklist;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.CompoundObject;

import java.util.List;

public interface CategoryBookListContract {
    interface View extends BaseView<Presenter>{
        void startStarter();

        void finish();

        void appendAllBooks(List<CompoundObject> books);

        void initRecyclerView();

        void initRecyclerViewPick();

        void updateFilteredList(List<CompoundObject> books);

        void enableContinue();

        void disableContinue();

        void showPickCategoryViews();

        void populateData(List<Category> categories);
    }

    interface Presenter extends BasePresenter{
        void showView(boolean isSkip);

        void getAllCategory();

        void updateChosenCategory(Category category);

        void continueClick();

        void skip();

        void filter(int id);

        void setNewData(List<CompoundObject> books);

        void loadMore();

        /**
         * Books are handed to the listener instead of being returned, so the caller acts on them
         * inside onBookLoadComplete.
         */
        void getBooksForCategory(Presenter.OnBookLoadComplete listener, long categoryId);

        interface OnBookLoadComplete{
            void onBookLoadComplete(List<Book> books);
        }
    }
}
