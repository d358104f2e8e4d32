/*
 * Declares the home screen's two view–presenter pairs. In the first pair, the presenter fetches
 * each section through its own load method and one-method callback, and the view shows each
 * finished list through a matching show method. The view also gets paged blocks through
 * showMoreContent and asks the presenter for them through loadmore. In the second pair, one paged
 * call, loadStoreData, feeds the view a list of StoreBlock through showData. Each view extends
 * BaseView typed by its presenter, and each presenter extends BasePresenter.
 */
package com.drasavik.features.home;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Author;
import com.drasavik.data.datamodels.AuthorSpotlightModel;
import com.drasavik.data.datamodels.BestSelling;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.BookSpotlightModel;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.CustomAdData;
import com.drasavik.data.datamodels.NewAndArticle;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.data.datamodels.StorePageAdModel;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.data.datamodels.TrendingAndPick;
import com.drasavik.data.datamodels.User;

import java.util.List;

public interface HomeContract {

    /**
     * View side of the sectioned home list: one show method per section, plus footer spinner and
     * pull-to-refresh control for paging and reloading.
     */
    @Deprecated
    interface View extends BaseView<Presenter> {
        void initRecyclerView();

        /**
         * Receives the blocks fetched after a loadmore call, or after a reload while refreshing.
         */
        void showMoreContent(List<Block> data);

        void hideLoadMoreProgress();

        void showLoadMoreProgress();

        void stopSwipeRefresh();

        void openPlaysrore();

        void showCategoryList(List<Category> allCategory);

        void showWhatNewsList(List<NewAndArticle> whatNewsList);

        void showAuhorSpotlightList(List<AuthorSpotlightModel> authorSpotlightModelList);

        void showBookSpotlightList(List<BookSpotlightModel> bookSpotlightModelList);

        /**
         * Receives the user whose profile the view may open if the user agrees to set a location.
         */
        void showLocationRequest(User user);

        void closeApp();

        void showTrendingList(List<TrendingAndPick> trendingList);

        void showStaffPickList(List<TrendingAndPick> staffPickList);

        void showRecommendsList(List<Book> recommendsList);

        void showBestSellingList(List<BestSelling> appBestSellList);

        void showTopBooksList(List<TopBook> topBooksList);

        void showTopAuthorList(List<Author> topAuthorList);

        void showArticlesList(List<NewAndArticle> articlesList);
    }

    /**
     * View side of the store page, where the whole page arrives as one list of StoreBlock.
     */
    interface StoreView extends BaseView<StorePresenter> {

        void showLocationRequest(User user);

        void showData(List<StoreBlock> blockList);

        void initRecyclerView();

        /**
         * One flag both shows and hides the paging spinner, where View uses two separate methods.
         */
        void showLoadMoreProgress(boolean showLoadMoreProgress);

        void showReloadProgress(boolean showReloadProgress);

        void showMessage(String message);

        void closeApp();

        void openPlaystore();
    }

    /**
     * Presenter side of View: supplies the initial block list and ad data, and loads each section
     * on request.
     */
    @Deprecated
    interface Presenter extends BasePresenter {

        /**
         * The fragment calls this from the adapter's load-more listener.
         */
        void loadmore();

        /**
         * The view calls this right after it shows the location dialog, whatever the user answers.
         */
        void setLocationRequestShown();

        /**
         * Read once when the fragment builds its adapter, together with getCustomAdLists.
         */
        StorePageAdModel getAdsData();

        List<CustomAdData> getCustomAdLists();

        /**
         * Each load method below reports its list through the listener passed in, not through the
         * view.
         */
        void loadTopAuthors(OnTopAuthorsFinishedListener listener);

        void loadTopBooks(OnTopBooksFinishedListener listener);

        void loadArticles(OnArticlesFinishedListener listener);

        void loadWhatNews(OnWhatNewsFinishedListener listener);

        void loadBestSelling(OnBestSellingFinishedListener listener);

        void loadRecommends(OnRecommendsFinishedListener listener);

        void loadStaffPick(OnStaffPickFinishedListener listener);

        void loadTrending(OnTrendingFinishedListener listener);

        void loadCategoryList(OnCategoryFinishedListener listener);

        /**
         * The block list the adapter starts with; the fragment also uses its size minus one as the
         * index where refreshed paged blocks replace old ones.
         */
        List<Block> getSortData();

        /**
         * Called before start() on pull-to-refresh, so the following loads are treated as a
         * reload.
         */
        void setIsRefreshing();

        interface OnCategoryFinishedListener {
            void onCategoryFinished(List<Category> categoryList);
        }

        interface OnTrendingFinishedListener {
            void onTrendingFinished(List<TrendingAndPick> trendingList);
        }

        interface OnStaffPickFinishedListener {
            void onStaffPickFinished(List<TrendingAndPick> staffPickList);
        }

        interface OnRecommendsFinishedListener {
            void onRecommendsFinished(List<Book> recommendsList);
        }

        interface OnBestSellingFinishedListener {
            void onBestSellingFinished(List<BestSelling> bestSellList);
        }

        interface OnWhatNewsFinishedListener {
            void onWhatNewsFinished(List<NewAndArticle> whatNewsList);
        }

        interface OnArticlesFinishedListener {
            void onArticlesFinished(List<NewAndArticle> articles);
        }

        interface OnTopBooksFinishedListener {
            void onTopBooksFinished(List<TopBook> topBooksList);
        }

        interface OnTopAuthorsFinishedListener {
            void onTopAuthorsFinished(List<Author> topAuthorList);
        }
    }

    interface StorePresenter extends BasePresenter {

        /**
         * isRefresh separates a reload from loading a further page.
         */
        void loadStoreData(int page, boolean isRefresh);
    }


}
