/*
 * Drives a paged, filterable list of books for one home-screen group. It loads pages from a remote
 * source chosen by the constructor's path or group type, hands results to the view, and supports
 * free/paid filtering and keyword search. start() reads saved categories from the local database
 * on the io scheduler, stores them, then calls subscribe(), which picks one loader. Every request
 * runs on the io scheduler, delivers on the ui scheduler, and adds its Disposable to a shared
 * CompositeDisposable that finish() clears. Paging state (page, pageSearch, isLoadMore,
 * isSearching, query) is shared by subscribe, loadMore, search and resetData, while
 * allDisplayingBooks accumulates books for local re-filtering.
 */
package com.drasavik.features.home.groupbooklist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.manager.BookManager;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.TimeUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRemoteContract;
import com.drasavik.data.DisplayContract;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.BestSelling;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.NewAndArticle;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.data.datamodels.TrendingAndPick;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;
import com.drasavik.features.home.domain.adapters.ShowFilterableBookListAdapter;
import com.drasavik.features.home.groupbooklist.filter.FilterType;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.TypeCastException;

import org.reactivestreams.Publisher;

/**
 * Each constructor registers this presenter with the view through setPresenter, so the view can
 * call back into it.
 */
public class GroupBookListPresenter extends AbsPresenter implements GroupBookListContract.Presenter {

    private GroupBookListContract.View view;
    /**
     * Read only when path is null and typeGroup is STORIES_BY, where it becomes the tab id passed
     * to getTab.
     */
    private int tabId;
    private Context context;
    /**
     * Chooses the loader in subscribe() when path is null. Only TOP_BOOK, TRENDING, WHATS_NEW,
     * STAFF_PICK and STORIES_BY start a request; any other value starts none.
     */
    private Block.TypeGroup typeGroup;
    @NonNull
    private final BookRemoteContract bookRepository;
    @NonNull
    private final DisplayContract displayRepository;
    /**
     * Unfiltered books gathered by search() and setNewData(). filter() and setNewData() re-run the
     * price filter over this whole list, so it must hold every book the view may show. It is
     * cleared on each search(String) and in resetData().
     */
    private List<Book> allDisplayingBooks = new ArrayList<>();
    /**
     * Read by comparePrice(). It starts as ALL, so no book is hidden until filter() picks another
     * type.
     */
    private FilterType currentFilterType = FilterType.ALL;
    /**
     * Filled by start() from the local category table; getCategoryId() reads its first entry.
     */
    private List<Category> chosenCategory;
    /**
     * When true, subscribe() skips the full-screen progress bar. loadMore() and resetData() set
     * it, and nothing in this class sets it back to false.
     */
    private boolean isLoadMore = false;
    /**
     * Makes loadMore() page through search() instead of subscribe(). search(String) sets it and
     * resetData() clears it.
     */
    private boolean isSearching = false;
    /**
     * One-based page number for the browse loaders. isFirstPage() also reads it, and search
     * results use that check as well.
     */
    private int page = 1;
    /**
     * Page number sent to searchStories. It moves together with page in loadMore() and is reset
     * with it.
     */
    private int pageSearch = 1;
    /**
     * The last searched keyword, stored in lower case; it is empty until search(String) runs.
     */
    private String query = "";

    /**
     * Builds a list driven only by typeGroup and tabId; path stays null, so subscribe() goes
     * through its switch.
     */
    public GroupBookListPresenter(GroupBookListContract.View view, Context context,
                                  Block.TypeGroup typeGroup, int tabId,
                                  @NonNull BookRemoteContract bookRepository,
                                  @NonNull DisplayContract displayRepository,
                                  @NonNull BaseSchedulerProvider schedulerProvider) {
        this.view = view;
        this.view.setPresenter(this);

        this.typeGroup = typeGroup;
        this.tabId = tabId;
        this.context = context;

        this.bookRepository = bookRepository;
        this.displayRepository = displayRepository;

        // schedulerProvider and compositeDisposable are not declared in this class, so they come
        // from AbsPresenter; each instance gets its own composite.
        this.schedulerProvider = schedulerProvider;

        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Set only by the second constructor. When it is non-null, subscribe() calls
     * loadTabsOrBookData regardless of typeGroup.
     */
    private String path;

    /**
     * Builds a list backed by a server path. tabId is still stored, but subscribe() does not reach
     * loadTabs while path is set.
     */
    public GroupBookListPresenter(GroupBookListContract.View view, Context context,
                                  Block.TypeGroup typeGroup, String path, int tabId,
                                  @NonNull BookRemoteContract bookRepository,
                                  @NonNull DisplayContract displayRepository,
                                  @NonNull BaseSchedulerProvider schedulerProvider) {
        this.path = path;
        this.view = view;
        this.view.setPresenter(this);

        this.typeGroup = typeGroup;
        this.tabId = tabId;
        this.context = context;

        this.bookRepository = bookRepository;
        this.displayRepository = displayRepository;

        this.schedulerProvider = schedulerProvider;

        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Loads the stored categories for the signed-in user, or for id -1 when there is no account,
     * then starts loading the first page.
     */
    @Override
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    public void start() {
        Observable.fromCallable(new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
                // The database lookup runs inside fromCallable on the io scheduler, so it stays
                // off the main thread.
                if (UserManager.getInstance().getAccount() != null) {
                    return AppDatabase.getInstance().categoryDao().getAll(UserManager.getInstance().getAccount().getUser().getId());
                } else {
                    return AppDatabase.getInstance().categoryDao().getAll(-1);
                }
            }
        })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Category>>() {
                    @Override
                    public void accept(List<Category> categories) throws Exception {
                        // Categories are stored before subscribe() runs because the category-based
                        // request variants read them through getCategoryId().
                        chosenCategory = categories;
                        subscribe();
                    }
                });
    }

    @Override
    public void finish() {
        unSubscribe();
    }

    /**
     * Sends the current page to one loader. Example: path is null, typeGroup is TRENDING and page
     * is 2, so loadTrending() asks for page 2 with 10 items.
     */
    @Override
    public void subscribe() {
        // The full-screen bar appears only for a fresh load; load-more pages and reloads after
        // resetData() skip it.
        if (!isLoadMore)
            view.showProgressBar(true);
        if (path != null)
            loadTabsOrBookData(path, page);
        else {
            switch (typeGroup) {
                case TOP_BOOK:
                    loadTopBooks();
                    break;
                case TRENDING:
                    loadTrending();
                    break;
                case WHATS_NEW:
                    loadWhatNews();
                    break;
                case STAFF_PICK:
                    loadStaffPick();
                    break;
                case STORIES_BY:
                    loadTabs(tabId);
                    break;
            }
        }
    }

    /**
     * Uses its page parameter instead of getLoadingPage(), and the page size is fixed at 10. On
     * success it shows the books, first removing adult books unless the adult-content flag is on.
     */
    private void loadTabsOrBookData(String path, int page) {
        Disposable disposable = bookRepository.getTabsOrBookData(path, page, 10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<Book>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<Book>> response) throws Exception {
                        if (response.isSuccess()) {
                            if (!OkadaApp.getShowAdultContentFlag())
                                view.showRecommendsList(BookManager.filterAdultBook(response
                                        .getData().getData()));
                            else
                                view.showRecommendsList(response.getData().getData());
                        }
                        // The bar is hidden after every response, whether or not it reported
                        // success.
                        view.showProgressBar(false);
                    }
                }, errorConsumer);
        compositeDisposable.add(disposable);
    }

    /**
     * Handles the response the same way as loadTabsOrBookData, but requests the tab by id using
     * the shared page counter; its results also go to showRecommendsList.
     */
    private void loadTabs(int tabId) {
        Disposable disposable = bookRepository.getTab(tabId, getLoadingPage(), 10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<Book>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<Book>> response) throws Exception {
                        if (response.isSuccess()) {
                            if (!OkadaApp.getShowAdultContentFlag())
                                view.showRecommendsList(BookManager.filterAdultBook(response
                                        .getData().getData()));
                            else
                                view.showRecommendsList(response.getData().getData());
                        }
                        view.showProgressBar(false);
                    }
                }, errorConsumer);
        compositeDisposable.add(disposable);
    }

    /**
     * clear() disposes pending requests but leaves the composite usable, so later subscriptions
     * can still be added after finish().
     */
    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
    }

    /**
     * The single source of the page number for the loaders; it also logs the page under the
     * CHECKING tag.
     */
    private int getLoadingPage() {
        Log.d("CHECKING", "GET PAGE: " + page);
        return page;
    }

    /**
     * The success consumer is built once and shared by both branches of the conditional, so only
     * the request differs between them. Because isChonsenCategoryHasData() returns false, the
     * category-free getWhatsNew(page, 10) branch is the one taken.
     */
    @Override
    public void loadWhatNews() {
        Consumer<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatNewsSuccess =
                new Consumer<BaseResponse<PagedDataModel<NewAndArticle>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<NewAndArticle>> pagedDataModelBaseResponse) throws Exception {
                        if (pagedDataModelBaseResponse.isSuccess()) {
                            if (!OkadaApp.getShowAdultContentFlag())
                                view.showWhatNewsList(BookManager.filterAdultBook(pagedDataModelBaseResponse
                                        .getData().getData()));
                            else
                                view.showWhatNewsList(pagedDataModelBaseResponse.getData().getData());
                            // Unlike the path and tab loaders, this hides the bar only for a
                            // successful response; for an unsuccessful one it stays as it was.
                            view.showProgressBar(false);
                        }
                    }
                };

        Disposable disposable = isChonsenCategoryHasData() ? displayRepository.getWhatsNew(getCategoryId(), getLoadingPage(), 10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(getWhatNewsSuccess, errorConsumer) :
                displayRepository.getWhatsNew(getLoadingPage(), 10)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(getWhatNewsSuccess, errorConsumer);
        compositeDisposable.add(disposable);
    }

    /**
     * Follows the same pattern as loadWhatNews, but calls bookRepository.getTrending and hands the
     * results to showTrendingList.
     */
    @Override
    public void loadTrending() {
        Consumer<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrendingSuccess =
                new Consumer<BaseResponse<PagedDataModel<TrendingAndPick>>>() {
            @Override
            public void accept(BaseResponse<PagedDataModel<TrendingAndPick>> pagedDataModelBaseResponse) throws Exception {
                if (pagedDataModelBaseResponse.isSuccess()) {
                    if (!OkadaApp.getShowAdultContentFlag())
                        view.showTrendingList(BookManager.filterAdultBook(pagedDataModelBaseResponse
                                .getData().getData()));
                    else
                        view.showTrendingList(pagedDataModelBaseResponse.getData().getData());
                    view.showProgressBar(false);
                }
            }
        };

        Disposable disposable = isChonsenCategoryHasData() ? bookRepository.getTrending(getCategoryId(),
                getLoadingPage(), 10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(getTrendingSuccess, errorConsumer) :
                bookRepository.getTrending(getLoadingPage(), 10)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(getTrendingSuccess, errorConsumer);
        compositeDisposable.add(disposable);
    }

    /**
     * Error handler shared by the loaders. It logs the stack trace and hides the progress bar. As
     * a field initializer it exists before any constructor body runs, and so before any loader
     * subscribes.
     */
    Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
            view.showProgressBar(false);
        }
    };

    /**
     * Has no category variant; it always asks for the shared page with 10 items.
     */
    @Override
    public void loadStaffPick() {
        Disposable disposable = bookRepository.getStaffPick(getLoadingPage(), 10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<TrendingAndPick>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<TrendingAndPick>> pagedDataModelBaseResponse) throws Exception {
                        if (pagedDataModelBaseResponse.isSuccess()) {
                            if (!OkadaApp.getShowAdultContentFlag())
                                view.showStaffPickList(BookManager.filterAdultBook(pagedDataModelBaseResponse
                                        .getData().getData()));
                            else
                                view.showStaffPickList(pagedDataModelBaseResponse.getData().getData());
                            view.showProgressBar(false);
                        }
                    }
                }, errorConsumer);
        compositeDisposable.add(disposable);
    }

    /**
     * Called only through the contract; subscribe() never dispatches to it. The local consumer
     * reuses the name from loadTrending but feeds showRecommendsList.
     */
    @Override
    public void loadRecommends() {
        Consumer<BaseResponse<PagedDataModel<Book>>> getTrendingSuccess =
                new Consumer<BaseResponse<PagedDataModel<Book>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<Book>> pagedDataModelBaseResponse) throws Exception {
                        if (pagedDataModelBaseResponse.isSuccess()) {
                            if (!OkadaApp.getShowAdultContentFlag())
                                view.showRecommendsList(BookManager.filterAdultBook(pagedDataModelBaseResponse
                                        .getData().getData()));
                            else
                                view.showRecommendsList(pagedDataModelBaseResponse.getData().getData());
                            view.showProgressBar(false);
                        }
                    }
                };

        Disposable disposable = isChonsenCategoryHasData() ? bookRepository.getRecommends(getCategoryId(),
                getLoadingPage(), 10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(getTrendingSuccess, errorConsumer) :
                bookRepository.getRecommends(getLoadingPage(), 10)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(getTrendingSuccess, errorConsumer);
        compositeDisposable.add(disposable);
    }

    /**
     * Also reached only through the contract. It has no category variant and hides the bar only on
     * a successful response.
     */
    @Override
    public void loadBestSelling() {
        Disposable disposable = bookRepository.getBestSelling(getLoadingPage(), 10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<BestSelling>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<BestSelling>> pagedDataModelBaseResponse) throws Exception {
                        if (pagedDataModelBaseResponse.isSuccess()) {
                            if (!OkadaApp.getShowAdultContentFlag())
                                view.showBestSellingList(BookManager.filterAdultBook(pagedDataModelBaseResponse
                                        .getData().getData()));
                            else
                                view.showBestSellingList(pagedDataModelBaseResponse.getData().getData());
                            view.showProgressBar(false);
                        }
                    }
                }, errorConsumer);
        compositeDisposable.add(disposable);
    }

    /**
     * Pages through articles from displayRepository with the shared page number. Adult filtering
     * uses the same BookManager helper as the book lists.
     */
    @Override
    public void loadArticles() {
        Disposable disposable = displayRepository.getArticles(getLoadingPage(), 10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<NewAndArticle>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<NewAndArticle>> pagedDataModelBaseResponse) throws Exception {
                        if (pagedDataModelBaseResponse.isSuccess()) {
                            if (!OkadaApp.getShowAdultContentFlag())
                                view.showArticlesList(BookManager.filterAdultBook(pagedDataModelBaseResponse
                                        .getData().getData()));
                            else
                                view.showArticlesList(pagedDataModelBaseResponse.getData().getData());
                            view.showProgressBar(false);
                        }
                    }
                }, errorConsumer);
        compositeDisposable.add(disposable);
    }

    /**
     * Asks for the window from one week ago up to today, passing today's date first, along with
     * the shared page and 10 items.
     */
    @Override
    public void loadTopBooks() {
        Disposable disposable = bookRepository.getTopBooks(TimeUtils.getCurrentDateOnly(),
                TimeUtils.getOneWeekBeforeDateOnly(),
                getLoadingPage(),
                10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<TopBook>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<TopBook>> pagedDataModelBaseResponse) throws Exception {
                        if (pagedDataModelBaseResponse.isSuccess()) {
                            if (!OkadaApp.getShowAdultContentFlag())
                                view.showTopBooksList(BookManager.filterAdultBook(pagedDataModelBaseResponse
                                        .getData().getData()));
                            else
                                view.showTopBooksList(pagedDataModelBaseResponse.getData().getData());
                            view.showProgressBar(false);
                        }
                    }
                }, errorConsumer);
        compositeDisposable.add(disposable);
    }

    /**
     * Moves both counters forward together so browse and search paging stay aligned, then repeats
     * whichever mode is active. Example: after search("cat") both counters are 1; loadMore() makes
     * both 2 and calls search(), whose result then goes to searchResult because isFirstPage() is
     * false.
     */
    @Override
    public void loadMore() {
        page += 1;
        pageSearch += 1;
        isLoadMore = true;
        if (isSearching) {
            search();
        } else {
            subscribe();
        }
    }

    /**
     * Maps a filter control id to a FilterType and re-filters the whole allDisplayingBooks list.
     * An unknown id leaves both the filter and the list unchanged.
     */
    @Override
    public void filter(final int filterId, final ShowFilterableBookListAdapter adapter) {
        switch (filterId) {
            case R.id.filterAll:
                currentFilterType = FilterType.ALL;
                filterBook(allDisplayingBooks);
                break;
            case R.id.filterFree:
                currentFilterType = FilterType.FREE;
                filterBook(allDisplayingBooks);
                break;
            case R.id.filterPaid:
                currentFilterType = FilterType.PAID;
                filterBook(allDisplayingBooks);
                break;
            default:
                break;
        }
    }

    /**
     * A null keyword is ignored. A keyword that differs from the stored query is stored in lower
     * case and resets both pages to 1; one equal to the stored query keeps the current pages.
     * Example: search("Cat") stores "cat" and sets page to 1.
     */
    @Override
    public void search(String keyword) {
        if (keyword == null)
            return;
        if (!keyword.equals(query)) {
            query = keyword.toLowerCase();
            page = 1;
            pageSearch = page;
        }
        // These flags are set before the request, so loadMore() routes to search() and the view
        // shows its bottom progress and filtering state until the result or the error arrives.
        isSearching = true;
        allDisplayingBooks.clear();
        view.bottomProgress(true);
        view.isFiltering(true);
        search();
    }

    /**
     * Requests page pageSearch, 10 items per page, for the stored query, with the second argument
     * fixed at 1. flatMap splits each emitted list into single books, and toList() gathers them
     * once the source completes, so the consumer gets one combined list.
     */
    @Override
    public void search() {
        compositeDisposable.add(bookRepository.searchStories(query, 1, pageSearch, 10)
                .flatMap(new Function<List<Book>, Publisher<Book>>() {
                    @Override
                    public Publisher<Book> apply(List<Book> books) throws Exception {
                        return Flowable.fromIterable(books);
                    }
                })
                .toList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Book>>() {
                    @Override
                    public void accept(List<Book> books) throws Exception {
                        // If the adult filter throws TypeCastException, the exception is logged
                        // and the unfiltered list is kept.
                        if (!OkadaApp.getShowAdultContentFlag()) {
                            try {
                                books = BookManager.filterAdultBook(books);
                            } catch (TypeCastException castException) {
                                castException.printStackTrace();
                            }
                        }
                        // Every returned book is kept for later re-filtering, but only books that
                        // pass comparePrice() are shown now. Example: with the FREE filter, three
                        // results and one free price, the view receives one book.
                        allDisplayingBooks.addAll(books);
                        List<Book> filteredBooks = new ArrayList<>();
                        for (Book book : books) {
                            if (comparePrice(book.getPrice())) {
                                filteredBooks.add(book);
                            }
                        }
                        // The first page goes to initData; later pages go to searchResult.
                        if (isFirstPage()) {
                            view.initData(filteredBooks);
                        } else {
                            view.searchResult(filteredBooks);
                        }
                        view.bottomProgress(false);
                        view.isFiltering(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        view.isFiltering(false);
                        view.bottomProgress(false);
                    }
                }));
    }

    /**
     * Runs the price filter on the io scheduler and posts the result to updateFilteredList; errors
     * are only logged.
     */
    private void filterBook(List<Book> listBooks) {
        compositeDisposable.add(Observable.fromIterable(listBooks)
                .filter(new Predicate<Book>() {
                    @Override
                    public boolean test(Book book) throws Exception {
                        return comparePrice(book.getPrice());
                    }
                })
                .toList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Book>>() {
                    @Override
                    public void accept(List<Book> books) throws Exception {
                        view.updateFilteredList(books);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Appends books loaded elsewhere and re-filters the whole accumulated list, so the view gets
     * every book so far, not only the new ones.
     */
    @Override
    public void setNewData(List<Book> listBooks) {
        allDisplayingBooks.addAll(listBooks);
        filterBook(allDisplayingBooks);
    }

    /**
     * Returns the field itself, so changes a caller makes to it affect later filtering.
     */
    @Override
    public List<Book> getAllDisplayingBooks() {
        return allDisplayingBooks;
    }

    /**
     * ALL accepts every price, FREE accepts prices that CurrencyUtils.isFree accepts, and PAID
     * accepts the rest. The FREE and PAID cases break to the final return true only when the price
     * fits.
     */
    @Override
    public boolean comparePrice(String price) {
        switch (currentFilterType) {
            case ALL:
                return true;
            case FREE:
                if (!CurrencyUtils.isFree(price))
                    return false;
                break;
            case PAID:
                if (CurrencyUtils.isFree(price))
                    return false;
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Clears all paging and search state, then reloads the first page in browse mode. Because
     * resetData() sets isLoadMore, the full-screen bar stays hidden.
     */
    @Override
    public void reset() {
        resetData();
        subscribe();
    }

    /**
     * Checks page rather than pageSearch; the two are always changed together in this class.
     */
    @Override
    public boolean isFirstPage() {
        return page == 1;
    }

    /**
     * The view is handed an empty list and its empty view is hidden before any new page arrives,
     * so earlier results disappear at once.
     */
    @Override
    public void resetData() {
        query = "";
        allDisplayingBooks.clear();
        page = 1;
        pageSearch = page;
        // Set to true so the subscribe() that follows in reset() does not show the full-screen
        // progress bar.
        isLoadMore = true;

        isSearching = false;

        view.initData(new ArrayList<Book>());
        view.showEmptyView(false);
    }

    /**
     * Reads the first stored category, so chosenCategory must be non-null and non-empty when this
     * runs.
     */
    private long getCategoryId() {
        return chosenCategory.get(0).getId();
    }

    /**
     * Always returns false, so every loader sends its request without a category id and
     * getCategoryId() is not called.
     */
    private boolean isChonsenCategoryHasData() {
        return false;
    }
}
