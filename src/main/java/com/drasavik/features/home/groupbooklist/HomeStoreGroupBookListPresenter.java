/*
 * Shows a paged list of books for one store tab, with keyword search and a free or paid price
 * filter over the books gathered so far. start reads the user's categories from the local database
 * on the io scheduler and only then starts the first page load. Search keeps its own page counter
 * and appends results to allDisplayingBooks, which filter and setNewData re-filter through
 * comparePrice using currentFilterType. Every subscription goes into one CompositeDisposable,
 * which finish and unSubscribe clear.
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
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRemoteContract;
import com.drasavik.data.DisplayContract;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.StoreBlock;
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

public class HomeStoreGroupBookListPresenter
        extends AbsPresenter
        implements GroupBookListContract.HomeStorePresenter {

    @NonNull
    private final BookRemoteContract bookRepository;
    @NonNull
    private final DisplayContract displayRepository;
    private GroupBookListContract.HomeView view;
    private Context context;
    private int tabId;
    private String path;
    private StoreBlock.TypeUI typeUI;
    private List<Category> chosenCategory;
    /**
     * Holds search results and any data passed to setNewData; loadTabsOrBookData sends its pages
     * straight to the view and does not add them here, and filtering always runs over this whole
     * list.
     */
    private List<Book> allDisplayingBooks = new ArrayList<>();
    /**
     * Next page for non-search loads; it starts at 1 and doneLoading raises it after each
     * successful response, so after page 1 succeeds loadMore asks for page 2.
     */
    private int page = 1;
    private FilterType currentFilterType = FilterType.ALL;
    private boolean isLoadMore = false;
    /**
     * Search has its own counter, so paging a search does not disturb tab paging; isFirstPage
     * checks it against 1.
     */
    private int pageSearch = 1;
    /**
     * Sends loadMore to search instead of tab paging; search(String) sets it and resetData clears
     * it.
     */
    private boolean isSearching = false;
    private String query = "";

    public HomeStoreGroupBookListPresenter(GroupBookListContract.HomeView view,
                                           Context context,
                                           StoreBlock.TypeUI typeUI,
                                           String path,
                                           int tabId,
                                           @NonNull BookRemoteContract bookRepository,
                                           @NonNull DisplayContract displayRepository,
                                           @NonNull BaseSchedulerProvider schedulerProvider) {
        this.path = path;
        this.view = view;
        this.view.setPresenter(this);
        this.typeUI = typeUI;
        this.tabId = tabId;
        this.context = context;
        this.bookRepository = bookRepository;
        this.displayRepository = displayRepository;
        this.schedulerProvider = schedulerProvider;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    public void start() {
        // Reads categories for the signed-in user's id, or for -1 when there is no account, and
        // stores them before calling subscribe, so the first page loads only after this read
        // finishes.
        Observable.fromCallable(new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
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
                        chosenCategory = categories;
                        subscribe();
                    }
                });

    }

    @Override
    public void finish() {
        unSubscribe();
    }

    @Override
    public void subscribe() {
        loadTabsOrBookData(path, 1);
    }

    @Override
    public void loadTabsOrBookData(String path, int page) {
        // Asks for 10 books per page. Adult books are removed unless the app flag allows them, and
        // the page counter moves only on a successful response, so after a failed response
        // loadMore asks for the same page again. The progress bar is hidden whether or not the
        // response succeeds.
        Disposable bookDataDis = bookRepository.getTabsOrBookData(path, page, 10).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<Book>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<Book>> response) throws Exception {
                        if (response.isSuccess()) {
                            if (!OkadaApp.getShowAdultContentFlag()) {
                                view.showData(BookManager.filterAdultBook(response.getData().getData()));
                            } else {
                                view.showData(response.getData().getData());
                            }
                            doneLoading();
                        }
                        view.showProgressBar(false);
                    }
                }, errorConsumer);
        compositeDisposable.add(bookDataDis);
    }

    /**
     * Shared error handler for tab loads: it prints the error and hides the progress bar so the
     * view does not stay in a loading state.
     */
    Consumer errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
            e.printStackTrace();
            view.showProgressBar(false);
        }
    };

    private void doneLoading() {
        page++;
    }

    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
    }

    /**
     * Logs the current page counter and returns it without changing it.
     */
    private int getLoadingPage() {
        Log.d("CHECKING", "GET PAGE: " + page);
        return page;
    }

    /**
     * checkedItem is a view id from the filter control; an unknown id leaves the filter as it was.
     * Each case only changes currentFilterType and re-filters books already held, with no network
     * request.
     */
    @Override
    public void filter(int checkedItem, final ShowFilterableBookListAdapter adapter) {
        switch (checkedItem) {
            case R.id.filterAll: {
                currentFilterType = FilterType.ALL;
                filterBook(allDisplayingBooks);
                break;
            }
            case R.id.filterFree: {
                currentFilterType = FilterType.FREE;
                filterBook(allDisplayingBooks);
                break;
            }
            case R.id.filterPaid: {
                currentFilterType = FilterType.PAID;
                filterBook(allDisplayingBooks);
                break;
            }
            default:
                break;

        }
    }

    @Override
    public void search(String query) {
        // A null query is ignored. The stored query is lowercased only when it differs from the
        // new one; for example, "Cat" differs from a stored "cat" and is stored again as "cat".
        if (query == null) return;
        if (!query.equals(this.query)) {
            this.query = query.toLowerCase();
        }
        isSearching = true;
        // Clears earlier results and resets the search page to 1 before fetching, so a new query
        // starts from a clean list.
        allDisplayingBooks.clear();
        pageSearch = 1;
        view.bottomProgress(true);
        view.isFiltering(true);
        search();
    }

    @Override
    public void search() {
        // Sends the stored query, the literal 1, the current search page and a page size of 10.
        // Each emitted list is flattened into single books, and toList joins them into one list
        // when the source completes.
        compositeDisposable.add(bookRepository.searchStories(query, 1, pageSearch, 10)
                .flatMap(new Function<List<Book>, Publisher<Book>>() {

                    @Override
                    public Publisher<Book> apply(List<Book> books) throws Exception {
                        return Flowable.fromIterable(books);
                    }
                })
                .toList().subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe(new Consumer<List<Book>>() {
                    @Override
                    public void accept(List<Book> books) throws Exception {
                        // Removes adult books when they are not allowed; if filterAdultBook throws
                        // a TypeCastException, the list stays unfiltered and processing goes on.
                        if (!OkadaApp.getShowAdultContentFlag())
                            try {

                                books = BookManager.filterAdultBook(books);
                            } catch (TypeCastException ex) {
                                ex.printStackTrace();
                            }
                        // Every result is kept before price filtering, so changing the filter
                        // later can bring back books that are hidden now; only books that match
                        // are sent to the view.
                        allDisplayingBooks.addAll(books);
                        List<Book> filteredBooks = new ArrayList<>();
                        for (Book book : books) {
                            if (comparePrice(book.getPrice())) {
                                filteredBooks.add(book);
                            }
                        }
                        // The first search page replaces the view's contents and later pages are
                        // appended. pageSearch is raised afterwards, so the next loadMore fetches
                        // the following page.
                        if (isFirstPage()) {
                            view.initData(filteredBooks);
                        } else {
                            view.searchResult(filteredBooks);
                        }
                        pageSearch++;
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
     * Continues whichever mode is active: the next search page, or the next tab page using the
     * page counter.
     */
    @Override
    public void loadMore() {
        if (isSearching) {
            search();
        } else {
            loadTabsOrBookData(path, page);
        }
    }

    /**
     * The parameter hides the field of the same name; callers pass that field. The whole filtered
     * list is built on the io scheduler and given to the view on the ui scheduler, replacing what
     * it shows.
     */
    private void filterBook(List<Book> allDisplayingBooks) {
        Disposable disposable = Observable.fromIterable(allDisplayingBooks)
                .filter(new Predicate<Book>() {
                    @Override
                    public boolean test(Book book) throws Exception {
                        return comparePrice(book.getPrice());
                    }
                }).toList().subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe(new Consumer<List<Book>>() {
                    @Override
                    public void accept(List<Book> filteredBooks) throws Exception {
                        view.updateFilteredList(filteredBooks);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void setNewData(List<Book> data) {
        // Appends the new books and then re-filters the whole list, so the view gets every book
        // that matches, not just the new ones.
        allDisplayingBooks.addAll(data);
        filterBook(allDisplayingBooks);
    }

    @Override
    public List<Book> getAllDisplayingBooks() {
        return allDisplayingBooks;
    }

    @Override
    public boolean comparePrice(String price) {
        // ALL accepts every price. FREE and PAID both depend on CurrencyUtils.isFree and are exact
        // opposites, so each book matches exactly one of them.
        switch (currentFilterType) {
            case ALL:
                return true;
            case FREE:
                return CurrencyUtils.isFree(price);
            case PAID:
                return !CurrencyUtils.isFree(price);
            default:
                return false;
        }
    }

    @Override
    public void reset() {
        // Clears all state and the view first, then loads page 1 of the tab again.
        resetData();
        subscribe();
    }

    @Override
    public boolean isFirstPage() {
        // Looks only at the search counter; tab paging does not affect it.
        return pageSearch == 1;
    }

    @Override
    public void resetData() {
        query = "";
        allDisplayingBooks.clear();
        page = 1;
        // Copies page after it is reset to 1, so both counters start again at 1.
        pageSearch = page;
        isLoadMore = true;
        isSearching = false;
        // Empties the list shown and hides the empty view, so nothing from earlier stays on screen
        // until new data comes in.
        view.initData(new ArrayList<Book>());
        view.showEmptyView(false);
    }
}
