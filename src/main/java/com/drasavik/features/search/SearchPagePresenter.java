/*
 * Drives a search results screen: for the current text and search type it requests one page from
 * the book or user repository on the io scheduler and delivers it on the ui scheduler. Each book
 * batch is wrapped into display entries, with ad entries from a remote-config ad model inserted
 * between them, and stories, articles and tags are then re-shown through the free/paid filter.
 * Book, entry, author, page and filter state is shared by loading, filtering and the download
 * callbacks. checkLocalBook either opens a local file or marks the book pending and requests its
 * download, and the progress, completed and pending callbacks rewrite matching books and republish
 * the list. All subscriptions go into one CompositeDisposable that unSubscribe clears.
 */
package com.drasavik.features.search;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.interfaces.LoadingListener;
import com.drasavik.commons.manager.DownloadManager;
import com.drasavik.commons.utils.ContextHelper;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.ReadBookUtil;
import com.drasavik.commons.utils.StringUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.CompoundObject;
import com.drasavik.data.datamodels.Owner;
import com.drasavik.data.datamodels.SearchType;
import com.drasavik.data.datamodels.StorePageAdModel;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelDownloadBook;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.home.groupbooklist.filter.FilterType;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class SearchPagePresenter extends AbsPresenter implements SearchPageContract.Presenter {

    private SearchPageContract.View view;
    private SearchType type;
    /**
     * An empty value means no active search, and subscribe() then issues no request.
     */
    private String searchText = "";
    /**
     * 1-based. Page 1 replaces the shown results and any later page is appended.
     */
    private int page = 1;
    /**
     * Starts as ALL and is kept across new searches, because clearResult does not reset it.
     */
    private FilterType filterType = FilterType.ALL;
    /**
     * Unfiltered books from every loaded page. The view may show a filtered subset of them.
     */
    private List<Book> books = new ArrayList<>();
    /**
     * The books wrapped with ad entries, before filtering. notifyData republishes this list as it
     * stands.
     */
    private List<CompoundObject> mCompoundObjects = new ArrayList<>();
    private List<Owner> authors = new ArrayList<>();
    /**
     * Used for the reading list, library and works searches, so their results skip the free/paid
     * filter and hide the progress bar directly.
     */
    private Consumer completeWithoutFilter = new Consumer<List<Book>>() {
        @Override
        public void accept(List<Book> books) throws Exception {
            loadBooks(books);
            view.showProgressBar(false);
        }
    };
    /**
     * Used for stories, articles and tags. filterBook hides the progress bar and then republishes
     * the filtered list.
     */
    private Consumer complete = new Consumer<List<Book>>() {
        @Override
        public void accept(List<Book> books) throws Exception {
            loadBooks(books);
            filterBook();
        }
    };
    /**
     * Used after a download-state change. The whole list is replaced as if it were page 1 and then
     * refiltered, so the flags set on the books reach the view.
     */
    private Consumer updated = new Consumer<List<Book>>() {
        @Override
        public void accept(List<Book> books) throws Exception {
            replaceBooks(books, createCompoundObjectFromBookSource(books));
            filterBook();
        }
    };
    /**
     * Shared by most requests. It leaves the loaded data unchanged and only hides the progress bar
     * and refreshes the state view.
     */
    private Consumer error = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            view.showProgressBar(false);
            view.notifyStateView();
        }
    };
    @NonNull
    private final BookRepository bookRepository;
    @NonNull
    private final UserRepository userRepository;

    public SearchPagePresenter(SearchPageContract.View view, SearchType type,
                               @NonNull BookRepository bookRepository,
                               @NonNull UserRepository userRepository,
                               @NonNull BaseSchedulerProvider baseSchedulerProvider) {
        this.view = view;
        this.view.setPresenter(this);
        this.type = type;
        this.bookRepository = bookRepository;
        this.userRepository = userRepository;
        // Both fields are assigned here but declared in the base class.
        schedulerProvider = baseSchedulerProvider;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void start() {
        // The request is issued before the ad model is read. Results arrive through the ui
        // scheduler, and a null model means no ads are inserted.
        subscribe();

        // Re-read on every start, so each search and loadMore uses the current cached config.
        String json = OkadaApp.getInstance().getFirebaseConfigCached().getString("search_result_page_ad_data");
        storePageAdModel = JsonUtils.getInstance().getGson().fromJson(json, StorePageAdModel.class);
    }

    @Override
    public void finish() {
        unSubscribe();
    }

    @Override
    public void subscribe() {
        // Guards against querying with no text, which is the state after construction and after
        // clearResult.
        if (TextUtils.isEmpty(searchText)) return;
        // A type not listed here issues no request. getArticles is not reached from this switch.
        switch (type) {
            case STORIES:
                getStories();
                break;
            case AUTHORS:
                getAuthors();
                break;
            case TAGS:
                getTags();
                break;
            case READING_LIST:
                getReadingList();
                break;
            case MY_LIBRARY:
                getMyLibrary();
                break;
            case MY_WORKS:
                getMyWorks();
                break;
        }
    }

    @Override
    public void unSubscribe() {
        // clear() disposes the current subscriptions but keeps the container usable, so a later
        // start can add new ones.
        compositeDisposable.clear();
    }

    @Override
    public void getStories() {
        view.showProgressBar(true);
        // The current page is passed through. The complete consumer loads the books and then
        // applies the filter.
        compositeDisposable.add(bookRepository.searchStories(searchText, 1, page, 10L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(complete, error)
        );
    }

    @Override
    public void getAuthors() {
        view.showProgressBar(true);
        // Author results go to their own list and view methods, so the book filter and ads are not
        // involved.
        compositeDisposable.add(bookRepository.searchAuthors(searchText, 1, page, 10L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Owner>>() {
                    @Override
                    public void accept(List<Owner> owners) throws Exception {
                        loadAuthors(owners);
                        view.showProgressBar(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showProgressBar(false);
                        view.notifyStateView();
                    }
                })
        );
    }

    @Override
    public void getArticles() {
        view.showProgressBar(true);
        compositeDisposable.add(bookRepository.searchArticles(searchText, 1, page, 10L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(complete, error)
        );
    }

    @Override
    public void getTags() {
        view.showProgressBar(true);
        compositeDisposable.add(bookRepository.searchTagsDetail(searchText, page, 10L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(complete, error)
        );
    }

    @Override
    public void getReadingList() {
        view.showProgressBar(true);

        // completeWithoutFilter hides the progress bar itself, because filterBook is never called
        // on this path.
        Disposable disposable = userRepository.searchReadingList(searchText, page, 9)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(completeWithoutFilter, error);

        compositeDisposable.add(disposable);
    }

    @Override
    public void getMyLibrary() {
        view.showProgressBar(true);

        // take(1) keeps only the first emitted list. The list is split into single books so each
        // one gets its download flag from local file existence, then gathered back into one list.
        Disposable disposable = userRepository.searchMyLibrary(searchText, page, 9)
                .take(1L)
                .flatMap(flatMap)
                .map(isBookExists)
                .toList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(completeWithoutFilter, error);

        compositeDisposable.add(disposable);
    }

    @Override
    public void getMyWorks() {
        view.showProgressBar(true);

        // Same pipeline as getMyLibrary. isBookExists looks these books up by book id instead of
        // file name.
        Disposable disposable = userRepository.searchMyWorks(searchText, page, 9)
                .take(1L)
                .flatMap(flatMap)
                .map(isBookExists)
                .toList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(completeWithoutFilter, error);

        compositeDisposable.add(disposable);
    }

    @Override
    public void loadMore() {
        // For example, page 3 becomes 4 for STORIES. The three user-list types go back to 1, so
        // their "more" reloads and replaces the first page.
        page++;
        switch (type) {
            case READING_LIST:
            case MY_LIBRARY:
            case MY_WORKS:
                page = 1;
                break;
        }
        // start() re-runs subscribe() with the new page and the unchanged search text.
        start();
    }

    @Override
    public void search(String text) {
        // Empty input resets the results and page and sends no request.
        if (TextUtils.isEmpty(text)) {
            clearResult();
            return;
        }

        // The same text is not queried again. Only the state view is refreshed.
        if (searchText.equals(text)) {
            view.notifyStateView();
            return;
        }

        // clearResult() blanks searchText, so the new text must be assigned after it. Swapping
        // these two lines would make subscribe() return early.
        clearResult();
        searchText = text;
        start();
    }

    @Override
    public void filter(int id) {
        // An unknown id leaves filterType as it was, but the list is still refiltered.
        switch (id) {
            case R.id.filterAll:
                filterType = FilterType.ALL;
                break;
            case R.id.filterFree:
                filterType = FilterType.FREE;
                break;
            case R.id.filterPaid:
                filterType = FilterType.PAID;
                break;
        }
        filterBook();
    }

    @Override
    public void loadBooks(List<Book> books) {
        // Ad positions are computed per batch, so the index counting restarts at 0 for each
        // appended page.
        List<CompoundObject> objects = createCompoundObjectFromBookSource(books);

        if (page == 1) {
            replaceBooks(books, objects);
        } else {
            this.books.addAll(books);
            mCompoundObjects.addAll(objects);
            view.loadMoreBooks(objects);
        }
    }

    private void replaceBooks(List<Book> books, List<CompoundObject> objects) {
        // Clearing before adding matters because the stored lists may hold a previous search's
        // results.
        this.books.clear();
        mCompoundObjects.clear();

        mCompoundObjects.addAll(objects);
        this.books.addAll(books);
        view.setDataBooks(objects);
    }

    private StorePageAdModel storePageAdModel;

    /**
     * Each book gets an entry. When the model enables ads with interval N, an ad follows book
     * index i when i % N == 0 and i >= N-1. With N=3, ads follow indexes 3 and 6 and use ad
     * entries (1 % size) and (2 % size). With N=1, an ad follows every book.
     */
    private List<CompoundObject> createCompoundObjectFromBookSource(List<Book> bookSource) {
        List<CompoundObject> compoundObjects = new ArrayList<>();
        List<StorePageAdModel.AdObject> adObjectsCDN = new ArrayList<>();
        StorePageAdModel.InBetweenAds inBetweenAds = null;
        // Stays 0 when there is no model or no in-between section, and no ad is then added.
        int adFrequence = 0;
        if (storePageAdModel != null) {
            inBetweenAds = storePageAdModel.getInBetweenAds();
            if (inBetweenAds != null) {
                adObjectsCDN = inBetweenAds.getData();
                adFrequence = inBetweenAds.getOption().getInterval();
            }
        }

        int i = 0;
        for (Book itemSource : bookSource) {
            CompoundObject compoundObject = new CompoundObject();
            compoundObject.setType(CompoundObject.ObjectType.BOOK);
            compoundObject.setData(itemSource);
            compoundObjects.add(compoundObject);

            if (storePageAdModel != null && inBetweenAds != null && inBetweenAds.getOption().isShow()) {
                int remainder = i % adFrequence;
                if (remainder == 0 && i >= adFrequence - 1 && !adObjectsCDN.isEmpty()) {
                    CompoundObject adObject = new CompoundObject();
                    adObject.setType(CompoundObject.ObjectType.ADS);
                    adObject.setData(adObjectsCDN.get((i / adFrequence) % adObjectsCDN.size()));
                    compoundObjects.add(adObject);
                }
            }

            i++;
        }

        // Covers batches shorter than the interval. With N=5 and 3 books, one ad using entry 0 is
        // appended after the last book. When adFrequence stayed 0 the first test fails, so
        // inBetweenAds is never dereferenced while null.
        if (bookSource.size() < adFrequence && bookSource.size() >= 1 && adObjectsCDN.size() > 0 && inBetweenAds.getOption().isShow()) {
            CompoundObject adObject = new CompoundObject();
            adObject.setType(CompoundObject.ObjectType.ADS);
            adObject.setData(adObjectsCDN.get(0));
            compoundObjects.add(adObject);
        }

        return compoundObjects;
    }

    @Override
    public void loadAuthors(List<Owner> authors) {
        // Authors are always appended. Earlier results are removed only by clearResult, and the
        // view gets just this batch.
        this.authors.addAll(authors);
        if (page == 1) {
            view.setDataAuthors(authors);
        } else {
            view.loadMoreAuthors(authors);
        }
    }

    @Override
    public void clearResult() {
        // Resets the search state and pushes empty lists to the view. filterType is left as it is.
        searchText = "";
        page = 1;
        books.clear();
        mCompoundObjects.clear();
        authors.clear();
        view.setDataBooks(mCompoundObjects);
        view.setDataAuthors(authors);
        view.clearResult();
        view.showEmptyView(false);
    }

    private void filterBook() {
        // Nothing is republished when there are no books. The list already given to the view is
        // left as it was.
        if (books.size() > 0) {
            // Iterates the shared books list on the io scheduler. The filtered result is rebuilt
            // with ads and shown, while mCompoundObjects keeps the unfiltered entries.
            compositeDisposable.add(Flowable.fromIterable(books)
                    .filter(filter)
                    .toList()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<List<Book>>() {
                        @Override
                        public void accept(List<Book> books) throws Exception {
                            List<CompoundObject> objects = createCompoundObjectFromBookSource(books);
                            view.setDataBooks(objects);
                            view.showProgressBar(false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            view.showProgressBar(false);
                        }
                    }));
        }
        // Runs right away and does not wait for the asynchronous filter, so the progress bar is
        // hidden before the filtered list arrives.
        view.showProgressBar(false);
    }

    /**
     * Splits one list into a stream of its books, so each book can be mapped before toList
     * regathers them.
     */
    Function<List<Book>, Publisher<Book>> flatMap = new Function<List<Book>, Publisher<Book>>() {
        @Override
        public Publisher<Book> apply(List<Book> books) throws Exception {
            return Flowable.fromIterable(books);
        }
    };
    /**
     * Works-type books are stored under their book id as text, and all other books under their
     * file name.
     */
    Function<Book, Book> isBookExists = new Function<Book, Book>() {
        @Override
        public Book apply(Book book) throws Exception {
            boolean downloadCompleted;
            if (type == SearchType.MY_WORKS) {
                downloadCompleted = IOUtils.isBookExists(String.valueOf(book.getBookId()));
            } else {
                downloadCompleted = IOUtils.isBookExists(book.getFileName());
            }
            book.setDownloadCompleted(downloadCompleted);
            return book;
        }
    };
    /**
     * Price is checked through CurrencyUtils.isFree. The final false is reached only for a filter
     * type not in the switch.
     */
    Predicate filter = new Predicate<Book>() {
        @Override
        public boolean test(Book s) throws Exception {
            switch (filterType) {
                case FREE:
                    return CurrencyUtils.isFree(s.getPrice());
                case PAID:
                    return !CurrencyUtils.isFree(s.getPrice());
                case ALL:
                    return true;
            }
            return false;
        }
    };

    @Override
    public void downloadBook(long bookId, final String fileName) {
        view.showProgressBar(true);
        // A failed response shows a toast, and an error in the request goes to the shared error
        // consumer. Both paths hide the progress bar.
        Disposable disposable = bookRepository.getDownloadBook(bookId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<ApiModelDownloadBook>>() {
                    @Override
                    public void accept(BaseResponse<ApiModelDownloadBook> apiModelDownloadBookBaseResponse) throws Exception {
                        if (apiModelDownloadBookBaseResponse.isSuccess())
                            DownloadManager.getInstance().download(fileName, apiModelDownloadBookBaseResponse.getData().getBookPath(), fileName);
                        else
                            ToastUtils.showLongMessage(R.string.download_fail);
                        view.showProgressBar(false);
                    }
                }, error);

        compositeDisposable.add(disposable);
    }

    @Override
    public void openBook(String path, Book bookItem) {
        // The works flag is passed on to ReadBookUtil, and its loading callbacks drive the
        // progress bar.
        boolean isMyWorks = type == SearchType.MY_WORKS;
        ReadBookUtil.readBook(ContextHelper.get(), path, bookItem, isMyWorks, new LoadingListener() {
            @Override
            public void showLoading() {
                view.showProgressBar(true);
            }

            @Override
            public void hideLoading() {
                view.showProgressBar(false);
            }
        });
    }

    @Override
    public void checkLocalBook(Book book) {
        // Works-type books use their book id for both the download id and the file name. Other
        // books use getId and their file name.
        long bookId = book.getId();
        String bookName;
        if (type == SearchType.MY_WORKS) {
            bookName = String.valueOf(book.getBookId());
            bookId = book.getBookId();
        } else {
            bookName = book.getFileName();
        }
        // An empty path means no local copy, so the book is marked pending and then downloaded.
        String path = IOUtils.bookExists(bookName);

        if (TextUtils.isEmpty(path)) {
            // Marking the book first lets the list show it as pending while the download request
            // is made.
            pending(bookName);

            // start download
            downloadBook(bookId, bookName);
        } else {
            openBook(path, book);
        }
    }

    @Override
    public void progress(String path, int soFar, int total) {
        // Runs over a copy of the list, but the Book objects are shared, so setPercent changes the
        // stored books too.
        compositeDisposable.add(Flowable.just(new ArrayList<>(books))
                .flatMap(new Function<List<Book>, Publisher<Book>>() {
                    @Override
                    public Publisher<Book> apply(List<Book> books) throws Exception {
                        return Flowable.fromIterable(books);
                    }
                })
                .map(new Function<Book, Book>() {
                    @Override
                    public Book apply(Book book) throws Exception {

                        if (type == SearchType.MY_WORKS) {
                            if (String.valueOf(book.getBookId()).equalsIgnoreCase(StringUtils.getNameFromFileName(path))) {
                                // Multiplying by 100L keeps the arithmetic in long. For example,
                                // soFar=30,000,000 and total=60,000,000 gives 50, where int
                                // arithmetic would overflow.
                                book.setPercent((int) (soFar * 100L / total));
                            }
                        } else if (book.getFileName().equalsIgnoreCase(StringUtils.getNameFromFileName(path))) {
                            book.setPercent((int) (soFar * 100L / total));
                        }
                        return book;
                    }
                })
                .toList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(updated, error));
    }

    @Override
    public void completed(String path) {
        // Works on the live books list instead of a copy.
        compositeDisposable.add(Flowable.just(books)
                .flatMap(new Function<List<Book>, Publisher<Book>>() {
                    @Override
                    public Publisher<Book> apply(List<Book> books) throws Exception {
                        return Flowable.fromIterable(books);
                    }
                })
                .map(new Function<Book, Book>() {
                    @Override
                    public Book apply(Book book) throws Exception {
                        if (type == SearchType.MY_WORKS) {
                            if (String.valueOf(book.getBookId()).equalsIgnoreCase(StringUtils.getNameFromFileName(path))) {
                                book.setDownloadCompleted(true);
                                // Persists the completed flag by the book's getId, even when the
                                // match was made by book id.
                                bookRepository.updateDownloadCompleted(book.getId());
                            }
                        } else if (book.getFileName().equalsIgnoreCase(StringUtils.getNameFromFileName(path))) {
                            book.setDownloadCompleted(true);
                            bookRepository.updateDownloadCompleted(book.getId());
                        }

                        return book;
                    }
                })
                .toList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(updated, error));
    }

    @Override
    public void pending(String path) {
        // checkLocalBook passes a bare book name here, which is still reduced through
        // getNameFromFileName before matching.
        compositeDisposable.add(Flowable.just(books)
                .flatMap(new Function<List<Book>, Publisher<Book>>() {
                    @Override
                    public Publisher<Book> apply(List<Book> books) throws Exception {
                        return Flowable.fromIterable(books);
                    }
                })
                .map(new Function<Book, Book>() {
                    @Override
                    public Book apply(Book book) throws Exception {
                        if (type == SearchType.MY_WORKS) {
                            if (String.valueOf(book.getBookId()).equalsIgnoreCase(StringUtils.getNameFromFileName(path))) {
                                book.setPending(true);
                            }
                        } else if (book.getFileName().equalsIgnoreCase(StringUtils.getNameFromFileName(path))) {
                            book.setPending(true);
                        }
                        return book;
                    }
                })
                .toList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(updated, error));
    }

    @Override
    public void notifyData() {
        // Republishes the unfiltered entries, so the free/paid filter is not applied by this call.
        view.setDataBooks(mCompoundObjects);
        view.setDataAuthors(authors);

        // The empty view shows only when there are no books and no authors.
        if (books.size() <= 0 && authors.size() <= 0)
            view.showEmptyView(true);
        else
            view.showEmptyView(false);
    }
}
