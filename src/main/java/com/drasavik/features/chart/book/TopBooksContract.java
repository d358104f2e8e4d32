/*
 * Defines the top-books contract: the presenter fetches top books, overall or by category,
 * bookmarks or unbookmarks a book and applies a filter, while the view receives the list, sets up
 * its list and toggles progress.
 */
package com.drasavik.features.chart.book;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.features.home.groupbooklist.filter.FilterType;

import java.util.List;

public interface TopBooksContract {
    interface Presenter extends BasePresenter {
        void getTopBooks();

        void getTopBooksByCategory(long categoryId);

        void bookMark(Book book);

        void unBookMark(Book book);

        void filter(FilterType filterType);
    }

    interface View extends BaseView<TopBooksContract.Presenter> {
        void loadData(List<TopBook> list);

        void initRecyclerView();

        void showProgressBar(boolean isLoading);
    }
}
