/*
 * Declares the MVP contract for a single search result tab. The presenter loads books, authors,
 * library, works, reading list, articles, stories and tags, and applies a filter id. It also
 * handles opening and downloading books and receives download progress. The view receives full or
 * appended result lists, the empty state and the progress state.
 */
package com.drasavik.features.search;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.CompoundObject;
import com.drasavik.data.datamodels.Owner;

import java.util.List;

public interface SearchPageContract {
    interface View extends BaseView<Presenter> {

        /**
         * The loadMore methods append a further page, while the setData methods replace the
         * current list.
         */
        void loadMoreBooks(List<CompoundObject> data);

        void loadMoreAuthors(List<Owner> owners);

        void showEmptyView(boolean isShow);

        void notifyStateView();
        //Handle recycler view

        void setDataBooks(List<CompoundObject> books);

        void setDataAuthors(List<Owner> authors);

        void clearResult();

        void initRecyclerView();

        @Override
        void showProgressBar(boolean value);
    }

    interface Presenter extends BasePresenter {

        void loadBooks(List<Book> books);

        void loadMore();

        void loadAuthors(List<Owner> owners);

        void getMyLibrary();

        void getMyWorks();

        void getReadingList();

        void openBook(String filePath, Book book);

        /**
         * Downloads are requested by numeric book id and format, while the progress, pending and
         * completed callbacks below identify the item by a string id.
         */
        void downloadBook(long bookId, String format);

        void checkLocalBook(Book book);

        void notifyData();

        void clearResult();

        void search(String query);

        void getAuthors();

        /**
         * Takes a filter menu item id, such as those SearchActivity broadcasts in OnFilterClick.
         */
        void filter(int filterId);

        void getArticles();

        void getStories();

        void getTags();

        /**
         * Reports a download's progress as the downloaded amount against the total for the given
         * item.
         */
        void progress(String itemId, int downloaded, int total);

        void pending(String itemId);

        void completed(String itemId);
    }
}
