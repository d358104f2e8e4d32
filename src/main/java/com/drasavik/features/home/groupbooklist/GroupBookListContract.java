/*
 * Declares two MVP pairs for book list screens, each view typed against its own presenter through
 * BaseView's type parameter. View and Presenter describe a grouped list that loads many section
 * types (recommends, news, articles, staff picks, trending, best selling, top books). HomeView and
 * HomeStorePresenter describe a store tab that loads pages by path. Both pairs share the same
 * paging, search, price filter and reset operations, plus callbacks for progress, empty state and
 * filtered results.
 */
package com.drasavik.features.home.groupbooklist;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.BestSelling;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.NewAndArticle;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.data.datamodels.TrendingAndPick;
import com.drasavik.features.home.domain.adapters.ShowFilterableBookListAdapter;

import java.util.List;

public interface GroupBookListContract {
    /**
     * Screen side of the grouped list; each show*List method takes its own model type, so every
     * section has a separate callback.
     */
    interface View extends BaseView<Presenter> {
        void initRecyclerView();

        void initData(List<Book> items);

        /**
         * Toggles the progress indicator shown at the bottom while another page loads.
         */
        void bottomProgress(boolean visible);

        void showEmptyView(boolean visible);

        void isFiltering(boolean isFiltering);

        void searchResult(List<Book> books);

        void updateFilteredList(List<Book> newBooks);

        void showRecommendsList(List<Book> recommends);

        void showWhatNewsList(List<NewAndArticle> whatNews);

        void showArticlesList(List<NewAndArticle> articles);

        void showStaffPickList(List<TrendingAndPick> staffPicks);

        void showTrendingList(List<TrendingAndPick> trendings);

        void showBestSellingList(List<BestSelling> bestSellings);

        void showTopBooksList(List<TopBook> books);
    }

    /**
     * Each section gets its own load method, and the list operations are shared with
     * HomeStorePresenter.
     */
    interface Presenter extends BasePresenter {
        List<Book> getAllDisplayingBooks();

        void loadMore();

        void setNewData(List<Book> books);

        void loadRecommends();

        void loadWhatNews();

        void loadArticles();

        void loadStaffPick();

        void loadTrending();

        void loadBestSelling();

        void loadTopBooks();

        void search(String query);

        /**
         * Besides search(String), there is a no-argument overload with no query parameter.
         */
        void search();

        /**
         * The adapter is passed in along with priceType, so filtering can act on the adapter
         * directly instead of only through View callbacks.
         */
        void filter(int priceType, ShowFilterableBookListAdapter adapter);

        boolean isFirstPage();

        void reset();

        void resetData();

        /**
         * Takes the price as a String and returns only a boolean.
         */
        boolean comparePrice(String price);
    }

    /**
     * Repeats View's list, progress, empty and filter callbacks, adds showData, and has none of
     * the section show methods.
     */
    interface HomeView extends BaseView<HomeStorePresenter> {
        void bottomProgress(boolean visible);

        void initData(List<Book> books);

        void initRecyclerView();

        void isFiltering(boolean isFiltering);

        void showData(List<Book> books);

        void searchResult(List<Book> books);

        void showEmptyView(boolean visible);

        void updateFilteredList(List<Book> newBooks);
    }

    /**
     * Has the same paging, search, filter and reset set as Presenter, but loads content through
     * loadTabsOrBookData with no section loaders.
     */
    interface HomeStorePresenter extends BasePresenter {

        List<Book> getAllDisplayingBooks();

        /**
         * Takes a path and a page number, so callers choose both the source and the page to fetch.
         */
        void loadTabsOrBookData(String path, int pageNumber);

        void loadMore();

        void setNewData(List<Book> books);

        void search(String query);

        void search();

        void filter(int priceType, ShowFilterableBookListAdapter adapter);

        boolean isFirstPage();

        void reset();

        void resetData();

        boolean comparePrice(String price);
    }
}
