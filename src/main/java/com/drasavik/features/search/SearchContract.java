/*
 * Declares the MVP contract for the recent and top-content part of the search screen. The View
 * side, implemented by SearchFragment, receives recent searches, top books, top authors and block
 * layouts; the Presenter side fetches them, runs searches and toggles the top sections.
 */
package com.drasavik.features.search;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Author;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.RecentSearch;
import com.drasavik.data.datamodels.TopBook;

import java.util.List;

public interface SearchContract {
    interface View extends BaseView<SearchContract.Presenter> {

        void loadRecentSearch(List<RecentSearch> recentSearches);

        void loadTopBooks(List<TopBook> topBooks);

        void loadTopAuthors(List<Author> authors);

        //Handle recycler view
        void initRecyclerView();

        void search(String text);

        void notifyAdapter();

        void initBlocks(List<Block> blocks);

        @Override
        void showProgressBar(boolean value);
    }

    interface Presenter extends BasePresenter {
        void getRecentSearch();

        void getTopBooks();

        void getTopAuthors();

        void initBlocks();

        void clearSearchResult();

        void search(String text);

        /**
         * SearchActivity passes false when searching the user's library.
         */
        void showTopBooksAuthors(boolean isShow);
    }
}
